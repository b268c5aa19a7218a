/*
 * Draws an image resource at the top-left corner of the given area, loading it from imagePath
 * again on every draw; if loading fails, nothing is drawn.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLabel extends Renderable {
   private int tag;
   private String imagePath;

	public ImageLabel() {
         
        }

	public ImageLabel(int tag, String path) {
		super();
		this.tag = tag;
		this.imagePath = path;
	}

	public void drawLines(int x, int y, int width, int height, Graphics g) {
		Image image;

		try {
			image = Image.createImage(this.imagePath);
			g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
		} catch (IOException e) {
		}
	}

}
