package unnamed;

import javax.microedition.lcdui.Font;

public final class StringWrapper {

    /**
     * Splits on every occurrence of token, so neighbouring or edge tokens give empty parts: "a,,b"
     * gives ["a","","b"] and ",a" gives ["","a"]. A null str throws NullPointerException.
     */
    public static String[] split(String str, char token) {

        char[] chrs = str.toCharArray();

        int pos = 0;
        IdentityArrayList lst = null;
        for (int i = 0; i < chrs.length; i++) {
            if (chrs[i] == token) {
                if (lst == null) {
                    lst = new IdentityArrayList();
                }
                lst.add(new String(chrs, pos, i - pos));
                pos = i + 1;
            }
        }

        // No token was found, so the list was never created and the input comes back whole as a
        // one-element array.
        if (lst == null) {
            return new String[]{str};
        }

        // At last, add the final part
        lst.add(new String(chrs, pos, chrs.length - pos));
        return (String[]) lst.toArray(new String[lst.size()]);
    }

    /**
     * Cuts the given String to lines according to given font.
     *
     * @param text Text to break using line break.
     * @param font Font, which will be used to paint the text
     * @param width width of the Item, inside which text should be painted.
     * @param restWidth Other lines widths.
     * @return An array containing broken lines
     */
    public static String[] wrap(String text, Font font, int width, int restWidth) {
        // Integer.MAX_VALUE as the line limit means the text is never cut off, so the suffix and
        // truncate mode are never used.
        return wrapWithSuffix(text, font, width, restWidth, Integer.MAX_VALUE, null, 0);
    }

    /**
     * Cuts the given String to lines according to given font.
     *
     * @param text Text to break using line break.
     * @param font Font, which will be used to paint the text
     * @param width width of the Item, inside which text should be painted.
     * @param restWidth Other lines widths.
     * @param maxLines Max line count
     * @param suffix Suffix for last line if text takes more than max line
     * count. If NULL, then "..." will be used.
     *
     * @return An array containing broken lines
     */
    public static String[] wrapWithSuffix(String text, Font font, int width, int restWidth, int maxLines, String suffix, int truncateMode) {

        // A non-positive width cannot be wrapped against, so the text comes back unbroken as one
        // line.
        if (width <= 0 || restWidth <= 0) {
            return new String[]{text};
        }

        // Only '\n' is looked for here; a "\r\n" pair is recognised by the CR check further down.
        boolean lineBreaks = text.indexOf('\n') != -1;

        int textWidth = font.stringWidth(text);
        // A text that fits on the first line and has no break is returned as it is, without
        // measuring characters.
        if (textWidth <= width && !lineBreaks) {
            return new String[]{text};
        }

        IdentityArrayList lines = new IdentityArrayList();
        // Set when the line limit stops the paragraphs before the end of the text.
        boolean more = false;
        if (lineBreaks) {

            char[] chars = text.toCharArray();

            int startAt = 0;
            char lastChar = ' ';

            int paragraphs = 0;

            for (int index = 0; index < chars.length; index++) {

                lastChar = chars[index];
                // A CR directly followed by LF ends the paragraph at the CR; the LF is skipped
                // below.
                boolean found = lastChar == '\r' && index < chars.length - 1
                        && chars[index + 1] == '\n';

                if (lastChar == '\n' || index == chars.length - 1 || found) {

                    paragraphs++;
                    String line = null;
                    // The final character belongs to the last paragraph unless it is a newline;
                    // for any other break the break character is left out of the line.
                    if (index == chars.length - 1 && lastChar != '\n') {
                        line = new String(chars, startAt, (index + 1 - startAt));
                    } else {
                        line = new String(chars, startAt, (index - startAt));

                    }

                    int lineWidth = font.stringWidth(line);
                    if (lineWidth <= width) {
                        lines.add(line);
                        if (lines.size() == maxLines) {
                            more = index + (found ? 2 : 1) < chars.length;
                            break;
                        }
                    } else {
                        // Split line normally
                        wrapInto(line, font, lineWidth, width, restWidth, lines,
                                maxLines, truncateMode);
                    }

                    if (found) {
                        index++;
                    }

                    startAt = index + 1;

                    // Every line after the first paragraph uses restWidth.
                    width = restWidth;
                }
            }

            // A text ending in '\n' gets an extra empty last line, unless the line limit has
            // already been reached.
            if (paragraphs > 1 && (lastChar == '\n' || lastChar == '\n')) {
                if (lines.size() != maxLines) {
                    lines.add("");
                }
            }

        } else {

            // No line breaks
            wrapInto(text, font, textWidth, width, restWidth, lines, maxLines,
                    truncateMode);
        }

        // Lines beyond maxLines are dropped, and the last kept line is cut to fit with the suffix,
        // against restWidth unless it is the first line. Text left out after it gets the suffix
        // even when the line fits.
        if (lines.size() >= maxLines) {

            // Max line count is reached. If there are more lines, lets get rid of them.

            String lastStr = (String) lines.get(maxLines - 1);

            if (suffix == null) {
                suffix = "...";
            }
            // On the side truncate puts it: the end, or the start in mode 1.
            if (more || lines.size() > maxLines) {
                lastStr = truncateMode == 1 ? suffix + lastStr : lastStr + suffix;
            }

            lines.set(maxLines - 1, truncate(lastStr, font, maxLines > 1 ? restWidth : width, suffix,
                    truncateMode));

            while (lines.size() > maxLines) {
                lines.removeAt(lines.size() - 1);
            }
        }

        return (String[]) lines.toArray(new String[lines.size()]);
    }

