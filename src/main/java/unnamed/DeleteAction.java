/*
 * Backspace key: each press, long or short, removes the last character of the container's text
 * box, and an empty box is left as it is.
 */
package unnamed;

public class DeleteAction extends FormItem {
	public DeleteAction(ItemParent container, String id, Attributes style) {
		super(container, id, "DEL", style);
	}

	protected void onAction(boolean longPress) {
		TextBox field = getContainer().getTextBox();
		String value = field.getText();
		if (value.length() > 0) {
			field.setText(value.substring(0, value.length() - 1));
		}
	}
}
