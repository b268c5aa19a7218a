package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class TextForm extends BaseForm {
	private Parent parent;

	/**
	 * Initializes a screen from the given message.
	 * 
	 * @param parent
	 *            the calling parent of this screen
	 * @param title
	 *            the title of the screen
	 * @param message
	 *            the message of the screen
	 */
	public TextForm(Parent parent, String title, String message) {
		super(title);
		this.parent = parent;
		addText(message, Styles.textStyle);
		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	public TextForm(Parent parent, String title, String[] text, String images[], int styles[]) {
		super(title);
		this.parent = parent;
		for (int i = 0; i < text.length; i++) {
			// images may be shorter than text, and missing, empty or unloadable entries are
			// skipped. styles needs one entry per text, where 1 means highlighted.
			if(i < images.length && images[i] != null && !images[i].equals(""))
				try{
					addImage(Image.createImage(images[i]), Styles.imageStyle);
				}catch(IOException e){} 
			// A newline follows every entry.
			String string = text[i] + "\n";
			if (styles[i] == 1)
				addText(string, Styles.highlightedTextStyle);
			else
				addText(string, Styles.textStyle);
		}
		addCommand(Commands.backCommand);
		setCommandListener(this);
	}

	public String getCommandMessage(StyledCommand command) {
		return null;
	}

	public void handleCommand(StyledCommand command, Parent sender) {
		// Any command returns to the parent.
		showScreen(parent);
	}
}
