package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An item holding other items, stacked top to bottom across the available width (or side by side
 * in equal shares when its style has the HORIZONTAL flag). UP and DOWN move the focus between the children that can take
 * it; other keys, pointer events and commands go to the focused child first.
 */
public class ItemContainer extends Item {

	/** Style flag: lay the children out side by side instead of top to bottom. */
	public static final int HORIZONTAL = 0x4000;

	/** The children. */
	public IdentityArrayList items = new IdentityArrayList();

	/** The focused child and its index (-1 for none). */
	protected Item focusedItem;
	protected int highlightedIndex = -1;
	/** Style the focused child had before it got the focus. */
	private Attributes unfocusedStyle;
	/** Focus the first focusable child when the container gets the focus or a child is added. */
	protected boolean focusFirst;
	/** Set by owners that show the container as a whole-screen list. */
	protected boolean dropDown, fitsScreen, endAligned;

	public ItemContainer(boolean focusFirst, Attributes style) {
		this(null, focusFirst, style, -1);
	}

	/**
	 * @param focusIndex
	 *            child to focus once it is added, -1 for none
	 */
	public ItemContainer(String label, boolean focusFirst, Attributes style, int focusIndex) {
		super(label, 0, 0, style);
		this.focusFirst = focusFirst;
		this.highlightedIndex = focusIndex;
	}

	// ---- children ----

	public void add(Item item) {
		item.parent = this;
		items.add(item);
		if (active) item.onShow();
		if (focusFirst && focusedItem == null && item.isFocusable()) setFocusIndex(items.size() - 1, false);
		else if (highlightedIndex == items.size() - 1 && focusedItem == null) setFocusIndex(highlightedIndex, false);
		invalidate();
	}

	/** Adds a text item with the given text and style. */
	public void addText(String text, Attributes style) {
		add(new TextItem(null, text, style));
	}

	public void remove(Item item) {
		int index = items.indexOf(item);
		if (index == -1) return;
		if (item == focusedItem) setFocusIndex(-1, false);
		items.removeAt(index);
		if (highlightedIndex > index) highlightedIndex--;
		if (item.active) item.onHide();
		item.parent = null;
		invalidate();
	}

	/** Removes all children. */
	public void clear() {
		setFocusIndex(-1, false);
		Item[] all = getItems();
		items = new IdentityArrayList();
		for (int i = 0; i < all.length; i++) {
			if (all[i].active) all[i].onHide();
			all[i].parent = null;
		}
		invalidate();
	}

	/** Moves the focus away from the children. */
	public void reset() {
		setFocusIndex(-1, false);
	}

	public int size() {
		return items.size();
	}

	public Item getItemAt(int index) {
		return (Item) items.get(index);
	}

	public Item[] getItems() {
		return (Item[]) items.toArray(new Item[items.size()]);
	}

	public int indexOf(Item item) {
		return item == null ? -1 : items.indexOf(item);
	}

	// ---- focus ----

	public int getFocusIndex() {
		return focusedItem == null ? -1 : highlightedIndex;
	}

	/**
	 * Moves the focus to the child at index (-1 for none).
	 * 
	 * @param reveal
	 *            true to also give this container the focus in its parents and show the change
	 */
	public void setFocusIndex(int index, boolean reveal) {
		focusChild(index, 0);
		if (reveal) {
			for (Item child = this; child.parent instanceof ItemContainer; child = child.parent) {
				ItemContainer container = (ItemContainer) child.parent;
				if (container.focusedItem != child) container.focusChild(container.indexOf(child), 0);
			}
			relayout();
		}
	}

	private void focusChild(int index, int gameAction) {
		Item item = index >= 0 && index < items.size() ? getItemAt(index) : null;
		if (item == focusedItem) {
			highlightedIndex = index;
			return;
		}
		if (focusedItem != null) {
			Item old = focusedItem;
			focusedItem = null;
			old.unfocus(unfocusedStyle);
			if (old instanceof ItemContainer) ((ItemContainer) old).focusChild(-1, 0);
		}
		highlightedIndex = index;
		if (item != null) {
			focusedItem = item;
			item.ensureStyled();
			unfocusedStyle = item.focus(item.focusAttributes, gameAction);
			if (item instanceof ItemContainer) {
				ItemContainer container = (ItemContainer) item;
				if (container.focusedItem == null) container.focusChild(container.nextFocusable(gameAction == Canvas.UP ? container.size() : -1, gameAction == Canvas.UP ? -1 : 1), gameAction);
			}
		}
	}

