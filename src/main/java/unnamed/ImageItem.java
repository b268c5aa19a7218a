package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image wider than the available width scrolls horizontally.
 */
public class ImageItem extends Item {

    
    protected Image image;
    
    protected String text;
    
    protected int textColor;
    protected Font font;
    
    /**
     * Vertical offset added to y when painting.
     */
    protected int offsetY;
    
    /**
     * -1 means no fixed height; any other value replaces the measured height.
     */
    protected int fixedHeight = -1;
    
    /**
     * Horizontal scroll offset, always kept within [-overflow, 0].
     */
    protected int offsetX;
    protected int overflow;

    
    protected int imageWidth;
    protected int imageHeight;

    public ImageItem(String s, Image image, int i, String s1)
    {
        this(s, image, i, s1, 0, null);
    }


    public ImageItem(String s, Image image, int i, String s1, Attributes attributes)
    {
        this(s, image, i, s1, 0, attributes);
    }

    public ImageItem(String s, Image image, int i, String s1, int j, Attributes attributes)
    {
        super(s, i, j, attributes);
        this.image = image;
        text = s1;
    }

    public void paint(int i, int j, int k, int l, Graphics graphics)
    {
        if(image != null)
        {
            int i1 = 0;
            int j1 = 0;
            int k1 = 0;
            int l1 = 0;
            // The clip is saved here and restored below so the narrowed clip does not leak to
            // later painting.
            if(overflow != 0)
            {
                i1 = graphics.getClipX();
                j1 = graphics.getClipY();
                k1 = graphics.getClipWidth();
                l1 = graphics.getClipHeight();
                graphics.clipRect(i, j1, width, l1);
            }
            int i2 = j + offsetY;
            int j2 = i + offsetX;
            if(fillParent)
            {
                if(centerAligned)
                    graphics.drawImage(image, j2 + (l - j2) / 2, i2, 17);
                else
                if(rightAligned)
                    graphics.drawImage(image, l, i2, 24);
                else
                    graphics.drawImage(image, j2, i2, 20);
            } else
            {
                graphics.drawImage(image, j2, i2, 20);
            }
            if(overflow != 0)
                graphics.setClip(i1, j1, k1, l1);
        } else
        if(text != null)
        {
            graphics.setColor(textColor);
            graphics.setFont(font);
            graphics.drawString(text, i, j, 20);
        }
    }

    protected void layout(int i, int j, int k)
    {
        overflow = 0;
        if(image != null)
        {
            int l = image.getWidth();
            int i1 = image.getHeight();
            imageWidth = l;
            imageHeight = i1;
            height = image.getHeight();
            width = image.getWidth();
            if(width > j)
            {
                // Example: image 300 wide, j=240 gives overflow 60 and width clamped to 240.
                overflow = width - j;
                width = j;
                appearanceMode = 3;
            }
        } else
        if(text != null)
        {
            if(font == null)
                font = Font.getDefaultFont();
            height = font.getHeight();
            width = font.stringWidth(text);
        } else
        {
            height = 0;
            width = 0;
        }
        if(fixedHeight != -1){
            height = fixedHeight;
        }
    }

    protected String getTagName()
    {
        return "img";
    }

    public void applyStyle(Attributes attributes, boolean flag)
    {
        super.applyStyle(attributes, flag);
        if(flag)
        {
            textColor = attributes.getColor();
            font = attributes.getFont();
        }
    }
    protected boolean handleKey(int i, int j)
    {
        if(overflow != 0)
        {
            // Scrolls by 10 pixels, clamped to -overflow. With overflow 25 and offsetX -20, the
            // result is -30, clamped to -25.
            if(j == 5 && i != 54)
            {
                if(offsetX + overflow > 0)
                {
                    int k = offsetX - 10;
                    if(k + overflow < 0)
                        k = -overflow;
                    offsetX = k;
                    return true;
                }
            } else
            if(j == 2 && i != 52)
            {
                if(offsetX < 0)
                {
                    int l = offsetX + 10;
                    // Never scrolls past the unscrolled position 0.
                    if(l > 0)
                        l = 0;
                    offsetX = l;
                    return true;
                }
            }
        }
        return super.handleKey(i, j);
    }

    protected boolean handlePointerDragged(int i, int j)
    {
        if(overflow != 0 && isPointInside(i, j))
        {
            // Offset follows the touch relative to the item's horizontal centre. With width 240, a
            // touch at 200 and offsetX 0, it becomes -80.
            int k = width >> 1;
            int l = offsetX + (k - i);
            if(l + overflow < 0)
                l = -overflow;
            else
            if(l > 0)
                l = 0;
            // Reports handled only when the offset actually changed.
            if(l != offsetX)
            {
                offsetX = l;
                return true;
            }
        }
        return super.handlePointerDragged(i, j);
    }

}
