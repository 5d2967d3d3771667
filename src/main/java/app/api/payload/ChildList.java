/*
 * Wraps a list of PassengerInfo children in a BaseRecord subtype; the list stays null until
 * setChildren runs.
 */
package app.api.payload;

import java.util.List;

public class ChildList extends BaseRecord {
    private List<PassengerInfo> children;

    public List<PassengerInfo> getChildren() {
        return children;
    }

    public void setChildren(List<PassengerInfo> value) {
        children = value;
    }
}