	/** Index of the next child from start in steps of step that can take the focus, -1 when none. */
	private int nextFocusable(int start, int step) {
		for (int i = start + step; i >= 0 && i < items.size(); i += step) {
			if (getItemAt(i).isFocusable()) return i;
		}
		return -1;
	}

	public boolean isFocusable() {
		if (!focusable) return false;
		if (super.isFocusable()) return true;
		for (int i = 0; i < items.size(); i++) {
			if (getItemAt(i).isFocusable()) return true;
		}
		return false;
	}

	/** Focuses the child under the point; false when there is none that can take the focus. */
	public boolean focusAt(int px, int py) {
		Item item = childAt(px, py);
		if (item == null || !item.isFocusable()) return false;
		if (item != focusedItem) setFocusIndex(indexOf(item), true);
		return true;
	}

	// ---- layout ----

	protected void layout(int firstLineWidth, int availWidth, int availHeight) {
		ensureStyled();
		// a root (always focused while shown) or a focused container keeps a focused child
		if (focusedItem == null && (parent == null || focused)) focusChild(nextFocusable(-1, 1), 0);
		if (attributes != null && (attributes.flags & HORIZONTAL) != 0) layoutHorizontal(availWidth, availWidth, availHeight);
		else layoutVertical(availWidth, availWidth, availHeight);
	}

	/**
	 * Stacks the children top to bottom across the width.
	 * 
	 * @return the height used
	 */
	public int layoutVertical(int firstLineWidth, int availWidth, int availHeight) {
		int top = 0;
		for (int i = 0; i < items.size(); i++) {
			Item item = getItemAt(i);
			int h = item.measure(availWidth, availWidth, availHeight);
			item.y = top + item.marginTop;
			int w = item.getBoxWidth();
			if (item.fillParent || (item.layoutFlags & 3) < 2) item.x = 0;
			else if ((item.layoutFlags & 3) == 3) item.x = (availWidth - w) / 2;
			else item.x = availWidth - w;
			top += h;
			if (i < items.size() - 1) top += spacing;
		}
		width = availWidth;
		height = top;
		return top;
	}

	/**
	 * Places the children side by side, each in an equal share of the width.
	 * 
	 * @return the width used
	 */
	public int layoutHorizontal(int firstLineWidth, int availWidth, int availHeight) {
		int n = items.size();
		int share = n == 0 ? 0 : (availWidth - spacing * (n - 1)) / n;
		int maxHeight = 0;
		for (int i = 0; i < n; i++) {
			Item item = getItemAt(i);
			int h = item.measure(share, share, availHeight);
			item.x = i * (share + spacing);
			item.y = item.marginTop;
			if (h > maxHeight) maxHeight = h;
		}
		for (int i = 0; i < n; i++) {
			Item item = getItemAt(i);
			if (item.isCrossCentered()) item.y += (maxHeight - item.crossSize) / 2;
			else if (item.isCrossEnd()) item.y += maxHeight - item.crossSize;
		}
		width = availWidth;
		height = maxHeight;
		return n == 0 ? 0 : availWidth;
	}

	/** Moves the container by dy within its parent (its scroll position when it is a screen's root). */
	public void scrollBy(int dy) {
		y += dy;
	}

	public void setLocation(int newX, int newY) {
		x = newX;
		y = newY;
	}

	/** A child reports a change of size: lay out again. */
	protected void notifyItemChanged(Item item) {
		invalidate();
	}

	public void setStyleRecursive(Attributes style, boolean fit) {
		super.setStyleRecursive(style, fit);
		for (int i = 0; i < items.size(); i++)
			getItemAt(i).setStyleRecursive(style, fit);
	}

	// ---- painting ----

