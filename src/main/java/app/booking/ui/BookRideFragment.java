/*
 * Holds a new ride's form in fields and rebuilds the screen's texts from them. onActivityCreated
 * gets the session manager, server api and token, then requests the provider settings, requests
 * the user's info inside that reply, and only then builds the passenger spinner. onResume reloads
 * the rides list each time the screen shows. Choices made on other screens come back through
 * onFormResult, which stores them by request code and refreshes their text. buildRide turns the
 * current state into the RideDetails that both the vehicle screen and bookRide send.
 */
package app.booking.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.data.CreditCardTypeMapper;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.BookRideRequest;
import app.api.payload.ChildList;
import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.FareQuote;
import app.api.payload.Item;
import app.api.payload.MetadataHolder;
import app.api.payload.PassengerInfo;
import app.api.payload.PaymentMethod;
import app.api.payload.PlaceAddress;
import app.api.payload.RateRideRequest;
import app.api.payload.RideDetails;
import app.api.payload.RidesListRequest;
import app.api.payload.XmlField;
import app.api.settings.Permissions;
import app.device.DeviceInfo;

import com.tornelix.gw.activity.PaymentInfoActivity;
import com.tornelix.gw.activity.PickupDropoffLocationActivity;
import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.activity.RideDetailsActivity;
import com.tornelix.gw.activity.VehicleTypeActivity;
import com.tornelix.gw.components.DateTimePickerDialog;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The main screen: the form of a new ride and the user's rides (GetRidesList). The passenger is
 * the user, a new passenger or one of the linked profiles (ProfileSpinnerListener); pickup,
 * drop-off and stops, vehicle, payment and the provider's ride fields are chosen on the screens a
 * ride's form opens, started from the activity with the request codes of RideDetailsActivity, whose
 * results BookRideActivity hands to onFormResult. Book sends BookRide and shows the reservation
 * number; a tap on a ride opens it (RideDetailsActivity with RES_NO and USER_EMAIL). The provider's
 * settings and the user's names are loaded when the screen is made, the rides whenever it shows.
 */
public class BookRideFragment extends Fragment {

    // the form's state that ProfileSpinnerListener reads and writes
    String passengerNames = "";                         // "first;last"
    /**
     * Cleared and refilled by refreshRideData; here only its emptiness is read, to hide or show
     * the fields row.
     */
    List<AddOn> rideFields = new ArrayList<>();         // the ride fields of the passenger's profile
    /**
     * refreshRideData sorts these in ascending order, so index 0 is the payment offered by
     * default.
     */
    ArrayList<Item> paymentConfigs = new ArrayList<>(); // its payment-method configs, by DefaultOrder
    boolean isSearching = true;                         // the spinner's next choice is the screen's own
    TextView paymentText;
    /**
     * Null until a payment is chosen or refreshRideData finds a config; buildRide then sends no
     * payment fields.
     */
    PaymentMethod paymentCard;
    int bookerIndex;
    /**
     * Sent as SelectedPassengerMode and 0 until set; with 1, buildRide also sends a profile id.
     */
    int bookingType;                                    // 2 the user, 3 a new passenger, 1 a linked profile
    /**
     * These three are set in onActivityCreated and are null before it; clicks and onResume come
     * later.
     */
    SessionManager sessionManager;
    String sessionToken;
    ServerApi rideApi;

    /**
     * Filled from the user-info reply; a ride opened before that reply arrives gets "".
     */
    private String userEmail = "";
    /**
     * Both start as AppUtils' empty ride until a location result replaces them.
     */
    private Address3 pickup = AppUtils.createEmptyRide();
    private Address3 dropoff = AppUtils.createEmptyRide();
    /**
     * Index i holds stop i+1, the number sent as STOP_ID. Stops are only replaced or appended
     * here.
     */
    private final ArrayList<Address3> stops = new ArrayList<>();
    /**
     * Starts at now and is moved forward in onCreateView.
     */
    private GregorianCalendar pickupTime = new GregorianCalendar();
    private DateTimePickerDialog timePicker;
    private String vehicleId;
    /**
     * One adult and no children or bags until the vehicle screen returns counts.
     */
    private int adults = 1, children, bags;
    /**
     * Replaced whole by the fields screen's result and by refreshRideData.
     */
    private ArrayList<XmlField> fieldValues = new ArrayList<>();

