/*
 * Shows nearby vehicles in three chained asynchronous steps: load the provider's settings, wait
 * for the map, then read the last known location and ask the server for vehicles. Each vehicle
 * becomes a map marker and a line in the text under the map. A failure at the location or vehicle
 * step puts a message in that text instead.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.LocationRecord2;
import app.api.payload.NearbySearchRequest;
import app.api.payload.VehicleOptionsResponse;
import app.booking.core.BaseActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

/**
 * Find a car, the first screen after sign-in when R.bool.FindACar_OnLaunch: the provider's vehicles
 * near the current location (GetVehiclesNearLocation) as markers on the map and listed under it,
 * by type name once the provider's settings are loaded. Book a Ride opens the booking screen; the
 * home button opens the navigation menu.
 */
public class FindACarActivity extends BaseActivity {

	/**
	 * Created together with the activity and returned as its fragment, so onCreate can request the
	 * map from this same instance.
	 */
	private final SupportMapFragment mapFragment = new SupportMapFragment();
	private TextView vehiclesText;

	@Override
	protected Fragment createFragment() {
		return mapFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The find_a_car layout, which holds the vehicle text and the Book a Ride button, is added
		// at full size next to the fragment's content.
		addContentView(getLayoutInflater().inflate(R.layout.find_a_car, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setTitle(R.string.find_a_car);
		getActionBarView().setDisplayHomeAsUpEnabled(true);
		getActionBarView().setHomeAsUpIndicator(R.drawable.ic_menu);
		AppUtils.setActionBarColor(this, getActionBarView());
		AppUtils.selectedMenuIndex = 1;
		vehiclesText = findViewById(R.id.tvVehiclesNear);
		findViewById(R.id.btnBookRide).setOnClickListener(v -> {
			startActivity(new Intent(this, BookRideActivity.class));
			// Finishing this screen means Back from the booking screen does not return here.
			finish();
		});
		// a sign-in the server answered with passwordChangeRequired: the new password comes first
		if (AppUtils.passwordChangeRequired) {
			startActivity(new Intent(this, ChangePasswordActivity.class));
		}

		String token = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), MODE_PRIVATE).getString("SESSION_TOKEN", "");
		// Settings are stored only when the result is 999 and the reply is a ConfigHolder. The map
		// step runs either way, so vehicle names are looked up in whatever vehicle types the
		// session already holds.
		ServerApi.getInstance().fetchProviderSettings(this, settings -> {
			if (settings.getResultCode() == 999 && settings instanceof ConfigHolder) {
				SessionManager.getInstance(this).setSettings(((ConfigHolder) settings).getConfig());
			}
			mapFragment.getMapAsync(map -> showVehiclesNear(map, token));
		}, "YOUR_API_KEY", token);
	}

	private void showVehiclesNear(GoogleMap map, String token) {
		LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnCompleteListener(this, task -> {
			// Both a failed task and a device with no cached location give null, which ends the
			// search with a message.
			Location here = task.isSuccessful() ? task.getResult() : null;
			if (here == null) {
				vehiclesText.setText(R.string.find_no_location);
				return;
			}
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(here.getLatitude(), here.getLongitude()), 14));
			NearbySearchRequest request = new NearbySearchRequest();
			request.setApiKey("YOUR_API_KEY");
			request.setSessionToken(token);
			request.setUserCoordinate(new Coordinate(here.getLatitude(), here.getLongitude()));
			request.setVehicleTypeIds("");
			ServerApi.getInstance().fetchVehiclesNear(this, reply -> {
				// A code other than 999, or a reply of an unexpected type, shows the server's
				// description and adds no markers.
				if (reply.getResultCode() != 999 || !(reply instanceof VehicleOptionsResponse)) {
					vehiclesText.setText(reply.getResultDescription());
					return;
				}
				StringBuilder list = new StringBuilder();
				for (LocationRecord2 vehicle : ((VehicleOptionsResponse) reply).getVehicleOptions()) {
					// The type name is found by matching the vehicle's getZipCode() value against
					// the session's vehicle types; the address line fills the format's second
					// argument.
					String name = getString(R.string.find_vehicle, AppUtils.findVehicleName(
							SessionManager.getInstance(this).getVehicleTypes(), vehicle.getZipCode()), vehicle.getAddressLine());
					map.addMarker(new MarkerOptions().title(name).position(new LatLng(
							vehicle.getCoordinate().getLatitude(), vehicle.getCoordinate().getLongitude())));
					// The newline is added before every name except the first, so two vehicles
					// give "A\nB" with no trailing break.
					list.append(list.length() == 0 ? "" : "\n").append(name);
				}
				// An empty vehicle list shows the no-vehicles text rather than a blank area.
				vehiclesText.setText(list.length() == 0 ? getString(R.string.find_no_vehicles) : list);
			}, request);
		});
	}
}
