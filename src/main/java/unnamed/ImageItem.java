/*
 * Shows an image or, when there is none, its alternative text in the style's font and colour.
 * layout measures the content; when the image is wider than the available width, it records the
 * excess in overflow and clamps width. paint then clips to that width and draws the image shifted
 * by offsetX. Key presses and pointer drags move offsetX between -overflow and 0, so the scrolling
 * handlers act only after layout has found an overflow.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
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
    
    protected int offsetY;
    
    /**
     * -1 means the measured height is used. Any other value replaces it at the end of layout.
     */
    protected int fixedHeight = -1;
    
    /**
     * Horizontal scroll offset, kept between -overflow and 0 by the key and drag handlers.
     */
    protected int offsetX;
    /**
     * Pixels by which the image exceeds the available width. A value of 0 turns off clipping and
     * scrolling.
     */
    protected int overflow;

    
    protected int imageWidth;
    protected int imageHeight;

    public ImageItem(String label, Image image, int layout, String altText)
    {
        this(label, image, layout, altText, 0, null);
    }


    public ImageItem(String label, Image image, int layout, String altText, Attributes attributes)
    {
        this(label, image, layout, altText, 0, attributes);
    }

    public ImageItem(String label, Image image, int layout, String altText, int appearanceMode, Attributes attributes)
    {
        super(label, layout, appearanceMode, attributes);
        this.image = image;
        text = altText;
    }

    public void paint(int x, int y, int left, int right, Graphics graphics)
    {
        if(image != null)
        {
            int clipX = 0;
            int clipY = 0;
            int clipWidth = 0;
            int clipHeight = 0;
            // The current clip is saved and narrowed to the item's width so the shifted image
            // can't spill out. The saved clip is restored after drawing.
            if(overflow != 0)
            {
                clipX = graphics.getClipX();
                clipY = graphics.getClipY();
                clipWidth = graphics.getClipWidth();
                clipHeight = graphics.getClipHeight();
                graphics.clipRect(x, clipY, width, clipHeight);
            }
            int imageY = y + offsetY;
            int imageX = x + offsetX;
            if(fillParent)
            {
                // With fillParent, the image is centred between imageX and right, anchored at
                // right, or left-aligned. For example, imageX 10 and right 110 centre it at 60.
                if(centerAligned)
                    graphics.drawImage(image, imageX + (right - imageX) / 2, imageY, Graphics.TOP | Graphics.HCENTER);
                else
                if(rightAligned)
                    graphics.drawImage(image, right, imageY, Graphics.TOP | Graphics.RIGHT);
                else
                    graphics.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
            } else
            {
                graphics.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
            }
            if(overflow != 0)
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        } else
        if(text != null)
        {
            // The text fallback relies on layout having set the default font when the style gave
            // none.
            graphics.setColor(textColor);
            graphics.setFont(font);
            graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight)
    {
        // overflow is recomputed on every layout, but offsetX keeps its value.
        overflow = 0;
        if(image != null)
        {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
            height = image.getHeight();
            width = image.getWidth();
            if(width > availWidth)
            {
                // Example: image 300 wide, availWidth 240 gives overflow 60 and width clamped to 240.
                overflow = width - availWidth;
                width = availWidth;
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

    public void applyStyle(Attributes attributes, boolean init)
    {
        super.applyStyle(attributes, init);
        // Colour and font are taken from the attributes only on the initial style pass.
        if(init)
        {
            textColor = attributes.getColor();
            font = attributes.getFont();
        }
    }
    protected boolean handleKey(int keyCode, int gameAction)
    {
        if(overflow != 0)
        {
            // Right scrolls 10 pixels toward the image's right edge, except for the numeric 6 key.
            // For example, with overflow 60, offsetX -55 steps to -65 and is clamped to -60.
            if(gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6)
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
            if(gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4)
            {
                // Left steps offsetX 10 back toward 0, except for the numeric 4 key. Once offsetX
                // is 0, the key goes to the base handler.
                if(offsetX < 0)
                {
                    int l = offsetX + 10;
                    if(l > 0)
                        l = 0;
                    offsetX = l;
                    return true;
                }
            }
        }
        return super.handleKey(keyCode, gameAction);
    }

    protected boolean handlePointerDragged(int px, int py)
    {
        if(overflow != 0 && isPointInside(px, py))
        {
            // Offset follows the touch relative to the item's horizontal centre. With width 240, a
            // touch at 200 and offsetX 0, it becomes -80.
            int k = width >> 1;
            int l = offsetX + (k - px);
            if(l + overflow < 0)
                l = -overflow;
            else
            if(l > 0)
                l = 0;
            // A drag that hits the clamp leaves offsetX unchanged and is passed on to the base
            // handler.
            if(l != offsetX)
            {
                offsetX = l;
                return true;
            }
        }
        return super.handlePointerDragged(px, py);
    }

}
