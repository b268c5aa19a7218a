package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget. An item sits in a parent container at x, y (relative to the parent's
 * content origin) and has a box: margins, then border and padding from its style, then an
 * optional label line, then the content of width x height that layout computes.
 * <p>
 * The style given to the constructor is applied on the first measure (so subclass fields are set
 * by then); applyAttributes applies another one at once.
 */
public abstract class Item implements Animatable {

	/** Layout bits (MIDP LAYOUT_* values): low two bits 1 left, 2 right, 3 centre; 0x30 vertical; 0x800 expand. */
	protected int layoutFlags;
	/** 0 plain; any other value makes the item interactive (focusable). */
	protected int appearanceMode;
	protected String label;
	/** Label line painted above the content, made from label (null without one). */
	protected Item titleLabel;

	/** Current style, the style given to the constructor, and the style used while focused. */
	protected Attributes attributes, defaultStyle, focusAttributes;
	private boolean styled;

	protected Item parent;
	/** Owning screen, panel or container. */
	protected Object owner;

	/** Position of the box in the parent's content area, and the content size after layout. */
	protected int x, y, width, height;
	/** Width and height offered by the last measure. */
	protected int availableWidth, availableHeight;
	/** Wanted content size, 0 for none. */
	protected int preferredWidth, preferredHeight;
	protected int paddingLeft, paddingRight, paddingTop, paddingBottom, marginTop, marginBottom;
	/** Gap between lines, between an icon and text, or between children. */
	protected int spacing;
	/** Offsets and outer sizes along the main (horizontal) and cross (vertical) axes. */
	protected int mainOffset, crossOffset, mainSize, crossSize;
	/** Grid cell, for views that draw items in a grid. */
	protected int row, column;
	protected boolean laidOut;
	/** Decoded from layoutFlags: expand to the parent width, centred, right aligned. */
	protected boolean fillParent, centerAligned, rightAligned;

	protected boolean focused, active, selected, focusable = true, enabled = true;

	/** Commands of the item; currentCommand is the default one, fired by FIRE or a tap. */
	protected IdentityArrayList commands;
	protected StyledCommand currentCommand;
	protected EventHandler itemListener;

	/** Time of the last animate, so an item animated twice in one frame moves once. */
	private long animatedAt;

	public Item() {
		this(null, 0, 0, null);
	}

	public Item(Attributes style) {
		this(null, 0, 0, style);
	}

	public Item(String label, int layout, int appearanceMode, Attributes style) {
		this.label = label;
		this.appearanceMode = appearanceMode;
		this.attributes = style;
		this.defaultStyle = style;
		decodeLayout(layout);
		if (label != null && label.length() > 0) {
			titleLabel = new TextItem(null, label, style);
			titleLabel.parent = this;
		}
	}

	public String getLabel() {
		return label;
	}

	/** @return null; text items return their text */
	public String getText() {
		return null;
	}

	/** Does nothing; text items set their text. */
	public void setText(String text) {
	}

	// ---- style ----

	/**
	 * Makes the style current: stores it and reads its values through applyStyle.
	 */
	public void applyAttributes(Attributes attrs) {
		if (attrs == null) return;
		Attributes old = attributes;
		attributes = attrs;
		focusAttributes = attrs.focus;
		styled = true;
		laidOut = false;
		applyStyle(attrs, true);
		onStyleChanged(old);
	}

	/**
	 * Reads the box values of the style.
	 * 
	 * @param init
	 *            true when the style becomes the item's style, false for a passing state
	 */
	public void applyStyle(Attributes style, boolean init) {
		paddingLeft = style.paddingLeft;
		paddingRight = style.paddingRight;
		paddingTop = style.paddingTop + style.borderWidth;
		paddingBottom = style.paddingBottom + style.borderWidth;
		paddingLeft += style.borderWidth;
		paddingRight += style.borderWidth;
		marginTop = style.marginTop;
		marginBottom = style.marginBottom;
		spacing = style.spacing;
	}

