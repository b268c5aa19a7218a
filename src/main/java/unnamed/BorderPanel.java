/*
 * Lays out, paints and routes input for a form whose root pane can be surrounded by up to four
 * side panes. Each side pane is an ItemContainer created on first use when an item goes to slot 4,
 * 8, 16 or 32. layoutChildren records the form's bounds and shrinks the content area by what each
 * side pane takes. paintChildren reuses those recorded values to place each pane and writes the
 * pane's x and y, which the pointer methods then read. activePane holds the pane with focus; keys,
 * pointer hits and commands go to it first, and setFocus and applyFocus move focus between panes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A Form with optional panes docked on its four sides around the root pane.
 * Slot 4 holds the top pane, 8 the bottom pane, 16 the left pane and 32 the
 * right pane; every other slot adds to the root pane.
 */
public class BorderPanel extends Form {

    protected ItemContainer topPane;
    protected ItemContainer bottomPane;
    protected ItemContainer leftPane;
    protected ItemContainer rightPane;
    /**
     * Starts as the root pane. applyFocus calls unfocus on it before switching, unless the switch
     * is forced.
     */
    protected ItemContainer activePane = rootPane;

    /** set once focus has been forced onto a side pane */
    private boolean focusLocked;
    /**
     * The six fields below are written only by layoutChildren and read by paintChildren, so
     * painting relies on a layout having run first.
     */
    private int height;
    private int innerWidth;
    private boolean bottomHasBorder;
    private boolean topHasBorder;
    private int offsetY;
    private int offsetX;

    public BorderPanel(String title) {
        this(title, null);
    }

    public BorderPanel(String title, Attributes style) {
        super(title, style);
        // findFocusTarget moves from a side pane back to the root only when rootPane.isFocusable()
        // reports true.
        rootPane.focusable = false;
    }

    /**
     * An empty side slot gives null. Any slot other than 4, 8, 16 or 32 gives the root pane.
     */
    private ItemContainer paneForSlot(int slot) {
        ItemContainer pane;
        switch (slot) {
            case 4:   pane = topPane;    break;
            case 8:   pane = bottomPane; break;
            case 16:  pane = leftPane;   break;
            case 32:  pane = rightPane;  break;
            default:  pane = rootPane;   break;
        }
        return pane;
    }

    /**
     * Tests left, right, top and bottom, then the root, and the first match wins. Each side pane
     * is tested on one coordinate only: left and right by y, top and bottom by x. For example,
     * with a left pane at y 0 and height 30, a point at y 10 returns the left pane whatever its x.
     * Only the root is tested with isPointInside, using pane-local coordinates. Returns null when
     * nothing matches.
     */
    public ItemContainer paneAt(int x, int y) {
        if (leftPane != null && y < leftPane.y + leftPane.height) return leftPane;
        if (rightPane != null && y > rightPane.y) return rightPane;
        if (topPane != null && x < topPane.x + topPane.width) return topPane;
        if (bottomPane != null && x > bottomPane.x) return bottomPane;
        if (rootPane.isPointInside(x - rootPane.x, y - rootPane.y)) return rootPane;
        return null;
    }

    public void addChain(Item item, boolean paneFocus) {
        addChain(item, paneFocus, false);
    }

