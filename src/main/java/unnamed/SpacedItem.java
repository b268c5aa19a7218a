package unnamed;

public class SpacedItem extends FormItem {

    public SpacedItem(ItemParent itemParent, String s, Attributes a) {
        // Always passes " " as FormItem's third argument; only the rest varies.
        super(itemParent, s, " ", a);
    }

    /**
     * Empty override: focus changes trigger nothing for this item.
     */
    protected void onFocusChanged(boolean gotFocus) {
    }
}
