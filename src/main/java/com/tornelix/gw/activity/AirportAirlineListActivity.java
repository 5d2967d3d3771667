/*
 * Fetches either the airport list or the airline list from the server and shows each entry as a
 * "code - name" row. Tapping a row returns a pre-built Intent for it as the OK result. One
 * callback handles both requests; the AIRLINES extra picks which request is sent, the title and
 * how the reply is read.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.structs.StringPair;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import java.util.ArrayList;

import app.api.payload.Catalog;
import app.api.payload.Roster;

/**
 * Chooses an airport (GetAirportsList; returns AIRPORT_NAME_ON_MAP, AIRPORT_CODE_ON_MAP and
 * COORDINATE) or, with the extra AIRLINES, an airline (GetAirlinesList; returns AIRLINE_CODE_ON_MAP
 * and AIRLINE_NAME_ON_MAP).
 */
public class AirportAirlineListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickup_chooser_list);
		boolean airlines = getIntent().getBooleanExtra("AIRLINES", false);
		setTitle(airlines ? R.string.location_airlines : R.string.location_airports);
		ListView list = findViewById(R.id.lvChooser);
		// The session token is read from the app's private preferences file, whose name includes
		// the app name, under the key SESSION_TOKEN.
		String token = getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), MODE_PRIVATE).getString("SESSION_TOKEN", "");
		ServerApi.ResponseCallback show = record -> {
			// The reply can arrive after the screen has started closing; showing a dialog or
			// filling the list at that point is skipped.
			if (isFinishing()) {
				return;
			}
			// Any result code other than 999 stops here. The server's description is shown, and
			// dismissing the dialog closes the screen without an OK result.
			if (record.getResultCode() != 999) {
				AppUtils.showMessageDialog(this, getTitle().toString(), record.getResultDescription(), (dialog, which) -> finish());
				return;
			}
			// choices and rows are filled in step, so a row's list position is also the index of
			// its Intent; for example, tapping the third row returns choices.get(2).
			ArrayList<Intent> choices = new ArrayList<>();
			ArrayList<String> rows = new ArrayList<>();
			if (airlines) {
				// The cast expects the airlines reply to be a Catalog and the airports reply to be
				// a Roster; any other type throws ClassCastException.
				for (StringPair airline : ((Catalog) record).sections) {
					choices.add(new Intent().putExtra("AIRLINE_CODE_ON_MAP", airline.getKey())
							.putExtra("AIRLINE_NAME_ON_MAP", airline.getValue()));
					rows.add(airline.getKey() + " - " + airline.getValue());
				}
			} else {
				for (FlightInfo airport : ((Roster) record).members) {
					choices.add(new Intent().putExtra("AIRPORT_NAME_ON_MAP", airport.getName())
							.putExtra("AIRPORT_CODE_ON_MAP", airport.getId()).putExtra("COORDINATE", airport.getLocation()));
					rows.add(airport.getId() + " - " + airport.getName());
				}
			}
			list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
			list.setOnItemClickListener((parent, view, position, id) -> {
				setResult(RESULT_OK, choices.get(position));
				finish();
			});
		};
		if (airlines) {
			ServerApi.getInstance().fetchAirlines(this, show, "YOUR_API_KEY", token);
		} else {
			ServerApi.getInstance().fetchAirports(this, show, "YOUR_API_KEY", token);
		}
	}
}
