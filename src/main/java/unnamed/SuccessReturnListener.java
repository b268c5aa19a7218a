package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * SuccessReturnListener opens a fixed screen when a command of
 * the success dialog (LeagueMIDlet.showSuccess) is selected.
 */
public final class SuccessReturnListener implements RequestHandler {
	private final Parent target;

    /**
     * SuccessReturnListener keeps the destination screen.
     */
    public SuccessReturnListener(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(StyledCommand c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
