package unnamed;

/**
 * PersianCodec table 4: Persian, Arabic and ASCII digits and number signs. Codes 0-26 are
 * the first string, 27-29 dot, newline and space, and 30 + n the n-th character of the second string.
 */
public class NumberCharTable extends CharCodec {

	public NumberCharTable() {
		super("\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f90123456789/:-+,()",
				"\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u00ab\u00bb\u061b\u066a\u00d7");
	}
}
