/*
 * Supplies CharCodec with Arabic-Indic and ASCII digits, a slash and guillemets.
 */
package unnamed;

public class DigitCharset extends CharCodec
{
    public DigitCharset()
    {
        super("\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u06690123456789/\u00ab\u00bb", "");
    }
}
