/*
 * Loads a binary locale table with strings by id, key/value pairs, string groups with argument
 * indexes, the language name, number symbols and an optional font description. getString loads a
 * table on first use, chosen from the microedition.locale property, then its two-letter prefix,
 * then "/fa.loc". Until a table is read, the public fields keep their Persian defaults.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LocaleStrings
{
    private static String[] strings;

    private static String[][] stringGroups;
    private static short[][] argumentIndexes;

    private static String[] keys;
    private static String[] values;

    private static boolean loaded, unavailable;

    public static String fontPath = null, fontFamily = null, fontStyle = null,
            fontFallback = null;

    public static String languageCode = "fa", languageName = "Persian";

    public static char minusSign = '-', zeroDigit = '0',
            monetarySeparator = '.', decimalSeparator = '.',
            groupingSeparator = ',', percentSign = '%', permilleSign = '\u2030';

    public static String infinitySymbol = "\u221E";

    private static void loadLocale()
    {
        try
        {
            // Locale has not been set so far, so decide which one to load.
            InputStream in = null;
            // For a locale such as "fa-IR", "/fa-IR.loc" is tried first and "/fa.loc" next.
            String name = System.getProperty("microedition.locale");
            if (name != null) {
                String path = "/" + name + ".loc";
                in = path.getClass().getResourceAsStream(path);
                if (in == null && name.length() > 2) {
                    path = "/" + name.substring(0, 2) + ".loc";
                    in = path.getClass().getResourceAsStream(path);
                }
            }
            if (in == null) {
                name = "/fa.loc";
                in = name.getClass().getResourceAsStream(name);
            }
            if (in != null) {
                try {
                    readTable(new DataInputStream(in));
                }
                finally {
                    in.close();
                }
                loaded = true;
                unavailable = false;
            }
            else {
                // No resource was found, so getString returns "" and keeps retrying on later
                // calls.
                unavailable = true;
            }
        }
        catch (Exception e) {
            unavailable = true;
        }
    }

    public final static String getString(int id)
    {
        // While loading has not succeeded, each call tries again.
        if (!loaded) {
            loadLocale();
            if (unavailable) {
                return "";
            }
        }
        // An id outside the table throws.
        return strings[id];
    }

    public static void loadResource(String name) throws IOException
    {
        InputStream in = LocaleStrings.class.getResourceAsStream(name);
        // A missing resource is reported as an IOException rather than returning quietly.
        if (in == null) {
            throw new IOException();
        }
        try {
            readTable(new DataInputStream(in));
        }
        finally {
            in.close();
        }
    }

    public static void readTable(DataInput in) throws IOException
    {
        try
        {
            // Each section begins with an int count.
            int count = in.readInt();

            String[] allStrings = new String[count];
            for (int i = 0; i < count; i++) {
                allStrings[i] = in.readUTF();
            }
            // Each section replaces its static field as soon as it is read, so a later failure
            // leaves earlier sections already replaced.
            strings = allStrings;

            count = in.readInt();
            String[] keys_ = new String[count];
            String[] values_ = new String[count];
            for (int i = 0; i < count; i++) {
                keys_[i] = in.readUTF();
                values_[i] = in.readUTF();
            }
            keys = keys_;
            values = values_;

            count = in.readInt();
            String[][] stringGroups_ = new String[count][];
            short[][] argumentIndexes_ = new short[count][];
            for (int i = 0; i < count; i++) {
                // A group of len strings carries len-1 argument indexes, one unsigned byte each; a
                // group of 3 strings has 2. A length of 0 makes the array size -1, and the
                // resulting exception reaches the caller wrapped in an IOException.
                int len = in.readUnsignedByte();
                String[] group = new String[len];
                for (int j = 0; j < len; j++) {
                    group[j] = in.readUTF();
                }
                short[] args = new short[len - 1];
                for (int j = 0; j < len - 1; j++) {
                    args[j] = (short) in.readUnsignedByte();
                }
                stringGroups_[i] = group;
                argumentIndexes_[i] = args;
            }
            argumentIndexes = argumentIndexes_;
            stringGroups = stringGroups_;


            // Language info
            languageCode = in.readUTF();
            languageName = in.readUTF();

            minusSign = in.readChar();
            zeroDigit = in.readChar();
            monetarySeparator = in.readChar();
            decimalSeparator = in.readChar();
            groupingSeparator = in.readChar();
            percentSign = in.readChar();
            permilleSign = in.readChar();

            infinitySymbol = in.readUTF();

            // Font stuff
            String path = in.readUTF();
            // An empty path means no font, and the other three font strings are not read.
            if (path.length() > 0) {
                fontPath = path;
                fontFamily = in.readUTF();
                fontStyle = in.readUTF();
                fontFallback = in.readUTF();
            }
            else {
                fontPath = null;
                fontFamily = null;
                fontStyle = null;
                fontFallback = null;
            }

            loaded = true;
            unavailable = false;
        }
        catch (IOException e) {
            // IOExceptions pass through as they are; any other exception is wrapped as an
            // IOException carrying its text.
            throw e;
        }
        catch (Exception e) {
            throw new IOException(e.toString());
        }
    }
}
