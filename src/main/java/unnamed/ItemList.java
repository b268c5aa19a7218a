/*
 * Holds a typed, named list of calendar entries in ascending start-time order, and attaches links
 * or rules to an entry found by its code.
 */
package unnamed;

public class ItemList {
    private byte type;
    private CalendarEntry[] entries;
    private String name;

    public ItemList(byte type, String name, CalendarEntry[] items) {
        this.type = type;
        this.name = name;
        this.entries = items;
        // Reorders the caller's array itself, so the caller also sees the new order.
        reverseIfDescending();
    }

    private void reverseIfDescending() {
        int last = this.entries.length - 1;
        // Only the first and last start times are compared, and at least one entry is needed.
        // Example: starts 30, 20, 10 become 10, 20, 30.
        if (this.entries[0].getStartTime() > this.entries[last].getStartTime()) {
            CalendarEntry[] copy = new CalendarEntry[this.entries.length];
            // The copy is needed because writing from the front would overwrite entries not yet
            // read.
            System.arraycopy(this.entries, 0, copy, 0, copy.length);
            int writeIdx = 0;
            for (int i = copy.length - 1; i >= 0; i--) {
                this.entries[writeIdx++] = copy[i];
            }
        }
    }

    public byte getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public CalendarEntry[] getItems() {
        return this.entries;
    }

    /**
     * Gives the specs to the first entry with a matching code and returns it, or returns null when
     * no code matches.
     */
    public CalendarEntry applyById(short id, IconSpec[] specs) {
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i].getCode() == id) {
                this.entries[i].setLinks(specs);
                return this.entries[i];
            }
        }
        return null;
    }

    public CalendarEntry applyById(short id, StatEntry[] stats) {
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i].getCode() == id) {
                this.entries[i].setRules(stats);
                return this.entries[i];
            }
        }
        return null;
    }

    public boolean hasId(short id) {
        boolean found = false;
        for (int i = 0; i < this.entries.length; i++) {
            if (id == this.entries[i].getCode()) {
                found = true;
            }
        }
        return found;
    }
}
