/*
 * Draws a line along the top edge. When width exceeds 1, it adds extra lines above it at y-1, y-2
 * and so on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TopBorder extends Border {
	private int color;

	public TopBorder(int color, int thick) {
		super(0, 0, thick, 0);
		this.color = color;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		g.setColor(color);
		w = x + w - 1;
		g.drawLine(x, y, w, y);
		if (width > 1) {
			for (int inc = width - 1; inc > 0; inc--)
				g.drawLine(x, y - inc, w, y - inc);
		}
	}

	public TopBorder() {
	}
}
