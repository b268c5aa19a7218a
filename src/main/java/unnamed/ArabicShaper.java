/*
 * Rewrites a string for display: each Arabic letter listed in letters becomes the glyph from
 * presentationForms that matches whether it joins its neighbours, ASCII digits become Arabic-Indic
 * digits, and runs of Latin letters, digits and the punctuation and spaces between them are stored
 * reversed. shape walks the input once with two buffers: out holds finished text and temp holds
 * the current reversed run, and a count of spaces not yet placed is kept beside them. Before an
 * Arabic letter or other character is written, flushWord empties temp into out and flushSpaces
 * writes the pending spaces, so runs and spaces keep their order.
 */
package unnamed;

/**
 * ArabicShaper converts Arabic text to the presentation-form glyphs that MIDP
 * can draw correctly.
 */
class ArabicShaper {

    // Characters in the order matching the arrays below
    private static final char[] letters = {
        '\u0621', '\u0622', '\u0627', '\u0628', '\u067e', '\u062a', '\u062b', '\u062c', '\u0686', '\u062d',
        '\u062e', '\u062f', '\u0630', '\u0631', '\u0632', '\u0698', '\u0633', '\u0634', '\u0635', '\u0636',
        '\u0637', '\u0638', '\u0639', '\u063a', '\u0641', '\u0642', '\u0643', '\u06a9', '\u06af', '\u0644',
        '\u0645', '\u0646', '\u0647', '\u0648', '\u064a', '\u06cc', '\u0626', '\u0649', '0', '1',
        '2', '3', '4', '5', '6', '7', '8', '9'
    };

    /**
     * Parallel to letters by index: true when the letter at that index joins the letter after it.
     * shape reads it only for the preceding character and only for indices 0 to 37, so the ten
     * digit entries are never read.
     */
    private static final boolean[] connectsAfter = {
        false, false, false, true, true, true, true, true, true, true,
        true, false, false, false, false, false, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true,
        true, true, true, false, true, true, true, true, false, false,
        false, false, false, false, false, false, false, false
    };

