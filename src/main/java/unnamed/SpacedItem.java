/*
 * A form item whose value is a single space; it ignores focus changes.
 */
package unnamed;

public class SpacedItem extends FormItem {

    public SpacedItem(ItemParent parent, String label, Attributes style) {
        super(parent, label, " ", style);
    }

    protected void onFocusChanged(boolean gotFocus) {
    }
}
