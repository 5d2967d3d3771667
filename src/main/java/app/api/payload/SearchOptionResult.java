/*
 * A response record holding Address3 items as one list; it stays null until setItems runs.
 */
package app.api.payload;

import java.util.List;

public class SearchOptionResult extends BaseRecord {
    private List<Address3> items;

    public List<Address3> getItems() {
        return items;
    }

    public void setItems(List<Address3> items) {
        this.items = items;
    }
}
