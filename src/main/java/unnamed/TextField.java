package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Text input item: a label (the item's label line) over its text, with a maximum size and MIDP
 * TextField constraints (ANY 0, EMAILADDR 1, NUMERIC 2; PASSWORD 0x10000 shows the text masked,
 * UNEDITABLE 0x20000 cannot be edited). Selecting it opens the phone's own TextBox with the same label, text, size
 * and constraints; save takes the text back, and save or cancel returns to the canvas.
 */
public class TextField extends TextItem implements EventHandler, CommandListener {
	private static final int PASSWORD = 0x10000;
	private static final int UNEDITABLE = 0x20000;

	private String value;
	private int maxSize;
	private int constraints;
	private javax.microedition.lcdui.TextBox editor;

	public TextField(String label, String text, int maxSize, int constraints, Attributes style) {
		super(label, null, style);
		this.maxSize = maxSize;
		this.constraints = constraints;
		this.value = (text == null) ? "" : text;
		this.text = display();
		if ((constraints & UNEDITABLE) == 0) {
			setSelectCommand(Commands.changeCommand);
			setItemListener(this);
		}
	}

	/**
	 * Never null; an empty field gives "".
	 */
	public String getText() {
		return value;
	}

	public void setText(String text) {
		value = (text == null) ? "" : text;
		super.setText(display());
	}

	public int getLength() {
		return value.length();
	}

	/**
	 * The shown text: the value, as stars for a password.
	 */
	private String display() {
		if ((constraints & PASSWORD) == 0) return value;
		StringBuffer stars = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			stars.append('*');
		}
		return stars.toString();
	}

	/**
	 * The select command opens the phone's editor.
	 */
	public void handle(StyledCommand command, Item item) {
		editor = new javax.microedition.lcdui.TextBox(label, value, maxSize, constraints);
		editor.addCommand(Commands.saveCommand);
		editor.addCommand(Commands.cancelCommand);
		editor.setCommandListener(this);
		Display.getDisplay(MainCanvas.getInstance().midlet).setCurrent(editor);
	}

	/**
	 * Commands of the phone's editor.
	 */
	public void commandAction(Command command, Displayable source) {
		if (command == Commands.saveCommand) {
			setText(editor.getString());
			notifyChanged();
		}
		editor = null;
		Display.getDisplay(MainCanvas.getInstance().midlet).setCurrent(MainCanvas.getInstance());
	}
}