    /**
     * Breaks a single paragraph into lines, preferring to break at spaces
     * or tabs, and appends them to the given list.
     */
    public static void wrapInto(String text, Font font, int textWidth,
            int width, int restWidth, IdentityArrayList lines, int maxLines,
            int truncateMode) {

        // In mode 1 with a single line the paragraph stays whole; truncate later trims it from the
        // front.
        if (truncateMode == 1 && maxLines == 1) {
            lines.add(text);
            return;
        }

        int lastLine = maxLines - 1;

        char[] textChars = text.toCharArray();

        int lineStart = 0;

        int lastSpace = -1;
        int lastSpaceWidth = 0;

        int lineWidth = 0;

        for (int i = 0; i < textChars.length; i++) {

            char currentChar = textChars[i];

            // The width of the current line grows one character at a time, measured with the font.
            lineWidth += font.charWidth(currentChar);

            if (currentChar == '\n') {

                lines.add(new String(textChars, lineStart, i - lineStart));

                lastSpace = -1;
                lineStart = i + 1;
                lineWidth = 0;
                width = restWidth;
                i = lineStart;

            } else if (lineWidth >= width && i > 0) {

                // Once the list holds maxLines - 1 entries, the rest of the paragraph goes into
                // the last line unbroken and is left for truncate.
                if (lines.size() == lastLine) {

                    // The last allowed line takes the rest of the text
                    lines.add(new String(textChars, lineStart, textChars.length - lineStart));
                    break;
                }

                if (currentChar != ' ' && currentChar != '\t') {

                    if (lastSpace == -1) {
                        // No space on this line, so break inside the word

                        lines.add(new String(textChars, lineStart, i - lineStart));
                        lineStart = i;
                        // The character that overflowed starts the new line, so its width is
                        // carried over.
                        lineWidth = font.charWidth(textChars[i]);
                    } else {
                        // Break the line at the last space

                        lineWidth -= lastSpaceWidth;
                        lines.add(new String(textChars, lineStart, lastSpace - lineStart));
                        lineStart = lastSpace + 1;
                        lastSpace = -1;
                    }

                } else { // this is a space

                    String word = new String(textChars, lineStart, i - lineStart);

                    if (lastSpace != -1 && font.stringWidth(word) > lineWidth) {

                        if (i > lineStart + 1) {
                            i--;
                        }
                        lines.add(new String(textChars, lineStart, lastSpace - lineStart));

                        lineStart = lastSpace;
                        lineWidth -= lastSpaceWidth;

                        lastSpace = i;
                        lastSpaceWidth = lineWidth;

                    } else {

                        lines.add(word);
                        i++;
                        lineStart = i;
                        lineWidth = 0;
                        lastSpace = -1;

                    }
                }

                // Every line after the first one uses restWidth.
                width = restWidth;

            } else if (currentChar == ' ' || currentChar == '\t') { // This is a space

                // This remembers the last break point on this line and the line width up to and
                // including it.
                lastSpace = i;
                lastSpaceWidth = lineWidth;

            }
        }


        // The leftover text is added only if the line limit was not met exactly.
        if (lines.size() != maxLines) {

            lines.add(new String(textChars, lineStart, textChars.length - lineStart));
        }
    }

    /**
     * Returns subject unchanged if it fits. Otherwise it drops characters from the end (mode 0) or
     * the start (mode 1) until subject plus suffix fits, with the suffix placed on the cut side.
     * If width is narrower than the suffix itself, only a shortened suffix is returned.
     */
    private static String truncate(String subject, Font font, int width,
            String suffix, int truncateMode) {
        // Create a substring
        try {

            int suffixWidth = font.stringWidth(suffix);
            int subWidth = font.stringWidth(subject);
            int totalWidth = subWidth + suffixWidth;

            if (width < suffixWidth) {

                String s = suffix;
                int ww = suffixWidth;

                while (ww > width) {
                    if (truncateMode == 0) {
                        s = s.substring(0, s.length() - 1);
                    } else if (truncateMode == 1) {
                        s = s.substring(1);
                    }
                    ww = font.stringWidth(s);
                }

                return s;

            }

            if (subWidth <= width) {
                return subject;
            }

            while (totalWidth > width) {
                if (truncateMode == 0) {
                    subject = subject.substring(0, subject.length() - 1);
                } else if (truncateMode == 1) {
                    subject = subject.substring(1);
                }
                subWidth = font.stringWidth(subject);
                totalWidth = subWidth + suffixWidth;
            }

            if (truncateMode == 0) {
                return subject + suffix;
            }

            return suffix + subject;

        } catch (ArrayIndexOutOfBoundsException ex) {
        }

        // Reached only when the try block throws ArrayIndexOutOfBoundsException.
        return "";

    }
}
