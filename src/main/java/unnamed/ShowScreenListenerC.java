package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * ShowScreenListenerC opens a fixed screen when a command is selected.
 */
public final class ShowScreenListenerC implements RequestHandler {
	private final Parent target;

    /**
     * ShowScreenListenerC keeps the destination screen.
     */
    public ShowScreenListenerC(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(Command2 c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
