package app.api.payload;

/**
 * CompactRecord is a payload with no fields beyond those of BaseRecord.
 */
public class CompactRecord extends BaseRecord {
    public CompactRecord() {
        // Adds nothing to BaseRecord. resultCode starts at 0 and resultDescription at null.
        super();
    }
}