    /**
     * Collects the item and its ancestors, innermost first, then focuses them from the outermost
     * container down. Without paneFocus, only focusable items are collected. An item that is
     * already selected ends the call at once.
     */
    public void addChain(Item item, boolean paneFocus, boolean scroll) {
        if (item.selected) return;

        // An item that is already its container's focused item is replaced by that container, so
        // the walk starts one level up.
        if (item.parent instanceof ItemContainer && ((ItemContainer) item.parent).focusedItem == item) item = item.parent;
        IdentityArrayList list = new IdentityArrayList();
        // The loop stops at the ancestor with no parent. That ancestor is not added to the list
        // and is left in item.
        while (item.parent != null) {
            if (paneFocus || item.isFocusable()) {
                list.add(item);
            }
            item = item.parent;
        }

        ItemContainer pane = null;
        int slot = 0;
        // The top container's focus index is read before focus moves to it, so the end can restore
        // it. With scroll set, the active pane is kept.
        if (!scroll && item != activePane && item instanceof ItemContainer) {
            pane = (ItemContainer)item;
            slot = pane.getFocusIndex();
            // focusLocked is passed as the forced flag. Code 0 means no direction is given to the
            // pane's focus call.
            applyFocus(pane, focusLocked, 0);
        }

        // Walks the list backwards, outermost first, so each child is focused in the container
        // reached in the step before.
        for (int i = list.size(); --i >= 0;) {
            Item child = (Item)list.get(i);
            // item is the container reached in the previous step, or the top container on the
            // first step.
            if (!child.selected && item instanceof ItemContainer) {
                ItemContainer container = (ItemContainer)item;
                container.setFocusIndex(container.indexOf(child), false);
            }
            item = child;
        }

        // This runs only when the top container was switched to above. With scroll set, or when it
        // was already active, the index set by the walk stays.
        if (pane != null) pane.setFocusIndex(slot, false);
    }

    /**
     * The side panes are disposed after the form is cleared, with focus moved back to the root
     * first. Relayout runs once at the end, not once per pane.
     */
    public void clear() {
        requestFocus(rootPane);
        super.clear();

        if (topPane != null) {
            topPane.clear();
            // The field is nulled, so a later addToSlot for this slot creates a fresh container.
            topPane = null;
        }

        if (bottomPane != null) {
            bottomPane.clear();
            bottomPane = null;
        }

        if (leftPane != null) {
            leftPane.clear();
            leftPane = null;
        }

        if (rightPane != null) {
            rightPane.clear();
            rightPane = null;
        }

        relayout();
    }

    /**
     * For an existing side pane, empties it and then detaches it. For a slot outside 4, 8, 16 and
     * 32, paneForSlot gives the root, which is emptied but stays, because removeFromSlot returns
     * false for it. An empty side slot does nothing.
     */
    public void clearSlot(int slot) {
        ItemContainer pane = paneForSlot(slot);
        if (pane != null) {
            pane.clear();
            removeFromSlot(slot);
        }
    }

    public void addToSlot(int slot, Item item) {
        addToSlotWithLayout(slot, item, null);
    }

    /**
     * Returns true only when a side pane existed in the slot and was detached. The field is nulled
     * before the focus check. So, when the removed top pane was active, setFocus finds no
     * side-pane match and picks Canvas.RIGHT if the root is focusable. onHide and a relayout
     * follow every detach.
     */
    public boolean removeFromSlot(int slot) {
        ItemContainer clear;
        switch (slot) {
            case 4:
                clear = topPane;
                topPane = null;
                break;
            case 8:
                clear = bottomPane;
                bottomPane = null;
                break;
            case 16:
                clear = leftPane;
                leftPane = null;
                break;
            case 32:
                clear = rightPane;
                rightPane = null;
                break;
            default:
                return false;
        }

        if (clear == null) return false;
        if (clear == activePane) {
            requestFocus(rootPane);
        }
        clear.onHide();
        relayout();
        return true;
    }

    /**
     * Attributes are applied to the item before it is placed. Any slot outside 4, 8, 16 and 32
     * goes to the root through the superclass.
     */
    public void addToSlotWithLayout(int slot, Item item, Attributes attributes) {
        if (attributes != null) item.applyAttributes(attributes);

        ItemContainer pane;
        switch (slot) {
            case 4:
                if (topPane == null) topPane = new ItemContainer(false, Styles.defaultStyle);
                pane = topPane;
                break;

            case 8:
                if (bottomPane == null) bottomPane = new ItemContainer(false, Styles.defaultStyle);
                pane = bottomPane;
                break;

            case 16:
                if (leftPane == null) leftPane = new ItemContainer(false, Styles.defaultStyle);
                pane = leftPane;
                break;

            case 32:
                if (rightPane == null) rightPane = new ItemContainer(false, Styles.defaultStyle);
                pane = rightPane;
                break;

            default:
                super.addItemWithLayout(item, attributes);
                return;
        }

        pane.owner = this;
        pane.focusable = false;
        // The pane is emptied before each add, so a side pane holds only the item added last.
        pane.clear();
        pane.add(item);
        // Before the first layout no relayout is run here. The first layout picks the pane up.
        if (isLaidOut()) {
            relayout();
        }
    }

