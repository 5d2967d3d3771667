/*
 * Fetches the user's saved locations once and lists them, one row per location: its label on the
 * first line and the formatted address below. When started with IS_CHOOSER true, a tap returns
 * that row's label and closes the screen. Otherwise the list is for viewing only. A failed fetch
 * shows the server's message and closes the screen once it is dismissed.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import java.util.ArrayList;
import java.util.List;

import app.api.payload.Address3;
import app.api.payload.SearchOptionResponse;

/**
 * The user's saved locations (GetUserLocationsAll, Home and Work first). Started as a chooser
 * (IS_CHOOSER), a tap returns the location's label as LABEL_LOCATION_ON_MAP; from the settings it
 * only lists them.
 */
public class MyFavoriteLocationsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickup_chooser_list);
		setTitle(R.string.location_favorites);
		ListView list = findViewById(R.id.lvChooser);
		String token = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), MODE_PRIVATE).getString("SESSION_TOKEN", "");
		// the reply is also kept as AppUtils.userLocations, where PickupDropoffLocationActivity finds the label
		ServerApi.getInstance().fetchLocations(this, record -> {
			// A reply that arrives after the screen started finishing is ignored.
			if (isFinishing()) {
				return;
			}
			if (record.getResultCode() != 999) {
				AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), (dialog, which) -> finish());
				return;
			}
			List<Address3> locations = ((SearchOptionResponse) record).getItems();
			ArrayList<String> rows = new ArrayList<>();
			// Rows are built in the same order as locations, so a clicked position maps back to
			// the same Address3.
			for (Address3 location : locations) {
				rows.add(location.getLocationLabel() + "\n" + Address3.formatAddress(location));
			}
			list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
			// Without the chooser extra, no click listener is set and taps do nothing.
			if (getIntent().getBooleanExtra("IS_CHOOSER", false)) {
				list.setOnItemClickListener((parent, view, position, id) -> {
					setResult(RESULT_OK, new Intent().putExtra("LABEL_LOCATION_ON_MAP", locations.get(position).getLocationLabel()));
					finish();
				});
			}
		}, "YOUR_API_KEY", token);
	}
}
