package unnamed;

/**
 * A key of the on-screen keyboard: a labelled item with an id ("CLR", "DEL", "lang", " ") that
 * acts on its container's text. Keys sort by their grid cell, row then column.
 */
public class FormItem extends TextItem {
	private ItemParent container;

	public FormItem(ItemParent container, String label, String id, Attributes style) {
		super(id, label, style);
		this.container = container;
	}

	public ItemParent getContainer() {
		return container;
	}

	public int getPrimaryKey() {
		return row;
	}

	public int getSecondaryKey() {
		return column;
	}

	/**
	 * Hook: empties the container's text; notify asks for a change notice.
	 */
	protected void clearText(boolean notify) {
	}

	/**
	 * Hook: the key was pressed, longPress for a long press.
	 */
	protected void onAction(boolean longPress) {
	}

	/**
	 * Hook: the key gained or lost the focus.
	 */
	protected void onFocusChanged(boolean gotFocus) {
	}
}
