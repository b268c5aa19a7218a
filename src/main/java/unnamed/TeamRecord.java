/*
 * Team entry persisted by TeamRecordStore. The record id stays 0 until the store assigns one when
 * the record is added or loaded.
 */
package unnamed;

public class TeamRecord {
    private int recordId;
    private byte kind;
    private String name;

    public TeamRecord(byte k, String n) {
        this.kind = k;
        this.name = n;
    }

    public void setRecordId(int id) {
        this.recordId = id;
    }

    public int getRecordId() {
        return this.recordId;
    }

    public byte getKind() {
        return this.kind;
    }

    public String getName() {
        return this.name;
    }
}
