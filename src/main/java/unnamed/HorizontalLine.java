/*
 * Border that draws a horizontal rule along the bottom of its area, thickness pixels tall, growing
 * upward.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HorizontalLine extends Border {
    private int color;

    public HorizontalLine(int clr, int w) {
        super(0, 0, 0, w);
        this.color = clr;
    }

    public void paint(int xPos, int yPos, int clipW, int clipH, Graphics g) {
        g.setColor(this.color);
        int baseY = yPos + (clipH - 1);
        int endX = xPos + clipW - 1;
        g.drawLine(xPos, baseY, endX, baseY);
        // Example: thickness 3, yPos 10 and clipH 20 give baseY 29, then rows 28 and 27.
        if (this.thickness > 1) {
            for (int i = this.thickness - 1; i > 0; i--) {
                g.drawLine(xPos, baseY - i, endX, baseY - i);
            }
        }
    }

    public HorizontalLine() {
    }
}
