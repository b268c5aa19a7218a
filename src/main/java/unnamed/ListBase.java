package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A view that draws the children of a container in a row: each child gets a
 * main offset (along x) and a cross offset (along y); the row can scroll
 * along x.
 */
public abstract class ListBase extends DrawableItem {
	protected boolean layoutChanged;
	protected boolean cyclic, focusable, multiSelect;
	protected Item focusedItem;
	/** Gap between children along the row. */
	protected int itemGap;
	protected int layoutMode;
	/** Height of the tallest child, and length of the whole row. */
	protected int contentHeight, totalHeight;
	private int scrollPosition;

	/** Starts the view over, scrolled to the start. */
	public void restart() {
		scrollPosition = 0;
	}

	protected void layout(Item item, int width, int height, int parentWidth) {
		model = item;
		int oldHeight = this.height;
		layoutItems(item, layoutMode, width, height);
		this.width = width;
		this.height = contentHeight;
		layoutChanged = this.height != oldHeight;
	}

	/**
	 * Places the container's children one after the other.
	 * @param length length of the row
	 * @param crossHeight height offered to each child
	 */
	protected void layoutItems(Item item, int layoutMode, int length, int crossHeight) {
		Item[] items = ((ItemContainer) item).getItems();
		int offset = 0;
		int tallest = 0;
		for (int i = 0; i < items.length; i++) {
			Item child = items[i];
			int h = child.measure(length, length, crossHeight);
			if (h > tallest) tallest = h;
			child.mainOffset = offset;
			child.crossOffset = 0;
			offset += child.mainSize;
			if (i < items.length - 1) offset += itemGap;
		}
		contentHeight = tallest;
		totalHeight = offset;
	}

	protected void paint(Item item, int x, int y, int width, int height, Graphics g) {
		ItemContainer container = (ItemContainer) item;
		paintItems(container, container.getItems(), x, y, y + height, x + width, g.getClipX(),
				g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
	}

	/** Paints the children at their offsets from left and top. */
	protected void paintItems(ItemContainer container, Item[] children, int left, int top, int bottom, int right,
			int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
		for (int i = 0; i < children.length; i++) {
			Item child = children[i];
			child.paintBox(left + child.mainOffset, top + child.crossOffset, child.mainSize, g);
		}
	}

	/** Records the selected child; returns the style to use for it. */
	public Attributes selectItem(int index, Item item, int eventType, Attributes eventAttrs) {
		focusedItem = item;
		return eventAttrs;
	}

	/** Reads the view options of a style. */
	protected void readOptions(Attributes options) {
		itemGap = options.spacing;
	}

	/** Scroll position along the row: 0 or less. */
	public int getScrollPosition() {
		return scrollPosition;
	}

	/** Moves the view to the given scroll position. */
	public void scrollBy(int position, boolean animate) {
		scrollPosition = position;
	}
}
