/*
 * Draws this.x nested one-pixel rectangles in one color, each inset one pixel further.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RectBorder extends Border {
	protected int color;

	public RectBorder(int color, int thick) {
		super(thick, thick, thick, thick);
		this.color = color;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		// drawRect spans w+1 pixels, hence the decrement.
		w -= 1;
		h -= 1;
		g.setColor(color);
		g.drawRect(x, y, w, h);

		if (this.x > 1) {
			for (int inc = this.x - 1; inc > 0; inc--)
				g.drawRect(x + inc, y + inc, w - (inc << 1), h - (inc << 1));
		}
	}

	public RectBorder() {
	}
}
