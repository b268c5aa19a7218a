/*
 * Builds alert forms. createAlert puts an image chosen by screen size, text styled by reading
 * direction, the given commands and a listener onto a new Form. createReminder calls createAlert
 * with a back command and a PreferenceReplyHandler, then adds a one-option checkbox group below
 * the text. showScreen hands a screen to the MIDlet instance for display.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

public abstract class AlertFactory {
    public static Form createReminder(String title, String text, Parent cancel) {
        StyledCommand backCommand = Commands.backCommand;
        StyledCommand[] commands = {backCommand};
        ChoiceGroup group = new ChoiceGroup(null, Choice.MULTIPLE, Styles.reminderGroupStyle);
        // The value 5 is only inserted into the "label.reminder" text. The group's single item
        // starts selected.
        int reminder = 5;
        String item = MessageBundle.formatMessage("label.reminder", "" + reminder);
        group.appendItem(item, null, Styles.reminderItemStyle);
        group.setItemSelected(0, true);
        Form form = createAlert(title, text, "alert.png", commands, new PreferenceReplyHandler(group, cancel));
        form.addItem(group);
        return form;
    }

    public static Form createAlert(String title, String text, String imgName, StyledCommand[] commands, RequestHandler handler) {
        Form form = new Form(title);
        try {
            boolean useFrame = AppState.isSmallScreen();
            // Small screens load the "s-" variant and other screens load "m-", so "alert.png"
            // becomes "/s-alert.png" or "/m-alert.png". A missing image throws IOException, which
            // is swallowed, and the form is shown without an image.
            String imgPrefix = useFrame? "s-" : "m-";
            Image image = Image.createImage("/" + imgPrefix + imgName);
            ImageItem imgItem = AppState.isLargeScreen()?
                new ImageItem(null, image, 3, null, Styles.alertImageLargeStyle) :
                new ImageItem(null, image, 3, null, Styles.alertImageStyle);
            form.addItem(imgItem);
        } catch (IOException ioe) {}
        // The right-to-left text style is used only when app state item 4 holds "fa".
        if (AppState.getItem(4).getText().equals("fa")) {
            form.addText(text, Styles.alertTextRtlStyle);
        } else {
            form.addText(text, Styles.alertTextStyle);
        }
		for (int i = 0; i < commands.length; i++) {
			form.addCommand(commands[i]);
        }
		form.setCommandListener(handler);
        return form;
    }

    public static void showScreen(Parent next) {
        LeagueMIDlet.getInstance().show(next);
    }
}
