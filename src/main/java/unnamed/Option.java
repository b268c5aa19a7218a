package unnamed;

/**
 * Option stores one selectable item with a label, a type and a checked state.
 */
public class Option {
	/** Item index. */
    private int index;
    /** Visible item text. */
    protected String label;
    /** Current checked state. */
    protected boolean enabled;
    /**
    * Option type code.
    */
    protected byte type;

    /**
     * Creates the row.
     */
    public Option(byte type, String label, boolean enabled) {
        // The index is not set here; it stays 0 until setIndex is called. The label, type and
        // checked state are taken as given, without checks.
        this.type = type; this.label = label; this.enabled = enabled;
    }

    // ============================ SETTERS and GETTERS =========================//
    /**
     * Stores the item index.
     */
    public void setIndex(int index) { this.index = index; }
    /**
     * Returns the item index.
     */
    public int getIndex() { return index; }
    /**
     * Returns the item text.
     */
    public String getLabel() { return label; }
    /**
     * Returns the checked state.
     */
    public boolean isEnabled() { return enabled; }
    /**
     * Stores the checked state.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /**
     * Returns the option type.
     */
    public byte getType() { return type; }
}
