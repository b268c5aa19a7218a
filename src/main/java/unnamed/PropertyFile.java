package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads and parses a property file. This loader accepts comments beginning with
 * '#' and the key-value separator '='. The content is always read as UTF-8.
 */
public class PropertyFile extends KeyValueStore {
	private char separator = '=';
	private char commentChar = '#';
	private boolean numericValues;

	public PropertyFile() {
	}

	public PropertyFile(String path, String encoding) throws IOException {
		InputStream in = getClass().getResourceAsStream(path);
		try {
			parse(in, encoding, false);
		} finally {
			in.close();
		}
	}

	public String lookup(String key) {
		return (String) get(key);
	}

	public void load(InputStream in) throws IOException {
		parse(in, null, false);
	}

	public void parse(InputStream in, String encoding, boolean numeric)
		throws IOException {
		numericValues = numeric;
		String charset = "UTF-8";
		final int BUFFER_SIZE = 2048;
		byte[] buffer = new byte[BUFFER_SIZE];
		int offset = 0;
		int read;

		// Reads in chunks of up to 2048 bytes. An unterminated tail is moved to the buffer start,
		// and offset makes the next read append after it; at the end of the stream the tail is
		// parsed on its own.
		while ((read = in.read(buffer, offset, BUFFER_SIZE - offset)) != -1 || offset > 0) {
			boolean end = read == -1;
			// count the bytes carried over from the previous chunk as well
			read = end ? offset : read + offset;
			// At the end of the stream a last line without a line end gets a '\r' so it is still
			// parsed. Any other chunk keeps its tail for the next read.
			if (end
				&& buffer[read - 1] != '\n'
				&& buffer[read - 1] != '\r') {
				buffer[read] = '\r';
				read++;
			}

			String capsule;
			if (charset != null) {
				capsule = new String(buffer, 0, read, charset);
			} else {
				capsule = new String(buffer, 0, read);
			}
			offset = 0;

			int pos = 0;
			boolean complete = true;
			while (complete) {
				complete = false;
				char c = '\n';
				int lineStart = pos;
				for (int i = lineStart; i < capsule.length(); i++) {
					c = capsule.charAt(i);
					if (c == '\r' || c == '\n') {
						pos = i;
						complete = true;
						break;
					}
				}

				if (complete) {
					// Empty lines and lines starting with '#' are skipped. Any other line without
					// '=' throws IOException. Keys and values are not trimmed.
					if (pos > lineStart && capsule.indexOf(commentChar, lineStart) != lineStart) {
						int i = capsule.indexOf(separator, lineStart);
						if (i == -1 || i > pos) {
							throw new IOException("no " + separator
								+ " separator: " + capsule.substring(lineStart, pos));
						}
						String key = capsule.substring(lineStart, i);
						String tail = capsule.substring(i + 1, pos);
						// In numeric mode values are stored as Integer, and a bad number becomes
						// an IOException.
						if (numeric) {
							try {
								put(key, Integer.valueOf(tail));
							} catch (NumberFormatException e) {
								throw new IOException(e.toString());
							}
						} else {
							put(key, tail);
						}
					}

					// A '\r' is taken to be followed by '\n', so two characters are skipped.
					if (c == '\r') { // \r\n
						pos += 2;
					} else {
						pos++;
					}
				}
			}

			if (pos < capsule.length()) {
				// pos counts characters; the tail starts after the bytes of the lines before it
				int start = capsule.substring(0, pos).getBytes(charset).length;
				System.arraycopy(buffer, start, buffer, 0, read - start);
				offset = read - start;
			}
		}
	}
}
