package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A style: colours, font, box values, alignment and flags. The items also ask
 * a style for extra values by numeric key (getInteger, getBoolean, getString,
 * getObject and getLazyId); no style sets any, so they find none and the items
 * use their defaults. The setters return the style itself so a style sheet can
 * build one in a single expression.
 */
public class Attributes {
	/** Text or foreground colour (0xRRGGBB). */
	public int color;
	/** Background colour, -1 for none. */
	public int bgColor = -1;
	/** Border colour and width in pixels (0 = no border). */
	public int borderColor;
	public int borderWidth;
	/** Font, null for the default font. */
	public Font font;
	/** Low two bits: 1 left, 2 right, 3 centred; 0x800 centres vertically. */
	public int alignment;
	/** Layout bits: 0x30 centred vertically, 0x20 bottom, 0x2000 border lines on. */
	public int flags;
	/** Low two bits: 3 selected, 2 hovered. */
	public int state;
	public int paddingLeft, paddingRight, paddingTop, paddingBottom;
	public int marginLeft, marginRight, marginTop, marginBottom;
	/** Gap between lines or between children. */
	public int spacing;
	/** How far the first line of a text is moved in. */
	public int indent;
	/** Line painters for the top and bottom edge; no style sets them (null). */
	public Renderable topBorder, bottomBorder;
	/** Style used while the item has the focus (null = the same style). */
	public Attributes focus;

	public Attributes(int color, Font font) {
		this.color = color;
		this.font = font;
	}

	/**
	 * A copy of another style, to be changed further.
	 */
	public Attributes(Attributes base) {
		if (base == null) return;
		color = base.color;
		bgColor = base.bgColor;
		borderColor = base.borderColor;
		borderWidth = base.borderWidth;
		font = base.font;
		alignment = base.alignment;
		flags = base.flags;
		state = base.state;
		paddingLeft = base.paddingLeft;
		paddingRight = base.paddingRight;
		paddingTop = base.paddingTop;
		paddingBottom = base.paddingBottom;
		marginLeft = base.marginLeft;
		marginRight = base.marginRight;
		marginTop = base.marginTop;
		marginBottom = base.marginBottom;
		spacing = base.spacing;
		indent = base.indent;
		focus = base.focus;
	}

	public Attributes setBackground(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public Attributes setBorder(int color, int width) {
		this.borderColor = color;
		this.borderWidth = width;
		return this;
	}

	public Attributes setAlignment(int alignment) {
		this.alignment = alignment;
		return this;
	}

	public Attributes setFlags(int flags) {
		this.flags = flags;
		return this;
	}

	public Attributes setPadding(int all) {
		return setPadding(all, all, all, all);
	}

	public Attributes setPadding(int left, int right, int top, int bottom) {
		paddingLeft = left;
		paddingRight = right;
		paddingTop = top;
		paddingBottom = bottom;
		return this;
	}

	public Attributes setMargin(int left, int right, int top, int bottom) {
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;
		return this;
	}

	public Attributes setSpacing(int spacing) {
		this.spacing = spacing;
		return this;
	}

	public Attributes setFocus(Attributes focus) {
		this.focus = focus;
		return this;
	}

	public Object getObject(int key) {
		return null;
	}

	public Integer getInteger(int key) {
		return null;
	}

	public Boolean getBoolean(int key) {
		return null;
	}

	public String getString(int key) {
		return null;
	}

	public LazyId getLazyId(int key) {
		return null;
	}

	public int getColor() {
		return color;
	}

	public Font getFont() {
		return font != null ? font : Font.getDefaultFont();
	}

	/** The gap between lines of a text of the given width. */
	public int getLineSpacing(int width) {
		return spacing;
	}

	public int getIndent() {
		return indent;
	}

	/** The left inset (margin plus border) or the given default when the style sets none. */
	public int getLeftInset(int def) {
		int v = marginLeft + borderWidth;
		return v != 0 ? v : def;
	}

	/** The top padding or the given default when the style sets none. */
	public int getTopPadding(int def) {
		return paddingTop != 0 ? paddingTop : def;
	}

	/** The bottom padding or the given default when the style sets none. */
	public int getBottomPadding(int def) {
		return paddingBottom != 0 ? paddingBottom : def;
	}
}