    private Spinner passengerSpinner;
    private EditText firstNameText, lastNameText;
    private TextView pickupText, dropoffText, timeText, vehicleText, fieldsText;
    private LinearLayout stopsLayout, ridesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_ride, container, false);
        passengerSpinner = view.findViewById(R.id.spPassenger);
        firstNameText = view.findViewById(R.id.etFirstName);
        lastNameText = view.findViewById(R.id.etLastName);
        pickupText = view.findViewById(R.id.tvPickup);
        dropoffText = view.findViewById(R.id.tvDropoff);
        stopsLayout = view.findViewById(R.id.llStops);
        timeText = view.findViewById(R.id.tvPickupTime);
        vehicleText = view.findViewById(R.id.tvVehicle);
        paymentText = view.findViewById(R.id.tvPayment);
        fieldsText = view.findViewById(R.id.tvProviderFields);
        ridesLayout = view.findViewById(R.id.llRides);

        // Each opener passes the request code its result returns under and the type the location
        // screen shows.
        pickupText.setOnClickListener(v -> openLocation(1001, 1100, pickup, 0));
        dropoffText.setOnClickListener(v -> openLocation(1002, 1101, dropoff, 0));
        // A new stop's number is one past the count: with 2 stops, the new one is 3.
        view.findViewById(R.id.tvAddStop).setOnClickListener(v -> openLocation(1003, 1003, null, stops.size() + 1));
        timeText.setOnClickListener(v -> openTimePicker());
        vehicleText.setOnClickListener(v -> openVehicleTypes());
        paymentText.setOnClickListener(v -> openPaymentMethods());
        fieldsText.setOnClickListener(v -> openProviderFields());
        view.findViewById(R.id.btnBookRide).setOnClickListener(v -> bookRide());
        AppUtils.attachHideKeyboardListener(view, getActivity());

        // two hours ahead, on a whole five minutes
        pickupTime.add(GregorianCalendar.HOUR_OF_DAY, 2);
        // Rounds up to the next multiple of five, even from an exact one: 10:07 gives 10:10, 10:10
        // gives 10:15, and 10:57 gives minute 60, which the lenient calendar rolls to 11:00.
        // Seconds are left as they were.
        pickupTime.set(GregorianCalendar.MINUTE, (pickupTime.get(GregorianCalendar.MINUTE) / 5 + 1) * 5);
        showPickupTime();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView; the lifecycle runs this before onResume, whose
        // loadRides needs all three.
        sessionManager = SessionManager.getInstance(getActivity());
        rideApi = ServerApi.getInstance();
        // "" when no token has been saved.
        sessionToken = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("SESSION_TOKEN", "");

        // The user-info request is sent from inside this reply whether the settings call succeeded
        // or not, so the passenger spinner comes only after both replies.
        rideApi.fetchProviderSettings(getActivity(), settingsReply -> {
            if (getActivity() == null) {
                return;
            }
            // Only a success reply that carries a config replaces the settings and the default
            // vehicle; otherwise vehicleId stays null.
            if (settingsReply.getResultCode() == 999 && settingsReply instanceof ConfigHolder) {
                sessionManager.setSettings(((ConfigHolder) settingsReply).getConfig());
                vehicleId = sessionManager.getDefaultVehicleId();
                showVehicle();
            }
            rideApi.fetchUserInfo(getActivity(), userReply -> {
                if (getActivity() == null) {
                    return;
                }
                // A failed reply leaves userEmail as "" and the user's name as it was.
                if (userReply.getResultCode() == 999 && userReply instanceof MetadataHolder) {
                    userEmail = ((MetadataHolder) userReply).getMetadata().getLabel();
                    sessionManager.setUserName(((MetadataHolder) userReply).getMetadata().getAddressLine(),
                            ((MetadataHolder) userReply).getMetadata().getCity());
                }
                // Runs whatever the reply was, so the spinner is built even when user info failed.
                showPassengers();
            }, "YOUR_API_KEY", sessionToken);
        }, "YOUR_API_KEY", sessionToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.selectedMenuIndex = 0;
        // Rides reload on every return to the screen, for example after a ride was viewed or a
        // chooser closed.
        loadRides();
    }

    /** The user, a new passenger, then the linked profiles; the first choice is the user. */
    private void showPassengers() {
        // Row 0 is the user and row 1 a new passenger; linked profiles follow from row 2, in
        // AppUtils.paymentOptions order.
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.book_self, sessionManager.getUser().getFirstName(), sessionManager.getUser().getLastName()));
        names.add(getString(R.string.book_new_passenger));
        // With no paymentOptions loaded, only the two fixed rows show.
        if (AppUtils.paymentOptions != null) {
            for (PlaceAddress profile : AppUtils.paymentOptions) {
                // Each profile row is its street and city joined by a space.
                names.add(profile.getStreet() + " " + profile.getCity());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        passengerSpinner.setAdapter(adapter);
        // Set after the adapter, with this fragment and the name fields, so the listener can edit
        // the form state above.
        passengerSpinner.setOnItemSelectedListener(new ProfileSpinnerListener(this, firstNameText, lastNameText));
    }

    /** The form as the user books for themself: the provider's ride fields and payment methods. */
    void refreshRideData() {
        // Clearing before refilling keeps repeated calls from adding duplicates.
        rideFields.clear();
        rideFields.addAll(sessionManager.getProviderRideFields());
        paymentConfigs.clear();
        paymentConfigs.addAll(sessionManager.getPaymentMethodConfigs());
        // Ascending DefaultOrder: orders 3, 1 and 2 sort to 1, 2, 3, and the config with order 1
        // becomes the default.
        Collections.sort(paymentConfigs, (a, b) -> Integer.compare(a.getDefaultOrder(), b.getDefaultOrder()));
        // With no configs, the previous paymentCard and its label stay as they were.
        if (!paymentConfigs.isEmpty()) {
            paymentCard = AppUtils.createEmptyCard();
            paymentCard.setPaymentMethodType(paymentConfigs.get(0).getPaymentMethodType());
            paymentText.setText(paymentConfigs.get(0).getDescription());
        }
        // Drops values entered for another passenger; showProviderFields then shows the none text.
        fieldValues = new ArrayList<>();
        showProviderFields();
    }

    private void loadRides() {
        RidesListRequest request = new RidesListRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(sessionToken);
        rideApi.fetchRides(getActivity(), reply -> {
            if (getActivity() == null) {
                return;
            }
            // A failed reply, or one that is not a ChildList, keeps the previous rows and shows
            // the server's message under the rides title.
            if (reply.getResultCode() != 999 || !(reply instanceof ChildList)) {
                AppUtils.showMessageDialog(getActivity(), getString(R.string.book_your_rides), reply.getResultDescription(), null);
                return;
            }
            // Cleared only on success, so the rows are rebuilt from the reply alone.
            ridesLayout.removeAllViews();
            // Formatted in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a");
            for (PassengerInfo ride : ((ChildList) reply).getChildren()) {
                TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, ridesLayout, false);
                // The row string takes LastName, BirthDate, NationalityCode, Email and MiddleName
                // in that order; a null BirthDate shows "".
                row.setText(getString(R.string.book_ride_row, ride.getLastName(),
                        ride.getBirthDate() == null ? "" : format.format(ride.getBirthDate()),
                        ride.getNationalityCode(), ride.getEmail(), ride.getMiddleName()));
                // The ride's LastName value is what goes out as RES_NO.
                row.setOnClickListener(v -> startActivity(new Intent(getActivity(), RideDetailsActivity.class)
                        .putExtra("RES_NO", ride.getLastName()).putExtra("USER_EMAIL", userEmail)));
                ridesLayout.addView(row);
            }
            // An empty reply gets a single no-rides row instead.
            if (ridesLayout.getChildCount() == 0) {
                TextView none = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, ridesLayout, false);
                none.setText(R.string.book_no_rides);
                ridesLayout.addView(none);
            }
        }, request);
    }

    /** Opens the location screen for the pickup (1001), drop-off (1002) or a stop (1003, numbered from 1). */
    private void openLocation(int requestCode, int typeMap, Address3 location, int stopIndex) {
        Intent intent = new Intent(getActivity(), PickupDropoffLocationActivity.class);
        // The booking form always opens the location editable.
        intent.putExtra("isOnlyViewRide", false);
        intent.putExtra("TYPE_MAP", typeMap);
        intent.putExtra("TYPE_SCREEN", 4002);
        // PickupDropoffFragment uses this time as the flight time of an airport pickup.
        intent.putExtra("PICKUP_DATE_TIME", pickupTime);
        if (location == null) {
            // a new stop
            Permissions.currentStopIndex = stopIndex;
            intent.putExtra("IS_NEW_STOP", true);
            // -1 is not the airport code 1, so the screen opens in address mode with empty fields.
            intent.putExtra("TYPE_ADDRESS_ON_MAP", -1);
        } else {
            // Pickup and drop-off pass 0 and leave the shared index as it is.
            if (stopIndex > 0) {
                Permissions.currentStopIndex = stopIndex;
            }
            intent.putExtra("TYPE_ADDRESS_ON_MAP", location.getGeoType());
            intent.putExtra("STREET_ON_MAP", location.getStreetName());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", location.getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", location.getCity());
            intent.putExtra("STATE_ON_MAP", location.getStateProvince());
            intent.putExtra("POSTAL_CODE_ON_MAP", location.getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", location.getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", location.getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", location.getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", location.getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", location.getFlightNumber());
            // The location's AddressLine3 travels as NOTES, and readLocation stores NOTES back
            // there.
            intent.putExtra("NOTES", location.getAddressLine3());
            intent.putExtra("MEET_POINT", location.getMeetPointCode());
            intent.putExtra("COUNTRY_CODE", location.getCountryCode());
            // May be null; the location screen takes it only if it is a Coordinate.
            intent.putExtra("COORDINATE", location.getCoordinate());
        }
        // started from the activity, so that the raw request code comes back to it
        getActivity().startActivityForResult(intent, requestCode);
    }

    private void openTimePicker() {
        // A new picker each time, seeded with the current pickup time.
        timePicker = new DateTimePickerDialog(getActivity(), pickupTime);
        timePicker.createDialog(R.layout.date_dialog, (dialog, which) -> {
            // Both the positive and neutral buttons accept; any other button only closes the
            // picker.
            if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) {
                // The returned calendar replaces pickupTime, so later location and vehicle screens
                // get the new time.
                pickupTime = timePicker.buildCalendar(timePicker.getYear(), timePicker.getMonth(), timePicker.getDay(),
                        timePicker.getHour(), timePicker.getMinute(), timePicker.getAmPm());
                showPickupTime();
            }
            timePicker.dismissDialog();
        });
        timePicker.show();
    }

    private void openVehicleTypes() {
        RateRideRequest rateInput = new RateRideRequest();
        rateInput.setApiKey("YOUR_API_KEY");
        rateInput.setSessionToken(sessionToken);
        // The vehicle screen gets the form as it stands when tapped, built by the same buildRide
        // that booking uses.
        rateInput.setRideDetails(buildRide());
        getActivity().startActivityForResult(new Intent(getActivity(), VehicleTypeActivity.class)
                .putExtra("VEHICLE_ID", vehicleId).putExtra("GetRateInput", rateInput), 2105);
    }

    private void openPaymentMethods() {
        Intent intent = new Intent(getActivity(), PaymentInfoActivity.class);
        // With no payment chosen yet, the screen opens with no current method.
        if (paymentCard != null) {
            intent.putExtra("PAYMENT_METHOD_ID", paymentCard.getPaymentMethodId());
            intent.putExtra("PAYMENT_METHOD_TYPE", paymentCard.getPaymentMethodType());
            intent.putExtra("CREDIT_CARD_TYPE", paymentCard.getCreditCardType());
            intent.putExtra("CREDIT_CARD_NUMBER", paymentCard.getCreditCardNumber());
            intent.putExtra("CREDIT_CARD_HOLDER_NAME", paymentCard.getCreditCardHolderName());
            intent.putExtra("CREDIT_CARD_EXP_MONTH", paymentCard.getCreditCardExpMonth());
            intent.putExtra("CREDIT_CARD_EXP_YEAR", paymentCard.getCreditCardExpYear());
            intent.putExtra("CREDIT_CARD_POSTAL_CODE", paymentCard.getCreditCardPostalCode());
        }
        getActivity().startActivityForResult(intent, 2104);
    }

    private void openProviderFields() {
        Bundle extras = new Bundle();
        // Stored as Serializable Booleans, which is how ProviderRideFieldFragment reads
        // isOnlyViewRide back.
        extras.putSerializable("isOnlyViewRide", Boolean.FALSE);
        extras.putSerializable("isFromBookRide", Boolean.TRUE);
        // The current values go along and come back edited, with an entry for every field
        // definition.
        extras.putSerializable("prfList", fieldValues);
        getActivity().startActivityForResult(new Intent(getActivity(), ProviderRideFieldActivity.class)
                .putExtra("title", sessionManager.getSettings().getProviderRideFieldsName()).putExtras(extras), 2106);
    }

    /** An OK result of a screen the form opened, by its request code, with the extras RideDetailsActivity reads. */
    public void onFormResult(int requestCode, Intent data) {
        // Only OK results arrive here, so every case can read its extras; an unknown code does
        // nothing.
        switch (requestCode) {
            case 1001:
                pickup = readLocation(data);
                pickupText.setText(describe(pickup));
                break;
            case 1002:
                dropoff = readLocation(data);
                dropoffText.setText(describe(dropoff));
                break;
            case 1003:
                // STOP_ID counts from 1, and a missing one means append. With 2 stops, STOP_ID 3
                // gives index 2, past the end, so a stop is added; STOP_ID 1 replaces stops[0].
                int index = data.getIntExtra("STOP_ID", stops.size() + 1) - 1;
                if (index < stops.size()) {
                    stops.set(index, readLocation(data));
                } else {
                    stops.add(readLocation(data));
                }
                showStops();
                break;
            case 2105:
                vehicleId = data.getStringExtra("VEHICLE_ID");
                // If the vehicle screen leaves the counts out, they fall back to one adult and no
                // children or bags.
                adults = data.getIntExtra("ADULTS", 1);
                children = data.getIntExtra("CHILDREN", 0);
                bags = data.getIntExtra("BAGS", 0);
                showVehicle();
                break;
            case 2104:
                // A new card each time, so the details of an earlier card never stay behind a
                // method that is not a card.
                paymentCard = AppUtils.createEmptyCard();
                paymentCard.setPaymentMethodType(data.getIntExtra("PAYMENT_METHOD_TYPE", 0));
                paymentCard.setPaymentMethodId(data.getIntExtra("PAYMENT_METHOD_ID", 0));
                // card details are taken only for the card payment type
                if (paymentCard.getPaymentMethodType() == DeviceInfo.getCardPaymentType(getActivity())) {
                    paymentCard.setCreditCardType(data.getStringExtra("CREDIT_CARD_TYPE"));
                    paymentCard.setDefault(data.getBooleanExtra("CREDIT_CARD_IS_DEFAULT", false));
                    paymentCard.setCreditCardNumber(data.getStringExtra("CREDIT_CARD_NUMBER"));
                    paymentCard.setCreditCardHolderName(data.getStringExtra("CREDIT_CARD_HOLDER_NAME"));
                    paymentCard.setCreditCardExpYear(data.getIntExtra("CREDIT_CARD_EXP_YEAR", 0));
                    paymentCard.setCreditCardExpMonth(data.getIntExtra("CREDIT_CARD_EXP_MONTH", 0));
                    paymentCard.setCreditCardPostalCode(data.getStringExtra("CREDIT_CARD_POSTAL_CODE"));
                    // Card type and number, joined by a space.
                    paymentText.setText(paymentCard.getCreditCardType() + " " + paymentCard.getCreditCardNumber());
                } else {
                    paymentText.setText(DeviceInfo.getPaymentMethodLabel(getActivity(), paymentCard.getPaymentMethodType()));
                }
                break;
            case 2106:
                // The edited list replaces the old one; the cast is unchecked.
                fieldValues = (ArrayList<XmlField>) data.getSerializableExtra("prfList");
                showProviderFields();
                break;
        }
    }

    /**
     * Reads the extras PickupDropoffFragment.returnLocation writes. Missing strings read as null,
     * and a missing type reads as 0, an address.
     */
    private static Address3 readLocation(Intent data) {
        Address3 location = new Address3();
        location.setGeoType(data.getIntExtra("TYPE_ADDRESS_ON_MAP", 0));
        location.setLandmarkName(data.getStringExtra("LANDMARK_NAME_ON_MAP"));
        location.setStreetName(data.getStringExtra("STREET_ON_MAP"));
        location.setBuildingNumber(data.getStringExtra("BUILDING_NUMBER_ON_MAP"));
        location.setCity(data.getStringExtra("CITY_ON_MAP"));
        location.setStateProvince(data.getStringExtra("STATE_ON_MAP"));
        location.setPostalCode(data.getStringExtra("POSTAL_CODE_ON_MAP"));
        location.setAirportName(data.getStringExtra("AIRPORT_NAME_ON_MAP"));
        location.setAirportCode(data.getStringExtra("AIRPORT_CODE_ON_MAP"));
        location.setAirlineCode(data.getStringExtra("AIRLINE_CODE_ON_MAP"));
        location.setAirlineName(data.getStringExtra("AIRLINE_NAME_ON_MAP"));
        location.setFlightNumber(data.getStringExtra("FLIGHT_NUMBER_ON_MAP"));
        location.setAddressLine3(data.getStringExtra("NOTES"));
        location.setMeetPointCode(data.getStringExtra("MEET_POINT"));
        // Null when the typed address had changed since the location was filled.
        location.setCoordinate((Coordinate) data.getSerializableExtra("COORDINATE"));
        location.setCountryCode(data.getStringExtra("COUNTRY_CODE"));
        // Set only for an airport pickup with a known pickup time.
        location.setFlightTimeLocal((Date) data.getSerializableExtra("FLIGHT_TIME_LOCAL"));
        return location;
    }

    /** An airport by its code and name, an address by its place name or its street. */
    private static String describe(Address3 location) {
        // Code "X1" with name "North" gives "X1 - North".
        if (location.getGeoType() == 1) {
            return location.getAirportCode() + " - " + location.getAirportName();
        }
        String landmark = location.getLandmarkName();
        // A null or empty landmark falls back to Address3.formatAddress.
        return landmark != null && !landmark.isEmpty() ? landmark : Address3.formatAddress(location);
    }

    private void showStops() {
        // Rebuilt from scratch, so row n always shows stops[n-1].
        stopsLayout.removeAllViews();
        for (int i = 0; i < stops.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, stopsLayout, false);
            row.setText(getString(R.string.book_stop, i + 1, describe(stops.get(i))));
            // A fixed copy of i+1 for the lambda; the tap reopens that stop under its own number.
            int stopIndex = i + 1;
            row.setOnClickListener(v -> openLocation(1003, 1003, stops.get(stopIndex - 1), stopIndex));
            stopsLayout.addView(row);
        }
    }

    private void showPickupTime() {
        // The same pattern as the rides list, in the default locale.
        timeText.setText(getString(R.string.book_pickup_time,
                new SimpleDateFormat("EEE, MMM dd, yyyy hh:mm a").format(pickupTime.getTime())));
    }

    private void showVehicle() {
        // With no vehicle id, the text keeps whatever it showed before.
        if (vehicleId != null && !vehicleId.isEmpty()) {
            vehicleText.setText(getString(R.string.book_vehicle_counts,
                    AppUtils.findVehicleName(sessionManager.getVehicleTypes(), vehicleId), adults, children, bags));
        }
    }

    private void showProviderFields() {
        // Hidden when the profile has no ride fields, which is also the case before
        // refreshRideData first runs.
        fieldsText.setVisibility(rideFields.isEmpty() ? View.GONE : View.VISIBLE);
        StringBuilder values = new StringBuilder();
        for (XmlField field : fieldValues) {
            if (field.getFieldValue() != null && !field.getFieldValue().isEmpty()) {
                // Only non-empty values are listed, as "tag value" joined by ", ". Tags REF "12"
                // and PO "" give "REF 12".
                values.append(values.length() == 0 ? "" : ", ").append(field.getTagName()).append(" ").append(field.getFieldValue());
            }
        }
        fieldsText.setText(sessionManager.getSettings().getProviderRideFieldsName() + ": "
                + (values.length() == 0 ? getString(R.string.book_fields_none) : values));
    }

    private RideDetails buildRide() {
        RideDetails ride = new RideDetails();
        // getTime gives a Date of the moment, so a later picker change does not alter a ride
        // already built.
        ride.setPickupDateTimeLocal(pickupTime.getTime());
        ride.setPickup(pickup);
        ride.setDropoff(dropoff);
        ride.setStops(stops);
        ride.setVehicleTypeRequested(vehicleId);
        ride.setNumberOfAdults(adults);
        ride.setNumberOfChildren(children);
        ride.setNumberOfBags(bags);
        // Adults plus children: 2 and 1 give 3.
        ride.setNumberOfPassengers(adults + children);
        ride.setPassengerFirstName(firstNameText.getText().toString());
        ride.setPassengerLastName(lastNameText.getText().toString());
        ride.setSelectedPassengerMode(bookingType);
        // Only a linked profile sends a profile id, taken from AppUtils.paymentMethod's name.
        if (bookingType == 1) {
            ride.setSelectedPassengerProfileId(AppUtils.paymentMethod.getName());
        }
        // With no payment chosen, the ride carries no payment or card fields.
        if (paymentCard != null) {
            ride.setPaymentMethod(paymentCard.getPaymentMethodType());
            ride.setCreditCardNo(paymentCard.getCreditCardNumber());
            ride.setCreditCardHolderName(paymentCard.getCreditCardHolderName());
            ride.setCreditCardExpMonth(paymentCard.getCreditCardExpMonth());
            ride.setCreditCardExpYear(paymentCard.getCreditCardExpYear());
            // The card type string goes through CreditCardTypeMapper before it is sent.
            ride.setCreditCardType(CreditCardTypeMapper.map(paymentCard.getCreditCardType()));
            ride.setCreditCardPostalCode(paymentCard.getCreditCardPostalCode());
        }
        ride.setOptions(fieldValues);
        return ride;
    }

    private void bookRide() {
        BookRideRequest request = new BookRideRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(sessionToken);
        request.setRideDetails(buildRide());
        // until the server answers, the settings keep the saved locations and cards closed
        AppUtils.isBookingInProgress = true;
        rideApi.bookRide(getActivity(), reply -> {
            // Cleared before the screen check, so the flag drops even when the reply comes after
            // the screen has gone.
            AppUtils.isBookingInProgress = false;
            if (getActivity() == null) {
                return;
            }
            // Success shows the reply's quote id in the booked message and reloads the rides list.
            if (reply.getResultCode() == 999 && reply instanceof FareQuote) {
                AppUtils.showMessageDialog(getActivity(), getString(R.string.book_ride),
                        getString(R.string.book_booked, ((FareQuote) reply).getQuoteId()), null);
                loadRides();
            } else {
                AppUtils.showMessageDialog(getActivity(), getString(R.string.book_ride), reply.getResultDescription(), null);
            }
        }, request);
    }
}
