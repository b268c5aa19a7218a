/*
 * Holds one content item, a text item by default, inside a panel whose base class also supplies
 * left and right side items and a footer. Layout measures the content first, then aligns it and
 * the side items on the cross axis and puts the footer below it. Painting and animation pass on to
 * the content after the base panel has done its part. Pointer events go to the content first and
 * fall back to the base panel when the content doesn't handle them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LayoutPanel extends PanelBase {
    
    /**
     * Replaced by setContent; setText has an effect only while this is a TextItem.
     */
    Item content;
    
    public LayoutPanel(BaseScreen screen, Attributes fixedAttributes) {
        super(screen, fixedAttributes);
        content = new TextItem(null, null, Styles.panelTextStyle);
    }
    
    /**
     * Does nothing once setContent has installed content that isn't a TextItem.
     */
    public void setText(String text, Attributes attributes) {
        if(content instanceof TextItem)
          ((TextItem)content).setTextWithStyle(text, attributes);
    }
    
    public void setContent(Item item, Attributes itemAttributes) {
        content = item;
        // The item records this panel as its owner before any attributes are applied.
        item.owner = this;
        if(itemAttributes!=null)
            item.applyAttributes(itemAttributes);
        // Content size may have changed, so the layout is marked as needing to be redone.
        invalidate();
    }

    public void applyAttributes(Attributes panelData) {
        super.applyAttributes(panelData);
        
        // Slot 2 of the panel's own attributes is applied to the content, and then the parent's
        // slot 2 is applied after it.
        Attributes attr = (Attributes)panelData.getObject(2);
        if(attr!=null)
            content.applyAttributes(attr);
        if(parentPanel!=null) {
            attr = (Attributes) parentPanel.attributes.getObject(2);
            if ( attr != null )
                content.applyAttributes ( attr );
        }            
    }
    
    protected void layoutChildren(int layoutMode, int width, int height) {

        super.layoutChildren(layoutMode, width, height);
        
        int itemHeight;
        Item item = content;
         
        // The content is measured with the full width as both limits, and the call also updates
        // item.crossSize and item.mainSize, which are read below.
        itemHeight = item.measure(width, width, height);
        // The row height is the larger of the value already in layoutHeight and the content's
        // measured height.
        itemHeight = Math.max(layoutHeight, itemHeight);        
        
        ExpandableItem leftItem = this.leftItem;
        ExpandableItem rightItem = this.rightItem;
        // If the row is taller than the content, the content is aligned inside the row and both
        // side items stay at 0. Example: row 40, content 20, centred content gives offset 10.
        if(itemHeight>item.crossSize) {
            if(item.isCrossCentered())
                item.crossOffset = (itemHeight - item.crossSize) / 2;
            else if(item.isCrossEnd())
                item.crossOffset = itemHeight - item.crossSize;
            leftItem.crossOffset = 0;
            rightItem.crossOffset = 0;
        } else {
            // If the content fills the row, it sits at 0 and each side item is aligned in the row
            // instead, with >> 1 halving the spare height.
            item.crossOffset = 0;
            if(leftItem.isCrossCentered())
                leftItem.crossOffset = (itemHeight - leftItem.crossSize) >> 1;
            else if(leftItem.isCrossEnd())
                leftItem.crossOffset = (itemHeight - leftItem.crossSize);
            else
                leftItem.crossOffset = 0;

            if(rightItem.isCrossCentered())
                rightItem.crossOffset = (itemHeight - rightItem.crossSize) >> 1;
            else if(rightItem.isCrossEnd())
                rightItem.crossOffset = (itemHeight - rightItem.crossSize);
            else
                rightItem.crossOffset = 0;
        }
        
        // Saved here because the footer placement below starts from this height.
        layoutHeight = itemHeight;
        
        // Calculate relative main axis offset of the content
        if(item.isCentered())
            item.mainOffset = (width - item.mainSize) / 2;
        else if(item.isEnd())
            item.mainOffset = width - item.mainSize;
        else
            item.mainOffset = 0;
            
    
            
        // Calculate relative cross axis offset of the footer
        ItemContainer footer = this.footer;
        // The footer starts just below the row and is aligned in the height left over. Example:
        // row 40, height 100, footer 20, centred gives 40 + (100 - 60) / 2 = 60.
        if(footer.isCrossCentered())
            footer.crossOffset = layoutHeight + (height - (layoutHeight + footer.crossSize)) / 2;
        else if(footer.isCrossEnd())
            footer.crossOffset = layoutHeight + (height - (layoutHeight + footer.crossSize));
        else
           footer.crossOffset = layoutHeight;

        
        if(footer.isCentered())
            footer.mainOffset = (width - footer.mainSize) / 2;
        else if(footer.endAligned)
            footer.mainOffset = width - footer.mainSize;
        else
            footer.mainOffset = 0;  
        
    }
    
    protected void paintContent(int leftEdge, int topEdge, int rightEdge,
                                int bottomEdge, Graphics g) {
        super.paintContent(leftEdge, topEdge, rightEdge, bottomEdge, g);
        Item item = content;
        // The content's main offset is added to the panel's left edge so that it is painted where
        // layoutChildren placed it.
        int itemLeftEdge = leftEdge + item.mainOffset;
        item.paint(itemLeftEdge, topEdge + item.crossOffset,
                   itemLeftEdge,           itemLeftEdge + item.mainSize, g);
    }

    public void animate(long t, ClippingRegion repaintRegion) {
        super.animate(t, repaintRegion);
        content.animate(t, repaintRegion);
    }

    /**
     * True only when w is strictly less than crossSize.
     */
    protected boolean fitsWidth(int w) {
        return (w < crossSize);
    }
    
    // Overridden event handlers to pass pointer events to the content
    
    protected boolean handlePointerPressed(int px, int py) {
        Item item = content;
        boolean handled = false;
        // Content gets the event only if the panel is editable and the content's appearanceMode is
        // not 0; otherwise the base panel handles it directly.
        if(!readOnly && item.appearanceMode!=0) {
           handled = item.handlePointerPressed(px, py);
        }
        return handled || super.handlePointerPressed(px, py);
    }
    
    protected boolean handlePointerDragged(int px, int py) {
          Item item = content;
        boolean handled = false;
       if(!readOnly && item.appearanceMode!=0) {
           handled =  item.handlePointerDragged(px, py);
        }
        return handled || super.handlePointerDragged(px, py);
    }
    
    protected boolean handlePointerReleased(int px, int py) {
           Item item = content;
        boolean handled = false;

       if(!readOnly && item.appearanceMode!=0) {
           handled = item.handlePointerReleased(px, py);
        }
        return handled || super.handlePointerReleased(px, py);
    }

    protected boolean handlePointerHeld(int px, int py) {
        Item item = content;
        boolean handled = false;

        if(!readOnly && item.appearanceMode!=0) {
            // Coordinates are made relative to the content by subtracting its offsets before it is
            // called.
            handled = item.handlePointerHeld(px - item.mainOffset, py - item.crossOffset);
        }
        return handled || super.handlePointerHeld(px, py);
    }

    protected boolean pointerLongPressed(int px, int py) {
        Item item = content;
        boolean handled = false;
        if(!readOnly && item.appearanceMode!=0)
            handled = item.handlePointerHeld(px - item.mainOffset, py - item.crossOffset);
        return handled || super.pointerLongPressed(px, py);
    }
    
    protected boolean pointerMoved(int px, int py) {
        Item item = content;
        boolean handled = false;
        if(!readOnly && item.appearanceMode!=0)
            handled = item.handlePointerDragged(px - item.mainOffset, py - item.crossOffset);
        return handled || super.pointerMoved(px, py);
    }
    
}
