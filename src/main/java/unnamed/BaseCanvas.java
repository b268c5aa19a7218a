package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A view hosted by MainCanvas: it paints itself and gets the canvas' key,
 * pointer, show/hide and size events.
 */
public abstract class BaseCanvas implements Parent {
	protected String title;
	/** Size given by the last onResize (0 until then). */
	protected int screenWidth, screenHeight;
	/** Time of the last onShow. */
	long shownAt;

	public abstract void paint(Graphics g);

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	public void keyPressed(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	/** Called when the view becomes the current one while the canvas is shown. */
	public void onShow() {
		shownAt = System.currentTimeMillis();
	}

	/** Called when another view replaces this one. */
	public void onHide() {
	}

	/** Called when the canvas itself leaves the display. */
	public void onCanvasHidden() {
	}

	public void onResize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public int getWidth() {
		return screenWidth != 0 ? screenWidth : MainCanvas.getCanvasWidth();
	}

	public int getHeight() {
		return screenHeight != 0 ? screenHeight : MainCanvas.getCanvasHeight();
	}

	/** True while this view is the canvas' current screen. */
	public boolean isShown() {
		return Styles.mainCanvas != null && Styles.mainCanvas.getCurrentScreen() == this;
	}

	public void repaint() {
		if (isShown()) Styles.mainCanvas.requestRepaint();
	}

	public void repaintRegion(int x, int y, int width, int height) {
		if (isShown()) Styles.mainCanvas.repaintRegion(x, y, width, height);
	}
}
