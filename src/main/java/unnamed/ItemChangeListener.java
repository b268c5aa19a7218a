/*
 * Callback that is passed the Item whose state has just changed.
 */
package unnamed;

public interface ItemChangeListener {
	void itemChanged(Item d);
}