    /**
     * The incoming values are kept in the fields first, and each side pane then takes its size
     * from the content area. The top and bottom panes lay out against half the original width; the
     * left and right panes use the full original width and height. For example, with width 240 and
     * a top pane returning 40, the content starts 40 further along and is 200 wide. A left pane
     * returning 30 moves the content start by 30 and removes 30 from its height. Bottom and right
     * only shrink the size.
     */
    protected void layoutChildren(int rootMin, int rootMax, int leftMax, int availableHeight, ItemContainer focus) {
        offsetX = rootMin;
        offsetY = rootMax;
        innerWidth = leftMax;
        height = availableHeight;

        if (topPane != null) {
            // When bit 0x2000 of the pane's flags is set, the pane's own attributes are reapplied
            // to it recursively, and paintChildren draws its borders.
            topHasBorder = (topPane.attributes.flags & 0x2000) == 8192;
            if (topHasBorder) {
                topPane.setStyleRecursive(topPane.attributes, true);
            }

            int addWidth = topPane.layoutHorizontal(leftMax / 2, leftMax / 2, availableHeight);
            rootMin += addWidth;
            leftMax -= addWidth;
        }

        if (bottomPane != null) {
            bottomHasBorder = (bottomPane.attributes.flags & 0x2000) == 8192;
            if (bottomHasBorder) {
                bottomPane.setStyleRecursive(bottomPane.attributes, true);
            }

            // This uses innerWidth and height, the values recorded on entry, not the ones already
            // reduced by the top pane.
            int addWidth = bottomPane.layoutHorizontal(innerWidth / 2, innerWidth / 2, height);
            leftMax -= addWidth;
        }

        if (leftPane != null) {
            int addHeight = leftPane.layoutVertical(innerWidth, innerWidth, height);
            rootMax += addHeight;
            availableHeight -= addHeight;
        }

        if (rightPane != null) {
            int addHeight = rightPane.layoutVertical(innerWidth, innerWidth, height);
            availableHeight -= addHeight;
        }

        contentX = rootMin;
        contentY = rootMax;
        contentWidth = leftMax;
        contentHeight = availableHeight;

        // Example: offset -20, focus height 100 and available height 150 give -20 + 100 = 80 <
        // 150, so scrollBy(-(100 - 150)) scrolls by 50.
        int focusOffset = getFocusOffset();
        if (focus != null && focusOffset < 0 && focusOffset + focus.height < availableHeight) {
            focus.scrollBy(-(focus.height - availableHeight));
        }
    }

