package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * LogReturnListener opens a fixed screen when a command of
 * the log screen (LeagueMIDlet.showLog) is selected.
 */
public final class LogReturnListener implements RequestHandler {
	/**
	 * Fixed at construction; handle ignores both arguments and always shows this screen.
	 */
	private final Parent target;

    /**
     * LogReturnListener keeps the destination screen.
     */
    public LogReturnListener(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(StyledCommand c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
