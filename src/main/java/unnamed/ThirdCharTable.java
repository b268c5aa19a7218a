package unnamed;

/**
 * PersianCodec table 3, the start table: the Persian letters of CharacterPicker. Codes 0-26 are
 * its first string, 27-29 dot, newline and space, and 30 + n the n-th character of its second
 * string.
 */
public class ThirdCharTable extends CharacterPicker {

	/**
	 * The bits of one character, or "-" when this table lacks it.
	 */
	public String codeOf(String c) {
		return encode(c);
	}

	public String charOf(int code) {
		return decode(code);
	}

	public String escapedCharOf(int code) {
		return secondaryChar(code);
	}
}