    /**
     * When the root is active, its content is painted after the side panes; otherwise it is
     * painted first. Each side pane's x and y are set here, so paneAt and the pointer methods use
     * the positions from the last paint.
     */
    protected void paintChildren(Graphics g) {
        boolean isRoot = activePane == rootPane;

        if (!isRoot) super.paintChildren(g);

        if (topPane != null) {
            Attributes style = topPane.attributes;

            if (topHasBorder) {
                if (style.topBorder != null) style.topBorder.drawLines(offsetX + style.getLeftInset(borderSize),
                    style.getTopPadding(paddingSize), topPane.width, height - style.getTopPadding(paddingSize) -
                    style.getBottomPadding(paddingSize), g);
                if (style.bottomBorder != null) style.bottomBorder.drawLines(offsetX + style.getLeftInset(borderSize),
                    style.getTopPadding(paddingSize), topPane.width, height - style.getTopPadding(paddingSize) -
                    style.getBottomPadding(paddingSize), g);
            }

            int dy = offsetY;
            // Bits 0x30 choose the vertical placement. Both bits centre the pane and 0x20 alone
            // puts it at the bottom; otherwise it stays at offsetY. Example: height 200, bottom
            // padding 10 and pane height 50 give offsetY + 70 when centred and offsetY + 140 at
            // the bottom.
            int position = style.flags & 0x30;
            if (position == 0x30) {
                dy += (height - style.getBottomPadding(paddingSize) - topPane.height) / 2;
            } else if (position == 0x20) {
                dy += height - style.getBottomPadding(paddingSize) - topPane.height;
            }

            topPane.x = offsetX;
            topPane.y = dy;
            topPane.paint(offsetX, dy, offsetX, offsetX + contentWidth, g);
        }

        if (bottomPane != null) {
            Attributes style = bottomPane.attributes;

            if (bottomHasBorder) {
                int width = bottomPane.width;

                if (style.topBorder != null) style.topBorder.drawLines(contentX + contentWidth + style.getLeftInset(borderSize),
                    style.getTopPadding(paddingSize), width, height - style.getTopPadding(paddingSize) -
                    style.getBottomPadding(paddingSize), g);
                if (style.bottomBorder != null) style.bottomBorder.drawLines(contentX + contentWidth + style.getLeftInset(borderSize),
                    style.getTopPadding(paddingSize), width, height - style.getTopPadding(paddingSize) -
                    style.getBottomPadding(paddingSize), g);
            }

            int dy = offsetY;
            int position = style.flags & 0x30;
            if (position == 0x30) {
                dy += (height - style.getBottomPadding(paddingSize) - bottomPane.height) / 2;
            } else if (position == 0x20) {
                dy += height - style.getBottomPadding(paddingSize) - bottomPane.height;
            }

            // The bottom pane is placed just past the right edge of the content area computed in
            // layout.
            bottomPane.x = contentX + contentWidth;
            bottomPane.y = dy;
            bottomPane.paint(contentX + contentWidth, dy, contentX + contentWidth, borderSize, g);
        }

        if (leftPane != null) {
            leftPane.x = offsetX;
            leftPane.y = offsetY;

            int dy = offsetY;
            leftPane.paint(offsetX, dy, offsetX, offsetX + innerWidth, g);
        }

        if (rightPane != null) {
            rightPane.x = offsetX;
            // The right pane is placed at the bottom edge of the content area.
            rightPane.y = contentY + contentHeight;

            int dy = contentY + contentHeight;
            rightPane.paint(offsetX, dy, offsetX, offsetX + innerWidth, g);
        }

        if (isRoot) super.paintChildren(g);
    }

    /**
     * The active pane gets the key first. If it leaves the key unhandled and isDirectionKey is
     * false, a locked form hands the key to the superclass. An unlocked form moves focus to the
     * pane that findFocusTarget picks for the action. It returns false when there is none.
     */
    protected boolean handleKey(int keyCode, int action) {
        boolean handled = activePane.handleKey(keyCode, action);

        if (!handled && !isDirectionKey(keyCode)) {
            if (focusLocked) {
                return super.handleKey(keyCode, action);
            }

            ItemContainer target = findFocusTarget(action);
            if (target == null) {
                return false;
            }

            applyFocus(target, false, action);
            handled = true;
        }
        return handled;
    }