	/**
	 * Paints the children; x and y are the content origin.
	 */
	public void paint(int x, int y, int left, int right, Graphics g) {
		int clipY = g.getClipY();
		int clipBottom = clipY + g.getClipHeight();
		for (int i = 0; i < items.size(); i++) {
			Item item = getItemAt(i);
			int bx = x + item.x;
			int by = y + item.y;
			int bw = item.getBoxWidth();
			int bh = item.getBoxHeight();
			if (by > clipBottom || by + bh < clipY) continue;
			item.paintBox(bx, by, bw, g);
			if (item == focusedItem && item.focusAttributes == null
					&& !(item instanceof ItemContainer && ((ItemContainer) item).focusedItem != null)) {
				// no focus style: mark the focused item with a frame in its text colour
				g.setColor(item.attributes != null ? item.attributes.color : 0);
				g.drawRect(bx, by, bw - 1, bh - 1);
			}
		}
	}

	// ---- animation and life cycle ----

	public void animate(long time, ClippingRegion region) {
		super.animate(time, region);
		for (int i = 0; i < items.size(); i++)
			getItemAt(i).animate(time, region);
	}

	protected void onShow() {
		super.onShow();
		for (int i = 0; i < items.size(); i++)
			getItemAt(i).onShow();
	}

	protected void onHide() {
		super.onHide();
		for (int i = 0; i < items.size(); i++)
			getItemAt(i).onHide();
	}

	public void collect(IdentityArrayList list) {
		super.collect(list);
		for (int i = 0; i < items.size(); i++)
			getItemAt(i).collect(list);
	}

	// ---- events; coordinates are relative to the box ----

	/** The child whose box holds the point, or null. */
	public Item childAt(int px, int py) {
		px -= contentLeft();
		py -= contentTop();
		for (int i = 0; i < items.size(); i++) {
			Item item = getItemAt(i);
			if (item.isPointInside(px - item.x, py - item.y)) return item;
		}
		return null;
	}

	/** The focused child first; then UP and DOWN move the focus. */
	protected boolean handleKey(int keyCode, int gameAction) {
		if (focusedItem != null && focusedItem.handleKey(keyCode, gameAction)) return true;
		if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
			int step = gameAction == Canvas.UP ? -1 : 1;
			int index = nextFocusable(focusedItem == null ? (step < 0 ? items.size() : -1) : highlightedIndex, step);
			if (index == -1) return false;
			focusChild(index, gameAction);
			relayout();
			return true;
		}
		return false;
	}

	protected boolean handleKeyReleased(int keyCode, int gameAction) {
		if (focusedItem != null && focusedItem.handleKeyReleased(keyCode, gameAction)) return true;
		return super.handleKeyReleased(keyCode, gameAction);
	}

	/** Focuses the child under the point and passes the press on. */
	protected boolean handlePointerPressed(int px, int py) {
		Item item = childAt(px, py);
		if (item == null) return false;
		if (item != focusedItem && item.isFocusable()) {
			focusChild(indexOf(item), 0);
			relayout();
		}
		return item.handlePointerPressed(toChildX(item, px), toChildY(item, py)) || item == focusedItem;
	}

	protected boolean handlePointerReleased(int px, int py) {
		Item item = focusedItem;
		if (item != null && item.handlePointerReleased(toChildX(item, px), toChildY(item, py))) return true;
		return super.handlePointerReleased(px, py);
	}

	protected boolean handlePointerDragged(int px, int py) {
		Item item = focusedItem;
		return item != null && item.handlePointerDragged(toChildX(item, px), toChildY(item, py));
	}

	protected boolean handlePointerHeld(int px, int py) {
		Item item = focusedItem;
		return item != null && item.handlePointerHeld(toChildX(item, px), toChildY(item, py));
	}

	private int toChildX(Item item, int px) {
		return px - contentLeft() - item.x;
	}

	private int toChildY(Item item, int py) {
		return py - contentTop() - item.y;
	}

	/**
	 * Offers the command to the focused child, then to the item listener.
	 */
	public boolean handleCommand(StyledCommand cmd) {
		if (focusedItem != null && focusedItem.handleCommand(cmd)) return true;
		return super.handleCommand(cmd);
	}
}
