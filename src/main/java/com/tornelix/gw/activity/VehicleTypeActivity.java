/*
 * Lets the user pick a vehicle type and edit the adult, child and bag counts, then returns both to
 * the ride's screen. onCreate seeds a VehicleAdapter with the rate request, the ETA list and the
 * current vehicle's name as its selection, then adds the session's vehicle types. It also copies
 * the ride's pickup time into the adapter and fills the three fields from the ride. The chosen id
 * lives in vehicleId and changes only when a row is tapped; Done reads it and parses the fields
 * into the result.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.util.ArrayList;
import java.util.Date;

import app.adapter.VehicleAdapter;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.RateRideRequest;
import app.api.payload.RideDetails;
import app.booking.ui.VehicleSelection;

/**
 * Chooses the ride's vehicle type among the provider's, and its adult, child and bag counts.
 * Started by the ride's screen (request 2105) with VEHICLE_ID, GetRateInput (the ride as a rate
 * request: its counts, pickup time and hourly or not) and, optionally, listVehicleEtaItems (the
 * vehicles nearby, for the rows' ETA). A tap on a row selects it; Done returns VEHICLE_ID, ADULTS,
 * CHILDREN and BAGS.
 */
public class VehicleTypeActivity extends AppCompatActivity {

    private VehicleAdapter adapter;
    /**
     * Starts as the VEHICLE_ID extra, so Done without a tap returns the vehicle the screen opened
     * with, or null when the extra was absent.
     */
    private String vehicleId;
    private EditText adultsText;
    private EditText childrenText;
    private EditText bagsText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_type);
        setTitle(R.string.vehicle_type);
        AppUtils.setActionBarColor(this, getSupportActionBar());

        vehicleId = getIntent().getStringExtra("VEHICLE_ID");
        // Must be present: its ride details are read below with no null check.
        RateRideRequest rateInput = (RateRideRequest) getIntent().getSerializableExtra("GetRateInput");
        ArrayList<LocationRecord2> etaItems =
                (ArrayList<LocationRecord2>) getIntent().getSerializableExtra("listVehicleEtaItems");
        ArrayList<PassengerProfile> vehicleTypes = SessionManager.getInstance(this).getVehicleTypes();

        // The adapter receives the current choice by name, through findVehicleName, not by id; an
        // unknown id gives "".
        adapter = new VehicleAdapter(this, findViewById(R.id.vShade), new VehicleSelection.Listener() {
            @Override
            public void onVehicleClick(View view, PassengerProfile item) {
                // A row's own click only shows its name (last name) and email field in a dialog;
                // the selection stays as it was.
                AppUtils.showMessageDialog(VehicleTypeActivity.this, item.getLastName(), item.getEmail(), null);
            }

            @Override
            public void onVehicleChecked(View view, PassengerProfile item, boolean checked) {
                // Hourly or not is chosen on the ride's screen; this result carries no such flag.
            }
        }, AppUtils.findVehicleName(vehicleTypes, vehicleId), rateInput, etaItems);
        RideDetails ride = rateInput.getRideDetails();
        Date pickup = ride.getPickupDateTimeLocal();
        // Only a known pickup time is copied; otherwise pickupTime keeps the value the adapter
        // gave it.
        if (pickup != null) {
            adapter.pickupTime.setTime(pickup);
        }
        for (PassengerProfile vehicle : vehicleTypes) {
            adapter.addItem(vehicle);
        }

        ListView list = findViewById(R.id.lvVehicleTypes);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PassengerProfile vehicle = adapter.getItem(position);
            // The result gets the id (first name), while the adapter marks the row by name (last
            // name), the same key it was given at creation. Both must change together.
            vehicleId = vehicle.getFirstName();
            adapter.selectedId = vehicle.getLastName();
            // Redraws the rows against the new selectedId.
            adapter.notifyDataSetChanged();
        });

        adultsText = findViewById(R.id.etAdults);
        childrenText = findViewById(R.id.etChildren);
        bagsText = findViewById(R.id.etBags);
        // Fields start at the ride's counts, so fields left alone send the same counts back.
        adultsText.setText(String.valueOf(ride.getNumberOfAdults()));
        childrenText.setText(String.valueOf(ride.getNumberOfChildren()));
        bagsText.setText(String.valueOf(ride.getNumberOfBags()));

        findViewById(R.id.btnDone).setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("VEHICLE_ID", vehicleId);
            // An emptied field gives 1 for adults, but 0 for children and bags.
            result.putExtra("ADULTS", count(adultsText, 1));
            result.putExtra("CHILDREN", count(childrenText, 0));
            result.putExtra("BAGS", count(bagsText, 0));
            setResult(RESULT_OK, result);
            finish();
        });
    }

    /** The number typed in the field; none typed gives the caller's default. */
    private static int count(EditText field, int none) {
        String text = field.getText().toString().trim();
        // " 3 " trims to 3 and "" gives none. Text that is not a whole number in int range, such
        // as "2.5", makes Integer.parseInt throw NumberFormatException.
        return text.isEmpty() ? none : Integer.parseInt(text);
    }
}
