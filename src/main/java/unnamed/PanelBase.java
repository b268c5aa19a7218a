package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * A bar of a screen: a command item at each end of a row, and a footer
 * container below the row. Subclasses put their content between the ends.
 */
public class PanelBase extends Item {
	/** Items showing the left and right commands. */
	protected ExpandableItem leftItem, rightItem;
	protected ItemContainer footer;
	/** Height of the row, set by layoutChildren. */
	protected int layoutHeight;
	/** The panel this one is nested in; its style's content style (key 2) applies too. */
	protected PanelBase parentPanel;
	/** True to keep pointer events from the items. */
	protected boolean readOnly;

	public PanelBase(BaseScreen screen, Attributes style) {
		super(style);
		owner = screen;
		leftItem = new ExpandableItem(new StyledCommand("", Command.SCREEN, 1), this, style);
		rightItem = new ExpandableItem(new StyledCommand("", Command.BACK, 1), this, style);
		footer = new ItemContainer(false, style);
		footer.parent = this;
	}

	protected void layout(int firstLineWidth, int availWidth, int availHeight) {
		layoutChildren(0, availWidth, availHeight);
		width = availWidth;
		height = Math.max(layoutHeight, footer.crossOffset + footer.crossSize);
	}

	/** Lays out the end items (left at the start, right at the end) and the footer. */
	protected void layoutChildren(int layoutMode, int width, int height) {
		int half = width / 2;
		layoutHeight = Math.max(leftItem.measure(half, half, height), rightItem.measure(half, half, height));
		leftItem.mainOffset = 0;
		rightItem.mainOffset = width - rightItem.mainSize;
		footer.measure(width, width, height - layoutHeight);
		footer.mainOffset = 0;
		footer.crossOffset = layoutHeight;
	}

	public void paint(int x, int y, int left, int right, Graphics g) {
		paintContent(left, y, right, y + height, g);
	}

	protected void paintContent(int leftEdge, int topEdge, int rightEdge, int bottomEdge, Graphics g) {
		leftItem.paintBox(leftEdge + leftItem.mainOffset, topEdge + leftItem.crossOffset, leftItem.mainSize, g);
		rightItem.paintBox(leftEdge + rightItem.mainOffset, topEdge + rightItem.crossOffset, rightItem.mainSize, g);
		footer.paintBox(leftEdge + footer.mainOffset, topEdge + footer.crossOffset, footer.mainSize, g);
	}

	public void animate(long time, ClippingRegion region) {
		super.animate(time, region);
		leftItem.animate(time, region);
		rightItem.animate(time, region);
		footer.animate(time, region);
	}

	/** The end item or footer under the point, or null. */
	private Item itemAt(int px, int py) {
		if (py >= layoutHeight) return footer;
		if (px < leftItem.mainOffset + leftItem.mainSize) return leftItem;
		if (px >= rightItem.mainOffset) return rightItem;
		return null;
	}

	protected boolean handlePointerPressed(int px, int py) {
		Item item = readOnly ? null : itemAt(px, py);
		return item != null && item.handlePointerPressed(px - item.mainOffset, py - item.crossOffset);
	}

	protected boolean handlePointerDragged(int px, int py) {
		Item item = readOnly ? null : itemAt(px, py);
		return item != null && item.handlePointerDragged(px - item.mainOffset, py - item.crossOffset);
	}

	protected boolean handlePointerReleased(int px, int py) {
		Item item = readOnly ? null : itemAt(px, py);
		return item != null && item.handlePointerReleased(px - item.mainOffset, py - item.crossOffset);
	}

	protected boolean handlePointerHeld(int px, int py) {
		Item item = readOnly ? null : itemAt(px, py);
		return item != null && item.handlePointerHeld(px - item.mainOffset, py - item.crossOffset);
	}

	/** A long press: handled as a held pointer. */
	protected boolean pointerLongPressed(int px, int py) {
		return handlePointerHeld(px, py);
	}

	/** A move without a press: handled as a drag. */
	protected boolean pointerMoved(int px, int py) {
		return handlePointerDragged(px, py);
	}
}
