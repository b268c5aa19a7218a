package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills a rectangle with a certain color
 */
public class ColorFill extends Renderable {
    /** 
     * color to fill with
     */
    private int color;

    /**
     * source the color is resolved from on first draw
     */
    private LazyId colorSource;

    /**
     * Do we have the color yet?
     */
    private boolean colorResolved;

    /**
     * Constructs with a known fill color
     */
    public ColorFill(int color) {
        this.color = color;
        this.colorResolved = true;
    }

    /**
     * Constructs with an ID to lookup later
     */
    public ColorFill(LazyId colorSource) {
        this.colorSource = colorSource;
        this.colorResolved = false;
    }

    /** {@inheritDoc} */
    public void drawLines(int x, int y, int width, int height, Graphics g) {
        // The color is resolved on the first draw only. The source is then dropped and later draws
        // reuse the stored color.
        if (!colorResolved) {
            color = colorSource.resolveId();
            colorResolved = true;
            colorSource = null;
        }
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    public ColorFill() {}
}
