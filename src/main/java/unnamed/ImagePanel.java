/*
 * Paints an optional background fill and an image placed inside the area by an alignment and two
 * offsets. The image is fetched through Styles.getImage on the first draw after construction or
 * after onShow. A failed load leaves the image null, so only the background is painted.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImagePanel extends Renderable {
   private Image image;
   private int backgroundColor;
   private boolean imageLoaded, centered;
   private String imageName;
	private LengthValue xOffset, yOffset;
         private int alignment;
   
        public ImagePanel() {
        super();
        }

	public ImagePanel(int bgColor, String imageName, int align, int offsetX, int offsetY) {
		this(bgColor, imageName, align, new LengthValue(offsetX), new LengthValue(offsetY));
	}

	public ImagePanel(int bgColor, String imageName, int align, LengthValue offsetX, LengthValue offsetY) {
		super();
		this.backgroundColor = bgColor;
		this.imageName = imageName;
		this.alignment = align;
		this.xOffset = offsetX;
		this.yOffset = offsetY;
		// Only the exact HCENTER|VCENTER combination takes the centred shortcut in drawLines.
		this.centered = (align == (Graphics.HCENTER | Graphics.VCENTER));
		// With no image name there is nothing to load, so the panel starts marked as loaded.
		this.imageLoaded = (imageName == null);
	}

	public void drawLines(int x, int y, int width, int height, Graphics g) {
		if (!imageLoaded) {
			try {
				this.image = Styles.getImage(imageName, this, false);
			} catch (IOException e) {
			}
			imageLoaded = true;
		}
		// A background colour of -1 means no fill.
		if (backgroundColor != -1) {
			g.setColor(this.backgroundColor);
			g.fillRect(x, y, width, height);
		}
		// Offsets resolve against the area's width and height and are applied before the alignment
		// adjustment.
		x += xOffset.resolve(width);
		y += yOffset.resolve(height);
		if (image != null) {
			if (centered) {
				x += width / 2;
				y += height / 2;
				g.drawImage(image, x, y, Graphics.HCENTER|Graphics.VCENTER);
			} else {
				// Moves the anchor point to the edge or centre named by the anchor flags; for
				// example, RIGHT|TOP with width 100 places the image's right edge at x+100.
				if ((alignment&Graphics.HCENTER) == Graphics.HCENTER) x += width / 2;
				else if ((alignment&Graphics.RIGHT) == Graphics.RIGHT) x += width;
				if ((alignment&Graphics.VCENTER) == Graphics.VCENTER) y += height / 2;
				else if ((alignment&Graphics.BOTTOM) == Graphics.BOTTOM) y += height;
				g.drawImage(image, x, y, alignment);
			}
		}
	}
        /**
         * Forces the image to be fetched again on the next draw.
         */
        public void onShow() {
		if (imageName != null) {
			imageLoaded = false;
			image = null;
		}
	}
       
       /**
        * Returns 0 until a draw has loaded the image.
        */
       public int getImageWidth()
       {
         if(this.image!=null)
         return image.getWidth();
         else 
         return 0;   
       }
}
