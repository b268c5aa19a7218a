package unnamed;

/**
 * PersianCodec table 2: Latin capital letters. Codes 0-26 are the first string, 27-29
 * dot, newline and space, and 30 + n the n-th character of the second string.
 */
public class UppercaseCharTable extends CharCodec {

	public UppercaseCharTable() {
		super("ABCDEFGHIJKLMNOPQRSTUVWXYZ_",
				"-,:;!?'\"()@");
	}
}
