/*
 * Represents a length that is either an absolute value or a percentage of a container size, with
 * an optional raw text form parsed on first use. resolve returns the absolute value unchanged, or
 * scales the container size by the percentage, dividing by base as well.
 */
package unnamed;

public class LengthValue {

    private int value;
    private boolean isPercent;
    /**
     * Extra divisor for percentages parsed with a decimal point; 1 otherwise.
     */
    private int base;

    // Used to support lazy parsing
    private String rawValue;

    public LengthValue(int value) {
        this(value, false);
    }
    
    public LengthValue(int value, boolean isPercent) {
        this.value = value;
        this.isPercent = isPercent;
        this.base = 1;
    }

    public int resolve(int container) {
        if (rawValue != null) {
            parseRaw();
        }
        if (isPercent) {
            // Example: 50% with base 1 and a container of 320 gives 320*50/100 = 160.
            return container * value / (100 * base);
        } else {
            return value;
        }
    }

    public boolean isPercentValue() {
        if (rawValue != null) {
            parseRaw();
        }
        return isPercent;
    }

    private void parseRaw() {
        String value = this.rawValue;
        // The last character decides the unit: '%' marks a percentage, "em" is left unparsed, and
        // anything else is an absolute value.
        int len = value.length();
        char c = value.charAt(len - 1);
        if (c == '%') {
            int b = 1;
            boolean dot = false;
            StringBuffer buf = new StringBuffer(len);
            // Digits are collected up to the first non-digit or a second dot; the dot itself is
            // not appended.
            for (int i = 0; i < len - 1; ++i) {
                c = value.charAt(i);
                if (c == '.') {
                    if (dot) {
                        break;
                    }
                    dot = true;
                } else if (!Character.isDigit(c)) {
                    break;
                } else {
                    buf.append(c);
                }
                if (dot) {
                    b *= 10;
                }
            }
            this.isPercent = true;
            this.base = b;
            this.value = Integer.parseInt(buf.toString());
            rawValue = null;
        } else if (value.endsWith("em")) {
        } else {
            if (value.endsWith("px")) {
                // Example: "10px" becomes "10" and parses to 10.
                value = value.substring(0, len - 2).trim();
            }
            try {
                this.value = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                // Fallback that keeps the leading digits, e.g. "12pt" stops at 'p' and gives 12.
                StringBuffer buf = new StringBuffer(len);
                for (int i = 0; i < len - 1; ++i) {
                    c = value.charAt(i);
                    if (Character.isDigit(c)) {
                        buf.append(c);
                    } else {
                        break;
                    }
                }
                this.value = Integer.parseInt(buf.toString());
            }
            isPercent = false;
            base = 1;
            rawValue = null;
        }
    }
}
