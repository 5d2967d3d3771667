/*
 * Result payload that adds a public list of TripEntry items to BaseRecord.
 */
package app.api.payload;

import java.util.List;

/**
 * Record list
 */
public class RecordList extends app.api.payload.BaseRecord {

    public List<TripEntry> items;

    public RecordList() {
    }
}