    /**
     * Parallel to letters, one row per index, with four columns chosen in shape: 0 when the letter
     * joins neither side, 1 when it joins only the next letter, 3 when it joins only the previous
     * one, and 2 when it joins both. Digit rows repeat one glyph, and only column 0 is read for
     * them.
     */
    private static final char[][] presentationForms = {
        { '\ufe80', '\ufe80', '\ufe80', '\ufe80' },
        { '\ufe81', '\ufe81', '\ufe82', '\ufe82' },
        { '\ufe8d', '\ufe8d', '\ufe8e', '\ufe8e' },
        { '\ufe8f', '\ufe91', '\ufe92', '\ufe90' },
        { '\ufb56', '\ufb58', '\ufb59', '\ufb57' },
        { '\ufe95', '\ufe97', '\ufe98', '\ufe96' },
        { '\ufe99', '\ufe9b', '\ufe9c', '\ufe9a' },
        { '\ufe9d', '\ufe9f', '\ufea0', '\ufe9e' },
        { '\ufb7a', '\ufb7c', '\ufb7d', '\ufb7b' },
        { '\ufea1', '\ufea3', '\ufea4', '\ufea2' },
        { '\ufea5', '\ufea7', '\ufea8', '\ufea6' },
        { '\ufea9', '\ufea9', '\ufeaa', '\ufeaa' },
        { '\ufeab', '\ufeab', '\ufeac', '\ufeac' },
        { '\ufead', '\ufead', '\ufeae', '\ufeae' },
        { '\ufeaf', '\ufeaf', '\ufeb0', '\ufeb0' },
        { '\ufb8a', '\ufb8a', '\ufb8b', '\ufb8b' },
        { '\ufeb1', '\ufeb3', '\ufeb4', '\ufeb2' },
        { '\ufeb5', '\ufeb7', '\ufeb8', '\ufeb6' },
        { '\ufeb9', '\ufebb', '\ufebc', '\ufeba' },
        { '\ufebd', '\ufebf', '\ufec0', '\ufebe' },
        { '\ufec1', '\ufec3', '\ufec4', '\ufec2' },
        { '\ufec5', '\ufec7', '\ufec8', '\ufec6' },
        { '\ufec9', '\ufecb', '\ufecc', '\ufeca' },
        { '\ufecd', '\ufecf', '\ufed0', '\ufece' },
        { '\ufed1', '\ufed3', '\ufed4', '\ufed2' },
        { '\ufed5', '\ufed7', '\ufed8', '\ufed6' },
        { '\ufed9', '\ufedb', '\ufedc', '\ufeda' },
        { '\ufb8e', '\ufb90', '\ufb91', '\ufb8f' },
        { '\ufb92', '\ufb94', '\ufb95', '\ufb93' },
        { '\ufedd', '\ufedf', '\ufee0', '\ufede' },
        { '\ufee1', '\ufee3', '\ufee4', '\ufee2' },
        { '\ufee5', '\ufee7', '\ufee8', '\ufee6' },
        { '\ufee9', '\ufeeb', '\ufeec', '\ufeea' },
        { '\ufeed', '\ufeed', '\ufeee', '\ufeee' },
        { '\ufbfc', '\ufef3', '\ufef4', '\ufbfd' },
        { '\ufbfc', '\ufef3', '\ufef4', '\ufbfd' },
        { '\ufe89', '\ufe8b', '\ufe8c', '\ufe8a' },
        { '\ufeef', '\ufef3', '\ufef4', '\ufef0' },
        // Latin digits (0-9) shown as Arabic-Indic digits
        { '\u0660', '\u0660', '\u0660', '\u0660' },
        { '\u0661', '\u0661', '\u0661', '\u0661' },
        { '\u0662', '\u0662', '\u0662', '\u0662' },
        { '\u0663', '\u0663', '\u0663', '\u0663' },
        { '\u0664', '\u0664', '\u0664', '\u0664' },
        { '\u0665', '\u0665', '\u0665', '\u0665' },
        { '\u0666', '\u0666', '\u0666', '\u0666' },
        { '\u0667', '\u0667', '\u0667', '\u0667' },
        { '\u0668', '\u0668', '\u0668', '\u0668' },
        { '\u0669', '\u0669', '\u0669', '\u0669' }
    };