    /**
     * From the root, the order is taken from selectByDirection's arguments. DOWN tries right, top,
     * bottom, left; UP tries left, top, bottom, right; LEFT tries top, left, right, bottom; RIGHT
     * tries bottom, left, right, top. From a side pane, only one direction per pane leads back to
     * a focusable root; any other case gives null.
     */
    ItemContainer findFocusTarget(int direction) {
        ItemContainer currentPane = null;
        if (activePane == rootPane) {
            currentPane = selectByDirection(direction, new ItemContainer[] {rightPane,  topPane, bottomPane, leftPane},
            new ItemContainer[] {leftPane, topPane, bottomPane, rightPane},
            new ItemContainer[] {topPane, leftPane, rightPane, bottomPane},
            new ItemContainer[] {bottomPane, leftPane, rightPane, topPane});
        }

        if (rootPane.isFocusable()) {
            if ((direction == Canvas.UP && activePane == rightPane) ||
                (direction == Canvas.DOWN && activePane == leftPane) ||
                (direction == Canvas.LEFT && activePane == bottomPane) ||
                (direction == Canvas.RIGHT && activePane == topPane)) {
                currentPane = rootPane;
            }
        }

        return currentPane;
    }

    /**
     * A direction other than the four gives null. Null and unfocusable panes in the chain are
     * skipped.
     */
    ItemContainer selectByDirection(int direction, ItemContainer[] downChain, ItemContainer[] upChain, ItemContainer[] leftChain, ItemContainer[] rightChain) {
        ItemContainer[] chain = null;

        switch (direction) {
            case Canvas.UP:
                chain = upChain;
                break;

            case Canvas.LEFT:
                chain = leftChain;
                break;

            case Canvas.RIGHT:
                chain = rightChain;
                break;

            case Canvas.DOWN:
                chain = downChain;
                break;
        }

        if (chain == null) return null;

        ItemContainer pane = null;
        for (int i = 0; i < chain.length; ++i) {
            ItemContainer current = chain[i];
            if (current != null && current.isFocusable()) {
                pane = current;
                break;
            }
        }

        return pane;
    }

    protected boolean isInside(int x, int y) {
        // The point is passed to the active pane as given, without subtracting the pane's
        // position.
        return activePane.isPointInside(x, y) || super.isInside(x, y);
    }

    protected boolean canScrollAt(int x, int y) {
        // The active pane counts as scrollable where its laid-out height exceeds its available
        // height.
        return (activePane.isPointInside(x, y) && activePane.height > activePane.availableHeight) || super.canScrollAt(x, y);
    }

    public boolean handleCommand(StyledCommand command) {
        // The root pane's commands are handled only through the superclass.
        if (activePane != rootPane && activePane != null) {
            if (activePane.handleCommand(command)) return true;
        }

        return super.handleCommand(command);
    }

    /**
     * While focus is locked, the root's focused item is returned even though activePane may be a
     * side pane.
     */
    public Item getFocusTarget() {
        if (!focusLocked && activePane != null) {
            return activePane.focusedItem;
        }
        return rootPane.focusedItem;
    }

    private void requestFocus(ItemContainer component) {
        setFocus(component, false);
    }

    /**
     * A direction code is computed only for a focusable target; otherwise 0 is passed. Leaving a
     * side pane uses that pane's own code; leaving the root uses the target's code. For example,
     * moving from the root to the left pane passes Canvas.UP.
     */
    protected void setFocus(ItemContainer component, boolean forced) {
        int direction = 0;

        if (component.isFocusable()) {
            if (activePane == rightPane) {
                direction = Canvas.UP;
            } else if (activePane == leftPane) {
                direction = Canvas.DOWN;
            } else if (activePane == topPane) {
                direction = Canvas.RIGHT;
            } else if (activePane == bottomPane) {
                direction = Canvas.LEFT;
            } else if (component == rightPane) {
                direction = Canvas.DOWN;
            } else if (component == leftPane) {
                direction = Canvas.UP;
            } else if (component == topPane) {
                direction = Canvas.LEFT;
            } else  {
                direction = Canvas.RIGHT;
            }

        }
        applyFocus(component, forced, direction);
    }

