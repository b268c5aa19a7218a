package unnamed;

/**
 * Bit strings of '0'/'1' characters for the 5-bit text codes of PersianCodec: codes to bits, bits
 * to bytes and back.
 */
public class BitCodec {

	/**
	 * Code 0-31 as five characters, most significant bit first: 30 gives "11110".
	 */
	public String codeBits(int code) {
		StringBuffer bits = new StringBuffer(5);
		for (int i = 4; i >= 0; i--) {
			bits.append(((code >> i) & 1) == 1 ? '1' : '0');
		}
		return bits.toString();
	}

	/**
	 * Packs the bits most significant first. The string is padded on the left with zeros to a
	 * whole number of bytes, so "1" + 5 bits ("000001" + ...) fills one byte.
	 */
	public byte[] toBytes(String bits) {
		int pad = (8 - bits.length() % 8) % 8;
		byte[] bytes = new byte[(bits.length() + pad) / 8];
		for (int i = 0; i < bits.length(); i++) {
			if (bits.charAt(i) == '1') {
				int pos = pad + i;
				bytes[pos / 8] |= 0x80 >> (pos % 8);
			}
		}
		return bytes;
	}

	/**
	 * The bytes as toBitString reads them; no copy is made.
	 */
	public byte[] fromBytes(byte[] bytes) {
		return bytes;
	}

	/**
	 * Eight characters per byte, most significant bit first.
	 */
	public String toBitString(byte[] bytes) {
		StringBuffer bits = new StringBuffer(bytes.length * 8);
		for (int i = 0; i < bytes.length; i++) {
			for (int j = 7; j >= 0; j--) {
				bits.append(((bytes[i] >> j) & 1) == 1 ? '1' : '0');
			}
		}
		return bits.toString();
	}

	/**
	 * Reads consecutive 5-bit codes; a remainder shorter than five bits is ignored.
	 */
	public int[] readCodes(String bits) {
		int[] codes = new int[bits.length() / 5];
		for (int i = 0; i < codes.length; i++) {
			int code = 0;
			for (int j = 0; j < 5; j++) {
				code = (code << 1) | (bits.charAt(i * 5 + j) == '1' ? 1 : 0);
			}
			codes[i] = code;
		}
		return codes;
	}
}
