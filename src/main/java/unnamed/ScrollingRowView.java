/*
 * Lays out a focusable, non-cyclic list as one horizontal row and scrolls it so that the focused
 * or selected item stays visible. The layout step records the content height, the total row length
 * and whether the row overflows, and the later selection and paint steps read those values. With
 * option 37 set, each item's label is taken off the item and shown as the screen title when that
 * item is selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollingRowView extends ListBase {
    
    private boolean fitToWidth;
    /**
     * Set from option 37 in readOptions. It controls whether labels are moved into the labels
     * array.
     */
    private boolean keepLabels;
    private String[] labels;
    /**
     * True when the laid-out row is longer than the visible breadth. It enables scroll correction
     * on selection and clipping during paint.
     */
    private boolean overflowing;
            
    public ScrollingRowView() {
        cyclic = false;
        focusable = true;
        multiSelect = false;
    }
    
    protected void layoutItems(Item item, int layoutMode, int screenHeight, int screenWidth) {
        ItemContainer container = (ItemContainer)item;
        int selectedIndex = container.getFocusIndex();
        
        int internalHeight = 0;
        int currentMainOffset = 0;
        
        Item[] items = container.getItems();
        if(keepLabels) {
            // The array is reallocated only when it is missing or the item count has changed.
            if(labels==null || labels.length!=items.length)
                labels = new String[items.length];
        }
        // The screenHeight argument is used as the row's available length along the main axis.
        int containerBreadth = screenHeight;
        int packedWidth = 0;
        for(int itemIndex=0; itemIndex<items.length; itemIndex++)  {
            item = items[itemIndex];
            if(keepLabels) {
                // Keep the label aside and hide it on the item
                String itemText = item.getText();
                if(itemText!=null) {
                    labels[itemIndex] = itemText;
                    // The text is cleared from the item so that it is measured and drawn without
                    // its label; an IconTextItem's content is hidden instead.
                    item.setText(null);
                } else if(item instanceof IconTextItem) {
                    IconTextItem imageItem = (IconTextItem)item;
                    itemText = imageItem.getLabel();
                    if(itemText!=null) {
                        labels[itemIndex] = itemText;
                        imageItem.setContentVisible(false);
                    }
                }
            }
            int measuredHeight = item.measure(containerBreadth, containerBreadth, screenWidth);
            int itemMainSize = item.mainSize;
            if(measuredHeight > internalHeight) {
                internalHeight = measuredHeight;
            }
            boolean lastItem = itemIndex==items.length-1;
            // Only the last item can be pushed to the far end, and only if it fits. Example:
            // breadth 100, offset 35, size 30 gives 65 < 100, so the item moves to 70.
            if(lastItem && item.isEnd()) 
                if(currentMainOffset + item.mainSize < containerBreadth)
                    currentMainOffset = containerBreadth - item.mainSize;
            item.mainOffset = currentMainOffset;
            item.crossOffset = 0;
            currentMainOffset += itemMainSize;
            // itemGap is added only between items, so totalHeight has no trailing gap.
            if(!lastItem)
                currentMainOffset += itemGap;
            if(itemIndex==selectedIndex) {
                // The selected item is scrolled into view. Example: offset 80, size 30, scroll 0,
                // breadth 100 ends at 110, so it scrolls by 100 - 110 = -10.
                if(item.mainOffset + getScrollPosition() < 0)
                    scrollBy(-item.mainOffset, true);
                else if(currentMainOffset + getScrollPosition() > containerBreadth)
                    scrollBy(containerBreadth - (currentMainOffset), true);
                focusedItem = item;
            }
            // Any item whose appearanceMode is not 0 sets this view's layoutMode to 3.
            if(item.appearanceMode!=0)
                this.layoutMode = 3;
        }

        // Calculate relative cross axis offset of items
        for(int itemIndex=0; itemIndex<items.length; itemIndex++) {
            item = items[itemIndex];
            // A second pass is needed because the row height is known only after every item has
            // been measured.
            if(item.isCrossCentered())
                item.crossOffset += (internalHeight - item.crossSize) >> 1;
            else if(item.isCrossEnd())
                item.crossOffset += internalHeight - item.crossSize;
        }
        contentHeight = internalHeight;
        if(currentMainOffset>containerBreadth) {
            overflowing = true;
        }
        else {
            overflowing = false;
        }
        // totalHeight holds the row's full main-axis length, which selectItem and paintItems read.
        totalHeight = currentMainOffset;
        // Both bit 2 and bit 0x800 of the container's layoutFlags must be set for fitToWidth.
        if((container.layoutFlags & 2) == 2 && (container.layoutFlags & 0x800) == 2048) {
            this.fitToWidth = true;
        } else
            this.fitToWidth = false;
    }
    
    public Attributes selectItem(int index, Item item, int eventType, Attributes eventAttrs) {
        // labels is indexed by the selection index, so it relies on layoutItems having filled it.
        if(keepLabels) {
            BaseScreen screen = getScreen();
            if(screen!=null)
                screen.setTitle(labels[index]);
        }
        if(item!=null) {
            // Scroll correction only runs when the row overflows; the item is then brought fully
            // inside the range from 0 to totalHeight.
            if(overflowing)
            if(item!=null) {
                if(getScrollPosition() + item.mainOffset < 0)
                    scrollBy(-item.mainOffset, true);
                else if(getScrollPosition() + item.mainOffset + item.mainSize > totalHeight)
                    scrollBy(totalHeight - item.mainOffset - item.mainSize, true);
            }
            return super.selectItem(index, item, eventType, eventAttrs);
        } else {
            // A null item returns null without calling the base selection.
            return null;
        }
    }
    
    protected void readOptions(Attributes options) {
        super.readOptions(options);
        Boolean optionValue = options.getBoolean(37);
        if(optionValue!=null)
            keepLabels = optionValue.booleanValue();
    }
    
    protected void paintItems(ItemContainer item, Item[] children, int leftOffset, int topOffset,
				    int bottomOffset, int rightOffset, int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
	if(fitToWidth)  {
            // Align the items to the right edge
            leftOffset = rightOffset - totalHeight; 
        }
        if(overflowing) {
            // When the row overflows, drawing is clipped to the row area, and the clip is reset
            // afterwards to the rectangle passed in.
            g.clipRect(leftOffset, topOffset, rightOffset - leftOffset + 1, contentHeight + 1);
        }
        // Items are shifted by the current scroll position.
        super.paintItems(item, children, leftOffset + getScrollPosition(), topOffset,
                         bottomOffset, rightOffset, clipX, clipY, clipWidth, clipHeight, g);
        if(overflowing)
            g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
