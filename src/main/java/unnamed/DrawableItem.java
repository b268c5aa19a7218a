/*
 * Provides the base for a view drawn over an Item model. attach records the model and position,
 * then calls the subclass's layout. show and hide set visibility and, given attributes, decode
 * selection state through applyState. Pointer methods and isInteractive return false by default.
 * So updateAnimation queues a repaint only for subclasses that report themselves interactive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableItem
{
    protected int width;
    protected int height;
    protected int posX;
    protected int posY;
    protected int rowIndex;
    protected int columnIndex;
    protected int state;
    protected boolean selected;
    protected boolean hovered;
    /**
     * Null until attach; getScreen dereferences it unchecked.
     */
    protected transient Item model;
    protected boolean visible;

    protected void attach(Item item, int index, int x, int y)
    {
        this.model = item;
        this.posX = x;
        this.posY = y;
        // Runs after the model and position are stored, so layout can read them.
        layout(item, index, x, y);
    }

    protected abstract void layout(Item item, int index, int x, int y);

    protected abstract void paint(Item item, int clipX, int clipY, int clipW, int clipH, Graphics g);

    public void show(Attributes attrs, int state)
    {
        this.visible = true;
        if (attrs != null)
        {
            applyState(attrs);
        }
    }

    protected void hide(Attributes attrs)
    {
        this.visible = false;
        if (attrs != null)
        {
            applyState(attrs);
        }
    }

    protected void applyState(Attributes attrs)
    {
        if (model != null)
        {
            this.columnIndex = model.column;
            this.rowIndex = model.row;
        }

        state = attrs.state;

        // Low two bits of state: 3 means selected; 2 means hovered; 0 or 1 means neither. Example:
        // state 6 gives 6 & 3 = 2, so hovered.
        int mode = state & 3;

        if (mode == 3)
        {
            selected = true;
            hovered = false;
        }
        else
        {
            selected = false;
            if ((mode & 2) == 2)
            {
                hovered = true;
            }
            else
            {
                hovered = false;
            }
        }
        // Passing true makes syncWith return at once, since row and column were copied above.
        syncWith(attrs, true);
    }

    protected void syncWith(Attributes attrs, boolean full)
    {
        // Only a partial sync with a model present copies row and column.
        if (full || model == null)
        {
            return;
        }

        this.columnIndex = model.column;
        this.rowIndex = model.row;
    }

    public void updateAnimation(long now, ClippingRegion region)
    {
        if (isInteractive())
        {
            drawTo(model, region);
        }
    }

    protected void drawTo(Item item, ClippingRegion region)
    {
        // Uses the item's absolute position and the item's size, not this view's posX, posY, width
        // and height.
        region.include(item.getAbsoluteX(), item.getAbsoluteY(), item.width, item.height);
    }

    public boolean isInteractive()
    {
        return false;
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }

    protected BaseScreen getScreen()
    {
        return model.getScreen();
    }

    /**
     * Every pointer method returns false here; subclasses override the ones they handle.
     */
    public boolean pressAt(int x, int y)
    {
        return false;
    }

    public boolean releaseAt(int x, int y)
    {
        return false;
    }

    public boolean dragAt(int x, int y)
    {
        return false;
    }

    public boolean hoverAt(int x, int y)
    {
        return false;
    }

    public boolean scrollAt(int x, int y)
    {
        return false;
    }

    protected boolean canAttach(Item item, Attributes attrs)
    {
        return true;
    }

    public void paintWith(Renderable renderer, int clipX, int clipY, int clipW, int clipH, Graphics g)
    {
        renderer.drawLines(clipX, clipY, clipW, clipH, g);
    }

    public void paintWith(Border sprite, int clipX, int clipY, int clipW, int clipH, Graphics g)
    {
        sprite.paint(clipX, clipY, clipW, clipH, g);
    }
}
