/*
 * Lays out and paints a text item with an optional icon next to, above or below its text. layout
 * subtracts the icon's size plus spacing from the room given to the text layout in TextItem. It
 * then adds the icon back to the item size and stores the icon position in imageX and imageY.
 * onSizeChanged moves the icon when the final width differs, and paint draws the icon before
 * shifting the text area past it. The static iconPath is shared by all instances: each constructor
 * tries to load it into loadedIcon, and a failed load clears it for every later item.
 * setImageWithStyle swaps the icon and chooses between a repaint and a full relayout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text item with an icon to the left, right, above or below the text (iconPosition Graphics.LEFT,
 * RIGHT, TOP or BOTTOM), or centred above it (3).
 */
public class IconTextItem extends TextItem {
	protected Image icon;
	public Image loadedIcon = null;
	public static String iconPath = null;
	protected int iconPosition = Graphics.LEFT;

	private boolean stretch;
	/**
	 * For TOP, BOTTOM and 3 positions this includes the spacing after layout. For LEFT and RIGHT,
	 * imageWidth includes it instead.
	 */
	protected int imageHeight;
	protected int imageWidth;
	/**
	 * How far the text is pushed down when a side icon is taller than the text.
	 */
	protected int verticalOffset;
	/**
	 * When false, only the icon takes space and is painted.
	 */
	protected boolean contentVisible = true;
	protected int imageX;
	protected int imageY;

	public IconTextItem(String text, Image image) {
		this(null, text, image, null);
	}

	public IconTextItem(String text, Image image, Attributes attributes) {
		this(null, text, image, attributes);
	}

	public IconTextItem(String label, String text, Image image,
			Attributes attributes) {
		super(label, text, 3, attributes);
		if (image != null)
			setImage(image);

		try {
			if (iconPath != null)
				loadedIcon = Image.createImage(iconPath);
		} catch (Exception ignored) {
			iconPath = null;
		}
	}

	protected String getTagName() {
		return "icon";
	}

	protected void layout(int availableWidth, int preferredWidth,
			int availableHeight) {
		// Without an icon the item is plain text, or takes no space at all when its content is
		// hidden.
		if (this.icon == null) {
			if (this.contentVisible) {
				super.layout(availableWidth, preferredWidth, availableHeight);
				this.verticalOffset = 0;
			} else
				this.width = this.height = 0;
		} else {
			int w = this.icon.getWidth();
			int h = this.icon.getHeight();
			int verticalOffset = 0;
			this.imageHeight = h;
			this.imageWidth = w;

			// Side icons take their width plus spacing from the text's room, and the item
			// width adds it back. Example: icon 16, gap 2, available 100 leaves 82 for text, and
			// the width becomes the text width plus 18.
			if ((this.iconPosition == Graphics.LEFT) || (this.iconPosition == Graphics.RIGHT)) {
				w += this.spacing;
				this.imageWidth = w;
				availableWidth -= w;
				preferredWidth -= w;
				if (this.contentVisible) {
					// When the icon leaves no preferred width, the icon's width is given back so
					// the text still has room to lay out.
					if (preferredWidth <= 0)
						preferredWidth += w;
					super.layout(availableWidth, preferredWidth,
							availableHeight);
				} else {
					this.width = 0;
					this.height = h;
				}
				// Icon taller than the text: the item takes the icon's height and the text is
				// moved within it. Flag values 48 or 0 centre the text and 32 puts it at the
				// bottom. Example: icon 24, text 16, centred gives an offset of 4.
				if (h > this.height) {
					// vertical alignment bits of the layout flags
					int verticalAlign = this.layoutFlags & 0x30;
					if ((verticalAlign == 48) || (verticalAlign == 0)) {
						this.verticalOffset = ((h - this.height) / 2);
					} else if (verticalAlign == 32)
						this.verticalOffset = (h - this.height);
					else
						this.verticalOffset = 0;

					this.height = h;
				} else if (this.height > h) {
					this.verticalOffset = 0;
					int verticalAlign = this.layoutFlags & 0x30;
					if ((verticalAlign == 48) || (verticalAlign == 0))
						verticalOffset = (this.height - h) / 2;
					else if (verticalAlign == 32)
						verticalOffset = this.height - h;
				} else {
					this.verticalOffset = 0;
				}
				// A right icon that does not stretch makes the text span all of the remaining
				// width, so the icon sits at the far edge.
				if ((this.fillParent) && (this.iconPosition == Graphics.RIGHT) && (!this.stretch))
					this.width = availableWidth;

				this.width += w;
			} else {
				// Icons above or below add their height plus spacing to the item, and the item is
				// at least as wide as the icon.
				h += this.spacing;
				this.imageHeight = h;
				if (this.contentVisible)
					super.layout(availableWidth, preferredWidth, availableHeight);
				else
					this.width = this.height = 0;

				this.height += h;
				if (w > this.width)
					this.width = w;
			}
			int iconHorizontalOffset = 0;
			int iconVerticalOffset = verticalOffset;

			if (this.iconPosition == Graphics.LEFT) {
				if ((this.stretch) && (this.fillParent)) {
					if (this.centerAligned)
						iconHorizontalOffset = preferredWidth + w - this.width >> 1;
					else if (this.rightAligned)
						iconHorizontalOffset = preferredWidth + w - this.width;
					else
						iconHorizontalOffset = 0;
				}
			} else if (this.iconPosition == Graphics.RIGHT) {
				// availableWidth has already had the icon width and spacing taken off, so this is
				// where the icon starts on the right.
				iconHorizontalOffset = availableWidth;
				if ((this.stretch) && (this.fillParent)) {
					if (this.centerAligned)
						iconHorizontalOffset -= (preferredWidth + w - this.width >> 1);
					else if (!this.rightAligned)
						iconHorizontalOffset = this.width - w;
				}
			} else {
				// Centred icons use the parent's width when filling it, and the item's own width
				// otherwise.
				if (this.fillParent)
					iconHorizontalOffset = preferredWidth - w >> 1;
				else {
					iconHorizontalOffset = this.width - w >> 1;
				}
				// An icon below starts right after the text's height, with the spacing left
				// underneath it.
				if (this.iconPosition == Graphics.BOTTOM)
					iconVerticalOffset += (this.height - h);
			}

			this.imageX = iconHorizontalOffset;
			this.imageY = iconVerticalOffset;
		}
	}

