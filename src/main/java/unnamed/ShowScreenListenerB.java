package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * ShowScreenListenerB opens a fixed screen when a command is selected.
 */
public final class ShowScreenListenerB implements RequestHandler {
	private final Parent target;

    /**
     * ShowScreenListenerB keeps the destination screen.
     */
    public ShowScreenListenerB(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(Command2 c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
