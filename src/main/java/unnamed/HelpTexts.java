package unnamed;

import java.io.IOException;

/**
 * The help texts of one help type, read from a property resource: "/help-guide.txt" for the user
 * guide (type 2) and "/help-faq.txt" for the FAQ. Keys form a tree as ResourceEntry reads it:
 * titles "t1", "t1.1", ... and their details "d1", "d1.1", ...
 */
public class HelpTexts {
	private static PropertyFile texts;

	public static void initTexts(byte helpType) {
		try {
			texts = new PropertyFile((helpType == 2) ? "/help-guide.txt" : "/help-faq.txt", null);
		} catch (IOException e) {
			texts = null;
		}
	}

	/**
	 * Returns the text for key, or null when it is absent.
	 */
	public static String getText(String key) {
		return (texts == null) ? null : texts.lookup(key);
	}
}
