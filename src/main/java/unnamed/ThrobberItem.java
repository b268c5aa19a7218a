/*
 * Draws a GaugeItem as a ring of itemCount images. A run of activeCount consecutive positions uses
 * the empty image, optionally with a highlight image inside the run, while the other positions use
 * the frame image. For an indefinite gauge whose value is 2, the run steps around the ring on a
 * timer: updateAnimation flags an advance and requests a redraw, and paint performs the step.
 * Otherwise paint places the run from the gauge's progress. Image names, counts and the frame
 * delay come from style attributes.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ThrobberItem extends DrawableItem {

    private int itemCount = 8;
    private int activeCount = 3;

    private Image frameImage = null;
    private Image emptyImage = null;
    private Image highlightImage = null;

    private int currentFrame = 0;
    private int highlightStart = -1;
    private int highlightCount = -1;

    private int imageSize = 10;

    /**
     * Set in layout and read in paint, so layout must run before the first paint.
     */
    private transient GaugeItem sourceItem;
    private long lastUpdate;
    private long frameDelay = 0;
    /**
     * Set by updateAnimation and consumed by paint, so the frame advances once per requested
     * redraw.
     */
    private boolean advancePending = false;
    private boolean animating;
    private int stepSize;

    protected void layout(Item model, int width, int availableWidth,
            int availableHeight) {
        this.sourceItem = (GaugeItem) model;
        this.animating = sourceItem.getMaxValue() == -1
                && sourceItem.getValue() == 2;
        if (!animating) {
            // Last start position the run can reach in progress mode. Example: 8 positions and a
            // run of 3 give 5.
            stepSize = itemCount - activeCount;
        }
        // The item is square, a quarter of the available width but at least 24 pixels.
        this.width = Math.max(availableWidth / 4, 24);
        this.height = this.width;
    }

    protected void applyState(Attributes attributes) {
        super.applyState(attributes);
        String img = attributes.getString(275);
        if (img != null) {
            try {
                this.frameImage = Image.createImage(img);
                // The frame image's width sets the image size used to centre the ring and size its
                // radius.
                imageSize = this.frameImage.getWidth();
            } catch (IOException e) {
            }
        }
        Integer nb = attributes.getInteger(277);
        if (nb != null) {
            itemCount = nb.intValue();
        }
        img = attributes.getString(276);
        if (img != null) {
            try {
                this.emptyImage = Image.createImage(img);
            } catch (IOException e) {
            }
        }
        nb = attributes.getInteger(278);
        if (nb != null) {
            activeCount = nb.intValue();
        }
        img = attributes.getString(279);
        if (img != null) {
            try {
                this.highlightImage = Image.createImage(img);
            } catch (IOException e) {
            }
            // Highlights the inner positions of the run, leaving one position at each end;
            // highlightCount is how many are highlighted.
            if (this.activeCount > 2) {
                this.highlightStart = 1;
                this.highlightCount = this.activeCount - 2;
            }
        }
    }

    protected void syncWith(Attributes attributes, boolean recalc) {
        super.syncWith(attributes, recalc);
        Integer period = attributes.getInteger(289);
        if (period != null) {
            frameDelay = period.intValue();
        }
    }

    public void updateAnimation(long currentTimeInMillis, ClippingRegion background) {
        // With frameDelay 0, the run advances on every tick at which any time has passed since the
        // last update.
        if (animating && currentTimeInMillis - lastUpdate > frameDelay) {
            advancePending = true;
            // Wrapping happens here, before paint increments, so currentFrame can equal itemCount
            // for one paint. pickFrameImage then takes its wrapped branch, which covers the same
            // positions as frame 0.
            currentFrame %= itemCount;
            lastUpdate = currentTimeInMillis;
            drawTo(this.model, background);
        }
    }

    protected void paint(Item model, int x, int y, int maxWidth, int maxHeight,
            Graphics g) {
        if (advancePending) {
            ++currentFrame;
            advancePending = false;
        }
        // An indefinite gauge (max -1) has no progress, so its run stays where it is.
        if (!animating && sourceItem.getMaxValue() > 0) {
            // Example: value 40 of max 100 with stepSize 5 gives 40*100/100 = 40, then 40*5/100 =
            // 2, so the run starts at position 2.
            currentFrame = (sourceItem.getValue()
                    * 100 / sourceItem.getMaxValue() * stepSize / 100);
        }
        // Images are centred on a circle of radius rx inside the square; top also uses width
        // because height equals width.
        int left = x + (width - imageSize) / 2;
        int top = y + (width - imageSize) / 2;
        double step = 360.0 / itemCount;
        double angle = 0;
        double rx = (width - imageSize) / 2.0;
        int fx = 0;
        int fy = 0;
        for (int i = 0; i < itemCount; ++i) {
            // Degrees are converted to radians. Position 0 sits at the right, and positions go
            // counter-clockwise because y is subtracted on a downward-growing screen.
            angle = step * i / 180.0 * Math.PI;
            fx = (int) (left + rx * Math.cos(angle));
            fy = (int) (top - rx * Math.sin(angle));
            Image frame = pickFrameImage(g, i);
            if (frame != null) {
                g.drawImage(frame, fx, fy, 0);
            }
        }
    }

    private Image pickFrameImage(Graphics g, int i) {
        Image img = this.frameImage;
        int startIndex = this.currentFrame;
        // Example: frame 6, a run of 3 and 8 positions give end (6+2)%8 = 0, so start is greater
        // than end and the run wraps to cover 6, 7 and 0.
        int endIndex = (this.currentFrame + this.activeCount - 1) % itemCount;
        if (startIndex <= endIndex) {
            if (i >= startIndex && i <= endIndex) {
                if (this.highlightStart != -1) {
                    // A null highlight falls back to the empty image.
                    Image highlight = pickHighlightImage(startIndex, g, i);
                    if (highlight != null) {
                        return highlight;
                    }
                }
                return this.emptyImage;
            }
        } else {
            if (i >= startIndex || i <= endIndex) {
                if (this.highlightStart != -1) {
                    Image highlight = pickHighlightImage(startIndex, g, i);
                    if (highlight != null) {
                        return highlight;
                    }
                }
                return this.emptyImage;
            }
        }
        return img;
    }

    public Image pickHighlightImage(int startIndex, Graphics g, int i) {
        Image img = null;
        // Example: start 6, highlightStart 1 and highlightCount 1 give hs = he = 7, so only
        // position 7, the middle of 6, 7 and 0, is highlighted.
        int hs = (startIndex + this.highlightStart) % itemCount;
        int he = (startIndex + this.highlightStart
                + (this.highlightCount - 1)) % itemCount;
        if (hs <= he) {
            if (i >= hs && i <= he) {
                img = this.highlightImage;
            } else {
                img = null;
            }
        } else {
            if (i >= hs || i <= he) {
                img = this.highlightImage;
            } else {
                img = null;
            }
        }
        return img;
    }

    protected boolean canAttach(Item item, Attributes attributes) {
        // Only gauges are accepted, which keeps the cast in layout valid.
        return (item instanceof GaugeItem);
    }
}
