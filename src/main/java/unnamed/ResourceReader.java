/*
 * Reads a classpath resource as UTF-8 text one character at a time, and closes the reader in a
 * finally block even when a read throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
	public static String readResourceText(String path) throws IOException {
		StringBuffer b = new StringBuffer();
		InputStream stream = new ResourceReader().getClass().getResourceAsStream(path);
		InputStreamReader reader = new InputStreamReader(stream, "UTF-8");

		int i;
		try {
			while ((i = reader.read()) >= 0) {
				char c = (char) i;
				b.append(c);
			}
		} finally {
			reader.close();
		}
		return new String(b);
	}
}
