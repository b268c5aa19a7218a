/*
 * Draws a gradient border of `size` lines, one colour per line from `Gradient.interpolate`, along
 * two or all four sides of a box chosen by `style`. The constructor sets all four inherited
 * offsets to `size` and then zeroes the two that a style does not draw. `paint` turns those
 * offsets into the edge coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BorderPainter extends Border {

	private int[] colors;
	private int style;
	private int size;

	public BorderPainter (int colorStart, int colorEnd, int size, int mode,
			int style) {
		super (size, size, size, size);
		this.style = style;
		// Holds one colour per line, so index `i` in `paint` is the colour of the line drawn `i`
		// pixels from the edge.
		this.colors = Gradient.interpolate (colorStart, colorEnd, size);
		this.size = size;

		// Styles 0 to 3 each zero two offsets, so only two edges are inset; style 4, and any other
		// value, keeps all four at `size`.
		switch (style) {
		case 0:
			x = 0;
			width = 0;
			break;

		case 1:
			x = 0;
			thickness = 0;
			break;

		case 2:
			y = 0;
			width = 0;
			break;

		case 3:
			y = 0;
			thickness = 0;
			break;
		}
	}

	public void paint (int x, int y, int width, int height, Graphics g) {
		// The edges are taken in the order left, top, right, bottom from `this.x`, `this.width`,
		// `this.y` and `this.thickness`. Example: style 0 with size 3 gives `l = x - 1`, `t = y -
		// 1`, `r = x + width - 3`, `b = y + height - 3`.
		int l = x - 1 + this.x;
		int t = y - 1 + this.width;
		int r = x + width - this.y;
		int b = y + height - this.thickness;

		// Lines for styles 0 and 1 step right with `i`, and those for 2 and 3 step left. Styles 0
		// and 2 step down, 1 and 3 step up; each style draws one vertical and one horizontal edge.
		for (int i = 0; i < size; ++i) {
			int color = colors[i];
			switch (style) {
			case 0:
				Gradient.drawLine (color, r + i, t + i, r + i, b + i, g);
				Gradient.drawLine (color, l + i, b + i, r + i, b + i, g);
				break;

			case 1:
				Gradient.drawLine (color, r + i, t - i, r + i, b - i, g);
				Gradient.drawLine (color, l + i, t - i, r + i, t - i, g);
				break;

			case 2:
				Gradient.drawLine (color, l - i, t + i, l - i, b + i, g);
				Gradient.drawLine (color, l - i, b + i, r - i, b + i, g);
				break;

			case 3:
				Gradient.drawLine (color, l - i, t - i, l - i, b - i, g);
				Gradient.drawLine (color, l - i, t - i, r - i, t - i, g);
				break;

			// Style 4 draws all four edges and insets their ends by `i`, so nested lines do not
			// cross at the corners.
			case 4:
				Gradient.drawLine (color, l - i, t + 1 + i, l - i, b - i, g);
				Gradient.drawLine (color, r + i, t + 1 + i, r + i, b - i, g);
				Gradient.drawLine (color, l + 1 + i, b + i, r - i, b + i, g);
				Gradient.drawLine (color, l + 1 + i, t - i, r - i, t - i, g);
				break;
			}
		}
	}

	public BorderPainter () {}

}
