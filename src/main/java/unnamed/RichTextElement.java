/*
 * Routes wrapping, measuring and drawing through a TextLayout built by a parsed TextFormat. Each
 * wrapText overload asks the format for a layout and configures it with the widths plus the
 * owner's line spacing and indent (1 and 4 without an owner). It keeps the wrapped lines in
 * lastLines. drawLines reuses that layout when it receives the same array; otherwise it rebuilds
 * one from the lines joined with newlines. When the format gives no layout, the base methods run
 * instead.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Uses a TextFormat when attribute 38 provides one. Otherwise every method falls back to the
 * base behaviour.
 */
public class RichTextElement extends TextElement {

    protected transient TextFormat textFormat;

    /**
     * Layout from the latest wrapText or drawLines call. drawLines draws through it whenever it is
     * not null.
     */
    protected transient TextLayout currentLayout;


    /**
     * Array returned by the last wrap. drawLines compares it by reference to decide whether
     * currentLayout still matches the lines.
     */
    private String[] lastLines;

    public RichTextElement() {
        enabled = true;
    }

    public int textHeight() {
        if(textFormat == null)
            return super.textHeight();
        else
            return textFormat.getHeight();
    }

    public int textWidth(String s) {
        if(textFormat == null)
            return super.textWidth(s);
        else
            return textFormat.textWidth(s);
    }

    public String[] wrapText(String s, int i, Font font, int j, int k) {
        if(textFormat == null)
            return super.wrapText(s, i, font, j, k);
        currentLayout = textFormat.layout(s, i);
        if(currentLayout == null)
        {
            return super.wrapText(s, i, font,  j, k);
        } else
        {
            int l = 1;
            int i1 = 4;
            if(owner != null)
            {
                l = owner.getLineSpacing(k);
                i1 = owner.getIndent();
            }
            currentLayout.configure(j, k, l, i1);
            String as[] = currentLayout.wrap(s);
            lastLines = as;
            return as;
        }
    }

    public String[] wrapText(String s, int i, Font font, int j, int k, int l, String s1, int i1)
    {
        if(textFormat == null)
            return super.wrapText(s, i, font, j, k);
        currentLayout = textFormat.layout(s, i);
        if(currentLayout == null)
        {
            return super.wrapText(s, i, font, j, k);
        } else
        {
            int j1 = 1;
            int k1 = 4;
            if(owner != null)
            {
                j1 = owner.getLineSpacing(k);
                k1 = owner.getIndent();
            }
            // This overload also passes the line limit, suffix and format to the layout. Its
            // fallback path is the plain base wrap.
            currentLayout.configure(j, k, j1, k1, l, s1, textFormat);
            String as[] = currentLayout.wrap(s);
            lastLines = as;
            return as;
        }
    }

    public String[] wrapText(String text, int i, Font font, int width, int j, int k, String s1, int i1,boolean flag)
    {
        if(textFormat == null)
            return super.wrapText(text, i, font, width, j);
        // The flag is forwarded to TextFormat.layout; otherwise this works like the overload
        // above.
        currentLayout = textFormat.layout(text, i,flag);
        if(currentLayout == null)
        {
            return super.wrapText(text, i, font, width, j);
        } else
        {
            int j1 = 1;
            int k1 = 4;
            if(owner != null)
            {
                j1 = owner.getLineSpacing(j);
                k1 = owner.getIndent();
            }
            currentLayout.configure(width, j, j1, k1, k, s1, textFormat);
            String as[] = currentLayout.wrap(text);
            lastLines = as;
            return as;
        }
    }

    public void attach(Attributes attributes)
    {
        super.attach(attributes);
        String s = attributes.getString(38);
        // A format is replaced only when attribute 38 is present, so a format parsed earlier stays
        // when it is absent.
        if(s != null)
            textFormat = TextFormat.parse(s);
    }

    public void drawLines(String as[], int i, int j, int k, int l, int i1, int j1, int k1, int l1, Graphics graphics)
    {
        // Lines that didn't come from the last wrap are joined with '\n' and laid out again. For
        // example, {"ab","cd"} becomes "ab\ncd".
        if(as != lastLines && textFormat != null)
        {
            StringBuffer stringbuffer = new StringBuffer();
            for(int i2 = 0; i2 < as.length; i2++)
            {
                stringbuffer.append(as[i2]);
                if(i2 != as.length - 1)
                    stringbuffer.append('\n');
            }

            currentLayout = textFormat.layout(stringbuffer.toString(), i);
            lastLines = as;
        }
        if(currentLayout == null)
        {
            super.drawLines(as, i, j, k, l, i1, j1, k1, l1, graphics);
        } else
        {
            // Flags 3 centre x between l and i1, and flag 2 moves x to i1. Bit 0x20 lifts y by the
            // format height, or by half of it when bit 0x10 is also set; for example, height 12
            // with 0x30 lifts y by 6.
            if((l1 & 3) == 3)
                j = l + (i1 - l) / 2;
            else
            if((l1 & 2) == 2)
                j = i1;
            if((l1 & 0x20) == 32)
            {
                int j2 = textFormat.getHeight();
                if((l1 & 0x30) == 48)
                    k -= j2 / 2;
                else
                    k -= j2;
            }
            currentLayout.draw(j, k, graphics);
        }
    }

    public void drawLines(String[] as, int i, int j, int k, int l, int i1, int j1, int k1, int l1, Graphics graphics, boolean flag)
    {
        if(as != lastLines && textFormat != null)
        {
            StringBuffer stringbuffer = new StringBuffer();
            for(int i2 = 0; i2 < as.length; i2++)
            {
                stringbuffer.append(as[i2]);
                if(i2 != as.length - 1)
                    stringbuffer.append('\n');
            }

            // Same as the overload above, except that the flag reaches TextFormat.layout.
            currentLayout = textFormat.layout(stringbuffer.toString(), i,flag);
            lastLines = as;
        }
        if(currentLayout == null)
        {
            super.drawLines(as, i, j, k, l, i1, j1, k1, l1, graphics);
        } else
        {
            if((l1 & 3) == 3)
                j = l + (i1 - l) / 2;
            else
            if((l1 & 2) == 2)
                j = i1;
            if((l1 & 0x20) == 32)
            {
                int j2 = textFormat.getHeight();
                if((l1 & 0x30) == 48)
                    k -= j2 / 2;
                else
                    k -= j2;
            }
            currentLayout.draw(j, k, graphics);
        }
    }

    /**
     * Draws the string with the graphics' current font and colour at (j, k), using anchor l.
     */
    public void drawText(String s, int i, int j, int k, int l, Graphics graphics)
    {
        graphics.drawString(s, j, k, l);
    }
}
