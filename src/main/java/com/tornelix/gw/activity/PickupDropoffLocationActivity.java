/*
 * Hosts a PickupDropoffFragment, created through createFragment, and passes results of activities
 * it started on to listeners that other code registers through the setters. Only RESULT_OK results
 * are handled, and the request code chooses the action: 100 turns a returned label into an index
 * of AppUtils.userLocations, 2102 and 2103 hand an airport or an airline to the airport listener,
 * and 1000 reads a postal address from a picked contact. Each listener is called without a null
 * check, so the matching setter must run before such a result arrives.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.api.payload.Coordinate;
import app.booking.core.ui.PickupDropoffFragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

public class PickupDropoffLocationActivity extends BaseActivity {

	public  interface  LocationListener {};
	public  interface LocationIndexListener
	{
		/**
		 * index is the position in AppUtils.userLocations.getItems() whose label matches the one
		 * returned with request 100.
		 */
		void onIndexSelected(int index);
	};
	private LocationListener locationListener = null;
	private LocationIndexListener indexListener = null;
	/**
	 * Receives the postal address read from a picked contact under request 1000.
	 */
	private MyMapActivity.AddressListener addressListener = null;
	/**
	 * Serves both request 2102 (airport) and request 2103 (airline).
	 */
	private MyMapActivity.AirportListener airportListener = null;

	public void setAirportListener(MyMapActivity.AirportListener value) {
		this.airportListener = value;
	}

	public void setIndexListener(LocationIndexListener value)
	{
		this.indexListener = value;
	}

	public void setAddressListener(MyMapActivity.AddressListener value) {
		this.addressListener = value;
	}

	@Override
	protected Fragment createFragment() {
		return new PickupDropoffFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results fall through untouched; for handled codes data is read directly, so it
		// must not be null.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100: {
					String label = data.getStringExtra("LABEL_LOCATION_ON_MAP");
					// Linear search where the first match wins, so duplicate labels resolve to the
					// lowest index: labels Home, Work, Work with label Work give
					// onIndexSelected(1). With no match, no listener is called.
					for(int i = 0; i < AppUtils.userLocations.getItems().size(); i++) {
						if (AppUtils.userLocations.getItems().get(i).getLocationLabel().equals(label)) {
							indexListener.onIndexSelected(i);
							return;
						}
					}
				}
				break;
				case 2102: {
					String airportName = data.getExtras().getString("AIRPORT_NAME_ON_MAP");
					String airportCode = data.getExtras().getString("AIRPORT_CODE_ON_MAP");
					Coordinate geoPoint = (Coordinate) data.getExtras().get("COORDINATE");
					airportListener.onAirportSelected(airportName, airportCode, geoPoint);
				}
				break;

				case 2103: {
					String airlineCode = data.getExtras().getString("AIRLINE_CODE_ON_MAP");
					String airlineName = data.getExtras().getString("AIRLINE_NAME_ON_MAP");
					airportListener.onAirlineSelected(airlineCode, airlineName);
				}
				break;

				case 1000:
					// Queries every column of the picked URI; managedQuery leaves the cursor's
					// lifecycle to the activity.
					Cursor cursor = managedQuery(data.getData(), null, null, null, null);

					// postal address columns of the picked contact
					if (cursor.moveToFirst()) {
						// getColumnIndexOrThrow throws if a StructuredPostal column is absent, so
						// the URI must name rows that carry them; only the first row is read.
						String city = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
						String street = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
						String postcode = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
						String country = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
						String region = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.REGION));

						// Only city, street, postcode, country and region come from the contact;
						// the first argument is always an empty string.
						addressListener.onAddressSelected("", city, street, postcode, country, region);
					}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom layout takes the place of the standard title.
		getActionBarView().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBarView().setDisplayShowHomeEnabled(true);
		getActionBarView().setCustomView(R.layout.ridedetails_actionbar);
		AppUtils.setActionBarColor(this, getActionBarView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Up/home closes the screen.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