	/**
	 * Centred icons move by half of the width gained. Example: a width growing from 60 to 100
	 * shifts imageX by 20. Right icons are pinned to the new right edge.
	 */
	protected void onSizeChanged(int newWidth) {
		if ((this.iconPosition == Graphics.TOP) || (this.iconPosition == Graphics.BOTTOM) || (this.iconPosition == 3)) {
			int centerX = newWidth - this.width;
			this.imageX += (centerX / 2);
		} else if (this.iconPosition == Graphics.RIGHT) {
			this.imageX = (newWidth - this.imageWidth);
		}
		super.onSizeChanged(newWidth);
	}

	public void paint(int leftMargin, int topMargin, int left, int right,
			Graphics graphics) {
		// The shared loadedIcon is drawn first, under the item's own icon.
		if (this.icon != null) {
			if (this.loadedIcon != null)
				graphics.drawImage(this.loadedIcon,
						leftMargin + this.imageX, topMargin + this.imageY, Graphics.TOP | Graphics.LEFT);

			graphics.drawImage(this.icon, leftMargin + this.imageX,
					topMargin + this.imageY, Graphics.TOP | Graphics.LEFT);

			// Moves the text area past the icon. An icon below (BOTTOM) leaves the text where it is.
			if (this.iconPosition == Graphics.LEFT) {
				leftMargin += this.imageWidth;
				left += this.imageWidth;
				topMargin += this.verticalOffset;
			} else if (this.iconPosition == Graphics.RIGHT) {
				right -= this.imageWidth;
				topMargin += this.verticalOffset;
			} else if ((this.iconPosition == Graphics.TOP) || (this.iconPosition == 3)) {
				topMargin += this.imageHeight;
			}
		}

		if (this.contentVisible)
			super.paint(leftMargin, topMargin, left, right, graphics);
	}

	/**
	 * Attribute 7 takes values 0 to 4, for icon positions LEFT, RIGHT, TOP, BOTTOM and 3. Other values
	 * are ignored.
	 */
	public void applyAttributes(Attributes attrs) {
		Integer align = attrs.getInteger(7);
		if (align != null)
			switch (align.intValue()) {
			case 0:
				this.iconPosition = Graphics.LEFT;
				break;
			case 1:
				this.iconPosition = Graphics.RIGHT;
				break;
			case 2:
				this.iconPosition = Graphics.TOP;
				break;
			case 3:
				this.iconPosition = Graphics.BOTTOM;
				break;
			case 4:
				this.iconPosition = 3;
			}

		// Attribute 272 turns stretch on or off. It affects icon placement only when the item
		// fills its parent.
		Boolean stretch = attrs.getBoolean(272);
		if (stretch != null)
			this.stretch = stretch.booleanValue();

		// Runs after the icon settings so that the base class sees the same attributes.
		super.applyAttributes(attrs);
	}

	public void applyStyle(Attributes attrs, boolean background) {
		super.applyStyle(attrs, background);
	}

	public void loadImage(String path) {
		Image image = Styles.loadIcon(path, this, false);
		if (image != null)
			setImage(image);
	}

	public void setImage(Image img) {
		setImageWithStyle(img, null);
	}

	public void setImageWithStyle(Image img, Attributes attrs) {
		// The same image with no new style does nothing.
		if ((img == this.icon)
				&& ((attrs == null) || (attrs == this.defaultStyle)))
			return;
		if (attrs != null)
			applyAttributes(attrs);

		this.icon = img;

		// Because && binds tighter than ||, relayout is skipped when the item is not attached,
		// when the image is null, or when no style came and the stored imageWidth and imageHeight
		// equal the new image's size. In every other case the item is laid out again.
		boolean skipRelayout = (!isAttached()) || (img == null) ||
				(attrs == null) && (this.imageWidth == img.getWidth()) &&
				(this.imageHeight == img.getHeight());

		if (skipRelayout) {
			if (this.active)
				repaint();
		} else
			relayout();
	}

	/**
	 * Takes the raw position value used by layout, and invalidate makes layout run again.
	 */
	public void setAlignment(int align) {
		this.iconPosition = align;
		invalidate();
	}

	public void setContentVisible(boolean visible) {
		this.contentVisible = visible;
		// Hiding drops the wrapped text lines, and dirty plus invalidate rebuild the item.
		if (!visible)
			this.lines = null;
		this.dirty = true;
		invalidate();
	}
}
