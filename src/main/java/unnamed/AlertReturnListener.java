package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * AlertReturnListener opens a fixed screen when a command of
 * the alert dialog (LeagueMIDlet.showAlert) is selected.
 */
public final class AlertReturnListener implements RequestHandler {
	private final Parent target;

    /**
     * AlertReturnListener keeps the destination screen.
     */
    public AlertReturnListener(Parent target) { this.target = target; }

    /**
     * Shows the destination screen.
     */
    public void handle(StyledCommand c, Parent d) { LeagueMIDlet.getInstance().show(target); }
}
