/*
 * Declares a one-method callback that returns the chosen vehicle type together with the passenger
 * and bag counts.
 */
package app.booking.ui;

/**
 * The listener RideDetailsActivity hands the vehicle type screen's result (request 2105) to.
 */
public class ListenerHolder {

    public interface SessionCallback {
        /** The chosen vehicle type and the counts of adults, children and bags. */
        void onVehicleSelected(String vehicleId, int adults, int children, int bags);
    }
}
