/*
 * A response record holding trips as a list of LabelValue entries, which stays null until it is
 * set.
 */
package app.api.payload;

import java.util.List;

public class TripListResult extends BaseRecord {
    private List<LabelValue> trips;

    public List<LabelValue> getTrips() {
        return trips;
    }

    public void setTrips(List<LabelValue> trips) {
        this.trips = trips;
    }
}
