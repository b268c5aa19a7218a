package unnamed;

/**
 * Builds the URL an HTTP request is sent to.
 */
public class UrlBuilder {

	/**
	 * The gateway URL as stored; a device-specific suffix would be added here.
	 */
	public static String build(String url) {
		return url;
	}
}
