/*
 * Draws a progress gauge and lets the user change an interactive one. The gauge has two modes. In
 * definite mode the value is clamped to 0..maxValue. In indefinite mode, chosen by a maxValue of
 * -1 on a non-interactive gauge, the value is one of the states 0 to 3. layout sizes the item and
 * builds the cached bar image through updateFillImage or drawSegments. setValue refreshes that
 * cache, and paint draws the value label, the bar or fill image, and the label again for the right
 * or centred layouts. In state 2 the gauge registers with RenderLoop while shown, and
 * updateAnimation moves animationPos each frame. onShow and onHide manage that registration and
 * the active flag that setValue checks before repainting. Keys and pointer events change an
 * interactive gauge's value and call notifyChanged.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GaugeItem extends Item {
	/**
	 * In indefinite mode this holds a state from 0 to 3, not an amount.
	 */
	private int value;
	/**
	 * Holds -1 for an indefinite gauge until layout replaces it with a step or pixel limit for the
	 * animation.
	 */
	private int maxValue;
	private boolean interactive;
	/**
	 * Colours are 0xRRGGBB ints for Graphics.setColor: 255 is blue and 16777215 is white.
	 */
	private int barColor = 255;
	private boolean customColorSet;
	private int backgroundColor = 16777215;
	/**
	 * 0 makes paint fill a rectangle on every paint. 1 gives a cached bar with stripes. Any other
	 * value gives a cached solid bar.
	 */
	private int barStyle = 1;
	/**
	 * With style 1, stripes segmentWidth wide are drawn from x = segmentOffset every segmentOffset
	 * + segmentWidth pixels. With the defaults 6 and 3, stripes start at 6, 15 and 24.
	 */
	private int segmentOffset = 6;
	private int segmentWidth = 3;
	private int segmentColor = 16777215;
	private Image fillImage;
	private int imageOffsetY;
	/**
	 * Filled by updateFillImage for definite gauges and created by layout for indefinite ones.
	 * drawSegments draws into this image.
	 */
	private Image cachedBar;
	private boolean indefinite;
	/**
	 * Scroll offset for state 2, or the step count for state 3.
	 */
	private int animationPos;
	private boolean labelVisible = true;
	private int labelColor;
	private Font labelFont;
	private String valueText;
	private int labelWidth;
	private int increment = 1;
	private int labelLayout = 0;
	private static int defaultLevel = 1;
	/** Item that takes the pointer and the animation in place of the bar; none by default. */
	private Item innerItem;

	public GaugeItem(String label, boolean interactive, int maxValue,
			int value, Attributes attrs) {
		super(label, 0, 0, attrs);

		// Interactive gauges need 0 <= value <= maxValue, so -1 is rejected there. Non-interactive
		// ones accept -1 as indefinite, and then only the states 0 to 3 are allowed as a value.
		if (interactive) {
			if (maxValue < 0)
				throw new IllegalArgumentException();
			if ((value < 0) || (value > maxValue))
				throw new IllegalArgumentException();
		} else if (maxValue == -1) {
			this.indefinite = true;
			this.maxValue = 20;

			if ((value != 0) && (value != 2) && (value != 1)
					&& (value != 3))
				throw new IllegalArgumentException();
		} else {
			if (maxValue < 0)
				throw new IllegalArgumentException();
			if ((value < 0) || (value > maxValue)) {
				throw new IllegalArgumentException();
			}
		}
		this.interactive = interactive;
		if (interactive) {
			this.appearanceMode = 3;
		}

		// Stores the caller's maxValue, so an indefinite gauge holds -1 here until layout replaces
		// it.
		this.maxValue = maxValue;
		this.indefinite = (maxValue == -1);
		setValue(value);
	}

	public void setValue(int newValue) {
		// Leaving state 2 unregisters from RenderLoop. Entering it registers only while active and
		// only when the gauge was not already in state 2, so the gauge is never added twice.
		if (this.indefinite) {
			if ((this.value == 2) && (newValue != 2))
				RenderLoop.removeListener(this);
			if (newValue == 0)
				this.animationPos = 0;
			else if (newValue == 2) {
				if ((this.active) && (this.value != 2))
					RenderLoop.addListener(this);
			} else if (newValue == 1)
				this.animationPos = 0;
			else if (newValue == 3) {
				this.animationPos += 1;
				if (this.animationPos > this.maxValue) {
					this.animationPos = 0;
				}
			} else {
				throw new IllegalArgumentException();
			}
		} else if (newValue < 0) {
			newValue = 0;
		} else if (newValue > this.maxValue) {
			newValue = this.maxValue;
		}

		this.value = newValue;
		// Cached so that paint draws the label without converting the number each frame.
		this.valueText = Integer.toString(newValue);

		// The cached bar is redrawn only when there is no inner item and the gauge is attached.
		// Style 0 and fill images are drawn directly in paint, so they need no cache.
		if (this.innerItem == null) {
			if (isAttached()) {
				if (this.indefinite)
					drawSegments();
				else if ((this.fillImage == null) && (this.barStyle != 0))
					updateFillImage();
			}
		}
		if (this.active)
			repaint();
	}

	private void updateFillImage() {
		int gaugeWidth = this.width - this.labelWidth;
		// Takes the whole percentage first, then scales it to pixels. Example: value 3, maxValue
		// 7, gauge width 200 gives 300/7 = 42, then 42*200/100 = 84.
		int progressWidth = this.value * 100 / this.maxValue * gaugeWidth / 100;

		// Image.createImage rejects a width of 0, so an empty bar still gets a one-pixel image.
		if (progressWidth == 0) {
			progressWidth = 1;
		}
		this.cachedBar = Image.createImage(progressWidth, this.height);
		Graphics graphics = this.cachedBar.getGraphics();

		int i;
		if (this.fillImage != null) {
			int imgWidth = this.fillImage.getWidth();

			for (i = 0; i < progressWidth; i += imgWidth)
				graphics.drawImage(this.fillImage, i, 0, Graphics.TOP | Graphics.LEFT);
		} else if (this.barStyle == 1) {
			graphics.setColor(this.barColor);
			graphics.fillRect(0, 0, progressWidth, this.height);
			graphics.setColor(this.segmentColor);
			for (i = this.segmentOffset; i < progressWidth; i += this.segmentWidth
					+ this.segmentOffset)
				graphics.fillRect(i, 0, this.segmentWidth, this.height);
		} else {
			graphics.setColor(this.barColor);
			graphics.fillRect(0, 0, progressWidth, this.height);
		}
	}

	/**
	 * Draws the indefinite states into cachedBar, which layout must have created first. States 0
	 * and 1 clear it to segmentColor, state 2 draws moving stripes, and state 3 draws a growing
	 * row of blocks.
	 */
	private void drawSegments() {
		Graphics graphics = this.cachedBar.getGraphics();
		if ((this.value == 0) || (this.value == 1)) {
			graphics.setColor(this.segmentColor);
			graphics.fillRect(0, 0, this.width, this.height);
		} else if (this.value == 2) {
			graphics.setColor(this.barColor);
			graphics.fillRect(0, 0, this.width, this.height);
			graphics.setColor(this.segmentColor);
			// Starting one period left of animationPos lets a stripe slide in from the left edge
			// as the offset grows.
			int i = this.segmentOffset + this.segmentWidth;
			for (int pos = this.animationPos - i; pos < this.width; pos += i)
				graphics.fillRect(pos, 0, this.segmentWidth, this.height);
		} else {
			// Example: animationPos 5, maxValue 20, width 100 gives 25 pixels, filled by blocks
			// segmentOffset wide at 0, 9 and 18.
			int progressWidth = this.animationPos * 100 / this.maxValue * this.width / 100;

			graphics.setColor(this.segmentColor);
			graphics.fillRect(0, 0, this.width, this.height);
			graphics.setColor(this.barColor);
			int segmentSize = this.segmentOffset + this.segmentWidth;

			for (int i = 0; i < progressWidth; i += segmentSize)
				graphics.fillRect(i, 0, this.segmentOffset, this.height);
		}
	}

	public int getValue() {
		return this.value;
	}

	public int getMaxValue() {
		return this.maxValue;
	}

	public boolean isInteractive() {
		return this.interactive;
	}

	public void paint(int gaugeXOffset, int gaugeYOffset, int left, int right,
			Graphics graphics) {
		// Label layout 0 puts the value text left of the bar and shifts the bar along. Layout 1
		// anchors it at right (TOP|RIGHT). Layout 2 centres it (TOP|HCENTER).
		if ((this.labelVisible) && (this.labelLayout == 0)) {
			graphics.setFont(this.labelFont);
			graphics.setColor(this.labelColor);
			graphics.drawString(this.valueText, gaugeXOffset, gaugeYOffset, Graphics.TOP | Graphics.LEFT);
			gaugeXOffset += this.labelWidth;
		}

		// An indefinite fill image slides right by animationPos. Without one, the cached stripes
		// drawn by drawSegments are shown.
		if (this.indefinite) {
			if (this.fillImage != null)
				graphics.drawImage(this.fillImage, gaugeXOffset + this.animationPos,
						gaugeYOffset + this.imageOffsetY, Graphics.TOP | Graphics.LEFT);
			else if (this.cachedBar != null)
				graphics.drawImage(this.cachedBar, gaugeXOffset,
						gaugeYOffset + this.imageOffsetY, Graphics.TOP | Graphics.LEFT);
		} else if (this.fillImage != null) {
			// Shows only the filled share of the image by narrowing the clip, then restores the
			// caller's clip. Example: an 80-pixel image at value 5 of 10 shows 40 pixels.
			if (this.value != 0) {
				int progressWidth = this.fillImage.getWidth() * this.value / this.maxValue;

				int clipX = graphics.getClipX();
				int clipY = graphics.getClipY();
				int clipWidth = graphics.getClipWidth();
				int clipHeight = graphics.getClipHeight();

				graphics.clipRect(gaugeXOffset, clipY, progressWidth, clipHeight);
				graphics.drawImage(this.fillImage, gaugeXOffset,
						gaugeYOffset + this.imageOffsetY, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		} else if (this.barStyle == 0) {
			// The label's width is left out of the bar unless the label is centred over it. The +1
			// keeps a one-pixel bar visible at value 0.
			int gaugeWidth = this.width;
			if ((this.labelVisible) && (this.labelLayout != 2))
				gaugeWidth -= this.labelWidth;
			int progressWidth = gaugeWidth * this.value / this.maxValue;
			graphics.setColor(this.barColor);
			graphics.fillRect(gaugeXOffset, gaugeYOffset, progressWidth + 1,
					this.height);
		} else {
			graphics.drawImage(this.cachedBar, gaugeXOffset, gaugeYOffset, Graphics.TOP | Graphics.LEFT);
		}

		if (this.labelVisible)
			if (this.labelLayout == 1) {
				graphics.setFont(this.labelFont);
				graphics.setColor(this.labelColor);
				graphics.drawString(this.valueText, right, gaugeYOffset, Graphics.TOP | Graphics.RIGHT);
			} else if (this.labelLayout == 2) {
				graphics.setFont(this.labelFont);
				graphics.setColor(this.labelColor);
				int centerX = left + (right - left >> 1);
				graphics.drawString(this.valueText, centerX, gaugeYOffset, Graphics.TOP | Graphics.HCENTER);
			}
	}

	protected void layout(int availableWidth, int preferredWidth,
			int availableHeight) {
		// Reset so that indefinite gauges, whose label is hidden just below, reserve no label
		// room.
		this.labelWidth = 0;
		int labelHeight = 0;

		if (this.indefinite) {
			this.labelVisible = false;
		}

		if (this.labelVisible) {
			if (this.labelFont == null)
				this.labelFont = Font.getDefaultFont();
			labelHeight = this.labelFont.getHeight();
			// Measured from maxValue so the label width does not change with the value. Example:
			// max 100 measures "100" plus spacing.
			this.labelWidth = (this.labelFont.stringWidth(new StringBuffer()
					.append("").append(this.maxValue)
					.toString()) + this.spacing);
		}

		// The height comes from preferredHeight, else the fill image's height, else 10, and is
		// never less than the label font height.
		if (this.preferredHeight > 0) {
			this.height = this.preferredHeight;

			if (this.fillImage != null) {
				int imgHeight = this.fillImage.getHeight();
				// Within a preferred height, flag value 32 puts the image at the bottom and 48
				// centres it. Any other value keeps the offset already stored.
				if ((this.layoutFlags & 0x30) == 32)
					this.imageOffsetY = (this.preferredHeight - imgHeight);
				else if ((this.layoutFlags & 0x30) == 48)
					this.imageOffsetY = ((this.preferredHeight - imgHeight) / 2);
			}
		} else if (this.fillImage != null)
			this.height = this.fillImage.getHeight();
		else {
			this.height = 10;
		}
		if (this.height < labelHeight) {
			this.height = labelHeight;
		}

		// The width comes from, in order, a definite fill image with no preferred width, the
		// preferred width plus the label, filling the parent, the 0x400 flag, or else all of the
		// available width. Example for the 0x400 flag: preferred width 24 gives max(8, 10) = 10.
		if ((this.fillImage != null) && (!this.indefinite) && (this.preferredWidth == 0))
			this.width = (this.fillImage.getWidth() + this.labelWidth);
		else if (this.preferredWidth > 0)
			this.width = (this.preferredWidth + this.labelWidth);
		else if (this.fillParent)
			this.width = preferredWidth;
		else if ((this.layoutFlags & 0x400) == 1024)
			this.width = Math.max(preferredWidth / 3, 10);
		else {
			this.width = availableWidth;
		}

		if (this.indefinite) {
			// With an image, states 0 and 2 get the width in pixels as their slide limit, and the
			// other states get how many image widths fit. Example: width 100 and a 20-pixel image
			// gives 5 steps. Without an image the limit is 20.
			if (this.fillImage != null) {
				if ((this.value != 0) && (this.value != 2)) {
					this.maxValue = (this.width / this.fillImage.getWidth());
				} else
					this.maxValue = this.width;
			} else {
				this.maxValue = 20;
			}

			int barWidth = this.width - this.labelWidth;
			int barHeight = this.height;

			// Image.createImage needs a positive size, so an empty bar area is rejected here.
			if ((barWidth <= 0) || (barHeight <= 0))
				throw new IllegalArgumentException();
			this.cachedBar = Image.createImage(barWidth, barHeight);

			drawSegments();
		} else if ((this.fillImage == null) && (this.barStyle != 0)) {
			updateFillImage();
		}
	}

	protected String getTagName() {
		return "gauge";
	}

	public void applyAttributes(Attributes attrs) {
		super.applyAttributes(attrs);

		// Skipped while maxValue is still the -1 indefinite marker, which leaves the label font
		// and colour unchanged.
		if (this.maxValue != -1) {
			if (attrs.getFont() != null) {
				this.labelFont = attrs.getFont();
			}

			this.labelColor = attrs.getColor();
		}
	}

	/**
	 * Each style key that is present overrides one field: 18 sets the bar colour, 353 the
	 * background colour, 22 the segment colour and 129 the animation step. Absent keys keep the
	 * current values.
	 */
	public void applyStyle(Attributes attrs, boolean inherited) {
		super.applyStyle(attrs, inherited);

		Integer color = attrs.getInteger(18);
		if (color != null) {
			this.barColor = color.intValue();
		}

		color = attrs.getInteger(353);
		if (color != null) {
			this.backgroundColor = color.intValue();
			this.customColorSet = true;
		}

		color = attrs.getInteger(22);
		if (color != null) {
			this.segmentColor = color.intValue();
		}

		Integer increment = attrs.getInteger(129);
		if (increment != null)
			this.increment = increment.intValue();
	}

	protected boolean handleKey(int keyCode, int gameAction) {
		if (!this.interactive) {
			return false;
		}
		// RIGHT and LEFT step by one. At a bound the key
		// is still consumed.
		if (gameAction == Canvas.RIGHT) {
			if (this.value < this.maxValue) {
				// The pre-increment changes the field first, then setValue clamps it, refreshes
				// valueText and redraws with that number.
				setValue(++this.value);
				notifyChanged();
				return true;
			}

			return true;
		}if (gameAction == Canvas.LEFT) {
			if (this.value > 0) {
				setValue(--this.value);
				notifyChanged();
				return true;
			}

			return true;
		}

		return false;
	}

	protected boolean handlePointerPressed(int pointerX, int pointerY) {
		// Indefinite gauges, non-interactive gauges and presses outside the item go to the base
		// class. An inner item gets the first chance at the press.
		if ((this.indefinite) || (!this.interactive) || (!isPointInside(pointerX, pointerY))) {
			return super.handlePointerPressed(pointerX, pointerY);
		}
		if ((this.innerItem != null) &&
				(this.innerItem.handlePointerPressed(pointerX, pointerY))) {
			return true;
		}

		int gaugeWidth = this.width;
		if ((this.labelVisible) && (this.labelLayout == 0)) {
			pointerX -= this.labelWidth;
			gaugeWidth -= this.labelWidth;
		}

		// map the pointer position to a gauge value
		int segmentSize = this.maxValue * 2;
		// Moves the point right by half a step so that the division rounds to the nearest value.
		// Example: width 100, maxValue 10, paddingLeft 0, x 47 gives 52*10/100 = 5.
		int localX = pointerX - (this.paddingLeft - gaugeWidth / segmentSize);

		int newValue = localX * this.maxValue / gaugeWidth;
		// Listeners hear only about real changes. The press is consumed even when the value stays
		// the same.
		if (newValue != this.value) {
			setValue(newValue);
			notifyChanged();
		}
		return true;
	}

	/**
	 * Uses the same value mapping and forwarding as a press, so dragging follows the pointer.
	 */
	protected boolean handlePointerDragged(int pointerX, int pointerY) {
		if ((this.indefinite) || (!this.interactive) || (!isPointInside(pointerX, pointerY))) {
			return super.handlePointerDragged(pointerX, pointerY);
		}
		if ((this.innerItem != null) &&
				(this.innerItem.handlePointerDragged(pointerX, pointerY))) {
			return true;
		}

		int gaugeWidth = this.width;
		if ((this.labelVisible) && (this.labelLayout == 0)) {
			pointerX -= this.labelWidth;
			gaugeWidth -= this.labelWidth;
		}

		// map the pointer position to a gauge value
		int segmentSize = this.maxValue * 2;
		int localX = pointerX - (this.paddingLeft - gaugeWidth / segmentSize);

		int newValue = localX * this.maxValue / gaugeWidth;
		if (newValue != this.value) {
			setValue(newValue);
			notifyChanged();
		}
		return true;
	}

	public boolean updateAnimation() {
		boolean needsRepaint = super.updateAnimation();
		if (this.innerItem != null) {
			return needsRepaint;
		}

		// Only state 2 animates. The method returns true to ask for a repaint each frame while the
		// gauge is attached.
		if ((this.indefinite) && (this.value == 2) && (isAttached())) {
			this.animationPos += this.increment;

			if (this.fillImage == null) {
				// Striped bars wrap after one stripe period, which makes the pattern loop. A
				// sliding image runs to maxValue and then restarts one image width left of the
				// gauge.
				if (this.animationPos > this.segmentOffset + this.segmentWidth) {
					this.animationPos = 0;
				}
				drawSegments();
			} else if (this.animationPos > this.maxValue) {
				this.animationPos = (-this.fillImage.getWidth());
			}

			return true;
		}

		return needsRepaint;
	}

	/**
	 * Stops frame updates while hidden, and clears active so that setValue stops repainting.
	 */
	protected void onHide() {
		super.onHide();
		if ((this.indefinite) && (this.value == 2)) {
			RenderLoop.removeListener(this);
		}
		this.active = false;
	}

	protected void onShow() {
		super.onShow();
		if ((this.indefinite) && (this.value == 2)) {
			RenderLoop.addListener(this);
		}
		this.active = true;
	}
}
