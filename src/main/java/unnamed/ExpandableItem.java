package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An ExpandableItem displays a command as an image item.
 * If the item has a sub menu, it is drawn with an arrow
 * to the right of the contents.
 * <br>
 * When the ExpandableItem is in the 'open' state, the sub menu receives
 * the key and pointer events. In addition, the user can select a sub menu
 * item by pressing a number key.
 *
 * @see ItemContainer
 */
public class ExpandableItem extends IconTextItem {

    protected final StyledCommand command;
    protected ItemContainer subMenu;
    /**
     * When set, layout reserves space for the arrow and the item opens a sub menu instead of
     * running its command.
     */
    protected boolean expanded;
    private int indent = 5;
    private int offsetY;
    private int arrowSize = 5;
    /**
     * While true, the sub menu is painted as a popup and receives key and pointer events; subMenu
     * must not be null.
     */
    private boolean open;

    /**
     * Creates a new ExpandableItem and associates it with the specified command.
     *
     * @param command The command.
     * @param parent The parent item.
     * @param style The candidate style.
     */
    public ExpandableItem(StyledCommand command, Item parent, Attributes style) {
        // A null style falls back to the command's own style.
        super(null, command.getLabel(), null, style == null ? command.getStyle() : style);
        // The key handlers never start a press for an item whose interaction mode is 0.
        appearanceMode = 3;
        this.command = command;
        this.parent = parent;
    }

    /**
     * Lays out with the indent plus padding held back, then adds it back to width. The
     * arrow is centred; for example, content height 15 and arrow 5 give offsetY 5. Content shorter
     * than the arrow is raised to the arrow's height.
     */
    protected void layout(int width, int height, int availWidth) {
        if (this.expanded) {
            width -= this.indent + padding;
            height -= this.indent + padding;
        }
        super.layout(width, height, availWidth);
        if (this.expanded) {
            this.width += this.indent + padding ;
            if (this.arrowSize > this.height) {
                this.height = this.arrowSize;
            } else {
                this.offsetY = (this.height - this.arrowSize) / 2;
            }
        }
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        super.paint(x, y, leftBorder, rightBorder, g);
        if (this.expanded) {
            drawArrow(x, y, leftBorder, rightBorder, g);
        }
    }

    protected void drawArrow(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // draw the arrow at the right border
        int xArrow = rightBorder - this.indent;
        int yArrow = y + this.offsetY;
        // The triangle points right: its base is at rightBorder - indent, its tip is at
        // rightBorder, and it is arrowSize tall.
        g.fillTriangle(xArrow,
                       yArrow,
                       rightBorder,
                       yArrow + this.arrowSize / 2,
                       xArrow,
                       yArrow + this.arrowSize );
        // The open sub menu is painted here as a popup over the other items, placed inside the
        // current clip.
        if (this.open) {
            int saveY = y;
            int clipX = g.getClipX();
            int clipWidth = g.getClipWidth();
            int clipY = g.getClipY()-1;
            int clipHeight = g.getClipHeight();
            // The popup gets two thirds of the clip width as both its width and height limit.
            int w = clipWidth * 2 / 3;
            int h = w ;
            int popupHeight = this.subMenu.measure(w, w, h);
            int popupWidth = this.subMenu.mainSize;

            // The popup goes right of this item if it fits. If not, it is right-aligned in the
            // clip, as long as it stays more than 10 pixels right of leftBorder. Otherwise it goes
            // left of the item, but never past the clip's left edge.
            int areaRightX = rightBorder + padding ;
            if (areaRightX + popupWidth < clipX + clipWidth ) {
                x = areaRightX;
            } else if ( ((clipX + clipWidth - popupWidth) > leftBorder + 10 )  ){
                x = clipX + clipWidth - (popupWidth+1);
            } else {
                x = Math.max(leftBorder - popupWidth, clipX);
            }
            //special handling for vertical borders
            if (y + popupHeight > clipY + clipHeight) {
                // Moves the popup up by its overflow, but never above the top of the clip.
                y -= (y + popupHeight) - (clipY + clipHeight);
                if (y < clipY ) {
                    y = clipY  ;
                }
            }
            this.subMenu.x = x - leftBorder;
            this.subMenu.y = y - saveY;

            this.subMenu.paint(x, y, x, x + popupWidth, g);
        }
    }

    protected boolean handleKey(int key, int gameAction) {
        boolean foundByGameAction = gameAction == Canvas.FIRE;
        if (this.open ) {
            // LEFT, unless it comes from the 4 key, only starts a press here; the release closes
            // the sub menu.
            if(gameAction == Canvas.LEFT && key != Canvas.KEY_NUM4){
                startPress();
            }else{
                if (!this.subMenu.handleKey(key, gameAction)) {
                    // number keys select a sub menu item directly
                    if (key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9) {
                        // Key 1 maps to index 0 and key 9 to index 8.
                        int index = key - Canvas.KEY_NUM1;
                        if(index < this.subMenu.size() ){
                            return ((ExpandableItem)this.subMenu.getItemAt( index ) ).startPress();
                        }
                    }
                    // Any other key the sub menu ignores starts a press, and the release decides
                    // whether to close.
                    startPress();
                }
            }
            // While open, every key press is taken.
            return true;
        }
        // An item with a sub menu opens on fire, or on RIGHT not from the 6 key; the opening
        // happens on release.
        if (this.expanded && appearanceMode != 0 ) {
            if (foundByGameAction || (gameAction == Canvas.RIGHT && key != Canvas.KEY_NUM6)) {
                return startPress();
            }
        } else if (foundByGameAction && appearanceMode != 0) {
            return startPress();
        }
        return super.handleKey(key, gameAction);
    }

