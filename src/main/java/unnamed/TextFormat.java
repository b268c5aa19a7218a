package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A rich-text format read from a style (key 38): a font given by letters,
 * "b" bold, "i" italic, "u" underlined, "s"/"m"/"l" small, medium or large
 * (for example "bl" for bold large). It measures text and makes layouts.
 */
public class TextFormat {
	final Font font;

	private TextFormat(Font font) {
		this.font = font;
	}

	public static TextFormat parse(String spec) {
		int style = Font.STYLE_PLAIN;
		int size = Font.SIZE_MEDIUM;
		for (int i = 0; i < spec.length(); i++) {
			switch (Character.toLowerCase(spec.charAt(i))) {
			case 'b': style |= Font.STYLE_BOLD; break;
			case 'i': style |= Font.STYLE_ITALIC; break;
			case 'u': style |= Font.STYLE_UNDERLINED; break;
			case 's': size = Font.SIZE_SMALL; break;
			case 'm': size = Font.SIZE_MEDIUM; break;
			case 'l': size = Font.SIZE_LARGE; break;
			}
		}
		return new TextFormat(Font.getFont(Font.FACE_PROPORTIONAL, style, size));
	}

	/** Height of one line. */
	public int getHeight() {
		return font.getHeight();
	}

	public int textWidth(String s) {
		return font.stringWidth(s);
	}

	/** A layout of the text in this format and the colour, lines anchored at the left. */
	public TextLayout layout(String text, int color) {
		return new TextLayout(this, color, false);
	}

	/** The same; rightToLeft anchors the lines at the right. */
	public TextLayout layout(String text, int color, boolean rightToLeft) {
		return new TextLayout(this, color, rightToLeft);
	}
}
