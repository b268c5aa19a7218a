package unnamed;

public class TypedItem extends Option {

    public TypedItem(String title, boolean hasCached) {
        // Always passes type byte 1 to Option; only title and cache flag vary.
        super((byte) 1, title, hasCached);
    }
}
