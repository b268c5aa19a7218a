/*
 * A full-screen canvas that forwards painting and every key and pointer event it overrides to a
 * MainCanvas. The drawing and input handling therefore live in that object.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class EventCanvas extends Canvas {
    private final MainCanvas target;

    public EventCanvas(MainCanvas target) {
        this.target = target;
        setFullScreenMode(true);
    }

    /**
     * Full-screen mode is set again whenever the canvas is shown, not only in the constructor.
     */
    public void showNotify() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics graphics) {
        target.paint(graphics);
    }

    protected void keyPressed(int keyCode) {
        target.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        target.keyReleased(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        target.keyRepeated(keyCode);
    }

    protected void pointerDragged(int x, int y) {
        target.pointerDragged(x, y);
    }

    protected void pointerPressed(int x, int y) {
        target.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        target.pointerReleased(x, y);
    }
}
