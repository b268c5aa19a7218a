package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Colour blends for the gradient painters.
 */
public final class Gradient {
	/**
	 * A linear blend, channel by channel: steps colours, the first one fromRgb,
	 * moving evenly towards toRgb.
	 */
	public static int[] interpolate(int fromRgb, int toRgb, int steps) {
		if (steps < 0) steps = 0;
		int[] colors = new int[steps];
		int r0 = (fromRgb >> 16) & 0xFF, g0 = (fromRgb >> 8) & 0xFF, b0 = fromRgb & 0xFF;
		int r1 = (toRgb >> 16) & 0xFF, g1 = (toRgb >> 8) & 0xFF, b1 = toRgb & 0xFF;
		for (int i = 0; i < steps; i++) {
			int r = r0 + (r1 - r0) * i / steps;
			int g = g0 + (g1 - g0) * i / steps;
			int b = b0 + (b1 - b0) * i / steps;
			colors[i] = (r << 16) | (g << 8) | b;
		}
		return colors;
	}

	/** Draws a line in the given colour. */
	public static void drawLine(int rgb, int x1, int y1, int x2, int y2, Graphics g) {
		g.setColor(rgb);
		g.drawLine(x1, y1, x2, y2);
	}
}
