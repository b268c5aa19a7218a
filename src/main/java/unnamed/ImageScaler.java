/*
 * Scales an image to width pWidth, keeping the aspect ratio. Each destination pixel is drawn
 * through a 1x1 clip from source pixel (iX*sWidth/pWidth, iY*sHeight/dHeight); for example, 100x80
 * scaled to 50 gives 50x40.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageScaler {

	public static Image scaleImage(Image image, int pWidth){
		int sWidth  = image.getWidth();
		int sHeight = image.getHeight();

		int dHeight = sHeight*pWidth/sWidth;

		Image bufImage = Image.createImage(pWidth,dHeight);

		Graphics g = bufImage.getGraphics();
		for (int iY =0; iY<dHeight; iY++){
			for(int iX =0; iX<pWidth; iX++){
				g.setClip(iX,iY,1,1);
				g.drawImage(image,iX-iX*sWidth/pWidth,iY-iY*sHeight/dHeight,Graphics.TOP|Graphics.LEFT);
			}
		}
		return Image.createImage(bufImage);
	}
}
