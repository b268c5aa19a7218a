package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border component with a separate thickness for each side.
 */
public class SidesBorder extends Border {
	private int color;

	public SidesBorder(int color, int left, int right, int top, int bottom) {
		// The superclass takes (top, bottom, left, right). paint reads width as top, thickness as
		// bottom, x as left and y as right.
		super(top, bottom, left, right);
		this.color = color;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		g.setColor(color);
		// The right and bottom edges are x+w-1 and y+h-1.
		int r = x + w - 1;
		int bot = y + h - 1;
		for (int inc = width - 1; inc >= 0; inc--)
			g.drawLine(x, y + inc, r, y + inc);
		for (int inc = thickness - 1; inc >= 0; inc--)
			g.drawLine(x, bot - inc, r, bot - inc);
		for (int inc = this.x - 1; inc >= 0; inc--)
			g.drawLine(x + inc, y, x + inc, bot);
		for (int inc = this.y - 1; inc >= 0; inc--)
			g.drawLine(r - inc, y, r - inc, bot);
	}

	public SidesBorder() {
	}
}
