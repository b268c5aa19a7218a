/*
 * List counterpart of BaseForm: handle runs the subclass's execute and turns any exception into a
 * generic error dialog that leads to a fresh main menu. showIfAllowed gates a screen change on an
 * AppState flag.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

public abstract class BaseList extends ChoiceList implements ItemChangeListener, RequestHandler {
    public String errorMessage = null;

    public BaseList(String title, int type) {
        super(title, type);
    }

    public BaseList(String title, int type, Attributes style) {
        super(title, type, style);
    }

    public void handle(StyledCommand command, Parent parent) {
        try {
            execute(command, parent);
        } catch (Exception e) {
            // Keeps the exception's text, since the dialog shows only the generic error text.
            errorMessage = e.getMessage();
            showError(null, MessageBundle.getMessage("error.unknown"), LeagueMIDlet.getInstance().getNewMainMenu());
        }
    }

    /**
     * Item changes are ignored here; subclasses may override.
     */
    public void itemChanged(Item item) {
    }

    public abstract void execute(StyledCommand command, Parent parent);

    protected void showScreen(Parent parent) {
        LeagueMIDlet.getInstance().show(parent);
    }
    
    public void showIfAllowed(Parent next, int permissionId) {
        if (AppState.isFlagEnabled(permissionId)) {
            showScreen(next);
        } else {
            // When the flag is off, the alert comes back to this list, so the user stays where
            // they were.
            showAlert(null, MessageBundle.getMessage("alert.noAccess"), this);
        }
    }

    protected void showConfirm(String text, String note, RequestHandler handler){
        LeagueMIDlet.showConfirm(text, note, handler);
    }

    protected void showSuccess(String text, String note, Parent next){
        LeagueMIDlet.showSuccess(text, note, next);
    }

    protected void showError(String text, String note, Parent next){
        LeagueMIDlet.showError(text, note, next);
    }

    protected void showAlert(String text, String note, Parent next){
        LeagueMIDlet.showAlert(text, note, next);
    }
    
    public void onResize(int w, int h){
        super.onResize(w, h);
    }
}
