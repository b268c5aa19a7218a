/*
 * Fills a rectangle with one solid colour by drawing a cached row of ARGB pixels. onShow drops the
 * cache so the row is rebuilt on the next draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorBar extends Renderable {
    private int color;
    private transient int[] scratch;
    private transient int scratchLen;

    public ColorBar(int clr) {
        this.color = clr;
    }

    public void drawLines(int x, int y, int w, int h, Graphics g) {
        // The row is rebuilt only when the width changes. It is sized to the unclipped width, and
        // clipping below only shortens w, so the row stays long enough.
        if (w != this.scratchLen) {
            this.scratchLen = w;
            this.scratch = new int[w];
            for (int i = this.scratch.length - 1; i >= 0; i--) {
                this.scratch[i] = this.color;
            }
        }
        if (x < 0) {
            w += x;
            x = 0;
        }
        if (w <= 0) { return; }
        if (y < 0) {
            h += y;
            y = 0;
        }
        if (h <= 0) { return; }
        // A scan length of 0 makes all h rows reuse the same w pixels.
        g.drawRGB(this.scratch, 0, 0, x, y, w, h, true);
    }

    public void onShow() {
        this.scratch = null;
        this.scratchLen = 0;
    }

    public ColorBar() {
    }
}
