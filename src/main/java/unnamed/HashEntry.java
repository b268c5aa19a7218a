package unnamed;

/**
 * Node in a singly linked chain. hash and key are final, while value and next can change after
 * creation.
 */
final class HashEntry
{
    /**
     * The hash for this entry.
     */
    public final int hash;
    /**
     * The key for this entry.
     */
    public final Object key;
    /**
     * The value for this entry.
     */
    public Object value;
    /**
     * The next entry in the linked list.
     */
    public HashEntry next;

    /**
     * Creates a new hash entry.
     *
     * @param hash the hash for this entry.
     * @param key the key of this entry.
     * @param value the value of this entry.
     */
    public HashEntry(int hash, Object key, Object value)
    {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }
} // class HashEntry
