/*
 * Edits one ride location and hands it back through the activity result. onCreateView binds the
 * form and registers listeners on PickupDropoffLocationActivity for a saved location, a contact
 * address and airport or airline picks. It then turns the intent's extras into an Address3 and
 * passes it to fill. fill is the one path that loads a whole location into the views and fields,
 * and it ends by recording the typed address its coordinate belongs to. returnLocation reads that
 * state back out, blanking whatever the checked kind does not hold and dropping the coordinate
 * once the address was retyped.
 */
package app.booking.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tornelix.gw.activity.AirportAirlineListActivity;
import com.tornelix.gw.activity.MyFavoriteLocationsActivity;
import com.tornelix.gw.activity.MyMapActivity;
import com.tornelix.gw.activity.PickupDropoffLocationActivity;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.towncar.R;

import java.util.Calendar;
import java.util.Date;

import app.api.payload.Address3;
import app.api.payload.Coordinate;
import app.api.settings.Permissions;

/**
 * Shows the pickup (TYPE_MAP 1100), drop-off (1101) or stop (1003) location it is given, lets the
 * user type it or take it from a saved location (100), an airport (2102), an airline (2103) or a
 * contact (1000), and returns it to RideDetailsActivity on Done. The choosers are started from the
 * activity, whose onActivityResult routes the raw request codes to the listeners set here.
 */
public class PickupDropoffFragment extends Fragment {

	/**
	 * TYPE_MAP: 1100 pickup, 1101 drop-off, 1003 stop. It picks the bar title, and whether a
	 * flight time or STOP_ID goes back.
	 */
	private int typeMap;
	/**
	 * Loaded only by fill and cleared when a different airport code is picked; it is returned as
	 * MEET_POINT unchanged.
	 */
	private String meetPoint;
	/**
	 * Null when the intent has no PICKUP_DATE_TIME; returnLocation then sends no flight time.
	 */
	private Calendar pickupTime;
	private Coordinate coordinate;
	// the typed address the coordinate belongs to; once the user types another, it has none
	private String pinnedAddress;
	/**
	 * These values, not the text views' "code - name" display, are what returnLocation sends.
	 */
	private String airportName, airportCode, airlineCode, airlineName;

