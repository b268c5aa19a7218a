package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lines of a text laid out in a TextFormat: configure sets the widths,
 * wrap breaks the text, draw paints the lines.
 */
public class TextLayout {
	private TextFormat format;
	private final int color;
	private final boolean rightToLeft;
	private int width, restWidth, lineSpacing, indent;
	private int maxLines;
	private String ellipsis;
	private String[] lines = new String[0];

	TextLayout(TextFormat format, int color, boolean rightToLeft) {
		this.format = format;
		this.color = color;
		this.rightToLeft = rightToLeft;
	}

	/**
	 * @param width width of the first line
	 * @param restWidth width of the other lines
	 * @param lineSpacing gap between lines
	 * @param indent how far the first line is moved in
	 */
	public void configure(int width, int restWidth, int lineSpacing, int indent) {
		this.width = width;
		this.restWidth = restWidth;
		this.lineSpacing = lineSpacing;
		this.indent = indent;
		this.maxLines = 0;
	}

	/** The same, at most maxLines lines, the last cut with the ellipsis, in the given format. */
	public void configure(int width, int restWidth, int lineSpacing, int indent, int maxLines, String ellipsis,
			TextFormat format) {
		configure(width, restWidth, lineSpacing, indent);
		this.maxLines = maxLines;
		this.ellipsis = ellipsis;
		this.format = format;
	}

	public String[] wrap(String text) {
		if (maxLines > 0) lines = StringWrapper.wrapWithSuffix(text, format.font, width - indent, restWidth,
				maxLines, ellipsis, 0);
		else lines = StringWrapper.wrap(text, format.font, width - indent, restWidth);
		return lines;
	}

	/** Draws the lines, the first one's baseline at y, anchored at x. */
	public void draw(int x, int y, Graphics g) {
		g.setColor(color);
		g.setFont(format.font);
		int anchor = Graphics.BOTTOM | (rightToLeft ? Graphics.RIGHT : Graphics.LEFT);
		for (int i = 0; i < lines.length; i++) {
			int lineX = i == 0 ? (rightToLeft ? x - indent : x + indent) : x;
			g.drawString(lines[i], lineX, y, anchor);
			y += format.getHeight() + lineSpacing;
		}
	}
}
