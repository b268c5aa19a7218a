package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Empty paint, so nothing is drawn.
 */
final class NoOpPainter extends BaseCanvas {

    public void paint(Graphics g) {
        // This canvas does nothing.
    }
    
}
