/*
 * Paints a block one horizontal line per row, giving a vertical gradient between two colours,
 * optionally across only a sub-range of the height. The range is fixed at construction from two
 * LengthValues and resolved against the painted height each time the colours are recomputed. The
 * colour array from Gradient.interpolate is cached together with the height it was built for.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GradientBar extends Renderable {
   private LengthValue fromRange,toRange;
   private int rangeStart, rangeEnd, color, toColor, strokeStyle, cachedLength;
   private int gradientColors[];



	public GradientBar() {
         
        }

	/**
	 * Both range ends share the toIsPercent flag.
	 */
	public GradientBar(int fromColor, int toColor, int strokeStyle, int fromRange, int rangeLength, boolean toIsPercent) {
		this(fromColor, toColor, strokeStyle, new LengthValue(fromRange, toIsPercent), new LengthValue(rangeLength, toIsPercent));
	}

	public GradientBar(int fromColor, int toColor, int strokeStyle, LengthValue fromRange, LengthValue toRange) {
		super();
		this.color = fromColor;
		this.toColor = toColor;
		this.strokeStyle = strokeStyle;
		// The range is kept only when both ends are given and differ when resolved against 100. An
		// end that lies before the start is replaced by 100 percent, so a percent range of 60 to
		// 20 becomes 60 to 100.
		if (fromRange != null && toRange != null && fromRange.resolve(100) != toRange.resolve(100)) {
			this.fromRange = fromRange;
			if (toRange.resolve(100) < fromRange.resolve(100))
				toRange = new LengthValue(100, true);
			this.toRange = toRange;
		}
	}

	public void drawLines(int x, int y, int width, int height, Graphics g) {
		if (height <= 0) return;

		// Only 0 (solid) and 1 (dotted) are stroke styles; any other value draws solid.
		g.setStrokeStyle(strokeStyle == Graphics.DOTTED ? Graphics.DOTTED : Graphics.SOLID);
		// The locals start from the fields, which hold the range from the last recomputation, so a
		// call that hits the cache reuses them.
		int rStart=rangeStart;
                int rEnd=rangeEnd;
		// the gradient colours are recomputed only when the height changes
		if (gradientColors == null || cachedLength != height) {
			int rangeLength = height;
			if (fromRange != null) {
				rangeStart = fromRange.resolve(height);
				rangeEnd = toRange.resolve(height);
				rangeLength = rangeEnd - rangeStart;
				rStart = rangeStart;
				rEnd = rangeEnd;
			} else {
				rangeEnd = height;
                                rEnd= height;
			}
			gradientColors = Gradient.interpolate(color, toColor, rangeLength);
			cachedLength = height;
		}
		g.setColor(this.color);
		// Rows before the range use the start colour, and rows after it keep the last gradient
		// colour because nothing resets it. For example, with height 10 and range 2..6, rows 0-1
		// get the start colour, rows 2-5 get gradient[0..3] and rows 6-9 keep gradient[3].
		for (int ix = 0; ix < height; ++ix) {
			if (ix >= rStart && ix < rEnd)
				g.setColor(gradientColors[ix - rStart]);
			g.drawLine(x, y, x + width, y); // Horizontal: (x, y) -- (x + width, y)
			++y;
		}

		// Back to the solid stroke style
		g.setStrokeStyle(Graphics.SOLID);
	}
}
