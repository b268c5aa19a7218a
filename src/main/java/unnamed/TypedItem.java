package unnamed;

public class TypedItem extends Option {

    public TypedItem(String label, boolean enabled) {
        // Always passes type byte 1 to Option; only label and enabled state vary.
        super((byte) 1, label, enabled);
    }
}
