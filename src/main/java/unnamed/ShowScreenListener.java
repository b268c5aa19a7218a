package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * ShowScreenListener opens a fixed screen when a command is selected.
 */
public final class ShowScreenListener implements RequestHandler {
	/**
	 * Fixed at construction; handle ignores both arguments and always shows this screen.
	 */
	private final Parent target;

    /**
     * ShowScreenListener keeps the destination screen.
     */
    public ShowScreenListener(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(StyledCommand c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
