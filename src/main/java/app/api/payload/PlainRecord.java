package app.api.payload;

/**
 * PlainRecord is a simple payload derived from BaseRecord.
 */
public class PlainRecord extends BaseRecord {

    public PlainRecord() {
        // Adds nothing to BaseRecord. resultCode starts at 0 and resultDescription at null.
        super();
    }

}
