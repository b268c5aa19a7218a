/*
 * A Canvas whose paint method draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class EmptyCanvas extends Canvas {
	
	protected void paint(Graphics g) { }
	
}
