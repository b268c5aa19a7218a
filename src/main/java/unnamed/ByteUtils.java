package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ByteUtils {

	/**
	 * Processes an array until a null element is found, creates a new array
	 * containing all elements until the null occurs.
	 * 
	 * @param data
	 *            the data to be processed
	 * @return an array of non-null objects contained in data
	 */
	public static Object[] trimNulls(Object[] data) {
		// Copying stops at the first null, so later non-null elements are dropped: [a, null, b]
		// gives [a].
		Object[] items = new Object[data.length];
		int index = 0;
		while (index < data.length) {
			if (data[index] != null) items[index] = data[index];
			else break;
			index++;
		}
		Object[] clean = new Object[index];
		System.arraycopy(items, 0, clean, 0, index);
		return clean;
	}

	public static byte[] copyRange(byte[] data, int from, int count) {

		byte[] result = new byte[count];
		System.arraycopy(data, from, result, 0, count);

		return result;
	}

	/**
	 * create an int out of an array of bytes
	 * 
	 * @param b
	 *            the bytes
	 * @return an int
	 */
	public static int bytesToInt(byte[] b) {
		// Short arrays are left-padded with zeros, so {0x01, 0x02} gives 258. Longer arrays use
		// only their first 4 bytes.
		if (b.length < 4) {
			byte[] b1 = new byte[4];
			for (int i = 0, j = 0; i < 4; i++) {
				if ((i + b.length) < b1.length) {
					b1[i] = 0;
				} else {
					b1[i] = b[j++];
				}
			}
			b = b1;
		}

		int i = 0;
		i |= b[0] & 0xFF;
		i <<= 8;
		i |= b[1] & 0xFF;
		i <<= 8;
		i |= b[2] & 0xFF;
		i <<= 8;
		i |= b[3] & 0xFF;
		return i;
	}

	// convert an int to a byte array
	public static byte[] intToBytes(int i) {
		byte[] b = new byte[4];
		b[0] = (byte) (i >>> 24);
		b[1] = (byte) (i >>> 16);
		b[2] = (byte) (i >>> 8);
		b[3] = (byte) (i);

		return b;
	}

	// convert the first two bytes of an array to a short
	public static short bytesToShort(byte[] b) {
		short i = 0;
		// b[0] is not masked, so the high byte keeps its sign. b[1] is masked to 0-255.
		i |= b[0];
		i <<= 8;
		i |= b[1] & 0xFF;
		return i;
	}

	/**
	 * create a long out of an array of bytes
	 * 
	 * @param b
	 *            the bytes
	 * @return a long
	 */
	public static long bytesToLong(byte[] b) {
		// Short arrays are sign-extended from their first byte, so {0xFF} gives -1 and {0x7F}
		// gives 127.
		int filler = b[0] >= 0 ? 0 : 0xFF;

		if (b.length < 8) {
			byte[] b1 = new byte[8];
			for (int i = 0, j = 0; i < 8; i++) {
				if ((i + b.length) < b1.length) {
					b1[i] = (byte) filler;
				} else {
					b1[i] = b[j++];
				}
			}
			b = b1;
		}

		long value = 0;
		ByteArrayInputStream bytesIn = new ByteArrayInputStream(b);
		DataInputStream d = new DataInputStream(bytesIn);
		try {
			// Reading 8 bytes from an 8-byte array cannot fail, so value is always set here.
			value = d.readLong();
		} catch (IOException e1) {}

		return value;
	}

	/**
	 * Convert a long into its byte array representation. Strip leading zeros.
	 * 
	 * @param l
	 *            the value
	 * @return the bytes
	 */
	public static byte[] longToBytes(long l) {

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);

		try {
			d.writeLong(l);
			d.flush();

		} catch (IOException ex) {}

		return stripLeadingZeros(b.toByteArray());

	}

	public static byte[] stripLeadingZeros(byte[] bytes) {
		byte[] result = null;

		// Only the first 8 bytes are checked, so input must have at least 8. 258 strips to {0x01,
		// 0x02}, and 0 becomes {0}.
		for (int i = 0; i < 8; i++) {

			if (bytes[i] != 0) {
				result = copyRange(bytes, i, bytes.length - i);
				break;
			}
		}
		if (result == null) {
			result = new byte[1];
			result[0] = 0;

		}
		return result;
	}

	public static byte[] shortToBytes(short l) {

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);

		try {
			d.writeShort(l);
			d.flush();

		} catch (IOException ex) {
			// Returns null if writing fails.
			return null;
		}

		return b.toByteArray();

	}
}