	/** Applies the style to this item and, in containers, to the children. */
	public void setStyleRecursive(Attributes style, boolean fit) {
		applyAttributes(style);
	}

	/** Hook run after a new style was applied. */
	protected void onStyleChanged(Attributes oldStyle) {
	}

	/** Applies the constructor's style (or the default style) once, if no other style was applied before. */
	void ensureStyled() {
		if (!styled) {
			styled = true;
			if (attributes == null) attributes = Styles.defaultStyle;
			if (attributes != null) applyAttributes(attributes);
		}
	}

	public void setLayout(int layout) {
		decodeLayout(layout);
		invalidate();
	}

	private void decodeLayout(int layout) {
		layoutFlags = layout;
		fillParent = (layout & 0x800) != 0;
		centerAligned = (layout & 3) == 3;
		rightAligned = (layout & 3) == 2;
	}

	public boolean isCentered() {
		return (layoutFlags & 3) == 3;
	}

	public boolean isEnd() {
		return (layoutFlags & 3) == 2;
	}

	public boolean isCrossCentered() {
		return (layoutFlags & 0x30) == 0x30;
	}

	public boolean isCrossEnd() {
		return (layoutFlags & 0x30) == 0x20;
	}

	public int borderTop() {
		return attributes == null ? 0 : attributes.borderWidth;
	}

	public int borderBottom() {
		return borderTop();
	}

	// ---- layout ----

	/**
	 * Lays the item out in the given room if needed.
	 * 
	 * @return the outer height (margins, box and label included)
	 */
	public int measure(int firstLineWidth, int availWidth, int availHeight) {
		ensureStyled();
		if (!laidOut || availWidth != availableWidth || availHeight != availableHeight) {
			availableWidth = availWidth;
			availableHeight = availHeight;
			int insets = paddingLeft + paddingRight;
			int top = 0;
			if (titleLabel != null) top = titleLabel.measure(availWidth - insets, availWidth - insets, availHeight) + spacing;
			layout(firstLineWidth - insets, availWidth - insets, availHeight - top - paddingTop - paddingBottom);
			laidOut = true;
		}
		mainSize = paddingLeft + width + paddingRight;
		crossSize = marginTop + getBoxHeight() + marginBottom;
		return crossSize;
	}

	/**
	 * Computes width and height of the content.
	 */
	protected void layout(int firstLineWidth, int availWidth, int availHeight) {
		width = 0;
		height = 0;
	}

	/** Height of the label line with its gap, 0 without a label. */
	int getLabelHeight() {
		return titleLabel == null ? 0 : titleLabel.crossSize + spacing;
	}

	/** Offset of the content origin from the box origin; 0 for a pane its screen places itself (not its painted root). */
	int contentLeft() {
		return parent == null && !isScreenRoot() ? 0 : paddingLeft;
	}

	int contentTop() {
		return parent == null && !isScreenRoot() ? 0 : paddingTop + getLabelHeight();
	}

	private boolean isScreenRoot() {
		return owner instanceof BaseScreen && ((BaseScreen) owner).rootPane == this;
	}

	/** Height of the box: padding, label and content. */
	int getBoxHeight() {
		return paddingTop + getLabelHeight() + height + paddingBottom;
	}

	/** Width of the box: the offered width, or the natural width for a centred or right aligned item. */
	int getBoxWidth() {
		return fillParent || (layoutFlags & 3) < 2 ? availableWidth : paddingLeft + width + paddingRight;
	}

	/**
	 * Marks the layout stale and asks the screen to lay out again.
	 */
	public void invalidate() {
		laidOut = false;
		relayout();
	}

	/** Asks the screen to lay its items out again and repaint. */
	public void relayout() {
		for (Item i = parent; i != null; i = i.parent)
			i.laidOut = false;
		BaseScreen screen = getScreen();
		if (screen != null) screen.relayout();
	}

	/** Hook run when the parent gives the item another width. */
	protected void onSizeChanged(int newWidth) {
	}

	// ---- painting ----

