package unnamed;

/**
 * PersianCodec table 1: Latin small letters and ASCII punctuation. Codes 0-26 are the first
 * string, 27-29 dot, newline and space, and 30 + n the n-th character of the second string.
 */
public class LowercaseCharTable extends CharCodec {

	public LowercaseCharTable() {
		super("abcdefghijklmnopqrstuvwxyz@",
				"_-,:;!?'\"()[]{}<>/\\*+=%&#$^~`|");
	}
}
