/*
 * A single-line text item that scrolls horizontally. layout measures the full text width with an
 * unbounded layout and then narrows the item to the pane width. paint draws the text shifted by
 * offset inside a clip. updateAnimation moves offset by step each frame. The item registers with
 * RenderLoop while attached. Style key 35 sets the step and key 390 the direction. Direction 0
 * moves the text left and draws a wrapped second copy. Direction 1 moves it right.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TickerText extends IconTextItem {
    private int offset;
    private int step = 2;
    private int textWidth;
    private int direction;

	public TickerText(String text, Attributes style) {
        super(null, null, style);
        // Newlines become spaces so the text stays on one line.
        setSingleLineText(text);
        setLayout(0);
	}

	public void setSingleLineText(String text) {
        if (text != null) {
            text = text.replace('\n', ' ');
        }
		super.setText(text);
	}
    
    protected void layout(int x, int paneWidth, int width) {
        super.layout(Integer.MAX_VALUE, Integer.MAX_VALUE, width);
        // the unbounded layout leaves the full text width in width; width then keeps the pane width
        textWidth = this.width;
        this.width = paneWidth;
        // Direction 1 starts with the text just left of the pane. Direction 0 starts it at the
        // pane's right edge.
        if (direction == 1) {
            offset = textWidth;
        } else {
            offset = -paneWidth;
        }
    }

    public void paint(int x, int y, int left, int right, Graphics g) {
        int oldX = g.getClipX();
        int oldY = g.getClipY();
        int oldWidth = g.getClipWidth();
        int oldHeight = g.getClipHeight();
        int visibleWidth = right - left;
        // The clip is narrowed to the visible width and restored at the end.
        g.clipRect(x, oldY, visibleWidth, oldHeight);
        x -= offset;
        super.paint(x, y, left, right, g);
        // A second copy fills the gap once the first has passed left. For example, with left 0,
        // right 100, textWidth 150, spacing 10 and x -80, the end sits at 80, which is less than
        // 100, so the copy is drawn at 80.
        if (direction == 0 && x < left) {
            if ((x + (textWidth + spacing)) < right) {
                int sndX;
                if (textWidth > visibleWidth) {
                    sndX = x + (textWidth + spacing);
                } else {
                    // Shorter text re-enters from the right by the same amount the first copy has
                    // passed left. For example, x -30 with right 100 gives 70.
                    sndX = right + (x - left);
                }
                super.paint(sndX, y, left, right, g);
            }
        }
        g.setClip(oldX, oldY, oldWidth, oldHeight);
    }

    protected String getTagName() {
        return "ticker";
    }

    public void applyStyle(Attributes style, boolean p) {
        super.applyStyle(style, p);
        // Only when p is true are the style's font and color also copied.
        if (p) {
            font = style.getFont();
            color = style.getColor();
        }
        Integer aStep = style.getInteger(35);
        if (aStep != null) {
            step = aStep.intValue();
        }
        Integer aDirection = style.getInteger(390);
        if (aDirection != null) {
            direction = aDirection.intValue();
        }
    }

    /**
     * Advances the scroll offset by one step on each animation frame.
     *
     * @return false when there is no text to scroll
     */
    public boolean updateAnimation() {
        // nothing to scroll
        if (textWidth == 0) {
            return false;
        }
        if (direction == 0) {
            if (offset < textWidth) {
                offset += step;
            } else {
                if (textWidth > width) {
                    // Long text rewinds so the second copy takes the first's place one step on.
                    // For example, offset 150, spacing 10 and step 2 give 150 - 158 = -8.
                    offset -= (textWidth + spacing) - step;
                } else {
                    // Short text rewinds by the pane width less a step. For example, offset 60
                    // with width 100 gives -38.
                    offset -= width - step;
                }
            }
        } else {
            if (offset > -width) {
                offset -= step;
            } else {
                // Once the text has moved a pane width to the right, it restarts from the left.
                offset = textWidth;
            }
        }
        return true;
    }

	protected void onDetached() {
        super.onDetached();
        // Unregisters so a detached item stops receiving frames.
        RenderLoop.removeListener(this);
    }

	protected void onAttached() {
        super.onAttached();
        RenderLoop.addListener(this);
    }
}
