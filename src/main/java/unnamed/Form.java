/*
 * Wraps a BaseScreen whose rootPane holds the items. Each add sets the item's owner, applies any
 * attributes and lays the screen out again if it is showing, then returns the item's index.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Form extends BaseScreen
{
    public Form(String title)
    {
        this(title, null, null);
    }

    public Form(String title, Attributes layout)
    {
        this(title, null, layout);
    }

    public Form(String title, Item[] items, Attributes layout)
    {
        // The true flag is passed on to BaseScreen unchanged.
        super(title, layout, true);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                Item item = items[i];
                this.rootPane.add(item);
            }
        }
    }
    
    public int addItem(Item item)
    {
        return addItemWithLayout(item, null);
    }

    public int addItemWithLayout(Item item, Attributes layout)
    {
        // The owner is set before the item joins the pane.
        item.owner = this;
        rootPane.add(item);
        if (layout != null) item.applyAttributes(layout);
        // A hidden form skips relayout here.
        if (isShown()) {
            relayout();
        }
        // The index is the item's position: adding a third item returns 2.
        return rootPane.size() - 1;
    }

    public int addText(String text, Attributes layout)
    {
        return addItemWithLayout(new TextItem(null, text, layout), null);
    }

    public int addImage(Image image, Attributes layout)
    {
        return addItemWithLayout(new ImageItem(null, image, 0, null, layout), null);
    }

    public void clear()
    {
        rootPane.clear();
        if (isShown()) relayout();
    }

    protected String getTypeName()
    {
        return "form";
    }
    
    public int getItemCount()
    {
        return rootPane.size();
    }
    
}
