/*
 * Tracks a ride's driver by polling the server and redrawing one map marker. onStart fetches once,
 * and each successful reply in onStatus fills the text views and schedules the next fetch on the
 * main-thread handler. onStop cancels the pending fetch, so polling runs only while the screen is
 * visible. The map arrives asynchronously, so showVehicle is called both from the map callback and
 * after every reply. It draws only once both a map and a positioned status exist, whichever comes
 * first.
 */
package com.tornelix.gw.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import app.api.payload.Article;
import app.api.payload.BaseRecord;
import app.api.payload.PassengerProfile;
import app.api.payload.ProviderResRequest;

/**
 * Where the driver of a ride (RES_NO) is: the vehicle on the map with the driver's and vehicle's
 * details, from GetActiveRideStatus, asked again every RefreshRateSeconds while the screen shows.
 * The ride's vehicle type (selectedVehicleType) names the vehicle.
 */
public class LocateMyDriverOnMapActivity extends AppCompatActivity {

    /**
     * Bound to the main looper so each scheduled refresh runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending poll.
     */
    private final Runnable refresh = this::fetchStatus;

    private String resNo;
    /**
     * This can be null when the extra is missing. The vehicle line then leaves out the last name.
     */
    private PassengerProfile vehicleType;
    private GoogleMap map;
    private Marker vehicleMarker;
    /**
     * The latest successful status, shared between onStatus and showVehicle. It stays null until
     * the first good reply.
     */
    private Article status;
    private TextView statusText;
    private TextView driverText;
    private TextView vehicleText;
    private TextView etaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locate_my_driver);
        // A title stored in AppUtils replaces the default one when set.
        if (AppUtils.locateMyDriverTitle != null) {
            setTitle(AppUtils.locateMyDriverTitle);
        }
        resNo = getIntent().getStringExtra("RES_NO");
        vehicleType = (PassengerProfile) getIntent().getSerializableExtra("selectedVehicleType");
        statusText = findViewById(R.id.tvDriverStatus);
        driverText = findViewById(R.id.tvDriverName);
        vehicleText = findViewById(R.id.tvDriverVehicle);
        etaText = findViewById(R.id.tvDriverEta);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapDriver)).getMapAsync(googleMap -> {
            map = googleMap;
            showVehicle();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A poll starts on every start, including a return from the background after onStop
        // cancelled the previous one.
        fetchStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(refresh);
    }

    private void fetchStatus() {
        ProviderResRequest request = new ProviderResRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("SESSION_TOKEN", ""));
        request.setProviderResNo(resNo);
        ServerApi.getInstance().fetchRideStatus(this, this::onStatus, request);
    }

    private void onStatus(BaseRecord record) {
        // A reply can arrive after the user has left. It is ignored then, which also ends the
        // chain of refreshes.
        if (isFinishing()) {
            return;
        }
        // A failure schedules no further poll, so tracking stops with the dialog.
        if (record.getResultCode() != 999) {
            AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), (dialog, which) -> finish());
            return;
        }
        status = (Article) record;
        statusText.setText(status.getSlug());
        // Without a driver the server says when one is assigned.
        driverText.setText(status.getDescription().isEmpty() ? status.imageUrl
                : status.getDescription() + " " + status.getSubtitle() + "  " + status.getLocation());
        // For example, last name "Sedan", title "Black" and videoUrl "XYZ" give "Sedan Black XYZ".
        // trim removes the stray space when a part is empty.
        vehicleText.setText(((vehicleType == null || vehicleType.getLastName() == null ? "" : vehicleType.getLastName() + " ")
                + status.getTitle() + " " + status.videoUrl).trim());
        etaText.setText(status.tagline);
        showVehicle();
        // Removing first keeps a single pending poll, even when a reply from onStart's fetch lands
        // while another poll is already queued.
        handler.removeCallbacks(refresh);
        // The delay is the server's duration in seconds, with a floor of 5. A duration of 3 waits
        // 5000 ms, and 20 waits 20000 ms.
        handler.postDelayed(refresh, Math.max(status.getDuration(), 5) * 1000L);
    }

    /**
     * The vehicle's marker, once both the map and a position are there. A position comes with its
     * time (VehicleLocationTimestamp); without one the coordinate is left unfilled.
     */
    private void showVehicle() {
        if (map == null || status == null || status.getCreatedAt() == null) {
            return;
        }
        // The old marker is removed so that only one vehicle marker is on the map at a time.
        if (vehicleMarker != null) {
            vehicleMarker.remove();
        }
        LatLng position = new LatLng(status.getCoordinate().getLatitude(), status.getCoordinate().getLongitude());
        vehicleMarker = map.addMarker(new MarkerOptions().position(position).title(status.getTitle())
                .snippet(status.getDescription()).icon(AppUtils.getMarkerIcon(5004)));
        // The camera jumps to the vehicle at zoom 15 without animation on every refresh, so it
        // follows the vehicle.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }
}
