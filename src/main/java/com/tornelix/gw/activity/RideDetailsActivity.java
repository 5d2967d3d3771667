/*
 * Hosts a RideDetailsFragment and delivers the results of the pickers it starts to four listeners
 * registered through the setters. onActivityResult acts only on RESULT_OK and chooses the target
 * by request code: 2105 sends a vehicle and passenger counts to rideListener, 2106 a provider list
 * to providerListListener, 1001, 1002 and 1003 a map address to addressListener as a selected
 * address, a new address or a stop, and 2104 a payment method to paymentListener. Other codes are
 * ignored. No listener is checked for null, so each must be set before its result comes back.
 */
package com.tornelix.gw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.booking.core.BaseActivity;
import app.device.DeviceInfo;
import app.api.payload.Coordinate;
import app.api.payload.XmlField;
import app.booking.ui.CallbackHolder;
import app.booking.ui.ListenerHolder;
import app.booking.ui.RideDetailsFragment;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

import java.util.ArrayList;
import java.util.Date;

public class RideDetailsActivity extends BaseActivity {
	/**
	 * Receives the address results of requests 1001, 1002 and 1003.
	 */
	private MyMapActivity.LocationSelectListener addressListener = null;
	/**
	 * Receives the vehicle chosen under request 2105.
	 */
	private ListenerHolder.SessionCallback rideListener = null;
	/**
	 * Receives the payment method chosen under request 2104.
	 */
	private CallbackHolder.PaymentCallback paymentListener = null;
	/**
	 * Receives the provider list returned under request 2106.
	 */
	private ProviderRideFieldActivity.ProviderListListener providerListListener = null;

