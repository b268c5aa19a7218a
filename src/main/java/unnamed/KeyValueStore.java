package unnamed;

/**
 * A small hash table of HashEntry chains, keyed by equals and hashCode.
 */
public class KeyValueStore {
	private HashEntry[] buckets = new HashEntry[16];

	/**
	 * The value stored under key, or null.
	 */
	public Object get(Object key) {
		int hash = key.hashCode();
		for (HashEntry e = buckets[(hash & 0x7fffffff) % buckets.length]; e != null; e = e.next) {
			if (e.hash == hash && e.key.equals(key)) {
				return e.value;
			}
		}
		return null;
	}

	/**
	 * Stores value under key and returns the value it replaces, or null.
	 */
	public Object put(Object key, Object value) {
		int hash = key.hashCode();
		int index = (hash & 0x7fffffff) % buckets.length;
		for (HashEntry e = buckets[index]; e != null; e = e.next) {
			if (e.hash == hash && e.key.equals(key)) {
				Object old = e.value;
				e.value = value;
				return old;
			}
		}
		HashEntry entry = new HashEntry(hash, key, value);
		entry.next = buckets[index];
		buckets[index] = entry;
		return null;
	}
}
