package app.api.payload;

/**
 * BaseRecord is a minimal record with an ID and name.
 */
public class BaseRecord {
    /**
     * recordId starts at 0 and recordName at null until set.
     */
    private int recordId;
    private String recordName;

    public BaseRecord() {}

    public int getRecordId() {
        return recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }
}
