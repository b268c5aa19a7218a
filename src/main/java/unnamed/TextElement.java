/*
 * Base for text renderers bound to an Attributes owner; attach stores the owner and calls the
 * onAttach hook. Measuring uses the owner's font, or the default font when there is no owner or no
 * font. Wrapping delegates to StringWrapper, and drawing walks the lines and hands each one to the
 * abstract drawText. The Item-taking paint and wrap methods just forward to the plain versions, so
 * subclasses change behaviour by overriding those. The remaining hooks here do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TextElement {


    protected  transient Attributes owner;

    
    protected boolean enabled;

    
    public void attach(Attributes attributes)
    {
        owner = attributes;
        onAttach(attributes, false);
    }

    public void onEnter(Item item)
    {
    }

    public void onExit(Item item)
    {
    }

    
    public void onAttach(Attributes attributes, boolean flag)
    {
        
    }

    public boolean hasBackground()
    {
        return false;
    }

    /**
     * With the base hasBackground returning false, this adds nothing. A subclass that reports a
     * background gets the item's full bounds added to the region.
     */
    public void paintBackground(Item item, long time, ClippingRegion region)
    {
        if(hasBackground())
            item.includeInClip(region, 0, 0, item.width, item.height);
    }

    public void paintLines(Item item, String as[], int i, int j, int k, int l, 
            int i1, int j1, int k1, int l1, Graphics graphics)
    {
        drawLines(as, i, j, k, l, i1, j1, k1, l1, graphics);
    }

    public void paintLines(Item item, String as[], int i, int j, int k, int l, 
            int i1, int j1, int k1, int l1, Graphics graphics, boolean flag)
    {
        drawLines(as, i, j, k, l, i1, j1, k1, l1, graphics, flag);
    }

    /**
     * Each line is drawn bottom-anchored at y k, then y advances by j1. The first line starts at x
     * j and later lines at l. Flags 3 centre every line at the midpoint of l and i1 (0 and 100
     * give 50), and flag 2 right-aligns them at i1.
     */
    public void drawLines(String as[], int i, int j, int k, int l, int i1, int j1, 
            int k1, int l1, Graphics graphics)
    {
        boolean flag = false;
        boolean flag1 = false;
        int i2 = 0;
        if((l1 & 3) == 3)
        {
            flag = true;
            i2 = l + (i1 - l) / 2;
        } else
        if((l1 & 2) == 2)
            flag1 = true;
        for(int j2 = 0; j2 < as.length; j2++)
        {
            String s = as[j2];
            int l2 = j;
            int i3 = k;
            int k2;
            if(flag1)
            {
                l2 = i1;
                k2 = Graphics.BOTTOM | Graphics.RIGHT;
            } else
            if(flag)
            {
                l2 = i2;
                k2 = Graphics.BOTTOM | Graphics.HCENTER;
            } else
            {
                k2 = Graphics.BOTTOM | Graphics.LEFT;
            }
            drawText(s, i, l2, i3, k2, graphics);
            j = l;
            k += j1;
        }

    }

    /**
     * The flag variant draws nothing in this class; subclasses provide it.
     */
    public void drawLines(String as[], int i, int j, int k, int l, int i1, int j1, 
            int k1, int l1, Graphics graphics, boolean flag)
    {
    }

    public abstract void drawText(String s, int i, int j, int k, int i1, Graphics graphics);

    public void clearState()
    {
        
    }

    public void onRelease()
    {
    }

    public int textWidth(String s)
    {
        return getFont().stringWidth(s);
    }

    public int textHeight()
    {
        return getFont().getHeight();
    }

    protected Font getFont()
    {
        if(owner == null || owner.getFont() == null)
            return Font.getDefaultFont();
        else
            return owner.getFont();
    }


    public String[] wrapText(String text, int color, Font font, int width, int restWidth)
    {
        return StringWrapper.wrap(text, font, width, restWidth);
    }

    public String[] wrapText(String text, int color, Font font, int width, int restWidth, int maxLines, String suffix, int truncateMode)
    {
        return StringWrapper.wrapWithSuffix(text, font, width, restWidth, maxLines, suffix, truncateMode);
    }

    /**
     * The flag is accepted, but the same suffix wrap is used.
     */
    public String[] wrapText(String text, int color, Font font, int width, int restWidth, int maxLines, String suffix, int truncateMode, boolean flag)
    {
        return StringWrapper.wrapWithSuffix(text, font, width, restWidth, maxLines, suffix, truncateMode);
    }

    public String[] wrapText(Item item, String text, int color, Font font, int width, int restWidth, int maxLines, String suffix, int truncateMode)
    {
        return wrapText(text, color, font, width, restWidth, maxLines, suffix, truncateMode);
    }

    public String[] wrapText(Item item, String text, int color, Font font, int width, int restWidth, int maxLines, String suffix, int truncateMode, boolean flag)
    {
        return wrapText(text, color, font, width, restWidth, maxLines, suffix, truncateMode,flag);
    }

    /**
     * Returns the widest line as measured by textWidth, or 0 for an empty array.
     */
    public int maxWidth(Item item, String as[])
    {
        int i = 0;
        for(int j = 0; j < as.length; j++)
        {
            int k = textWidth(as[j]);
            if(k > i)
                i = k;
        }

        return i;
    }
}
