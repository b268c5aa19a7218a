/*
 * List view whose rows slide in from below. After a layout change or restart, the content is
 * shifted down by the view height, then moved back to zero over successive animation ticks.
 * updateAnimation computes each new offset with computeStep and marks the changed area for
 * repaint. The paint methods shift drawing by the current offset and clip to the part being
 * revealed. Once the offset reaches zero, the animation stops until resetAnimation runs again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SlideInRowView extends ListBase {

    private int offset; // Vertical offset of the content, animated towards 0
    /**
     * Smallest move per tick in pixels; maxStep -1 means no upper cap.
     */
    private int minStep = 2;
    private int maxStep = -1;
    /**
     * Total time in ms before the offset snaps to its target; -1 turns the time limit off.
     */
    private int duration = 1600;
    private long startTime;
    private boolean finished;

    public void updateAnimation(long currentTimeInMillis, ClippingRegion background) {
        super.updateAnimation(currentTimeInMillis, background);
        if (!finished) {
            int step = computeStep(offset, 0, currentTimeInMillis, super.height);
            // Marks the area from the new offset down to the bottom, with a 2-pixel margin, for
            // repainting.
            model.includeInClip(background, -2, step - 2, model.width + 4, model.height
                    - step + 4);
            offset = step;
            if (offset == 0) {
                // Stops further work in updateAnimation until resetAnimation clears the flag.
                finished = true;
            }
        }
    }

    /**
     * The distance is in pixels (callers pass the height); duration is a time in ms.
     */
    protected int computeStep(int current, int target, long currentTimeInMillis,
            int distance) {
        int step = 0;
        if (current > 0 || target > 0) {
            // Moves a third of the remaining distance, but at least minStep. Example: current 90
            // toward 0 moves 30, to 60.
            step = Math.max(minStep, current / 3);
        } else {
            step = Math.max(minStep, -current / 3);
        }
        if (maxStep != -1 && step > maxStep) {
            step = maxStep;
        }

        boolean down = target < current;
        if (down) {
            step = current - step;
            if (step < target) {
                step = target;
            }
        } else {
            step = current + step;
            if (step > target) {
                step = target;
            }
        }

        // Limit the position by the elapsed time
        if (this.duration != -1) {
            long diff = currentTimeInMillis - this.startTime;
            // Once the duration has passed, the offset jumps straight to the target.
            if (diff > this.duration) {
                step = target;
                return step;
            } else {
                // x is how far a linear move would have got by now. Downward moves are never left
                // behind that line. Example: distance 90, 800 of 1600 ms gives x=45, so a proposed
                // step of 60 is cut to 45.
                int x = (int) (diff * distance / this.duration);
                if (down) {
                    if (distance - x < step) {
                        step = distance - x;
                    }
                } else {
                    if (x - distance > step) {
                        step = x - distance;
                    }
                }
            }
        }

        return step;
    }

    protected void resetAnimation() {
        // Starts fully shifted by the view height, so the rows begin just out of view below.
        offset = super.height;
        layoutChanged = false;
        finished = false;
        startTime = System.currentTimeMillis();
    }

    public void restart() {
        super.restart();
        // With zero height there is nothing to slide, so no animation is started.
        if (super.height != 0) {
            resetAnimation();
        }
    }

    protected void layout(Item item, int width, int height,
            int parentWidth) {
        super.layout(item, width, height, parentWidth);
        if (layoutChanged) {
            resetAnimation();
        }
    }

    protected void paintItems(ItemContainer container, Item[] children, int left,
            int top, int bottom, int right, int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        // Clipping is changed only while the offset is non-zero; afterwards the caller's clip is
        // restored so later painting is not confined.
        boolean isAnimation = offset != 0;
        if (isAnimation) {
            g.clipRect(left - 1, top - 1, right - bottom + 2, super.height + 2);
            top += offset;
            g.clipRect(clipX, top - 2, clipWidth, super.height - offset + 4);
        }
        super.paintItems(container, children, left, top, bottom, right, clipX, clipY, clipWidth, clipHeight, g);
        if (isAnimation) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public void paintWith(Renderable renderable, int x, int y, int maxWidth,
            int maxHeight, Graphics g) {
        // Background and border are shifted and shortened by the same offset as the rows, so they
        // slide together.
        super.paintWith(renderable, x, y + offset, maxWidth, maxHeight - offset, g);
    }

    public void paintWith(Border renderer, int x, int y, int maxWidth, int maxHeight, Graphics g) {
        super.paintWith(renderer, x, y + offset, maxWidth, maxHeight - offset, g);
    }

    protected void applyState(Attributes style) {
        super.applyState(style);
    }
}
