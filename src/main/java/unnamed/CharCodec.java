/*
 * Maps between characters and numeric codes for a compact text encoding. Codes 27, 28 and 29 are
 * fixed to dot, newline and space, other codes index primaryText, and secondaryText is reached
 * through a switch code. encode produces bit strings through BitCodec, while decode and
 * secondaryChar turn codes back into one-character strings.
 */
package unnamed;

import java.util.Hashtable;

public class CharCodec {

	final int CODE_DOT = 27;
	final int CODE_NEWLINE = 28;
	final int CODE_SPACE = 29;

	final Hashtable codeToText = new Hashtable();
	final Hashtable textToCode = new Hashtable();

	final String dotToken = ".";
	final String newlineToken = "\n";
	final String spaceToken = " ";

	final String primaryText;
	final String secondaryText;

	final BitCodec encoder = new BitCodec();

	public CharCodec(String primaryText_, String secondaryText_) {
		primaryText = primaryText_;
		secondaryText = secondaryText_;

		codeToText.put(new Integer(CODE_DOT), dotToken);
		codeToText.put(new Integer(CODE_NEWLINE), newlineToken);
		codeToText.put(new Integer(CODE_SPACE), spaceToken);

		textToCode.put(dotToken, new Integer(CODE_DOT));
		textToCode.put(newlineToken, new Integer(CODE_NEWLINE));
		textToCode.put(spaceToken, new Integer(CODE_SPACE));
	}

	public String decode(int code) {

		// The fixed codes are checked first, so 27 to 29 never index primaryText; code 30 is not
		// interpreted here, and a code past primaryText's length makes charAt throw.
		if (codeToText.containsKey(new Integer(code))) {

			return (String) codeToText.get(new Integer(code));
		}

		return String.valueOf(primaryText.charAt(code));
	}

	public String secondaryChar(int code) {

		return String.valueOf(secondaryText.charAt(code));
	}

	public String encode(String text) {

		// A string found in primaryText or secondaryText wins over its fixed code in textToCode,
		// and a string found nowhere yields "-".
		if (primaryText.indexOf(text) != -1) {
			int index = primaryText.indexOf(text);

			return encoder.codeBits(index);
		}

		if (secondaryText.indexOf(text) != -1) {
			int index = secondaryText.indexOf(text);

			// code 30 switches to the secondary character set
			String switchFrom = encoder.codeBits(30);
			String n = encoder.codeBits(index);

			return switchFrom + n;
		}

		if (textToCode.containsKey(text)) {
			int index = ((Integer) textToCode.get(text)).intValue();

			return encoder.codeBits(index);
		}

		return "-";
	}
}
