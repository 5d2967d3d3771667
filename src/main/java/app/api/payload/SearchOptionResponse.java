/*
 * A response record holding a list of Address3 items, which stays null until setItems runs.
 */
package app.api.payload;

import java.util.List;

public class SearchOptionResponse extends BaseRecord {
    private List<Address3> items;

    public List<Address3> getItems() {
        return items;
    }

    public void setItems(List<Address3> items) {
        this.items = items;
    }
}
