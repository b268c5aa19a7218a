/*
 * Shows a string either as wrapped lines or, when the scrolling style is on, as one line that pans
 * back and forth if it is wider than the space given. applyAttributes and applyStyle set the
 * renderer, alignment, color, font, padding and wrap limits, and they mark the layout dirty when a
 * change affects it. layout or layoutWrapped then split and measure the text, caching width and
 * height until the text, style or right margin changes. paint and paintWithWrap draw the lines
 * either directly with Graphics or through an attached TextElement, and animate moves the scroll
 * offset on each call.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextItem extends Item {

	/**
	 * Full measured width of the single scrolling line when it is wider than clipWidth.
	 */
	protected int overflowWidth;

	/**
	 * Horizontal shift of scrolling text; it stays zero or negative and is bounded by animate.
	 */
	protected int scrollOffset;

	protected boolean overflowing;

	protected boolean scrolling;

	protected boolean animated = true;

	protected boolean scrollReversed;

	protected String[] lines;

	protected int color;

	protected Font font;

	protected int clipWidth;

	protected int padding;

	protected TextElement renderer;

	/**
	 * Line width limit passed to wrapping; applyStyle turns non-positive style values into
	 * Integer.MAX_VALUE.
	 */
	protected int maxWidth = Integer.MAX_VALUE;

	protected String ellipsis = "...";

	protected int truncation = 0;

	protected int alignment;

	protected String text;

	/**
	 * Set when the text or a layout-relevant style changes; it forces layout to re-wrap instead of
	 * reusing cachedWidth and cachedHeight.
	 */
	protected boolean dirty;

	private int cachedWidth;

	private int cachedHeight;

	/**
	 * rightMargin of the last full layout, which is the other key for reusing the cached sizes.
	 */
	private int layoutWidth;

	public TextItem(String name, String text) {
		this(name, text, 0);
	}

	public TextItem(String name, String text, Attributes styles) {
		this(name, text, 0, styles);
	}

	public TextItem(String name, String text, int appearanceMode) {
		this(name, text, appearanceMode, null);
	}

	/**
	 * Creates a text item.
	 * 
	 * @param name
	 *            name of the item
	 * @param text
	 *            visible text for the item
	 * @param appearanceMode
	 *            a combination of APPEARANCE_MODE flags
	 * @param attrs
	 *            a template of styles for the item & its children
	 */
	public TextItem(String name, String text, int appearanceMode, Attributes attrs) {
		super(name, 0, appearanceMode, attrs);
		this.text = text;
	}

	/**
	 * Pans the text if it's too big to fit on the screen.
	 */
	public void animate(long time, ClippingRegion visibleRegion) {
		super.animate(time, visibleRegion);

		// The scroll moves one pixel per call. It decreases until the text's right end
		// (scrollOffset + overflowWidth) falls short of clipWidth, then increases back to 0. With
		// overflowWidth 150 and clipWidth 100, it turns at -51.
		if (animated) {
			if (scrolling && overflowing) {
				int animSpeed = 1;

				if (scrollReversed) {
					scrollOffset += animSpeed;
					if (scrollOffset >= 0) scrollReversed = false;
				}

				else {
					scrollOffset -= animSpeed;
					if (scrollOffset + overflowWidth < clipWidth) scrollReversed = true;
				}
				// The whole item is added to the region so that the moved text is repainted.
				includeInClip(visibleRegion, 0, 0, width, height);
			}
		}

		// The renderer's background runs on every call, whether or not the text scrolls.
		if (renderer != null) renderer.paintBackground(this, time, visibleRegion);
	}

	protected void onStyleChanged(Attributes styles) {
		super.onStyleChanged(styles);

		// Restarts the pan from 0 so that a new style does not leave the text shifted.
		if (overflowing) scrollOffset = 0;
	}

	protected void onDetached() {
		if (renderer != null) {
			renderer.onExit(this);
			renderer.onRelease();
		}
		super.onDetached();
	}

	protected void onAttached() {
		if (renderer != null) {
			renderer.onEnter(this);
			renderer.clearState();
		}
		super.onAttached();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		setTextWithStyle(text, null);
	}

	/**
	 * Updates the text and applies attributes.
	 * 
	 * @param text
	 * @param newAttributes
	 */
	public void setTextWithStyle(String text, Attributes newAttributes) {
		// Attributes are applied before the text is stored, so the following re-layout sees them.
		if (newAttributes != null) applyAttributes(newAttributes);

		// This is a reference comparison: the same String instance is ignored, but an equal new
		// instance still marks the layout dirty.
		if (text != this.text) {
			this.text = text;
			// Clearing lines makes paint draw nothing until the next layout.
			if (text == null) this.lines = null;
			dirty = true;

			invalidate();
		}
	}

	public Font getFont() {
		// The font is resolved lazily from the attributes, with the default font as fallback, and
		// is then cached in the field.
		if (font == null) {
			
				if (attributes != null) font = attributes.getFont();

			if (font == null) font = Font.getDefaultFont();
		}
		return font;
	}

	/**
	 * @see unnamed.Item#paint(int,int, int, int, Graphics)
	 */
	public void paint(int x, int y, int left, int right, Graphics g) {
		String[] lines = this.lines;
		if (lines == null) return;

		int clipX1 = 0, clipY1 = 0, clipX2 = 0, clipY2 = 0;

		// The current clip is saved and narrowed to clipWidth by height only for overflowing
		// scrolling text, and it is restored after drawing.
		if (scrolling && overflowing) {
			clipX1 = g.getClipX();
			clipY1 = g.getClipY();
			clipX2 = g.getClipWidth();
			clipY2 = g.getClipHeight();
			g.clipRect(x, y, clipWidth, height);
		}

		// Lines use a BOTTOM anchor, so the first line's baseline is one font height below y and
		// each later line is getLineHeight further down.
		int baseline = y + getFontHeight();

		g.setFont(font);
		g.setColor(color);

		int step = getLineHeight();
		int clientX1 = x + padding;
		int clientLeft = left + padding;
		int clientRight = right + padding;

		if (renderer != null) {
			if (scrolling && overflowing) clientX1 += scrollOffset;

			// The renderer gets the alignment with its Graphics.TOP | Graphics.BOTTOM bits cleared
			// and BOTTOM forced, which keeps only the horizontal part.
			int alignmentAnchor = alignment & ~0x30;
			alignmentAnchor |= Graphics.BOTTOM;
			renderer
					.paintLines(this, lines, color, clientX1, baseline, clientLeft, clientRight, step, width, alignmentAnchor, g);

		} else {
			int centerX = 0;

			boolean justifyH = (alignment & 3) == Styles.CENTER;
			boolean justifyR = (alignment & 3) == Styles.RIGHT;

			if (justifyH) {
				centerX = clientLeft + (clientRight - clientLeft) / 2 + padding;
			}

			int renderX = clientX1;
			int renderY = baseline;
			int anchor = Graphics.BOTTOM;

			if (justifyR) {
				renderX = right - padding;
				anchor |= Graphics.RIGHT;
			} else if (justifyH) {
				renderX = centerX;
				anchor |= Graphics.HCENTER;
			} else {
				anchor |= Graphics.LEFT;
			}

			// Overflowing text ignores alignment and is drawn left-anchored at the scroll offset.
			if (overflowing) {
				anchor = Graphics.LEFT | Graphics.BOTTOM;
				renderX = clientX1 + scrollOffset;
			}

			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], renderX, renderY, anchor);
				renderY += step;
			}
		}

		if (scrolling && overflowing) g.setClip(clipX1, clipY1, clipX2, clipY2);
	}
	
	/**
	 * Draws the same way as paint, except that allow is passed to the renderer's paintLines;
	 * without a renderer the flag has no effect.
	 */
	public void paintWithWrap(int x, int y, int left, int right, Graphics g, boolean allow) {
		String[] lines = this.lines;
		if (lines == null) return;

		int clipX1 = 0, clipY1 = 0, clipX2 = 0, clipY2 = 0;

		if (scrolling && overflowing) {
			clipX1 = g.getClipX();
			clipY1 = g.getClipY();
			clipX2 = g.getClipWidth();
			clipY2 = g.getClipHeight();
			g.clipRect(x, y, clipWidth, height);
		}

		int baseline = y + getFontHeight();

		g.setFont(font);
		g.setColor(color);

		int step = getLineHeight();
		int clientX1 = x + padding;
		int clientLeft = left + padding;
		int clientRight = right + padding;

		if (renderer != null) {
			if (scrolling && overflowing) clientX1 += scrollOffset;

			int alignmentAnchor = alignment & ~0x30;
			alignmentAnchor |= Graphics.BOTTOM;
			renderer
					.paintLines(this, lines, color, clientX1, baseline, clientLeft, clientRight, step, width, alignmentAnchor, g, allow);

		} else {
			int centerX = 0;

			boolean justifyH = (alignment & 3) == Styles.CENTER;
			boolean justifyR = (alignment & 3) == Styles.RIGHT;

			if (justifyH) {
				centerX = clientLeft + (clientRight - clientLeft) / 2 + padding;
			}

			int renderX = clientX1;
			int renderY = baseline;
			int anchor = Graphics.BOTTOM;

			if (justifyR) {
				renderX = right - padding;
				anchor |= Graphics.RIGHT;
			} else if (justifyH) {
				renderX = centerX;
				anchor |= Graphics.HCENTER;
			} else {
				anchor |= Graphics.LEFT;
			}

			if (overflowing) {
				anchor = Graphics.LEFT | Graphics.BOTTOM;
				renderX = clientX1 + scrollOffset;
			}

			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], renderX, renderY, anchor);
				renderY += step;
			}
		}

		if (scrolling && overflowing) g.setClip(clipX1, clipY1, clipX2, clipY2);
	}

	/**
	 * Computes the visual line height. Depends on font & TextElement.
	 */
	public int getLineHeight() {
		// The line pitch adds spacing after the font height. Layout subtracts one spacing for
		// the last line.
		return getFontHeight() + spacing;
	}

	public int measureWidth(String item) {
		if (renderer != null) return renderer.textWidth(item);
		else return getFont().stringWidth(item);
	}

	/**
	 * With a renderer, the line goes through StringUtils.trim and the trimmed length is subtracted
	 * from its renderer width; without one, the untrimmed line is measured.
	 */
	public int measureTrimmedWidth(String line) {
		if (renderer != null) {
			String trimmed = StringUtils.trim(line);
			return renderer.textWidth(trimmed) - trimmed.length();
		} else return getFont().stringWidth(line);
	}

	/**
	 * Measures the width of a char in the item's font.
	 * 
	 * @param ch
	 *            character to measure
	 */
	public int charWidth(char ch) {
		// Reads the font field rather than getFont, so font must already have been set by layout,
		// getFont or applyStyle.
		return font.charWidth(ch);
	}

	public int getFontHeight() {
		if (renderer != null) return renderer.textHeight();
		else return getFont().getHeight();
	}

	/**
	 * @see unnamed.Item#layout(int, int, int)
	 */
	protected void layout(int leftMargin, int rightMargin, int layoutMode) {

		String text = this.text;

		if (text != null && font == null) font = Font.getDefaultFont();

		// Null text gives an empty item of zero size.
		if (text == null) {
			width = 0;
			height = 0;
			lines = null;
			return;
		}

		// A full layout runs only when the item is dirty or the available width changed; otherwise
		// width and height are restored from the cache, which undoes any outside change to them.
		if (dirty || rightMargin != layoutWidth) { // the layout is dirty
			dirty = false;
			layoutWidth = rightMargin;

			// Scrolling keeps the text as one line and clamps width to rightMargin, marking it
			// overflowing when it is wider; animate and paint then pan it inside clipWidth.
			if (scrolling) // no line wrapping
			{
				clipWidth = rightMargin;

				lines = new String[] { text };
				int widthNeeded = measureWidth(text);
				if (widthNeeded > rightMargin) {
					overflowing = true;
					overflowWidth = widthNeeded;
					scrollReversed = false;
					width = rightMargin;
				} else {
					overflowing = false;
					width = widthNeeded;
				}

				height = getFontHeight();
			} else {
				String[] lines = splitLines(text, leftMargin, rightMargin);

				int fontHeight = getFontHeight();
				// Each line takes the font height plus spacing, minus one trailing spacing: 3
				// lines at font height 14 and spacing 2 give 3*16-2 = 46.
				height = lines.length * (fontHeight + spacing) - spacing;

				int maxLineWidth = 0;
				// The item is as wide as its widest line, measured by the renderer when one is
				// attached.
				if (renderer != null) maxLineWidth = renderer.maxWidth(this, lines);
				else {
					for (int i = 0; i < lines.length; i++) {
						int lineWidth = measureWidth(lines[i]);
						if (lineWidth > maxLineWidth) maxLineWidth = lineWidth;
					}
				}

				width = maxLineWidth;
				this.lines = lines;
			}

			cachedWidth = width;
			cachedHeight = height;
		} else {
			width = cachedWidth;
			height = cachedHeight;

		}
	}
	
	
	/**
	 * Same as layout, but it wraps through splitLinesWrapped with allow. Both methods share the
	 * dirty flag and the layoutWidth cache, so one can reuse the sizes the other computed.
	 */
	protected void layoutWrapped(int leftMargin, int rightMargin, int layoutMode, boolean allow) {

		String text = this.text;

		if (text != null && font == null) font = Font.getDefaultFont();

		if (text == null) {
			width = 0;
			height = 0;
			lines = null;
			return;
		}

		if (dirty || rightMargin != layoutWidth) { // the layout is dirty
			dirty = false;
			layoutWidth = rightMargin;

			if (scrolling) // no line wrapping
			{
				clipWidth = rightMargin;

				lines = new String[] { text };
				int widthNeeded = measureWidth(text);
				if (widthNeeded > rightMargin) {
					overflowing = true;
					overflowWidth = widthNeeded;
					scrollReversed = false;
					width = rightMargin;
				} else {
					overflowing = false;
					width = widthNeeded;
				}

				height = getFontHeight();
			} else {
				String[] lines = splitLinesWrapped(text, leftMargin, rightMargin, allow);

				int fontHeight = getFontHeight();
				height = lines.length * (fontHeight + spacing) - spacing;

				int maxLineWidth = 0;
				if (renderer != null) maxLineWidth = renderer.maxWidth(this, lines);
				else {
					for (int i = 0; i < lines.length; i++) {
						int lineWidth = measureWidth(lines[i]);
						if (lineWidth > maxLineWidth) maxLineWidth = lineWidth;
					}
				}

				width = maxLineWidth;
				this.lines = lines;
			}

			cachedWidth = width;
			cachedHeight = height;
		} else {
			width = cachedWidth;
			height = cachedHeight;

		}
	}

	/**
	 * Splits the text by lines.
	 * 
	 * @param text
	 *            input text
	 * @param minWidth
	 * @param maxWidth
	 *            the maximum width for a line
	 * @return an array of strings representing text lines
	 */
	String[] splitLines(String text, int minWidth, int maxWidth) {
		// Wrapping goes through the renderer when one is attached and through StringWrapper
		// otherwise; both receive this.maxWidth, ellipsis and truncation, and the layout's
		// leftMargin arrives here as minWidth.
		String[] lines;
		if (renderer != null) lines = renderer.wrapText(this, text, color, font, minWidth, maxWidth, this.maxWidth,
				ellipsis, truncation);
		else lines = StringWrapper.wrapWithSuffix(text, font, minWidth, maxWidth, this.maxWidth, ellipsis, truncation);
		return lines;
	}
	
	String[] splitLinesWrapped(String text, int minWidth, int maxWidth, boolean allow) {
		String[] lines;
		// allow reaches only the renderer; without one, this returns the same lines as splitLines.
		if (renderer != null) lines = renderer.wrapText(this, text, color, font, minWidth, maxWidth, this.maxWidth,
				ellipsis, truncation, allow);
		else lines = StringWrapper.wrapWithSuffix(text, font, minWidth, maxWidth, this.maxWidth, ellipsis, truncation);
		return lines;
	}

	protected void onSizeChanged(int newWidth) {
		// Re-wraps only when the item shrinks below its current width, passing newWidth as both
		// margins; the changed width bypasses the layout cache.
		if (newWidth < width) layout(newWidth, newWidth, availableHeight);
		super.onSizeChanged(newWidth);
	}

	/**
	 * @see unnamed.Item#applyAttributes(unnamed.Attributes)
	 */
	public void applyAttributes(Attributes attrs) {
		TextElement renderer = (TextElement) attrs.getObject(88);
		if (renderer != null) {
			// A renderer of a different class, or the first one, replaces the current renderer.
			// When it is enabled, a fresh instance of its class is created so that this item does
			// not use the instance held in attrs. If creation throws, the instance from attrs is
			// kept.
			if (this.renderer == null || this.renderer.getClass() != renderer.getClass()) {
				if (renderer.enabled) {
					try {
						renderer = (TextElement) renderer.getClass().newInstance();
					} catch (Exception ex) {}
				}
				this.renderer = renderer;
				this.renderer.onEnter(this);

			} else renderer = this.renderer;

			// A renderer of the same class keeps the existing instance and only attaches the new
			// attributes; either way, the layout is marked dirty.
			renderer.attach(attrs);
			dirty = true;
		} else if (this.renderer != null) {
			this.renderer.onExit(this);
			this.renderer = null;
			dirty = true;
		}

		// Key 388 overrides the general alignment of the attributes.
		Integer alignment = attrs.getInteger(388);
		if (alignment != null) this.alignment = alignment.intValue();
		else this.alignment = attrs.alignment;

		super.applyAttributes(attrs);
	}

	/**
	 * @see unnamed.Item#applyStyle(unnamed.Attributes, boolean)
	 */
	public void applyStyle(Attributes style, boolean init) {
		super.applyStyle(style, init);

		// On init, color and font are reset from the style; the LazyId color below can still
		// override the color.
		if (init) {
				color = style.getColor();
				font = style.getFont();
		}

		LazyId textColor = style.getLazyId(-17);

		if (textColor != null) color = textColor.resolveId();

		Integer textMargin = style.getInteger(83);
		if (textMargin != null) padding = textMargin.intValue();

		Boolean scrolling = style.getBoolean(150);
		if (scrolling != null) {
			// The layout is dirtied only when the style value actually changes the field.
			if (scrolling.booleanValue() != this.scrolling) {
				this.scrolling = scrolling.booleanValue();
				dirty = true;
			}
		} else {
			// On init, a style without the scrolling key turns scrolling off; later styles without
			// the key leave it unchanged.
			if (init && this.scrolling) {
				this.scrolling = false;
				dirty = true;
			}
		}

		if (!init && renderer != null) renderer.onAttach(style, false);

		Integer maxW = style.getInteger(369);
		if (maxW != null) {
			if (maxW.intValue() != this.maxWidth) {
				this.maxWidth = maxW.intValue();
				// A non-positive limit means there is no limit.
				if (this.maxWidth <= 0) this.maxWidth = Integer.MAX_VALUE;
				dirty = true;
			}
		}

		Integer truncatePos = style.getInteger(412);
		if (truncatePos != null) truncation = truncatePos.intValue();
	}

	/**
	 * Returns the tag name as it appears in templates.
	 */
	protected String getTagName() {
		// appearanceMode 2 maps to "button", 1 maps to "a", and any other value maps to "p".
		if (appearanceMode == 2) return "button";
		else if (appearanceMode == 1) return "a";
		else return "p";
	}

}