	@Override
	protected Fragment createFragment() {
		return new RideDetailsFragment();
	}
	public void setRideListener(ListenerHolder.SessionCallback value) {
		this.rideListener = value;
	}
	public void setAddressListener(MyMapActivity.LocationSelectListener value) {
		this.addressListener = value;
	}
	public void setProviderListListener(ProviderRideFieldActivity.ProviderListListener value)
	{
		this.providerListListener = value;
	}
	public void setPaymentListener(CallbackHolder.PaymentCallback value) {
		this.paymentListener = value;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, and unknown request codes, are ignored; for handled
		// codes data must not be null.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2105:
				// Missing counts default to 1 adult, 0 children and 0 bags.
				rideListener.onVehicleSelected(data.getExtras().getString("VEHICLE_ID"),
						data.getExtras().getInt("ADULTS", 1),
						data.getExtras().getInt("CHILDREN", 0),
						data.getExtras().getInt("BAGS", 0));
				break;
			case 2106:
				// Unchecked cast of the serialized "prfList" extra; a missing extra passes null to
				// the listener.
				ArrayList<XmlField> providers = (ArrayList<XmlField>) data.getExtras().getSerializable("prfList");
				providerListListener.onProvidersLoaded(providers);
				break;
			case 1001:
				// Seventeen values in a fixed order; a missing TYPE_ADDRESS_ON_MAP reads as 0 and
				// missing strings as null.
				addressListener.onAddressSelected(data.getExtras().getInt("TYPE_ADDRESS_ON_MAP"),
						data.getExtras().getString("LANDMARK_NAME_ON_MAP"),
						data.getExtras().getString("STREET_ON_MAP"),
						data.getExtras().getString("BUILDING_NUMBER_ON_MAP"),
						data.getExtras().getString("CITY_ON_MAP"),
						data.getExtras().getString("STATE_ON_MAP"),
						data.getExtras().getString("POSTAL_CODE_ON_MAP"),
						data.getExtras().getString("AIRPORT_NAME_ON_MAP"),
						data.getExtras().getString("AIRPORT_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_NAME_ON_MAP"),
						data.getExtras().getString("FLIGHT_NUMBER_ON_MAP"),
						data.getExtras().getString("NOTES"), data.getExtras().getString("MEET_POINT"),
						(Coordinate) data.getExtras().get("COORDINATE"),
						data.getExtras().getString("COUNTRY_CODE"),
						(Date) data.getSerializableExtra("FLIGHT_TIME_LOCAL"));
				break;

			case 1002:
				// Same extras in the same order as request 1001, only sent to onNewAddress; a
				// field added to one call must be added to the other.
				addressListener.onNewAddress(data.getExtras().getInt("TYPE_ADDRESS_ON_MAP"),
						data.getExtras().getString("LANDMARK_NAME_ON_MAP"),
						data.getExtras().getString("STREET_ON_MAP"),
						data.getExtras().getString("BUILDING_NUMBER_ON_MAP"),
						data.getExtras().getString("CITY_ON_MAP"),
						data.getExtras().getString("STATE_ON_MAP"),
						data.getExtras().getString("POSTAL_CODE_ON_MAP"),
						data.getExtras().getString("AIRPORT_NAME_ON_MAP"),
						data.getExtras().getString("AIRPORT_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_NAME_ON_MAP"),
						data.getExtras().getString("FLIGHT_NUMBER_ON_MAP"),
						data.getExtras().getString("NOTES"), data.getExtras().getString("MEET_POINT"),
						(Coordinate) data.getExtras().get("COORDINATE"),
						data.getExtras().getString("COUNTRY_CODE"),
						(Date) data.getSerializableExtra("FLIGHT_TIME_LOCAL"));
				break;

			case 1003:
				// Differs from 1001 and 1002: STOP_ID sits between the flight number and NOTES,
				// and no flight time is passed.
				addressListener.onStopSelected(data.getExtras().getInt("TYPE_ADDRESS_ON_MAP"),
						data.getExtras().getString("LANDMARK_NAME_ON_MAP"),
						data.getExtras().getString("STREET_ON_MAP"),
						data.getExtras().getString("BUILDING_NUMBER_ON_MAP"),
						data.getExtras().getString("CITY_ON_MAP"),
						data.getExtras().getString("STATE_ON_MAP"),
						data.getExtras().getString("POSTAL_CODE_ON_MAP"),
						data.getExtras().getString("AIRPORT_NAME_ON_MAP"),
						data.getExtras().getString("AIRPORT_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_CODE_ON_MAP"),
						data.getExtras().getString("AIRLINE_NAME_ON_MAP"),
						data.getExtras().getString("FLIGHT_NUMBER_ON_MAP"),
						data.getExtras().getInt("STOP_ID"), data.getExtras().getString("NOTES"),
						data.getExtras().getString("MEET_POINT"),
						(Coordinate) data.getExtras().get("COORDINATE"),
						data.getExtras().getString("COUNTRY_CODE"));
				break;

			case 2104:
				// card details are passed on only for the card payment type
				if (data.getExtras().getInt("PAYMENT_METHOD_TYPE") == DeviceInfo.getCardPaymentType(getApplicationContext())) {
					// Missing values default to id 0, not default, and a 0/0 expiry.
					paymentListener.onPaymentMethodSelected(
							data.getExtras().getInt("PAYMENT_METHOD_TYPE"),
							data.getExtras().getInt("PAYMENT_METHOD_ID", 0),
							data.getExtras().getString("CREDIT_CARD_TYPE"),
							data.getExtras().getBoolean("CREDIT_CARD_IS_DEFAULT", false),
							data.getExtras().getString("CREDIT_CARD_NUMBER"),
							data.getExtras().getString("CREDIT_CARD_HOLDER_NAME"),
							data.getExtras().getInt("CREDIT_CARD_EXP_YEAR", 0),
							data.getExtras().getInt("CREDIT_CARD_EXP_MONTH", 0),
							data.getExtras().getString("CREDIT_CARD_POSTAL_CODE"));
				} else {
					// For any other payment type, fixed values are passed instead of card extras:
					// "Unknown", false, empty strings and a 0/0 expiry.
					paymentListener.onPaymentMethodSelected(
							data.getExtras().getInt("PAYMENT_METHOD_TYPE"),
							data.getExtras().getInt("PAYMENT_METHOD_ID", 0),
							"Unknown", false, "", "", 0, 0,"");
				}
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Shows the up arrow and the same custom action bar layout used by
		// PickupDropoffLocationActivity.
		getActionBarView().setDisplayHomeAsUpEnabled(true);
		getActionBarView().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBarView().setDisplayShowHomeEnabled(true);
		getActionBarView().setCustomView(R.layout.ridedetails_actionbar);
		AppUtils.setActionBarColor(this, getActionBarView());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up/home closes the screen.
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
