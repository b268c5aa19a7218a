/*
 * Draws this.x nested rounded rectangles with the same arcs and color, each inset one pixel
 * further.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RoundBorder extends Border {
	protected int color;
	private int arcWidth;
	private int arcHeight;

	public RoundBorder(int color, int thick, int arcW, int arcH) {
		super(thick, thick, thick, thick);
		this.color = color;
		arcWidth = arcW;
		arcHeight = arcH;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		g.setColor(color);
		// drawRoundRect covers w+1 by h+1 pixels, hence the decrements.
		w -= 1;
		h -= 1;
		g.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
		for (int inc = this.x - 1; inc > 0; inc--)
			g.drawRoundRect(x + inc, y + inc, w - (inc << 1), h - (inc << 1), arcWidth, arcHeight);
	}

	public RoundBorder() {
	}
}