	/**
	 * Paints the box: background, border, label, then the content through paint.
	 */
	public void paintBox(int bx, int by, int boxWidth, Graphics g) {
		Attributes s = attributes;
		int h = getBoxHeight();
		if (s != null) {
			if (s.bgColor != -1) {
				g.setColor(s.bgColor);
				g.fillRect(bx, by, boxWidth, h);
			}
			if (s.borderWidth > 0) {
				g.setColor(s.borderColor);
				for (int i = 0; i < s.borderWidth; i++)
					g.drawRect(bx + i, by + i, boxWidth - 1 - 2 * i, h - 1 - 2 * i);
			}
		}
		int cx = bx + paddingLeft;
		int cy = by + paddingTop;
		int right = bx + boxWidth - paddingRight;
		if (titleLabel != null) {
			titleLabel.paintBox(cx, cy + titleLabel.marginTop, right - cx, g);
			cy += getLabelHeight();
		}
		paint(cx, cy, cx, right, g);
	}

	/**
	 * Paints the content.
	 * 
	 * @param x
	 *            left of the content
	 * @param y
	 *            top of the content
	 * @param left
	 *            left edge of the room the content may use for alignment
	 * @param right
	 *            right edge of that room
	 */
	public void paint(int x, int y, int left, int right, Graphics g) {
	}

	/** Absolute x of the box on the canvas. */
	public int getAbsoluteX() {
		int ax = x;
		for (Item i = parent; i != null; i = i.parent)
			ax += i.x + i.contentLeft();
		BaseScreen screen = getScreen();
		return screen == null ? ax : ax + screen.contentX;
	}

	/** Absolute y of the box on the canvas. */
	public int getAbsoluteY() {
		int ay = y;
		for (Item i = parent; i != null; i = i.parent)
			ay += i.y + i.contentTop();
		BaseScreen screen = getScreen();
		return screen == null ? ay : ay + screen.contentY;
	}

	/**
	 * Adds an area given relative to the content origin to the region.
	 */
	public void includeInClip(ClippingRegion region, int x, int y, int w, int h) {
		region.include(getAbsoluteX() + contentLeft() + x, getAbsoluteY() + contentTop() + y, w, h);
	}

	/** Repaints the item's box if it is shown. */
	public void repaint() {
		BaseScreen screen = getScreen();
		if (screen != null && active) screen.repaintRegion(getAbsoluteX(), getAbsoluteY(), getBoxWidth(), getBoxHeight());
	}

	// ---- animation and life cycle ----

	/**
	 * Per-frame hook: adds the box to the region when updateAnimation reports a change.
	 */
	public void animate(long time, ClippingRegion region) {
		if (time == animatedAt) return;
		animatedAt = time;
		if (updateAnimation()) region.include(getAbsoluteX(), getAbsoluteY(), getBoxWidth(), getBoxHeight());
	}

	/** @return true when the item changed and needs a repaint */
	public boolean updateAnimation() {
		return false;
	}

	/** Called when the item's screen is shown (or the item joins a shown screen). */
	protected void onShow() {
		active = true;
		onAttached();
	}

	/** Called when the item's screen is hidden (or the item leaves it). */
	protected void onHide() {
		active = false;
		onDetached();
	}

	protected void onAttached() {
	}

	protected void onDetached() {
	}

	/** True while the item is shown and laid out. */
	public boolean isAttached() {
		return active && laidOut;
	}

	/** The screen the item belongs to, through its parents and owners; null when none. */
	public BaseScreen getScreen() {
		Item item = this;
		for (int n = 0; n < 64; n++) {
			if (item.owner instanceof BaseScreen) return (BaseScreen) item.owner;
			if (item.parent != null) item = item.parent;
			else if (item.owner instanceof Item && item.owner != item) item = (Item) item.owner;
			else return null;
		}
		return null;
	}

	/**
	 * Makes the item's screen current and moves the focus to the item.
	 */
	public void attach(MainCanvas canvas) {
		BaseScreen screen = getScreen();
		if (screen == null) return;
		for (Item child = this; child.parent instanceof ItemContainer; child = child.parent) {
			ItemContainer container = (ItemContainer) child.parent;
			container.setFocusIndex(container.indexOf(child), true);
		}
		canvas.setScreen(screen);
	}