	private RadioButton addressButton, airportButton;
	private View addressFields, airportFields;
	private EditText landmarkText, buildingText, streetText, cityText, stateText, postalCodeText, countryText;
	private EditText flightText, notesText;
	private TextView airportText, airlineText;

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one has
	 * to stay.
	 */
	public PickupDropoffFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pickup_dropoff, container, false);
		addressButton = view.findViewById(R.id.rbAddress);
		airportButton = view.findViewById(R.id.rbAirport);
		addressFields = view.findViewById(R.id.llAddressFields);
		airportFields = view.findViewById(R.id.llAirportFields);
		landmarkText = view.findViewById(R.id.etLandmark);
		buildingText = view.findViewById(R.id.etBuildingNumber);
		streetText = view.findViewById(R.id.etStreet);
		cityText = view.findViewById(R.id.etCity);
		stateText = view.findViewById(R.id.etState);
		postalCodeText = view.findViewById(R.id.etPostalCode);
		countryText = view.findViewById(R.id.etCountry);
		airportText = view.findViewById(R.id.tvAirport);
		airlineText = view.findViewById(R.id.tvAirline);
		flightText = view.findViewById(R.id.etFlightNumber);
		notesText = view.findViewById(R.id.etNotes);

		((RadioGroup) view.findViewById(R.id.rgLocationType)).setOnCheckedChangeListener((group, checkedId) -> {
			airportFields.setVisibility(checkedId == R.id.rbAirport ? View.VISIBLE : View.GONE);
			addressFields.setVisibility(checkedId == R.id.rbAirport ? View.GONE : View.VISIBLE);
		});
		view.findViewById(R.id.btnSavedLocations).setOnClickListener(v -> getActivity().startActivityForResult(
				new Intent(getActivity(), MyFavoriteLocationsActivity.class).putExtra("IS_CHOOSER", true), 100));
		// Picks one of a contact's postal addresses; the pick comes back to the activity under
		// request 1000.
		view.findViewById(R.id.btnContacts).setOnClickListener(v -> getActivity().startActivityForResult(
				new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI), 1000));
		airportText.setOnClickListener(v -> getActivity().startActivityForResult(
				new Intent(getActivity(), AirportAirlineListActivity.class), 2102));
		// The same list screen serves airlines when AIRLINES is true; its result comes back under
		// 2103.
		airlineText.setOnClickListener(v -> getActivity().startActivityForResult(
				new Intent(getActivity(), AirportAirlineListActivity.class).putExtra("AIRLINES", true), 2103));

		// The cast ties this fragment to PickupDropoffLocationActivity; any other host throws
		// ClassCastException here.
		PickupDropoffLocationActivity host = (PickupDropoffLocationActivity) getActivity();
		// The index is a position in AppUtils.userLocations' items. That saved Address3 goes
		// through fill whole, so its geoType and coordinate come along.
		host.setIndexListener(index -> fill(AppUtils.userLocations.getItems().get(index)));
		// The listener's parameters come in a different order from the setters: city is second and
		// region last, and region goes into stateProvince. Everything not set here stays as a new
		// Address3 has it when fill copies it.
		host.setAddressListener((landmarkName, city, street, postalCode, country, region) -> {
			Address3 address = new Address3();
			address.setLandmarkName(landmarkName);
			address.setStreetName(street);
			address.setCity(city);
			address.setStateProvince(region);
			address.setPostalCode(postalCode);
			address.setCountryCode(country);
			fill(address);
		});
		host.setAirportListener(new MyMapActivity.AirportListener() {
			@Override
			public void onAirportSelected(String name, String code, Coordinate location) {
				// meet points belong to an airport
				if (!code.equals(airportCode)) {
					meetPoint = "";
				}
				airportName = name;
				airportCode = code;
				coordinate = location;
				// An airport carries its own coordinate, and returnLocation sends it for airports
				// without comparing typed text.
				pinnedAddress = null;
				// Display only; returnLocation reads airportCode and airportName, not this text.
				airportText.setText(code + " - " + name);
			}

			@Override
			public void onAirlineSelected(String code, String name) {
				airlineCode = code;
				airlineName = name;
				airlineText.setText(code + " - " + name);
			}
		});

		Intent intent = getActivity().getIntent();
		// Without TYPE_MAP the screen acts as the pickup.
		typeMap = intent.getIntExtra("TYPE_MAP", 1100);
		// A Calendar passed as Serializable; a missing extra gives null.
		pickupTime = (Calendar) intent.getSerializableExtra("PICKUP_DATE_TIME");
		notesText.setText(intent.getStringExtra("NOTES"));
		Address3 given = new Address3();
		// BookRideFragment sends -1 for a new stop. fill treats any value other than 1 as an
		// address.
		given.setGeoType(intent.getIntExtra("TYPE_ADDRESS_ON_MAP", 0));
		given.setBuildingNumber(intent.getStringExtra("BUILDING_NUMBER_ON_MAP"));
		given.setStreetName(intent.getStringExtra("STREET_ON_MAP"));
		given.setCity(intent.getStringExtra("CITY_ON_MAP"));
		given.setStateProvince(intent.getStringExtra("STATE_ON_MAP"));
		given.setPostalCode(intent.getStringExtra("POSTAL_CODE_ON_MAP"));
		given.setCountryCode(intent.getStringExtra("COUNTRY_CODE"));
		given.setAirportName(intent.getStringExtra("AIRPORT_NAME_ON_MAP"));
		given.setAirportCode(intent.getStringExtra("AIRPORT_CODE_ON_MAP"));
		given.setAirlineCode(intent.getStringExtra("AIRLINE_CODE_ON_MAP"));
		given.setAirlineName(intent.getStringExtra("AIRLINE_NAME_ON_MAP"));
		given.setFlightNumber(intent.getStringExtra("FLIGHT_NUMBER_ON_MAP"));
		given.setMeetPointCode(intent.getStringExtra("MEET_POINT"));
		// a new stop comes with "" here instead of a Coordinate
		if (intent.getSerializableExtra("COORDINATE") instanceof Coordinate) {
			given.setCoordinate((Coordinate) intent.getSerializableExtra("COORDINATE"));
		}
		// fill also records pinnedAddress from these fields, so a location returned without edits
		// keeps its coordinate.
		fill(given);

		// Read-only when the caller is only viewing a ride.
		boolean readOnly = intent.getBooleanExtra("isOnlyViewRide", false);
		setupActionBar(readOnly);
		if (readOnly) {
			// Every input and both kind buttons are disabled, so nothing shown can change.
			for (View field : new View[]{addressButton, airportButton, landmarkText, buildingText, streetText,
					cityText, stateText, postalCodeText, countryText, airportText, airlineText, flightText, notesText}) {
				field.setEnabled(false);
			}
			// Hiding the chooser row keeps any chooser from being started in view mode.
			view.findViewById(R.id.llChoosers).setVisibility(View.GONE);
		}
		return view;
	}

	private void setupActionBar(boolean readOnly) {
		// The host must already have a custom action-bar view that holds tvTopBarTitle,
		// btnTopBarBack and btnCancelRide.
		View bar = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView();
		((TextView) bar.findViewById(R.id.tvTopBarTitle)).setText(typeMap == 1100 ? R.string.location_pickup
				: typeMap == 1101 ? R.string.location_dropoff : R.string.location_stop);
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and keeps its own
		// location.
		bar.findViewById(R.id.btnTopBarBack).setOnClickListener(v -> getActivity().finish());
		// The bar's btnCancelRide button is reused as Done.
		Button done = bar.findViewById(R.id.btnCancelRide);
		done.setText(R.string.location_done);
		// In view mode there is no Done, so no result is ever returned.
		done.setVisibility(readOnly ? View.GONE : View.VISIBLE);
		done.setOnClickListener(v -> returnLocation());
	}

	/** Shows the location; geoType 1 is an airport, any other a street address. */
	private void fill(Address3 location) {
		(location.getGeoType() == 1 ? airportButton : addressButton).setChecked(true);
		// A null from any getter shows as empty text, because setText treats null as "".
		landmarkText.setText(location.getLandmarkName());
		buildingText.setText(location.getBuildingNumber());
		streetText.setText(location.getStreetName());
		cityText.setText(location.getCity());
		stateText.setText(location.getStateProvince());
		postalCodeText.setText(location.getPostalCode());
		countryText.setText(location.getCountryCode());
		// The airport and airline values are kept even for an address; returnLocation blanks them
		// if the address kind is still checked.
		airportName = location.getAirportName();
		airportCode = location.getAirportCode();
		airlineCode = location.getAirlineCode();
		airlineName = location.getAirlineName();
		// Shown only when there is a code: code "X1" with name "North" shows "X1 - North", and a
		// null or empty code shows nothing.
		airportText.setText(airportCode == null || airportCode.isEmpty() ? "" : airportCode + " - " + airportName);
		airlineText.setText(airlineCode == null || airlineCode.isEmpty() ? "" : airlineCode + " - " + airlineName);
		flightText.setText(location.getFlightNumber());
		meetPoint = location.getMeetPointCode();
		coordinate = location.getCoordinate();
		// Taken last, after the address views are set, so it matches the address exactly as
		// displayed; moving it earlier would compare against old text.
		pinnedAddress = typedAddress();
	}

	/**
	 * Joins the seven address fields with "|", so text moved between fields still reads as a
	 * change. A street of "Main" and nothing else gives "||Main||||".
	 */
	private String typedAddress() {
		return landmarkText.getText() + "|" + buildingText.getText() + "|" + streetText.getText() + "|"
				+ cityText.getText() + "|" + stateText.getText() + "|" + postalCodeText.getText() + "|" + countryText.getText();
	}

	/** Done: the extras RideDetailsActivity reads for 1001, 1002 and 1003. */
	private void returnLocation() {
		// The checked button decides the kind returned, not the geoType the screen was filled
		// with.
		boolean airport = airportButton.isChecked();
		Intent data = new Intent();
		data.putExtra("TYPE_ADDRESS_ON_MAP", airport ? 1 : 0);
		// what the chosen kind holds: an airport no street address, an address no airport or flight
		data.putExtra("LANDMARK_NAME_ON_MAP", held(!airport, landmarkText.getText()));
		data.putExtra("STREET_ON_MAP", held(!airport, streetText.getText()));
		data.putExtra("BUILDING_NUMBER_ON_MAP", held(!airport, buildingText.getText()));
		data.putExtra("CITY_ON_MAP", held(!airport, cityText.getText()));
		data.putExtra("STATE_ON_MAP", held(!airport, stateText.getText()));
		data.putExtra("POSTAL_CODE_ON_MAP", held(!airport, postalCodeText.getText()));
		// Airport values come from the fields set by fill or the airport listener.
		data.putExtra("AIRPORT_NAME_ON_MAP", held(airport, airportName));
		data.putExtra("AIRPORT_CODE_ON_MAP", held(airport, airportCode));
		data.putExtra("AIRLINE_CODE_ON_MAP", held(airport, airlineCode));
		data.putExtra("AIRLINE_NAME_ON_MAP", held(airport, airlineName));
		data.putExtra("FLIGHT_NUMBER_ON_MAP", held(airport, flightText.getText()));
		// Notes go back whichever kind is chosen.
		data.putExtra("NOTES", notesText.getText().toString());
		data.putExtra("MEET_POINT", meetPoint);
		// An airport keeps its coordinate. An address keeps it only while the typed fields still
		// equal pinnedAddress: filled with street "Main" and edited to "Oak", it sends null, so
		// the caller holds no point for the wrong address.
		data.putExtra("COORDINATE", airport || typedAddress().equals(pinnedAddress) ? coordinate : null);
		data.putExtra("COUNTRY_CODE", held(!airport, countryText.getText()));
		// the flight a passenger is picked up from lands at the pickup time
		Date flightTime = airport && typeMap == 1100 && pickupTime != null ? pickupTime.getTime() : null;
		// Null unless the location is an airport pickup with a known pickup time;
		// BookRideFragment.readLocation reads the null back as null.
		data.putExtra("FLIGHT_TIME_LOCAL", flightTime);
		// BookRideFragment set the shared index, counted from 1, before opening this screen. Its
		// onFormResult subtracts 1 to find the stop to replace, or appends one.
		if (typeMap == 1003) {
			data.putExtra("STOP_ID", Permissions.currentStopIndex);
		}
		// The result is set before finish so that it reaches the caller.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	/**
	 * Gives "" for a field of the kind not chosen or for a null value, so no string extra is null.
	 * held(false, "Main") gives "", and held(true, null) gives "".
	 */
	private static String held(boolean shown, CharSequence value) {
		return shown && value != null ? value.toString() : "";
	}
}