    protected void applyFocus(ItemContainer component, boolean forced, int code) {
        // A null target or the already active pane changes nothing, and the listener is not
        // notified.
        if (component == null || component == this.activePane) return;

        if (!forced) activePane.unfocus(activePane.attributes);

        if (component.isFocusable()) component.focus(Styles.focusStyle, code);
        activePane = component;

        // A root taller than the content area is laid out again at the content width minus the
        // gap. If it then fits, it is laid out once more at the full width. Example: width 200 and
        // gap 8 give a pass at 192, then one at 200 when the height is at most contentHeight.
        if (component == rootPane) {
            int width = contentWidth;
            int height = contentHeight;
            if (component.height > height) {
                int available = width - getGap();
                if (component.layoutVertical(available, available, height) <= height) {
                    available += getGap();
                    component.layoutVertical(available, available, height);
                }
            }

            setFocusItem(component);
        }

        // Only a forced focus on a side pane sets the lock. No method shown here clears it.
        if (forced && component != rootPane) focusLocked = true;
        if (focusListener != null) focusListener.focusChanged(this);
    }

    /**
     * Returns true when some pane accepted the point, tested in pane-local coordinates.
     * focusPaneByHit uses the same fallback order, but it does not try the pane under the point
     * first.
     */
    protected boolean focusPaneAt(int x, int y) {
        ItemContainer target = paneAt(x, y);
        ItemContainer source = activePane;

        // Unless focus is locked, a focusable pane under the point takes focus first. If none of
        // its items accepts the point, focus goes back and the other panes are tried in order below.
        if (!focusLocked && target != null && target != source && target.isFocusable()) {
            requestFocus(target);
            if (target.focusAt(x - target.x, y - target.y)) {
                return true;
            }
            requestFocus(source);
        }

        ItemContainer current = null;
        if (source != null && source.focusAt(x - source.x, y - source.y)) {
            current = source;
        } else if (rootPane != source && rootPane.focusAt(x - rootPane.x, y - rootPane.y)) {
            current = rootPane;
        } else if (leftPane != null && leftPane != source && leftPane.focusAt(x - leftPane.x, y - leftPane.y)) {
            current = leftPane;
        } else if (rightPane != null && rightPane != source && rightPane.focusAt(x - rightPane.x, y - rightPane.y)) {
            current = rightPane;
        } else if (topPane != null && topPane != source && topPane.focusAt(x - topPane.x, y - topPane.y)) {
            current = topPane;
        } else if (bottomPane != null && bottomPane != source &&
            bottomPane.focusAt(x - bottomPane.x, y - bottomPane.y)) {
            current = bottomPane;
        }

        if (!focusLocked && current != null && current != source) {
            requestFocus(current);
        }
        return current != null;
    }

    /**
     * Unlike focusPaneByHit, the root is tried only when paneAt reports the root. Because paneAt
     * tests the side panes first, a point matched by a side pane's one-coordinate test never
     * reaches the root here.
     */
    protected boolean focusPaneAtExact(int x, int y) {
        ItemContainer current = null;
        ItemContainer source = activePane;
        if (source != null && source.focusAt(x - source.x, y - source.y)) {
            current = source;
        } else if (rootPane != source && paneAt(x, y) == rootPane && rootPane.focusAt(x
            - rootPane.x, y - rootPane.y)) {
            current = rootPane;
        } else if (leftPane != null && leftPane != source && leftPane.focusAt(x - leftPane.x, y - leftPane.y)) {
            current = leftPane;
        } else if (rightPane != null && rightPane != source && rightPane.focusAt(x -
            rightPane.x, y - rightPane.y)) {
            current = rightPane;
        } else if (topPane != null && topPane != source && topPane.focusAt(x - topPane.x, y - topPane.y)) {
            current = topPane;
        } else if (bottomPane != null && bottomPane != source && bottomPane.focusAt(x - bottomPane.x, y - bottomPane.y)) {
            current = bottomPane;
        }
        // While focus is locked, a pane may still accept the point and give true, but activePane
        // is not changed.
        if (!focusLocked && current != null && current != source) {
            requestFocus(current);
        }
        return current != null;
    }

