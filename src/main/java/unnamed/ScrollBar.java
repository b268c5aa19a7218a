package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * ScrollBar represents a vertical scrolling indicator. A scroll bar is operated by the associated scroll area which controls the total height of content and current height of
 * visible area.
 * </p>
 */
public class ScrollBar extends Item {

	/** Color of the scroll-bar's thumb */
	protected int color;

	/** Style of the scroll-bar's thumb */
	protected LengthValue thumbStyle;

	/** When false, presses left of an active bar are not taken as presses on it */
	protected boolean hideWhenIdle = true;

	/** Offset of thumb in this scroll bar */
	protected int thumbOffset;

	/** Height of thumb in this scroll bar */
	protected int thumbLength;

	/** Minimum height of thumb in this scroll bar */
	protected int minLength = 1;

	/** Height of scroll-bar */
	protected int barSpan;

	/** Is the scroll-bar currently active, ie. is it scrolling some content? */
	protected boolean active;

	/** Is the scroll-bar enabled? */
	protected boolean enabled;

	private int viewSize;
	private int contentSize;

	/** The container this bar scrolls. */
	protected ItemContainer scrollArea;

	protected boolean pressed;
	private boolean dragging;

	/**
	 * Create a new scroll indicator - for internal use only.
	 */
	public ScrollBar() {
		super();
	}

	public ScrollBar(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Updates this scroll to represent the current state of visible area.
	 * 
	 * @param availWidth
	 *            width offered to the layout
	 * @param viewHeight
	 *            height of the visible area
	 * @param totalHeight
	 *            total height of the scrolled content
	 * @param contentOffset
	 *            current vertical offset of the content
	 * @param x1
	 *            left offset of visible area
	 * @param y1
	 *            top offset of visible area
	 * @param x2
	 *            right offset of visible area
	 * @param y2
	 *            bottom offset of visible area
	 * @return the width of this scrollbar item
	 */
	public int updateScroll(int availWidth, int viewHeight, int totalHeight, int contentOffset, int x1, int y1, int x2, int y2) {
		// The content offset is negative when scrolled down.
		contentSize = totalHeight;
		viewSize = viewHeight;
		// Inactive when all content fits or there is no content. This also keeps the divisions
		// below from dividing by zero.
		if (viewHeight >= totalHeight || totalHeight == 0) {
			active = false;
			return 0;
		}

		int oldY = thumbOffset;
		int oldHeight = thumbLength;
		active = true;

		barSpan = viewHeight;

		// Example: view 100, content 400, offset -200 gives top 50 and height 25. A positive
		// offset gives a negative top, which shortens the thumb instead.
		int top = -contentOffset * viewHeight / totalHeight;
		int height = viewHeight * viewHeight / totalHeight;
		if (top < 0) {
			height += top;
			top = 0;
		}

		thumbOffset = top;

		// Lays out again only on first use or when the bar height changes.
		measure(availWidth, availWidth, viewHeight);

		// The thumb is never shorter than minLength, which defaults to 1.
		if (height < minLength)
			height = minLength;
		else if (height < 0)
			height = 0;
		thumbLength = height;
		return mainSize;
	}

	/**
	 * Does nothing for a scroll bar.
	 */
	public void onRelease() {
		// do nothing
	}
	
	/**
	 * Layout scroll bar to present thumb correctly.
	 */
	protected void layout(int availableContentWidth, int availableWidth, int availableHeight) {
		// Thumb width comes from the style resolved against the available width, or 2 pixels by
		// default.
		if (thumbStyle != null)
			width = thumbStyle.resolve(availableWidth);
		else
			width = 2;
		// Inner height is the bar span minus vertical margins, padding and borders.
		height = barSpan - (marginTop + marginBottom + paddingTop + paddingBottom + borderTop() + borderBottom());
	}

	/**
	 * {@inheritDoc}
	 */
	public void paint(int x, int y, int width, int height, Graphics g) {
		if (!active)
			return;
		super.paint(x, y, width, height, g);
	}

	/**
	 * Paint the scroll bar thumb
	 * 
	 * @param x
	 *            left offset
	 * @param y
	 *            top offset
	 * @param width
	 *            width of the bar
	 * @param height
	 *            height of the bar
	 * @param g
	 *            graphics
	 */
	protected void paintBar(int x, int y, int width, int height, Graphics g) {
		int clipX = 0;
		int clipY = 0;
		int clipW = 0;
		int clipH = 0;
		boolean setClip = false;
		// Clips only when the thumb runs past the inner height, and restores the caller's clip
		// afterwards.
		if (thumbOffset + thumbLength > this.height) {
			setClip = true;
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipW = g.getClipWidth();
			clipH = g.getClipHeight();
			g.clipRect(clipX, y, clipW, this.height);
		}
		g.setColor(color);
		g.fillRect(x, y + thumbOffset, this.width, thumbLength);
		if (setClip)
			g.setClip(clipX, clipY, clipW, clipH);
	}

	/**
	 * Returns <code>scrollbar</code>.
	 * 
	 * @return scrollbar
	 */
	protected String getTagName() {
		return "scrollbar";
	}

	/**
	 * Apply style to this scroll bar.
	 * 
	 * @param s
	 *            new style
	 */
	public void applyStyle(Attributes s, boolean init) {
		super.applyStyle(s, init);
		// 119: thumb style, 120: thumb color
		LengthValue len = (LengthValue) s.getObject(119);
		// Missing attributes keep the previous thumb style and color.
		if (len != null)
			thumbStyle = len;
		Integer v = s.getInteger(120);
		if (v != null)
			color = v.intValue();
	}

	protected boolean isOnBar(int offsetX, int offsetY) {
		// pressed is reset on every call and set only on a hit.
		pressed = false;
		if (contentSize > viewSize && offsetY >= 0 && offsetY <= viewSize) {
			// Offsets are relative to the bar; negative x is to its left. Presses up to totalWidth
			// left of the bar count unless hideWhenIdle is false and the bar is active.
			if (offsetX < 0 && (!hideWhenIdle && active || offsetX < -mainSize))
				return false;
			else
				return pressed = true;
		}
		return false;
	}

	protected boolean handlePointerDragged(int offsetX, int offsetY) {
		if (contentSize <= viewSize)
			return false;
		if (pressed) {
			if (dragging) {
				return true;
			}
			int d = 0;
			// A press above the thumb scrolls by a positive half viewport and a press below by a
			// negative one. Once dragging starts, presses are consumed without paging.
			if (offsetY < thumbOffset)
				d = scrollArea.availableHeight / 2;
			else if (offsetY > thumbOffset + thumbLength)
				d = -(scrollArea.availableHeight / 2);
			if (d != 0) {
				scrollArea.scrollBy(d);
				return true;
			}
		}
		return false;
	}

	protected boolean startDrag(int offsetX, int offsetY) {
		dragging = false;
		if (contentSize <= viewSize)
			return false;
		if (pressed) {
			// Maps the press proportionally into content, clamped to 0..contentSize-viewSize. View
			// 100, content 400, y 50 gives 200, and the maximum is 300.
			int contentY = offsetY * contentSize / viewSize;
			if (contentY < 0)
				contentY = 0;
			else if (contentY > contentSize - viewSize)
				contentY = contentSize - viewSize;
			// Negated because content offsets are negative when scrolled down.
			scrollArea.setLocation(scrollArea.x, -contentY);
			dragging = true;
			return true;
		}
		return false;
	}}
