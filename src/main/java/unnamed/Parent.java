/*
 * Screen interface: a title plus a callback for when the display size changes.
 */
package unnamed;

public interface Parent {
	String getTitle();

	void onResize(int width, int height);
}