    protected boolean focusPaneByHit(int x, int y) {
        ItemContainer current = null;
        ItemContainer source = activePane;

        if (source != null && source.focusAt(x - source.x, y - source.y)) {
            current = source;
        } else if (rootPane != source && rootPane.focusAt(x - rootPane.x, y - rootPane.y)) {
            current = rootPane;
        } else if (leftPane != null && leftPane != source && leftPane.focusAt(x - leftPane.x, y - leftPane.y)) {
            current = leftPane;
        } else if (rightPane != null && rightPane != source && rightPane.focusAt(x -  rightPane.x, y - rightPane.y)) {
            current  = rightPane;
        } else if (topPane != null && topPane != source && topPane.focusAt(x - topPane.x, y - topPane.y)) {
            current = topPane;
        } else if (bottomPane != null && bottomPane != source && bottomPane.focusAt(x - bottomPane.x, y - bottomPane.y)) {
            current = bottomPane;
        }

        if (!focusLocked && current != null && current != source) {
            requestFocus(current);
        }
        return current != null;
    }

    /**
     * Each existing side pane is animated after the form, with the same time and region.
     */
    public void update(long totalTime, ClippingRegion components) {
        super.update(totalTime, components);

        if (topPane != null) topPane.animate(totalTime, components);
        if (bottomPane != null) bottomPane.animate(totalTime, components);
        if (leftPane != null) leftPane.animate(totalTime, components);
        if (rightPane != null) rightPane.animate(totalTime, components);
    }

    /**
     * Gives the existing side panes in the order left, right, top, bottom; the root pane is not
     * included. The array is trimmed to the count, so two panes give a length-2 array and none
     * gives an empty one.
     */
    protected Item[] getChildren() {
        ItemContainer[] containers = new ItemContainer[4];
        int count = 0;
        if (leftPane != null) {
            containers[count++] = leftPane;
        }

        if (rightPane != null) {
            containers[count++] = rightPane;
        }

        if (topPane != null) {
            containers[count++] = topPane;
        }

        if (bottomPane != null) {
            containers[count++] = bottomPane;
        }

        if (count < containers.length) {
            ItemContainer[] copy = new ItemContainer[count];
            System.arraycopy(containers, 0, copy, 0, count);
            containers = copy;
        }

        return containers;
    }

    public void setStyle(Attributes style) {
        super.setStyle(style);
    }

    public void setStyleRecursive(Attributes style, boolean fit) {
        super.setStyleRecursive(style, fit);
    }

    /**
     * Walks up to the topmost ancestor of item. If that ancestor is not the root, the root's first
     * item is collected. If it is the root, each side pane marked selected is collected. The
     * ancestor is then passed to the superclass.
     */
    protected void collectSelected(IdentityArrayList selectedBuffer, Item item) {
        Item next = item;
        while (next.parent != null) {
            next = next.parent;
        }

        if (next != rootPane) {
            collectPane(rootPane, selectedBuffer);
        } else {
            if (leftPane != null && leftPane.selected) collectPane(leftPane, selectedBuffer);
            if (rightPane != null && rightPane.selected) collectPane(rightPane, selectedBuffer);
            if (topPane != null && topPane.selected) collectPane(topPane, selectedBuffer);
            if (bottomPane != null && bottomPane.selected) collectPane(bottomPane, selectedBuffer);
        }
        super.collectSelected(selectedBuffer, next);
    }

    private void collectPane(ItemContainer pane, IdentityArrayList selectedBuffer) {
        // Only the pane's first item is collected, which is its sole item after addToSlot. An
        // empty pane adds nothing.
        Item container = pane.size() > 0 ? pane.getItemAt(0) : null;
        if (container != null) container.collect(selectedBuffer);
    }

    public void setLocation(int newX, int newY) {
        super.setLocation(newX, newY);

        // Each side pane gets the same coordinates as the form; paintChildren later writes each
        // pane's x and y directly.
        if (topPane != null) topPane.setLocation(newX, newY);
        if (bottomPane != null) bottomPane.setLocation(newX, newY);
        if (leftPane != null) leftPane.setLocation(newX, newY);
        if (rightPane != null) rightPane.setLocation(newX, newY);
    }
}
