/*
 * Abstract base for decorations painted around a screen or item. Subclasses implement paint, and
 * paintBackground adds area to the repaint clip only when isOpaque is true, which by default it is
 * not.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Border {
    protected int x;
    protected int y;
    protected int width;
    protected int thickness;

    public Border(int xPos, int yPos, int w, int h) {
        this.x = xPos;
        this.y = yPos;
        this.width = w;
        this.thickness = h;
    }

    public abstract void paint(int offsetX, int offsetY, int clipW, int clipH, Graphics g);

    /**
     * With a null tool the whole screen is included; otherwise only the item's own width by
     * height, at its origin.
     */
    public void paintBackground(BaseScreen list, Item tool, long time, ClippingRegion buffer) {
        if (isOpaque()) {
            if (tool == null) {
                buffer.include(0, 0, list.getWidth(), list.getHeight());
            } else {
                tool.includeInClip(buffer, 0, 0, tool.width, tool.height);
            }
        }
    }

    public boolean isOpaque() {
        return false;
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public Border() {
    }
}
