package unnamed;

/**
 * The text buffer of the on-screen keyboard's editor.
 */
public class TextBox {
	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
