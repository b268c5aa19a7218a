/*
 * Adds a checked or unchecked indicator image beside the text of EXCLUSIVE and MULTIPLE entries,
 * and leaves other kinds to plain IconTextItem behaviour. applyAttributes loads custom indicator
 * images or hides them and records the border color. layout then draws any missing default images,
 * reserves a column for the indicator and aligns text and indicator vertically. paint draws the
 * current indicator and hands the shifted area to the superclass, while setChecked only swaps
 * which image is current.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceItem extends IconTextItem {

	private static Image checkedRadioImage, uncheckedRadioImage, checkedBoxImage, uncheckedBoxImage;

	private boolean isCheckbox;

	public boolean checked, selectable;

	private Image checkedImage, uncheckedImage, currentImage;

	private int imageWidth, textOffsetY;

	private int kind;

	private int borderColor;

	private boolean uncheckedImageHidden;

	private boolean checkedImageHidden;

	private int indicatorOffsetY;

	private boolean imageOnRight;
	private boolean largeImages = false;

	public ChoiceItem(String name, Image image, int kind, Attributes attrs) {
		super(name, image, attrs);
		this.kind = kind;
		// Only EXCLUSIVE and MULTIPLE kinds get an indicator; every other kind lays out and paints
		// as a plain IconTextItem.
		selectable = kind == Choice.EXCLUSIVE || kind == Choice.MULTIPLE;
		isCheckbox = kind == Choice.MULTIPLE;
		appearanceMode = 3;
	}

	protected String getTagName() {
		// Any kind other than EXCLUSIVE, MULTIPLE or IMPLICIT maps to "popup".
		if (kind == Choice.EXCLUSIVE) return "radiobox";
		else if (kind == Choice.MULTIPLE) return "checkbox";
		else if (kind == Choice.IMPLICIT) return "listitem";
		else return "popup";
	}

	protected void layout(int leftMargin, int rightMargin, int mode) {

		if (selectable) {
			// Default images are built only when no custom image was loaded and the state was not
			// hidden with "none"; they are drawn in borderColor as set by applyAttributes.
			if (checkedImage == null && !checkedImageHidden) checkedImage = createCheckedImage();

			if (uncheckedImage == null && !uncheckedImageHidden) uncheckedImage = createUncheckedImage();

			int w = checkedImage == null ? 0 : checkedImage.getWidth();

			if (!uncheckedImageHidden && uncheckedImage.getWidth() > w) w = uncheckedImage.getWidth();

			// The indicator column is the wider image plus spacing; for example, a 12-pixel box
			// with spacing 2 gives imageWidth 14.
			imageWidth = w + spacing;

			int h = checkedImage == null ? 0 : checkedImage.getHeight();

			if (!uncheckedImageHidden && uncheckedImage.getHeight() > h) h = uncheckedImage.getHeight();

			// The text is laid out in margins narrowed by that column, and the column is then
			// added back to the resulting width.
			super.layout(leftMargin - imageWidth, rightMargin - imageWidth, mode);

			width += imageWidth;

			// Whichever of text and indicator is shorter gets a vertical offset. 0x30 is
			// Graphics.TOP | Graphics.BOTTOM and is tested before BOTTOM alone, which it also
			// contains. With text height 10 and a 12-pixel image, that case gives textOffsetY 1.
			if (height < h) {
				indicatorOffsetY = 0;

				if ((layoutFlags & 0x30) == 0x30) textOffsetY = (h - height) / 2;
				else if ((layoutFlags & Graphics.BOTTOM) == Graphics.BOTTOM) textOffsetY = h - height;
				else textOffsetY = 0;

				height = h;
			} else {
				if ((layoutFlags & 0x30) == 0x30) indicatorOffsetY = (height - h) / 2;
				else if ((layoutFlags & Graphics.BOTTOM) == Graphics.BOTTOM) indicatorOffsetY = height - h;
				else indicatorOffsetY = 0;

				textOffsetY = 0;
			}

			// currentImage is refreshed on every layout, so it follows checked and any newly built
			// image.
			if (checked) currentImage = checkedImage;
			else currentImage = uncheckedImage;
		} else {
			super.layout(leftMargin, rightMargin, mode);
		}

	}

	/**
	 * Built images are static and shared by every instance, so they keep the borderColor and size
	 * of the first item that drew them. A checked checkbox uses checkedBoxImage and a checked radio
	 * uses checkedRadioImage.
	 */
	private Image createCheckedImage() {

		if (isCheckbox) {
			if (checkedBoxImage == null) {
				if (largeImages) {
					checkedBoxImage = Image.createImage(25, 25);
					Graphics g = checkedBoxImage.getGraphics();
					g.setColor(borderColor);
					g.drawRect(0, 0, 24, 24);
					g.drawRect(1, 1, 22, 22);

					g.fillRect(3, 3, 19, 19);
				} else {
					checkedBoxImage = Image.createImage(12, 12);
					Graphics g = checkedBoxImage.getGraphics();
					g.setColor(borderColor);
					g.drawRect(0, 0, 11, 11);
					g.drawRect(1, 1, 9, 9);

					g.fillRect(3, 3, 6, 6);
				}
			}
			return checkedBoxImage;
		} else {
			if (checkedRadioImage == null) {
				checkedRadioImage = Image.createImage(11, 11);
				Graphics g = checkedRadioImage.getGraphics();
				g.setColor(borderColor);
				g.fillRect(0, 0, 12, 12);
				g.setColor(0xFFFFFF);
				g.fillArc(1, 1, 9, 9, 0, 360);
				g.setColor(borderColor);
				g.fillArc(3, 3, 5, 5, 0, 360);
			}
			return checkedRadioImage;
		}
	}

	private Image createUncheckedImage() {

		if (isCheckbox) {
			if (uncheckedBoxImage == null) {
				if (largeImages) {
					uncheckedBoxImage = Image.createImage(25, 25);

					Graphics g = uncheckedBoxImage.getGraphics();
					g.setColor(borderColor);
					g.drawRect(0, 0, 24, 24);
					g.drawRect(1, 1, 22, 22);
				} else {
					uncheckedBoxImage = Image.createImage(12, 12);

					Graphics g = uncheckedBoxImage.getGraphics();
					g.setColor(borderColor);
					g.drawRect(0, 0, 11, 11);
					g.drawRect(1, 1, 9, 9);
				}
			}
			return uncheckedBoxImage;
		} else {
			if (uncheckedRadioImage == null) {
				uncheckedRadioImage = Image.createImage(11, 11);
				Graphics g = uncheckedRadioImage.getGraphics();
				g.setColor(borderColor);
				g.fillRect(0, 0, 12, 12);
				g.setColor(0xFFFFFF);
				g.fillArc(1, 1, 9, 9, 0, 360);
			}
			return uncheckedRadioImage;
		}
	}

	public void paint(int x, int y, int left, int right, Graphics g) {
		if (selectable) {
			int indicatorX = x;
			int indicatorY = y + indicatorOffsetY;

			// On the right, the indicator takes space off the right bound; otherwise the text
			// start and left bound move past the indicator column.
			if (imageOnRight) {
				right -= imageWidth + spacing;
				indicatorX = right;
			} else {
				x += imageWidth;
				left += imageWidth;
			}

			if (currentImage != null) g.drawImage(currentImage, indicatorX, indicatorY, Graphics.TOP | Graphics.LEFT);

			y += textOffsetY;
		}

		super.paint(x, y, left, right, g);
	}

	public void applyAttributes(Attributes attrs) {
		super.applyAttributes(attrs);
		if (selectable) {
			Attributes b = null;
			// Image sources from this item's attributes take precedence, with the parent's
			// attributes as fallback, and the value "none" hides that state's indicator.
			if (parent != null) b = parent.attributes;
			// Radio items read keys 11 and 12 and checkboxes read keys 9 and 10, for the checked
			// and the unchecked image respectively.
			if (kind == Choice.EXCLUSIVE) {
				String src = attrs.getString(11);
				if (src == null && b != null) src = b.getString(11);

				if ("none".equals(src)) checkedImageHidden = true;
				else loadImage(src, false);
			}

			if (kind == Choice.EXCLUSIVE) {
				String src = attrs.getString(12);

				if (src == null && b != null) src = b.getString(12);

				if ("none".equals(src)) uncheckedImageHidden = true;
				else loadImage(src, true);
			}

			if (kind == Choice.MULTIPLE) {
				String src = attrs.getString(9);

				if (src == null && b != null) src = b.getString(9);

				if ("none".equals(src)) checkedImageHidden = true;
				else loadImage(src, false);
			}

			if (kind == Choice.MULTIPLE) {
				String src = attrs.getString(10);
				if (src == null && b != null) src = b.getString(10);

				if ("none".equals(src)) uncheckedImageHidden = true;
				else loadImage(src, true);
			}

			borderColor = attrs.getColor();
		}

		// Placement is read even for non-selectable items: a value of 1 puts the indicator on the
		// right, and any other value puts it on the left.
		Integer imageAlignment = attrs.getInteger(421);
		if (imageAlignment != null) imageOnRight = imageAlignment.intValue() == 1;
	}

	private void loadImage(String src, boolean unchecked) {
		// A null source or an IOException leaves the image unset, so layout falls back to a drawn
		// default.
		if (src == null) return;

		try {
			if (unchecked) uncheckedImage = Styles.getImage(src, this, true);
			else checkedImage = Styles.getImage(src, this, true);
		} catch (IOException ex) {}
	}

	public void setChecked(boolean checked) {
		// Only the flag and currentImage change here; no re-layout is requested.
		if (checked == this.checked) return;

		this.checked = checked;

		if (checked) currentImage = checkedImage;
		else currentImage = uncheckedImage;
	}

}
