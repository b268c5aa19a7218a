package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fills a given area with the specified gradient definition 
 */
public class GradientFill extends Renderable {    
    /** Starting color for the ramp */
    private int rampStart;
    /** Ending color for the ramp */
    private int rampEnd;
    /** Starting color for the second ramp */
    private int rampStart2;
    /** Ending color for the second ramp */
    private int rampEnd2;
    /** right side margin */
    private int imageMargin;
    /** path to optional image to draw on top */
    private String imagePath;
    /** percentage of the area to fill for the first ramp */
    private int splitPercent;
    
    /** top inset */
    private int topInset;
    /** bottom inset */
    private int bottomInset;
    /** alignment of the image */
    private int alignment;
    
    /**
     * Constructs with the start and end colors for the ramp
    */
    public GradientFill(int splitPercent, int alignment, int topInset, int bottomInset, int rampStart, int rampEnd, int rampStart2, int rampEnd2, String imagePath) {
        this.rampStart = rampStart;
        this.rampEnd = rampEnd;
        this.rampStart2 = rampStart2;
        this.rampEnd2 = rampEnd2;
        this.splitPercent = splitPercent;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.alignment = alignment;
        this.imagePath = imagePath;
    }
    
    /** {@inheritDoc} */
    public void drawLines(int x, int y, int w, int h, Graphics g) {
        int i;
        Image image = null;
        
        try {
            // The image is loaded on every draw. No path or an IOException leaves the overlay out.
            if (imagePath != null)
                image = Image.createImage(imagePath);
        } catch (IOException ignore) { }
        
        // Example: h 80 with splitPercent 25 gives h0 20: 20 rows of the first ramp, 60 of the second.
        int h0 = h * splitPercent / 100;
        
        int[] ramp = Gradient.interpolate(rampStart, rampEnd, h0);
        int[] ramp2 = Gradient.interpolate(rampStart2, rampEnd2, h - h0);
        
        for (i = 0; i < h; i++) {
            // Rows past the first ramp's length take the second ramp.
            if (i >= ramp.length) {
                g.setColor(ramp2[i - ramp.length]); 
                g.drawLine(x, y + i, x + w, y + i);
            } else {
                g.setColor(ramp[i]);
                g.drawLine(x, y + i, x + w, y + i);
            }
        }
        
        if (image != null) {
            int rightX = x + w - imageMargin;
            // imageMargin cancels out, so the image's right edge sits at x + w. Example: x 0, w
            // 240 and a 32-wide image give 208.
            g.drawImage(image, rightX + imageMargin - image.getWidth(), y, Graphics.TOP | Graphics.LEFT);
        }
        
        // Leaves the stroke style solid for whatever draws next.
        g.setStrokeStyle(Graphics.SOLID);
    }

    public GradientFill() {}
}
