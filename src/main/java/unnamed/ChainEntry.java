package unnamed;

/**
 * A node of a singly linked chain of int-keyed entries.
 */
final class ChainEntry {
    /**
     * key
     */
    public final int key;
    /**
     * value
     */
    public Object value;
    /**
     * Next Node
     */
    public ChainEntry next;

    /**
    * Constructs a new ChainEntry
    * @param key int
    * @param value Object
    */
    public ChainEntry(int key, Object value) {
        // The key is final. value and next stay mutable, and next starts null.
        this.key = key;
        this.value = value;
    }
}
