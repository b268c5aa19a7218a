/*
 * Packs text into bytes as a bit string of codes drawn from four character tables, and unpacks it
 * again. encode normalizes the text and emits each character's code from the current table. When a
 * character needs another table, it first emits code 31 and that table's number, and decode
 * replays those switches. tableIndex is state shared by the helpers, and both entry points reset
 * it to table 3.
 */
package unnamed;

public class PersianCodec {
	final LowercaseCharTable lowercaseTable = new LowercaseCharTable();
	final UppercaseCharTable uppercaseTable = new UppercaseCharTable();
	final PersianCharTable persianTable = new PersianCharTable();
	final NumberCharTable numberTable = new NumberCharTable();
	int tableIndex = 3;
	final BitCodec bitCodec = new BitCodec();

	public byte[] encode(String s) {
		tableIndex = 3;
		String temp = normalize(s);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < temp.length(); i++)
			buffer.append(encodeSymbol(String.valueOf(temp.charAt(i))));
		// The leading 1 bit marks where the codes start, so that decode can skip any zero bits
		// ahead of it.
		String str = "1" + buffer.toString();
		return bitCodec.toBytes(str);
	}

	public String decode(byte[] b) {
		tableIndex = 3;
		String str = bitCodec.toBitString(bitCodec.fromBytes(b));
		str = str.substring(str.indexOf("1") + 1);
		int codes[] = bitCodec.readCodes(str);
		StringBuffer buffer = new StringBuffer();
		// A switch stays in force for all following codes until the next 31.
		for (int j = 0; j < codes.length; j++) {
			// 31 switches the table, 30 escapes the next code
			if (codes[j] == 31)
				tableIndex = codes[++j];
			else if (codes[j] == 30)
				buffer.append(decodeSecondary(codes[++j]));
			else
				buffer.append(decodeChar(codes[j]));
		}
		return buffer.toString();
	}

	private String decodeSecondary(int index) {
		// Any tableIndex outside 1 to 4 yields "-".
		switch (tableIndex) {
		case 1:
			return lowercaseTable.secondaryChar(index);
		case 2:
			return uppercaseTable.secondaryChar(index);
		case 3:
			return persianTable.secondaryChar(index);
		case 4:
			return numberTable.secondaryChar(index);
		}
		return "-";
	}

	private String decodeChar(int code) {
		switch (tableIndex) {
		case 1:
			return lowercaseTable.decode(code);
		case 2:
			return uppercaseTable.decode(code);
		case 3:
			return persianTable.decode(code);
		case 4:
			return numberTable.decode(code);
		}
		return "-";
	}

	/**
	 * Tries the current table first, so a run of characters from one table needs no switch codes.
	 * Otherwise it searches tables 3, 1, 2 and 4 in that order and makes the first hit current.
	 * For example, while in table 3, a character found only in table 1 gives
	 * codeBits(31)+codeBits(1)+its code and leaves tableIndex at 1.
	 */
	private String encodeSymbol(String key) {
		String retVal = "-";
		switch (tableIndex) {
		case 1:
			retVal = lowercaseTable.encode(key);
			if (!retVal.equals("-"))
				return retVal;
			break;
		case 2:
			retVal = uppercaseTable.encode(key);
			if (!retVal.equals("-"))
				return retVal;
			break;
		case 3:
			retVal = persianTable.encode(key);
			if (!retVal.equals("-"))
				return retVal;
			break;
		case 4:
			retVal = numberTable.encode(key);
			if (!retVal.equals("-"))
				return retVal;
			break;
		}
		if (!persianTable.encode(key).equals("-")) {
			tableIndex = 3;
			String index = bitCodec.codeBits(31);
			String table = bitCodec.codeBits(tableIndex);
			String value = persianTable.encode(key);
			return index + table + value;
		}
		if (!lowercaseTable.encode(key).equals("-")) {
			tableIndex = 1;
			String index = bitCodec.codeBits(31);
			String table = bitCodec.codeBits(tableIndex);
			String value = lowercaseTable.encode(key);
			return index + table + value;
		}
		if (!uppercaseTable.encode(key).equals("-")) {
			tableIndex = 2;
			String index = bitCodec.codeBits(31);
			String table = bitCodec.codeBits(tableIndex);
			String value = uppercaseTable.encode(key);
			return index + table + value;
		}
		if (!numberTable.encode(key).equals("-")) {
			tableIndex = 4;
			String index = bitCodec.codeBits(31);
			String table = bitCodec.codeBits(tableIndex);
			String value = numberTable.encode(key);
			return index + table + value;
		}
		return "-";
	}

	/**
	 * Maps several alternative code points to one form each and deletes every U+200C and carriage
	 * return. It then turns any character that no table can encode into a space.
	 */
	private String normalize(String str) {
		String temp = str;
		temp = temp.replace('\u0643', '\u06a9');
		temp = temp.replace('\u0649', '\u06cc');
		temp = temp.replace('\u064a', '\u06cc');
		temp = temp.replace('\u0678', '\u06cc');
		temp = temp.replace('\u0626', '\u06cc');
		temp = temp.replace('\ufe81', '\u0622');
		temp = temp.replace('\ufe82', '\u0622');
		int index = 0;
		do {
			index = temp.indexOf("\u200C");
			if (index != -1)
				temp = temp.substring(0, index) + (index < (temp.length() - 1) ? temp.substring(index + 1) : "");
		} while (index != -1);
		do {
			index = temp.indexOf("\r");
			if (index != -1)
				temp = temp.substring(0, index) + (index < (temp.length() - 1) ? temp.substring(index + 1) : "");
		} while (index != -1);
		String retVal = temp;
		for (int i = 0; i < temp.length(); i++) {
			String text = String.valueOf(temp.charAt(i));
			if (persianTable.encode(text).equals("-") && lowercaseTable.encode(text).equals("-") && uppercaseTable.encode(text).equals("-") && numberTable.encode(text).equals("-"))
				retVal = retVal.replace(temp.charAt(i), ' ');
		}
		return retVal;
	}

}
