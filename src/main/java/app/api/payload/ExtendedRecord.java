package app.api.payload;

/**
 * ExtendedRecord is a payload with no fields beyond those of BaseRecord.
 */
public class ExtendedRecord extends BaseRecord {
    public ExtendedRecord() {
        // Adds nothing to BaseRecord. resultCode starts at 0 and resultDescription at null.
        super();
    }
}
