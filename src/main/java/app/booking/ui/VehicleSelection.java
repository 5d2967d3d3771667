/*
 * Declares the two events a vehicle-type row raises, each carrying the tapped view and that row's
 * PassengerProfile, for the hosting screen to handle.
 */
package app.booking.ui;

import android.view.View;

import app.api.payload.PassengerProfile;

/**
 * What a vehicle-type row (VehicleAdapter) reports to the screen that shows it.
 */
public class VehicleSelection {

  public interface Listener {
    /** The row's info button was tapped. */
    void onVehicleClick(View view, PassengerProfile item);

    /** The keep-car (hourly) box was ticked or cleared and the terms were agreed to. */
    void onVehicleChecked(View view, PassengerProfile item, boolean checked);
  }
}