    /**
     * Linear search over the 48 entries; returns -1 for any character not listed, including spaces
     * and Latin letters.
     */
    private static int indexOfLetter(char c) {
        for (int i = 0; i < letters.length; i++) {
            if (c == letters[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an empty string for null or empty input. Example "ab cd": a goes into temp, b goes
     * in front of it, the space is counted and then moved into temp before c goes in front, d
     * follows, and the final flush leaves "dc ba" in out.
     */
    public static String shape(String s) {
        if (s == null || s.length() == 0)
            return "";
        StringBuffer out = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        int spaceCount = 0;

        for (int i = 0; i < s.length(); i++) {
            char next, prev, cur = s.charAt(i);
            int iprev, inext, icur = indexOfLetter(cur);
            if (icur != -1) {
                // Indices 38 to 47 are the digits '0' to '9'. Each digit goes to the front of
                // temp, so "12" comes out as the Arabic-Indic digits in the order 2, 1.
                if (icur > 37) {
                    spaceCount = flushSpacesToWord(spaceCount, temp, out);
                    temp.insert(0, presentationForms[icur][0]); // digits
                } else {
                    flushWord(temp, out);
                    spaceCount = flushSpaces(spaceCount, out);
                    boolean connectsBack = false;
                    if (i > 0) {
                        prev = s.charAt(i - 1);
                        iprev = indexOfLetter(prev);
                        if ((iprev >= 0) && (iprev <= 37) && (connectsAfter[iprev]))
                            connectsBack = true;
                    }
                    boolean connectsForward = false;
                    if (i < s.length() - 1) {
                        next = s.charAt(i + 1);
                        inext = indexOfLetter(next);
                        // The letter's own joining is not checked here; non-joining letters have
                        // the same glyph in columns 0 and 1 and in 2 and 3. Hamza (index 0) takes
                        // no join from before.
                        if ((inext > 0) && (inext <= 37))
                            connectsForward = true;
                    }
                    if ((!connectsBack) && (!connectsForward))
                        out.append(presentationForms[icur][0]);
                    else if (!connectsBack)
                        out.append(presentationForms[icur][1]);
                    else if (!connectsForward)
                        out.append(presentationForms[icur][3]);
                    else
                        out.append(presentationForms[icur][2]);
                }
            } else if (cur == ' ') {
                // Spaces are only counted here; the next character decides whether they go inside
                // the reversed run or straight into out.
                spaceCount++;
            } else if (isLatinOrDigit(cur)) {
                // ASCII digits are caught earlier by indexOfLetter, so only A-Z and a-z reach this
                // branch.
                spaceCount = flushSpacesToWord(spaceCount, temp, out);
                temp.insert(0, cur);
            } else if (cur < '\u0600' && cur != '\n') {
                // Characters below U+0600 other than newline join the reversed run only when their
                // neighbours make them Latin. At the end of a word (last, or before a space) the
                // previous character decides. At the start of a word the next one decides. Inside
                // a word both neighbours must be Latin or digits. With spaces or the string's ends
                // on both sides, the character stays out of the run. In "ab, x" the comma follows
                // b and goes into temp.
                boolean latinSemantic = false;
                if ((i + 1 == s.length() || s.charAt(i + 1) == ' ') && i > 0 && s.charAt(i - 1) != ' ') {
                    if (isLatinOrDigit(s.charAt(i - 1))) latinSemantic = true; //only if prev was latin
                    else latinSemantic = false;
                } else if (i + 1 < s.length() && s.charAt(i + 1) != ' ' && !(i - 1 >= 0 && s.charAt(i - 1) != ' ')) {
                    if (isLatinOrDigit(s.charAt(i + 1))) latinSemantic = true; //only if next was also latin
                    else latinSemantic = false;
                    // check punctuations are between latins
                } else if (i + 1 < s.length() && s.charAt(i + 1) != ' ' && i > 0 && s.charAt(i - 1) != ' ') {
                    if (isLatinOrDigit(s.charAt(i - 1)) && isLatinOrDigit(s.charAt(i + 1))) latinSemantic = true;
                    else latinSemantic = false;
                }
                if (latinSemantic == true) {
                    spaceCount = flushSpacesToWord(spaceCount, temp, out);
                    temp.insert(0, cur);
                } else {
                    flushWord(temp, out);
                    spaceCount = flushSpaces(spaceCount, out);
                    out.append(cur);
                }
            } else {
                // Unlisted characters from U+0600 up, and newlines, end the run and are copied
                // unchanged.
                flushWord(temp, out);
                spaceCount = flushSpaces(spaceCount, out);
                out.append(cur);
            }
        }
        // The run must go out before the trailing spaces, so the spaces end up after it.
        flushWord(temp, out);
        flushSpaces(spaceCount, out);
        return out.toString();
    }
    private static void flushWord(StringBuffer temp, StringBuffer out) {
        if (temp.length() > 0) {
            out.append(temp.toString());
            temp.delete(0, temp.length());
        }
    }
    /**
     * Places pending spaces ahead of the next Latin or digit character: at the front of temp when
     * a run is open, so they are reversed along with it, and otherwise straight into out. Returns
     * 0 so the caller can reset its count in one assignment.
     */
    private static int flushSpacesToWord(int spaceCount, StringBuffer temp, StringBuffer out) {
        if (spaceCount > 0) {
            if (temp.length() > 0) {
                for (int i = 0; i < spaceCount; i++) {
                    temp.insert(0, ' ');
                }
            } else {
                for (int i = 0; i < spaceCount; i++) {
                    out.append(' ');
                }
            }
        }
        return 0;
    }
    private static int flushSpaces(int spaceCount, StringBuffer out) {
        if (spaceCount > 0) {
            for (int i = 0; i < spaceCount; i++) {
                out.append(' ');
            }
        }
        return 0;
    }
    private static boolean isLatinOrDigit(char s) {
        return (s >= '0' && s <= '9') || (s >= 'A' && s <= 'Z') || (s >= 'a' && s <= 'z');
    }
}
