/*
 * Form item whose clear action empties the container's text box, leaving it untouched when it is
 * already empty.
 */
package unnamed;

public class ClearFieldItem extends FormItem {


    public ClearFieldItem(ItemParent parent, String text, Attributes attributes) {
        super(parent, text, "CLR", attributes);
    }


    protected void clearText(boolean doNotify) {
        TextBox textBox = getContainer().getTextBox();
        if (textBox.getText().length() > 0) {
            textBox.setText("");
        }
    }

}
