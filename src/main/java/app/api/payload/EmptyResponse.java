package app.api.payload;

/**
 * Response with no fields of its own beyond those inherited from BaseRecord.
 */
public class EmptyResponse extends BaseRecord {
    //no params
}
