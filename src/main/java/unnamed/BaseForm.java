/*
 * Base form that runs each command through handle: the subclass can veto it with a message from
 * getCommandMessage, otherwise handleCommand runs it, and any exception becomes a generic error
 * dialog that leads to a fresh main menu. The show helpers only forward to LeagueMIDlet, so
 * subclasses use them instead of calling it directly.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

/**
 * Counter is reset on construction, on every command and on every item change.
 */
public abstract class BaseForm extends Form implements ItemChangeListener,
                                                           RequestHandler {

    public String errorMessage = null;
    private String pendingTitle = null;

    public BaseForm(String title) {
        super(title);
        Counter.resetCount();
    }

    public BaseForm(String title, Attributes attributes) {
        super(title, attributes);
        Counter.resetCount();
    }

    public void handle(StyledCommand cmd, Parent target) {
        Counter.resetCount();

        try {
            // BACK, CANCEL and EXIT skip getCommandMessage, so they can never be blocked. A
            // non-null message is shown instead of running the command.
            if (cmd != Commands.backCommand && cmd != Commands.cancelCommand &&
                cmd != Commands.exitCommand) {
                // Subclasses return null to let the command run; any other value is the text of
                // the alert shown in its place.
                String message = getCommandMessage(cmd);
                if (message != null) {
                    // This form is passed as the screen to return to, so the user comes back here
                    // after the alert.
                    showAlert(null, message, this);
                    return;
                }
            }
            handleCommand(cmd, target);
        } catch (Exception ex) {
            // The exception's own text is kept in errorMessage, since the dialog shows only the
            // generic error text.
            errorMessage = ex.getMessage();
            showError(null, MessageBundle.getMessage("error.unknown"),
                      LeagueMIDlet.getInstance().getNewMainMenu());
        }
    }

    public void itemChanged(Item item) {
        Counter.resetCount();
    }

    /**
     * Runs only after getCommandMessage returned null, or directly for BACK, CANCEL and EXIT.
     */
    public abstract void handleCommand(StyledCommand cmd, Parent target);

    public abstract String getCommandMessage(StyledCommand cmd);

    protected void showScreen(Parent actionMenu) {
        LeagueMIDlet.getInstance().show(actionMenu);
    }

    protected void showConfirm(String message, String request,
                               RequestHandler listener) {
        LeagueMIDlet.showConfirm(message, request, listener);
    }

    protected void showSuccess(String title, String message, Parent target) {
        LeagueMIDlet.showSuccess(title, message, target);
    }

    protected void showError(String title, String message, Parent target) {
        LeagueMIDlet.showError(title, message, target);
    }

    protected void showAlert(String title, String message, Parent target) {
        LeagueMIDlet.showAlert(title, message, target);
    }

    public void onResize(int w, int h) {
        super.onResize(w, h);
    }
}
