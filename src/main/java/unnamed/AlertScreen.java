/*
 * Shows one message item on a screen and, once its timeout passes, returns to whichever screen was
 * current when it was activated. activate records the start time and the screen to return to,
 * update animates the items and checks the timeout each frame, and handle performs the switch
 * back. Commands added by callers replace the default back command, and a count of them decides
 * when that command comes back and whether auto-dismiss stays on.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AlertScreen extends BaseScreen implements RequestHandler {

    /**
     * Shared by all instances; shown while no caller command is present, and also passed to handle
     * when the timeout expires.
     */
    public static StyledCommand defaultCommand = Styles.backCommand;
    private int timeout;
    private long activatedAt;
    private IconTextItem alertForm;
    private GaugeItem contentView;
    protected Parent previousScreen;
    /**
     * Number of caller commands currently added; when removal brings it back to 0 the default
     * command is restored.
     */
    private int depth;
    private Attributes defaultStyle;

    public void addCommand(StyledCommand command) {
        super.removeCommand(defaultCommand);

        super.addCommand(command);

        this.depth++;
        if (depth > 1) {
            // update treats -2 as "never dismiss", so with two or more commands the alert stays
            // until one of them is used.
            timeout = -2;
        }
    }

    public void removeCommand(StyledCommand command) {
        super.removeCommand(command);

        this.depth--;

        if (depth == 0) {
            super.addCommand(defaultCommand);
        }
    }

    public void setCommandListener(RequestHandler nextScreen) {
        if (nextScreen == null) {
            super.setCommandListener(this);
        } else {
            super.setCommandListener(nextScreen);
        }
    }

    private void createForm(String title, Image img, Attributes attributes) {
        if (attributes == null) {
            alertForm = new IconTextItem(title, img);
        } else {
            alertForm = new IconTextItem(title, img, attributes);
        }
        alertForm.alignment = 0;
        rootPane.add(alertForm);
    }

    public void showMessage(String message) {
        showMessageWithStyle(message, null);
    }

    public void showMessageWithStyle(String text, Attributes style) {

        if (style == null) {
            style = defaultStyle;
        }

        if (alertForm == null) {
            createForm(text, null, style);
        } else if (style != null) {
            alertForm.applyAttributes(style);
        }

        alertForm.setText(text);
    }

    protected String getTypeName() {
        return "alert";
    }

    public void update(long time, ClippingRegion clip) {
        super.update(time, clip);

        if (alertForm != null) {
            alertForm.animate(time, clip);
        }

        if (contentView != null) {
            contentView.animate(time, clip);
        }

        // Example: with timeout 3000 and activatedAt 10000, the frame at time 13001 calls handle.
        if (timeout != -2 && time - activatedAt > timeout) {
            handle(defaultCommand, this);
        }
    }

    public void handle(StyledCommand command, Parent parent) {
        if (previousScreen == null) {
            return;
        }

        // Cleared before switching, so later frames and repeated commands find nothing to return
        // to.
        Parent parent2 = previousScreen;
        previousScreen = null;
        Styles.mainCanvas.setScreen(parent2);
    }

    public void activate() {
        activatedAt = System.currentTimeMillis();
        if (alertForm == null && getTitle() != null) {
            showMessage(getTitle());
            setTitle(null);
        }

        // Kept from an earlier activation; only a screen other than this one is remembered.
        if (previousScreen == null) {
            Parent p = Styles.mainCanvas.getCurrentScreen();
            if (p != this && p != null) {
                previousScreen = p;
            }
        }

        super.activate();
    }

    public void setStyle(Attributes style) {
        super.setStyle(style);
    }
}