	/** Adds the item to the list when it is selected. */
	public void collect(IdentityArrayList list) {
		if (selected) list.add(this);
	}

	// ---- focus ----

	/** True when the item can take the focus. */
	public boolean isFocusable() {
		return focusable && (appearanceMode != 0 || (commands != null && commands.size() > 0));
	}

	/**
	 * Gives the item the focus and applies the focus style.
	 * 
	 * @param focusStyle
	 *            style while focused (null keeps the current one)
	 * @param direction
	 *            game action the focus came with, 0 for none
	 * @return the style to give back to unfocus
	 */
	public Attributes focus(Attributes focusStyle, int direction) {
		Attributes old = attributes;
		focused = true;
		if (focusStyle != null && focusStyle != attributes) {
			applyAttributes(focusStyle);
			focusAttributes = focusStyle;
			relayout();
		} else repaint();
		return old;
	}

	/** Takes the focus away and restores the given style. */
	public void unfocus(Attributes original) {
		focused = false;
		if (original != null && original != attributes) {
			applyAttributes(original);
			relayout();
		} else repaint();
	}

	/** A press starts: repaints the item; @return true */
	public boolean startPress() {
		repaint();
		return true;
	}

	public void endPress() {
		repaint();
	}

	// ---- events; coordinates are relative to the box ----

	/** @return true when the key was used */
	protected boolean handleKey(int keyCode, int gameAction) {
		return false;
	}

	/** FIRE runs the default command. */
	protected boolean handleKeyReleased(int keyCode, int gameAction) {
		if (gameAction == Canvas.FIRE && currentCommand != null) {
			fireCommand(currentCommand);
			return true;
		}
		return false;
	}

	protected boolean handlePointerPressed(int px, int py) {
		return false;
	}

	/** A tap on the item runs the default command. */
	protected boolean handlePointerReleased(int px, int py) {
		if (currentCommand != null && isPointInside(px, py)) {
			fireCommand(currentCommand);
			return true;
		}
		return false;
	}

	protected boolean handlePointerDragged(int px, int py) {
		return false;
	}

	protected boolean handlePointerHeld(int px, int py) {
		return false;
	}

	public boolean isPointInside(int px, int py) {
		return px >= 0 && py >= 0 && px < getBoxWidth() && py < getBoxHeight();
	}

	// ---- commands ----

	public void addCommand(StyledCommand cmd) {
		if (commands == null) commands = new IdentityArrayList();
		if (!commands.contains(cmd)) commands.add(cmd);
	}

	public void removeCommand(StyledCommand cmd) {
		if (commands != null && cmd != null) commands.remove(cmd);
		if (cmd == currentCommand) currentCommand = null;
	}

	/** Adds the command and makes it the default one. */
	public void setSelectCommand(StyledCommand cmd) {
		if (cmd == null) return;
		addCommand(cmd);
		currentCommand = cmd;
	}

	/** Sets the listener that gets the item's commands. */
	public void setItemListener(EventHandler listener) {
		itemListener = listener;
	}

	/**
	 * Gives one of the item's commands to the item listener.
	 * 
	 * @return true when it was taken
	 */
	public boolean handleCommand(StyledCommand cmd) {
		if (itemListener != null && commands != null && cmd != null && commands.contains(cmd)) {
			itemListener.handle(cmd, this);
			return true;
		}
		return false;
	}

	/** Runs a command through the screen (focused item first, then the screen's listener). */
	void fireCommand(StyledCommand cmd) {
		BaseScreen screen = getScreen();
		if (screen == null || !screen.handleCommand(cmd)) handleCommand(cmd);
	}

	/** Tells the screen's item listener that the item's value changed. */
	public void notifyChanged() {
		BaseScreen screen = getScreen();
		if (screen != null) screen.notifyItemChanged(this);
	}
}
