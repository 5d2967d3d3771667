package app.api.payload;

/**
 * PlainRecord is a simple payload derived from BaseRecord.
 */
public class PlainRecord extends BaseRecord {

    public PlainRecord() {
        // Adds nothing to BaseRecord. recordId starts at 0 and recordName at null.
        super();
    }

}
