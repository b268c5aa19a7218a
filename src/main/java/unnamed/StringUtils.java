package unnamed;

/**
 * StringUtils class provides several utility functions to manipulate input strings.
 */
public class StringUtils {

	/**
	 * Pad the given string with spaces in order to preserve the string in its currect placement but not its length.
	 * 
	 * @param text
	 *            the input text
	 * @return a new pad text
	 */
	public static String padForScreen(String text) {
		// Padding applies only when isPersianStored() is true; otherwise the text is returned
		// unchanged.
		if (!AppState.isPersianStored())
			return text;
		int textLen = text.length();
		int difference = 0;

		// The threshold depends on the mode: 40 on a large screen, else 30 on a small one, else
		// 49. Text no longer than it is returned unchanged.
		if (AppState.isLargeScreen())
			difference = 40;
		else if (AppState.isSmallScreen())
			difference = 30;
		else
			difference = 49;
		if (textLen <= difference)
			return text;

		int maxPad = textLen - difference;
		// Example: textLen 60, difference 40 gives maxPad 20, then 20 - (6 + (-20*10/100 = -2)) =
		// 16 spaces. A negative result adds no spaces.
		maxPad = maxPad - (((textLen * 10 / 100) + ((maxPad - difference) * 10 / 100)));
		for (int i = 0; i < maxPad; i++)
			text = " " + text;
		return text;
	}

	/**
	 * Given a string (input) with a delimiter (del), split the string into a vector of strings without the delimiter.
	 * 
	 * @param input
	 *            the input string
	 * @param del
	 *            the delimiter string
	 * @return an array of strings
	 */
	public static String[] split(String input, String del) {
		// Each pass appends the part before the first delimiter. "a,,b" gives "a", "", "b", and a
		// trailing delimiter adds no empty last element.
		String[] output = new String[0];
		int p;
		do {
			p = input.indexOf(del);
			String left = p < 0 ? input : input.substring(0, p);
			String[] newOutput = new String[output.length + 1];
			System.arraycopy(output, 0, newOutput, 0, output.length);
			newOutput[newOutput.length - 1] = left;
			output = newOutput;
			if (p >= 0)
				input = input.substring(p + del.length(), input.length());
		} while (input.length() > 0 && p >= 0);
		return output;
	}

	/**
	 * Converts a string with hex-formated to an array of bytes.
	 * 
	 * @param input
	 *            the hex-format string
	 * @return an array of bytes
	 */
	public static byte[] hexToBytes(String input) {
		StringBuffer buffer = new StringBuffer();
		String temp = stripSpaces(input);
		// Digits are read in pairs after spaces are stripped, so an odd digit count makes charAt
		// throw. "0A FF" gives {10, -1}.
		byte output[] = new byte[temp.length() / 2];
		int i = 0;
		for (int j = 0; j < temp.length();) {
			buffer.append(temp.charAt(j++));
			buffer.append(temp.charAt(j++));
			output[i++] = (byte) Integer.parseInt(buffer.toString(), 16);
			buffer = new StringBuffer();
		}
		return output;
	}

	/**
	 * Removes all spaces and zero-width non-joiners.
	 * 
	 * @param input
	 *            the input string
	 * @return a new string without spaces
	 */
	public static String stripSpaces(String input) {
		StringBuffer out = new StringBuffer();
		char c[] = new char[input.length()];
		input.getChars(0, input.length(), c, 0);
		for (int i = 0; i < input.length(); i++) {
			// Only U+0020 and U+200C are removed; tabs and other whitespace stay.
			if (c[i] != '\u200C' && c[i] != ' ')
				out.append(c[i]);
		}
		return out.toString();
	}

	/**
	 * Abbreviates the input string to be at most 20 characters (10 when isSmallScreen() applies).
	 * 
	 * @param input
	 *            the input string
	 * @return an abbreviate version
	 */
	public static String abbreviate(String input) {
		int length = 0;
		if (AppState.isLargeScreen())
			length = 20;
		else if (AppState.isSmallScreen())
			length = 10;
		else
			length = 20;
		// The "..." is added after the cut, so a result can be up to 23 characters (13 on first
		// run).
		return input.length() > length ? input.substring(0, length) + "..." : input;
	}

	/**
	 * Test whether the input string looks like an e-mail address. The last '@' must not be the first character, it must come before the last '.' with at least one character between them, and at least two characters must follow the last '.'.
	 * 
	 * @param s
	 *            the test string
	 * @return 'true' if the string is a valid e-mail format, otherwise, 'false'
	 */
	public static boolean isValidEmail(String s) {
		boolean valid = false;
		boolean dotFound = false;
		boolean atFound = false;
		int dotPos = 0;
		int atPos = 0;
		// Positions are byte offsets in the default encoding, and only the last '@' and last '.'
		// are recorded.
		byte[] ba = s.getBytes();
		for (int i = 0; i < ba.length; i++) {
			if (ba[i] == '.') {
				dotFound = true;
				dotPos = i;
			}
			if (ba[i] == '@') {
				atFound = true;
				atPos = i;
			}
		}
		if (atFound && dotFound && atPos < dotPos && dotPos < ba.length - 2) {
			if (atPos > 0 && atPos < dotPos - 1)
				valid = true;
		}
		return valid;
	}

	/** Set once the localized strings have been loaded. */
	public static boolean loaded;

	/**
	 * @return the text without leading and trailing white space
	 */
	public static String trim(String s) {
		return s.trim();
	}
}