    protected boolean handleKeyReleased(int key, int gameAction) {
        if (this.open) {
            if(gameAction == Canvas.LEFT && key != Canvas.KEY_NUM4){
                setOpen(false);
                endPress();
            }else if (!this.subMenu.handleKeyReleased(key, gameAction)) {
                // A number key triggers the matching sub menu item by faking a fire release on it.
                // Items with interaction mode 0 are not triggered.
                if (key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9) {
                    int index = key - Canvas.KEY_NUM1;
                    if ( index < this.subMenu.size()) {
                        ExpandableItem expandableItem = (ExpandableItem)this.subMenu.getItemAt( index );
                        if (expandableItem.appearanceMode != 0 ) {
                            expandableItem.endPress();
                            expandableItem.handleKeyReleased(0, Canvas.FIRE);
                            return true;
                        }
                    }
                    return false;
                }
                // UP and DOWN that the sub menu ignores are reported as unhandled and leave it
                // open.
                if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
                    return false;
                }
                // Any other key the sub menu ignores closes it.
                setOpen(false);
                endPress();
            }
            return true;
        }
        if (focused) {
            boolean foundByGameAction = gameAction == Canvas.FIRE;
            if (this.expanded  && appearanceMode != 0 ) {
                if (foundByGameAction || (gameAction == Canvas.RIGHT && key != Canvas.KEY_NUM6)) {
                    endPress();
                    setOpen(true);
                    return true;
                }
            } else if (foundByGameAction && appearanceMode != 0) {
                // Without a sub menu, releasing fire runs this item's command through its screen.
                endPress();
                fireCommand(this.command);
                return true;
            }
        }
        return super.handleKeyReleased(key, gameAction);
    }

    /**
     * Handles a pointer drag to support touch-screen devices.
     * @param x the horizontal pointer position
     * @param y the vertical pointer position
     * @return <code>true</code> if the event is consumed.
     */
    protected boolean handlePointerDragged(int x, int y) {
        boolean handled = false;
        if ( this.open ) {
            // Moves coordinates into the sub menu's frame, using the offsets stored when the popup
            // was last painted.
            this.subMenu.handlePointerDragged(x - this.subMenu.x, y - this.subMenu.y);
            handled =  true;
        }
        return handled || super.handlePointerDragged(x, y);
    }

    protected boolean handlePointerPressed(int x, int y) {
        boolean handled = false;
        if ( this.open  ) {
            int subx = x - this.subMenu.x;
            int suby = y - this.subMenu.y;
            handled = this.subMenu.handlePointerPressed(subx, suby);

            // a press outside the sub menu closes it
            if (!handled || !this.subMenu.isPointInside(subx, suby)) {
                // Counts as handled, so the press does not also reach this item.
                setOpen(false);
                handled = true;
            }
        }
        return handled || super.handlePointerPressed(x, y);
    }

    protected boolean handlePointerReleased(int x, int y) {
        boolean handled = false;
        if (this.open) {
            handled = this.subMenu.handlePointerReleased(x - this.subMenu.x, y - this.subMenu.y);
        }

        return handled || super.handlePointerReleased(x, y);
    }

    /**
     * Opening needs subMenu to be set; closing allows null. Closing clears the focus, so the next
     * open starts on the first item.
     */
    public void setOpen(boolean open) {
        this.open = open;
        if (open) {
            this.subMenu.onAttached();
            this.subMenu.owner = owner;
            this.subMenu.setFocusIndex(0, false);
        } else if (this.subMenu != null) {
            this.subMenu.onDetached();
            this.subMenu.setFocusIndex(-1, false);
        }
    }

    public void applyAttributes(Attributes attrs) {
        super.applyAttributes(attrs);
        // Falls back to the default font so the indent can be sized from it.
        if (this.font == null) {
            this.font = Font.getDefaultFont();
        }
        // A zero indent is replaced by the font height, and the arrow gets the same size.
        if (this.indent == 0) {
            this.indent = this.font.getHeight();
            this.arrowSize = this.indent;
        }
    }

     public void applyStyle(Attributes style, boolean recurse) {
        super.applyStyle(style, recurse);
       
    }

    public void animate(long currentTime, ClippingRegion repaintRegion) {
        super.animate(currentTime, repaintRegion);
        // The sub menu animates only while it is open and this item has focus.
        if (this.open && focused) {
            this.subMenu.animate(currentTime, repaintRegion);
        }
    }

    /**
     * Detaching an expanded item also detaches its sub menu and closes it if open.
     */
    protected void onDetached() {
        if (this.expanded) {
            this.subMenu.onDetached();
            if (this.open) {
                setOpen(false);
            }
        }
        super.onDetached();
    }

    /**
     * While open, the popup area counts as part of this item, so pointer events over it reach this
     * item.
     */
    public boolean isPointInside(int pointX, int pointY) {
        if (this.open) {
            int subx = pointX - this.subMenu.x;
            int suby = pointY - this.subMenu.y;
            if (this.subMenu.isPointInside(subx , suby)) {
                return true;
            }
        }
        return super.isPointInside(pointX, pointY);
    }

    /**
     * Focuses item in the sub menu. If it is not there, the search continues in the focused sub
     * menu item.
     */
    public void selectItem(Item item) {
        if(this.expanded){
            int index = this.subMenu.indexOf(item);
            if(index != -1 ){
                this.subMenu.setFocusIndex(index, false);
            }else if(this.subMenu.focusedItem != null){
                ((ExpandableItem)this.subMenu.focusedItem).selectItem(item);
            }
        }
    }


    /**
     * An open sub menu is closed before the new style is applied.
     */
    protected void onStyleChanged(Attributes oldStyle) {
        if (this.open) {
            setOpen(false);
        }
        super.onStyleChanged(oldStyle);
    }
}
