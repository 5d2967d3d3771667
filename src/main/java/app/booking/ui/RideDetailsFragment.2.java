package app.booking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.adapter.ApiClient;
import app.device.DeviceInfo;
import app.api.settings.Permissions;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.Coordinate;
import app.api.payload.EmailTicketRequest;
import app.api.payload.Fare;
import app.api.payload.Item;
import app.api.payload.LocationRecord;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.Payment;
import app.api.payload.PaymentMethod;
import app.api.payload.PlaceAddress;
import app.api.payload.RateRideRequest;
import app.api.payload.RideChangeRequest;
import app.api.payload.RideInvoice;
import app.api.payload.Trip;
import app.api.payload.TripSummary;
import app.api.payload.XmlField;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.tornelix.gw.activity.GetRideFinalActionsActivity;
import com.tornelix.gw.activity.LocateMyDriverOnMapActivity;
import com.tornelix.gw.activity.MyMapActivity;
import com.tornelix.gw.activity.PaymentInfoActivity;
import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.activity.RideReviewActivity;
import com.tornelix.gw.activity.VehicleTypeActivity;
import com.tornelix.gw.components.DateTimePickerDialog;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Fragment responsible for displaying ride booking details,
 * handling map interactions, and managing ride booking flow.
 */
@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

    // ========================== CONSTANTS & CONFIG ==========================
    private final String baseUrl = "RideDetailsFragment";
    private final int maxResults = 1001;

    // ========================== SHARED STATE ==========================
    static String cancelReason = "";
    /**
     * The list of stops is static, so every instance of this fragment shares it and the last ride
     * loaded replaces it.
     */
    static String accessCode = "";
    private static ArrayList<Address3> stops;
    private static ArrayList<TextView> labelViews;

    // ========================== UI COMPONENTS — CORE ==========================
    private View contentView = null;
    private ScrollView detailsScroll = null;
    private LinearLayout stopsContainer = null;
    private LinearLayout fareSection = null;
    private LinearLayout additionalInfoLayout = null;
    private RelativeLayout headerLayout = null;
    private Spinner spinner = null;
    private LinearLayout filterLayout = null;
    private LinearLayout dateLayout = null;
    private LinearLayout dropoffLocationLayout = null;
    private LinearLayout chargesRowLayout = null;
    private LinearLayout layoutOptions = null;
    private LinearLayout optionsLayout = null;
    private RelativeLayout hoursRow = null;
    private RelativeLayout ratePerHourLayout = null;
    LinearLayout notesSection;
    public LinearLayout etaLayout = null;
    public LinearLayout extrasLayout = null;
    public LinearLayout leftPanel = null;
    public LinearLayout rightPanel = null;
    RadioButton flatRateRadio;
    RadioButton hourlyRadio;
    View mapContainer;
    public View divider = null;

    // ========================== UI COMPONENTS — DISPLAY LABELS ==========================
    private TextView fareText = null;
    private TextView passengerNameText = null;
    private TextView passengerCountView = null;
    private TextView bookTimeText = null;
    private TextView paymentLabel = null;
    private TextView pickupLocationText = null;
    private TextView dropoffLocationText = null;
    private TextView estimatedRateLabel = null;
    private TextView additionalInfoLabel = null;
    private TextView nameText = null;
    private TextView ratingText = null;
    private TextView dateTimeValue = null;
    private TextView durationLabel = null;
    private TextView hourlyPriceText = null;
    TextView hourlyLabel;
    TextView otherLabel;
    TextView dropoffText;
    public TextView addressText = null;

    // ========================== UI COMPONENTS — INPUTS & BUTTONS ==========================
    public EditText etPassengers = null;
    Button cancelButton;
    private Button bookButton = null;
    private Button editTimeButton = null;
    private Button locateDriverButton = null;
    private Button doneButton = null;
    private Button cancelRideButton = null;

    private ImageView avatarImage = null;
    private ImageView arrowIcon = null;
    public ImageView clearWaitIcon = null;
    public ImageView addStopIcon = null;
    public Switch enableSwitch = null;
    ListView vehicleListView = null;

    // ========================== GOOGLE MAP ==========================
    private GoogleMap map;
    ArrayList<Marker> stopMarkers = new ArrayList<>();
    Marker pickupMarker;
    Marker dropoffMarker;
    Polyline routeLine;

    // ========================== SESSION, API & STATE ==========================
    private DateTimePickerDialog dateTimePicker = null;
    private SessionManager userSession = null;
    private ServerApi rideApi = null;
    private ApiClient apiClient = null;
    private String customerId = null;
    private ArrayList<PassengerProfile> vehicleTypes = null;
    private PassengerProfile selectedVehicle;
    private String selectedVehicleId = null;
    private int clickedStopId = 0;
    private GregorianCalendar pickupCalendar = null;
    private AlertDialog dialog = null;

    // ========================== RIDE DATA ==========================
    public Trip account = null;
    private Fare rideData;
    private PaymentMethod rideRequest = null;
    private Address3 pickupStop = null;
    private Address3 dropoffStop = null;
    private ArrayList<LocationRecord2> itemList;

    // ========================== RIDE BOOKING STATE ==========================
    private boolean readOnly = true;
    boolean isConfirmed = false;
    boolean isRoundTrip = false;
    private boolean hourlyMode = false;
    private boolean autoRefresh = false;
    boolean editPending = false;
    boolean readOnly2 = false;
    private boolean firstLoad = true;
    boolean autoSelect = true;
    private boolean isFavorite = true;
    private boolean isLoading = false;

    // ========================== FARE HOLDERS ==========================
    ArrayList<Item> fareItems = new ArrayList<>();
    ArrayList<Item> filteredResults = null;
    public ArrayList<AddOn> notesItems = null;
    public ArrayList<XmlField> fieldValues = null;

    // ========================== PASSENGER STATE ==========================
    private int authorizedWait = 0;
    /**
     * Passenger limits default to 1 through 99. The maximum is replaced by a selected vehicle's
     * non-zero priority.
     */
    int minPassengers = 1;
    int maxPassengers = 99;
    int passengerCount = 1;
    int pageSize = 1;
    int luggageCount = 0;
    int childSeats = 0;

    // ========================== ADAPTER ==========================
    ArrayList<Object> members = new ArrayList<>();
    private SpannableArrayAdapter adapter = null;
    ArrayList<SpannableString> passengerLabels = null;

    // ========================== MAP / RIDE MODE ==========================
    public int headerCount;
    public int mode = 0;
    int selectedIndex = 0;
    int retryCount = 0;
    private int requestMode = 0;
    String driverNote = "";
    String hourlyDuration = "";
    String cityCode = "";
    /**
     * "R" is the default value, restored outside debug mode and after a positive date pick.
     */
    private String cancelReason2 = "R";
    private String cardNumber = "";

    // ========================== CLICK HANDLERS ==========================

    // --- Cancellation ---
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener cancelClickHandler;

    // --- Rate Class / Vehicle Selection ---
    private AdapterView.OnItemClickListener itemClickHandler;
    AdapterView.OnItemClickListener itemClickListener;

    // --- Ride Modification ---
    private View.OnClickListener editClickHandler;
    public View.OnClickListener confirmClickHandler;
    private View.OnClickListener mapClickHandler;

    // --- Stop Management ---
    private View.OnClickListener refreshClickHandler;
    private View.OnClickListener addStopClickListener;

    // --- Location Selection ---
    private MyMapActivity.LocationSelectListener mapListener;
    private View.OnClickListener locationClickListener;

    // --- Date/Time ---
    private View.OnClickListener dateTimeClickListener;
    private DialogInterface.OnClickListener dateClickListener;

    // --- Contact / Receipt ---
    private View.OnClickListener contactClickListener;
    private View.OnClickListener emailReceiptListener;

    // --- Payment ---
    private View.OnClickListener closeClickHandler;
    private CallbackHolder.PaymentSavedCallback paymentCallback;

    // --- Vehicle Type ---
    private View.OnClickListener clickListener;
    private ListenerHolder.RateCallback sessionCallback;

    // --- Driver / Review ---
    public View.OnClickListener locateDriverClickListener;
    private View.OnClickListener backClickHandler;
    private View.OnClickListener reviewClickListener;

    // --- Dismiss Listener ---
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnClickListener clearPassengersListener;

    // ========================== API CALLBACKS (ResponseCallback) ==========================
    private ServerApi.ResponseCallback rideLoadCallback;
    private ServerApi.ResponseCallback bookingCallback;
    private ServerApi.ResponseCallback onEndCallback;
    private ServerApi.ResponseCallback cancelCallback;
    private ServerApi.ResponseCallback onTipCallback;
    private ServerApi.ResponseCallback fareCallback;

    // ========================== PROVIDER LISTENER ==========================
    private ProviderRideFieldActivity.ProviderListListener providerListener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RideDetailsFragment() {
    }

    {
        // Instance initializer blocks run in order before the constructor body, so every listener
        // exists before any view is bound to it.
        mapListener = new MyMapActivity.LocationSelectListener() {
            @Override
            public void onDropoffSelected(int geoType, String address, String street, String bldgNo,
                                          String city, String state, String postalCode,
                                          String airportName, String airportCode,
                                          String airlineCode, String airlineName,
                                          String flightNum, String addressLine3,
                                          String meetPointCode, Coordinate coordinate,
                                          String countryCode, Date localTime) {
                // Map and marker failures are reported and then swallowed, so the stop fields
                // below are still updated and the label still changes.
                try {
                    // The previous marker is removed first so the map never shows two dropoff
                    // pins.
                    if (dropoffMarker != null) dropoffMarker.remove();
                    // With geoType 3 the old dropoff marker is still removed above, but no new
                    // marker is placed.
                    if (geoType != 3) {
                        dropoffMarker = map.addMarker(new MarkerOptions().title("Dropoff").anchor(0.5f, 0.5f)
                                .icon(AppUtils.getMarkerIcon(5001)).position(new LatLng(coordinate.a(), coordinate.b())));
                    }
                    zoomToFitMarkers();
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
                String displayText;
                if (geoType != 3) {
                    try {
                        // The country code is set in its own try so that a failure here does not
                        // skip the address fields that follow.
                        dropoffStop.setCountryCode(countryCode);
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                    }
                    // geoType 0 is a street address. Any other value except 3 is stored as geoType
                    // 1 with airport and flight fields.
                    if (geoType == 0) {
                        dropoffStop.setGeoType(0);
                        dropoffStop.setAddressLine1(address);
                        dropoffStop.setStreetName(street);
                        dropoffStop.setBuildingNumber(bldgNo);
                        dropoffStop.setCity(city);
                        dropoffStop.setStateProvince(state);
                        dropoffStop.setPostalCode(postalCode);
                        dropoffStop.setAddressLine3(addressLine3);
                        // The airport and flight fields are blanked so a stop switched from an
                        // airport to a street address keeps no old flight data.
                        dropoffStop.setAirportName("");
                        dropoffStop.setAirportCode("");
                        dropoffStop.setAirlineCode("");
                        dropoffStop.setAirlineName("");
                        dropoffStop.setFlightNumber("");
                        dropoffStop.setCoordinate(coordinate);
                        displayText = Address3.formatAddress(dropoffStop);
                    } else {
                        dropoffStop.setGeoType(1);
                        dropoffStop.setAirportName(airportName);
                        dropoffStop.setAirportCode(airportCode);
                        dropoffStop.setAirlineCode(airlineCode);
                        dropoffStop.setAirlineName(airlineName);
                        dropoffStop.setFlightNumber(flightNum);
                        dropoffStop.setAddressLine3(addressLine3);
                        // The street and building are blanked for the same reason in the opposite
                        // direction.
                        dropoffStop.setStreetName("");
                        dropoffStop.setBuildingNumber("");
                        dropoffStop.setMeetPointCode(meetPointCode);
                        dropoffStop.setCoordinate(coordinate);
                        dropoffStop.setFlightTimeLocal(localTime);
                        displayText = FlightInfo.buildLabel(getActivity(), dropoffStop.getAirportName(),
                                dropoffStop.getAirportCode(), dropoffStop.getAirlineCode(),
                                dropoffStop.getAirlineName(), dropoffStop.getFlightNumber());
                    }
                } else {
                    dropoffStop.setGeoType(3);
                    displayText = userSession.getSettings().getCustomLocationLabel();
                }
                setDropoffText(displayText, true);
            }

            @Override
            public void onPickupSelected(int geoType, String address, String street, String bldgNo,
                                         String city, String state, String postalCode,
                                         String airportName, String airportCode,
                                         String airlineCode, String airlineName,
                                         String flightNum, String addressLine3,
                                         String meetPointCode, Coordinate coordinate,
                                         String countryCode, Date localTime) {
                // Unlike dropoff and stops, a pickup marker is always placed, whatever geoType is.
                try {
                    if (pickupMarker != null) pickupMarker.remove();
                    pickupMarker = map.addMarker(new MarkerOptions().title("Pickup").anchor(0.5f, 0.5f)
                            .icon(AppUtils.getMarkerIcon(5000)).position(new LatLng(coordinate.a(), coordinate.b())));
                    zoomToFitMarkers();
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
                try {
                    pickupStop.setCountryCode(countryCode);
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
                String displayText;
                // Pickup has no geoType 3 branch. Every value other than 0 is stored as geoType 1
                // and labelled from the flight fields.
                if (geoType == 0) {
                    pickupStop.setGeoType(0);
                    pickupStop.setAddressLine1(address);
                    pickupStop.setStreetName(street);
                    pickupStop.setBuildingNumber(bldgNo);
                    pickupStop.setCity(city);
                    pickupStop.setStateProvince(state);
                    pickupStop.setPostalCode(postalCode);
                    pickupStop.setAddressLine3(addressLine3);
                    pickupStop.setAirportName("");
                    pickupStop.setAirportCode("");
                    pickupStop.setAirlineCode("");
                    pickupStop.setAirlineName("");
                    pickupStop.setFlightNumber("");
                    pickupStop.setCoordinate(coordinate);
                    displayText = Address3.formatAddress(pickupStop);
                } else {
                    pickupStop.setGeoType(1);
                    pickupStop.setAirportName(airportName);
                    pickupStop.setAirportCode(airportCode);
                    pickupStop.setAirlineCode(airlineCode);
                    pickupStop.setFlightNumber(flightNum);
                    pickupStop.setStreetName("");
                    pickupStop.setBuildingNumber("");
                    pickupStop.setAddressLine3(addressLine3);
                    pickupStop.setMeetPointCode(meetPointCode);
                    pickupStop.setCoordinate(coordinate);
                    pickupStop.setFlightTimeLocal(localTime);
                    displayText = FlightInfo.buildLabel(getActivity(), pickupStop.getAirportName(),
                            pickupStop.getAirportCode(), pickupStop.getAirlineCode(),
                            pickupStop.getAirlineName(), pickupStop.getFlightNumber());
                }
                setPickupText(displayText);
            }

            @Override
            public void onStopSelected(int geoType, String address, String street, String bldgNo,
                                       String city, String state, String postalCode,
                                       String airportName, String airportCode,
                                       String airlineCode, String airlineName,
                                       String flightNum, int stationNumber, String addressLine3,
                                       String meetPointCode, Coordinate coordinate,
                                       String countryCode) {
                // stationNumber is 1-based and idx is 0-based, so station 1 updates stops.get(0)
                // and marker slot 0. This matches Permissions.currentStopIndex, which is set to
                // the row id plus one.
                int idx = stationNumber - 1;
                try {
                    // A stop chosen for the first time has no marker yet, so the size check keeps
                    // get() inside bounds. The old marker is removed from the map before its list
                    // entry is dropped.
                    if (stopMarkers.size() > idx && stopMarkers.get(idx) != null) {
                        stopMarkers.get(idx).remove();
                        stopMarkers.remove(idx);
                    }
                    // geoType 3 stands for the session user rather than a place, so no marker is
                    // added and the label shows the user's display name.
                    if (geoType != 3) {
                        stopMarkers.add(map.addMarker(new MarkerOptions().snippet(String.valueOf(idx))
                                .icon(AppUtils.getMarkerIcon(5004)).title("Stop " + idx).anchor(0.5f, 0.5f)
                                .position(new LatLng(coordinate.a(), coordinate.b()))));
                    }
                    zoomToFitMarkers();
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
                String displayText;
                if (geoType != 3) {
                    try {
                        stops.get(idx).setCountryCode(countryCode);
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                    }
                    Address3 existing = stops.get(idx);
                    if (geoType == 0) {
                        existing.setGeoType(0);
                        existing.setAddressLine1(address);
                        existing.setStreetName(street);
                        existing.setBuildingNumber(bldgNo);
                        existing.setCity(city);
                        existing.setStateProvince(state);
                        existing.setPostalCode(postalCode);
                        existing.setAddressLine3(addressLine3);
                        existing.setCoordinate(coordinate);
                        existing.setAirportName("");
                        existing.setAirportCode("");
                        existing.setAirlineCode("");
                        existing.setAirlineName("");
                        existing.setFlightNumber("");
                        displayText = Address3.formatAddress(existing);
                    } else {
                        existing.setGeoType(1);
                        existing.setAirportName(airportName);
                        existing.setAirportCode(airportCode);
                        existing.setAirlineCode(airlineCode);
                        existing.setAirlineName(airlineName);
                        existing.setFlightNumber(flightNum);
                        existing.setAddressLine3(addressLine3);
                        existing.setMeetPointCode(meetPointCode);
                        existing.setCoordinate(coordinate);
                        existing.setStreetName("");
                        existing.setBuildingNumber("");
                        displayText = FlightInfo.buildLabel(getActivity(), existing.getAirportName(),
                                existing.getAirportCode(), existing.getAirlineCode(),
                                existing.getAirlineName(), existing.getFlightNumber());
                    }
                } else {
                    stops.get(idx).setGeoType(3);
                    displayText = userSession.getSettings().getCustomLocationLabel();
                }
                setStopText(displayText, idx);
            }
        };
    }

    {
        rideLoadCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord input) {
                // 999 is the success id. Any other id shows the record name, or "An error occured"
                // when the name is blank.
                if (input.getRecordId() == 999) {
                    // Only a Payment record carries ride data. A 999 record of another type skips
                    // straight to the fare refresh at the end.
                    if (input instanceof Payment) {
                        Payment paymentRecord = (Payment) input;
                        rideData = paymentRecord.getCharge();
                        prepareRideViews();
                        readOnly = !rideData.isCancelled();
                        // With readOnly set, clearListeners runs before any of the views below are
                        // filled.
                        if (readOnly) clearListeners();
                        isRoundTrip = rideData.isLocked();
                        pageSize = rideData.getMultiplier();
                        luggageCount = rideData.getWeightCode();
                        childSeats = rideData.getMaxCount();
                        updateLayoutVisibility();
                        updateReviewButton();
                        try {
                            if (rideData.isPaid()) editTimeButton.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        if (rideData.isRefunded()) {
                            cancelRideButton.setVisibility(View.VISIBLE);
                            cancelRideButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCancelDialog("Cancel Ride");
                                }
                            });
                            cancelRideButton.setText("Cancel Ride");
                        } else {
                            cancelRideButton.setVisibility(View.GONE);
                        }
                        ratingText.setText("Res# " + cancelReason);
                        setHasOptionsMenu(true);
                        detailsScroll.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.VISIBLE);
                        try {
                            // In navigation mode 1, route types 0 and 3 always show reference and
                            // unit. Type 1 shows them only when the tariff code matches no entry
                            // in AppUtils.paymentOptions.
                            if (AppUtils.navigationMode == 1) {
                                int routeType = rideData.getQueueIndex();
                                if (routeType == 0) {
                                    passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                                    // cityCode joins the two values with ';', so reference "A" and
                                    // unit "12" give "A;12". Whoever reads cityCode must split on
                                    // ';'.
                                    cityCode = rideData.getReference() + ";" + rideData.getUnit();
                                } else if (routeType == 1) {
                                    boolean found = false;
                                    String plan = rideData.getTariffCode();
                                    if (AppUtils.paymentOptions != null) {
                                        for (int i = 0; i < AppUtils.paymentOptions.size(); i++) {
                                            if (AppUtils.paymentOptions.get(i).getName().equals(plan)) found = true;
                                        }
                                    }
                                    if (!found) {
                                        passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                                        cityCode = rideData.getReference() + ";" + rideData.getUnit();
                                    }
                                } else if (routeType == 3) {
                                    passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                                    cityCode = rideData.getReference() + ";" + rideData.getUnit();
                                }
                            }
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        if (rideData.isRefunded()) {
                            headerLayout.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.VISIBLE);
                        }
                        if (rideData.isSettled()) {
                            locateDriverButton.setVisibility(View.VISIBLE);
                        } else {
                            locateDriverButton.setVisibility(View.GONE);
                        }
                        authorizedWait = rideData.getCityCode();
                        etPassengers.setText(Integer.toString(authorizedWait));
                        selectedVehicleId = rideData.getCode();
                        // If the ride's vehicle code is not in vehicleTypes, an empty
                        // PassengerProfile is used so the later getLastName calls have an object
                        // to work on.
                        selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
                        if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
                        // The shared vehicleAdapter is cleared so it holds only the ride's vehicle
                        // before the list is redrawn.
                        AppUtils.vehicleAdapter.clear();
                        if (selectedVehicle != null) {
                            AppUtils.vehicleAdapter.addItem(selectedVehicle);
                            AppUtils.vehicleAdapter.selectedId = selectedVehicle.getLastName();
                        }
                        AppUtils.vehicleAdapter.notifyDataSetChanged();
                        rideRequest = new PaymentMethod();
                        // Card fields are copied from the ride only when its payment type equals
                        // DeviceInfo.getCardPaymentType. Any other type gets placeholder card
                        // values and a label taken from fareItems.
                        if (rideData.getMinutes() == DeviceInfo.getCardPaymentType(getActivity())) {
                            rideRequest.setCreditCardExpMonth(rideData.getRideId());
                            rideRequest.setCreditCardExpYear(rideData.getWaitTime());
                            rideRequest.setCreditCardHolderName(rideData.getEndName());
                            rideRequest.setCreditCardNumber(rideData.getStartName());
                            rideRequest.setCreditCardType(AppUtils.getCardTypeName(rideData.getTollCount()));
                            rideRequest.setDefault(true);
                            rideRequest.setPaymentMethodId(DeviceInfo.getCardPaymentType(getActivity()));
                            rideRequest.setPaymentMethodType(rideData.getMinutes());
                            rideRequest.setCreditCardPostalCode(rideData.getRatePlan());
                            // The card number can arrive as the literal text "null" as well as a
                            // Java null. Both leave the payment label empty.
                            if (rideRequest.getCreditCardNumber() == null || rideRequest.getCreditCardNumber().equals("null")) {
                                paymentLabel.setText("");
                            } else {
                                paymentLabel.setText(rideRequest.getCreditCardType() + formatPaymentDetail(rideRequest.getCreditCardNumber()));
                            }
                        } else {
                            rideRequest.setCreditCardType("Unknown");
                            rideRequest.setCreditCardNumber("");
                            rideRequest.setCreditCardHolderName("");
                            rideRequest.setCreditCardExpYear(0);
                            rideRequest.setCreditCardExpMonth(0);
                            rideRequest.setPaymentMethodType(rideData.getMinutes());
                            rideRequest.setCreditCardPostalCode("");
                            // Every matching fareItems entry overwrites the label, so the last
                            // match wins. With no match, the label keeps its earlier text.
                            for (int i = 0; i < fareItems.size(); i++) {
                                if (rideRequest.getPaymentMethodType() == fareItems.get(i).getIndex()) {
                                    paymentLabel.setText(fareItems.get(i).getDescription());
                                }
                            }
                        }
                        try {
                            // If the issued date is missing or invalid, the date label shows
                            // "required" instead of a time.
                            pickupCalendar.setTime(rideData.getIssuedDate());
                            // The pattern uses a 12-hour clock with an AM/PM marker, and the month
                            // is abbreviated by the default locale.
                            setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                            setDateText("required");
                        }
                        pickupStop = rideData.getPickup();
                        dropoffStop = rideData.getDropoff();
                        stops = rideData.getLocations();
                        fieldValues = rideData.getAdjustments();
                        String notesPreview;
                        cardNumber = rideData.getCategory();
                        notesPreview = cardNumber;
                        if (notesItems != null && !notesItems.isEmpty()) {
                            for (AddOn note : notesItems) {
                                driverNote = driverNote + note.getCaption() + ", ";
                            }
                            if (!driverNote.isEmpty()) {
                                driverNote = driverNote + "), ";
                            }
                            // Notes longer than 10 characters are cut to their first 9. An
                            // 11-character note shows 9 characters plus "...", while a
                            // 10-character note shows in full.
                            if (cardNumber.length() > 10) {
                                notesPreview = cardNumber.substring(0, 9);
                            }
                            dropoffText.setText(driverNote + "\nNotes (" +
                                    notesPreview + "...)");
                        } else {
                            if (notesPreview.isEmpty()) {
                                otherLabel.setText("Notes (blank)");
                            } else {
                                if (cardNumber.length() > 10) {
                                    notesPreview = cardNumber.substring(0, 9);
                                }
                                otherLabel.setText("Notes (" + notesPreview + "...)");
                            }
                        }
                        if (AppUtils.isDebugMode) {
                            // Outside debug mode, cancelReason2 is always reset to "R" whatever
                            // rate class the ride has.
                            cancelReason2 = rideData.getRateClass();
                        } else {
                            cancelReason2 = "R";
                        }
                        drawMapMarkers();
                        int totalMinutes = paymentRecord.getCharge().getMaxFare();
                        int duration_hours = totalMinutes / 60;
                        int duration_minutes = totalMinutes % 60;
                        firstLoad = false;
                        // Payment status 0 means flat rate and ride mode 0. Any other value means
                        // hourly and ride mode 1. The radio buttons change only outside debug
                        // mode.
                        if (paymentRecord.getCharge().getPaymentStatus() == 0) {
                            hourlyMode = false;
                            AppUtils.vehicleAdapter.session.getRideMode().setRideMode(0);
                            AppUtils.vehicleAdapter.keepCarChecked = false;
                            AppUtils.vehicleAdapter.notifyDataSetChanged();
                            if (!AppUtils.isDebugMode) {
                                flatRateRadio.setChecked(true);
                                hourlyRadio.setChecked(false);
                            }
                        } else {
                            hourlyMode = true;
                            AppUtils.vehicleAdapter.keepCarChecked = true;
                            AppUtils.vehicleAdapter.session.getRideMode().setRideMode(1);
                            AppUtils.vehicleAdapter.notifyDataSetChanged();
                            if (!AppUtils.isDebugMode) {
                                hourlyRadio.setChecked(true);
                                flatRateRadio.setChecked(false);
                                // The maximum fare value is read as minutes. For example, 150
                                // gives 2 and 30, so hourlyDuration is "2:30" and the label is
                                // "Hourly (2h 30m)". 120 gives "2:00" and "Hourly (2h)".
                                int hrs = paymentRecord.getCharge().getMaxFare();
                                int hr = hrs / 60;
                                int min = hrs % 60;
                                // Zero or negative minutes leave hourlyDuration and the label
                                // unchanged.
                                if (hrs > 0) {
                                    hourlyDuration = hr + ":" + ((min == 0) ? "00" : min);
                                    String strHr = hr > 0 ? (hr + "h") : "";
                                    String strMin = min == 0 ? "" : (" " + min + "m");
                                    String timeMsg = strHr + strMin;
                                    // With no whole hours the minute part starts with a space.
                                    // Trimming it makes 45 minutes read "Hourly (45m)" rather than
                                    // "Hourly ( 45m)".
                                    if (strHr.isEmpty()) timeMsg = timeMsg.trim();
                                    if (!(strHr + min).isEmpty()) {
                                        hourlyLabel.setText("Hourly (" + timeMsg + ")");
                                    } else {
                                        hourlyLabel.setText("Hourly (0m)");
                                    }
                                }
                                hourlyMode = true;
                                AppUtils.vehicleAdapter.session.getRideMode().setRideMode(1);
                                AppUtils.vehicleAdapter.notifyDataSetChanged();
                                updateSummary();
                            }
                        }
                        String pickupDisplay;
                        // Pickup geoType 0 is formatted as an address. Every other value uses the
                        // flight label.
                        if (pickupStop.getGeoType() == 0) {
                            pickupDisplay = Address3.formatAddress(pickupStop);
                        } else {
                            pickupDisplay = FlightInfo.buildLabel(getActivity(), pickupStop.getAirportName(),
                                    pickupStop.getAirportCode(), pickupStop.getAirlineCode(),
                                    pickupStop.getAirlineName(), pickupStop.getFlightNumber());
                        }
                        setPickupText(pickupDisplay);
                        String dropoffDisplay;
                        // Dropoff geoType 0 is an address and 1 is a flight. Any other value is
                        // forced to 3 and shows the session user's name.
                        if (dropoffStop.getGeoType() == 0) {
                            dropoffDisplay = Address3.formatAddress(dropoffStop);
                        } else if (dropoffStop.getGeoType() == 1) {
                            dropoffDisplay = FlightInfo.buildLabel(getActivity(), dropoffStop.getAirportName(),
                                    dropoffStop.getAirportCode(), dropoffStop.getAirlineCode(),
                                    dropoffStop.getAirlineName(), dropoffStop.getFlightNumber());
                        } else {
                            dropoffStop.setGeoType(3);
                            dropoffDisplay = userSession.getSettings().getCustomLocationLabel();
                        }
                        setDropoffText(dropoffDisplay, false);
                        // Stop rows are built before the loop, which writes each stop's text by
                        // its index.
                        if (stops != null && stops.size() > 0) {
                            buildStopRows();
                            for (int si = 0; si < stops.size(); si++) {
                                String stopDisplay;
                                if (stops.get(si).getGeoType() == 0) {
                                    stopDisplay = Address3.formatAddress(stops.get(si));
                                } else if (stops.get(si).getGeoType() == 1) {
                                    stopDisplay = FlightInfo.buildLabel(getActivity(), stops.get(si).getAirportName(),
                                            stops.get(si).getAirportCode(), stops.get(si).getAirlineCode(),
                                            stops.get(si).getAirlineName(), stops.get(si).getFlightNumber());
                                } else {
                                    stopDisplay = userSession.getSettings().getCustomLocationLabel();
                                }
                                setStopText(stopDisplay, si);
                            }
                        }
                        // Fare text colours by status code: 11 and 200 are red; 10, 12, 13, 15,
                        // 16, 40, 60 and 210 are orange; 220 is dark blue; any other code is
                        // green.
                        if (rideData.getStatusCode() == 11 || rideData.getStatusCode() == 200) {
                            fareText.setTextColor(Color.parseColor("#FF0000"));
                        } else if (rideData.getStatusCode() == 10 ||
                                rideData.getStatusCode() == 12 ||
                                rideData.getStatusCode() == 13 ||
                                rideData.getStatusCode() == 15 ||
                                rideData.getStatusCode() == 16 ||
                                rideData.getStatusCode() == 40 ||
                                rideData.getStatusCode() == 60 ||
                                rideData.getStatusCode() == 210) {
                            fareText.setTextColor(Color.parseColor("#FFA500"));
                        } else if (rideData.getStatusCode() == 220) {
                            fareText.setTextColor(getResources().getColor(R.color.dark_blue));
                        } else {
                            fareText.setTextColor(Color.parseColor("#228B22"));
                        }
                        PlaceAddress place = new PlaceAddress();
                        // When several payment options share the tariff code, the last one wins.
                        // With no tariff code the empty PlaceAddress is kept.
                        if (rideData.getTariffCode() != null && !rideData.getTariffCode().isEmpty()) {
                            for (PlaceAddress option : AppUtils.paymentOptions) {
                                if (option.getName().equals(rideData.getTariffCode())) place = option;
                            }
                        }
                        // This header text replaces whatever the navigation-mode block set above.
                        if (place != null && !(place.getCity() + place.getCity()).isEmpty()) {
                            passengerNameText.setText(place.getStreet() + " " + place.getCity());
                            cityCode = place.getStreet() + ";" + place.getCity();
                        } else {
                            passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                            cityCode = rideData.getReference() + ";" + rideData.getUnit();
                        }
                        fareText.setText(rideData.getBreakdown());
                        String[] rateParts = buildFareDisplay(rideData);
                        try {
                            // The estimated rate label changes only when the first part differs
                            // from the "not available" text, so the current label stays otherwise.
                            if (!rateParts[0].equals(getString(R.string.estimated_rate_not_available))) {
                                estimatedRateLabel.setText(rateParts[0]);
                            }
                        } catch (NullPointerException npe) {
                            AppUtils.reportException(npe);
                        }
                        try {
                            // An empty or null second part hides the additional-info row.
                            if (rateParts[1] != null && !rateParts[1].equals("")) {
                                additionalInfoLabel.setText(rateParts[1]);
                            } else {
                                additionalInfoLayout.setVisibility(View.GONE);
                                additionalInfoLabel.setText("Not Available");
                            }
                        } catch (NullPointerException npe) {
                            AppUtils.reportException(npe);
                            additionalInfoLayout.setVisibility(View.GONE);
                            additionalInfoLabel.setText("Not Available");
                        }
                        try {
                            passengerCount = rideData.getZoneCount();
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        // The passenger count row appears only when the account's charge count is
                        // non-zero.
                        if (account.getChargeCount() != 0) {
                            String displayCount = getString(R.string.number_of_passengers);
                            passengerCountView.setVisibility(View.VISIBLE);
                            passengerCountView.setText(displayCount + " (" + passengerCount + ")");
                        } else {
                            passengerCountView.setVisibility(View.GONE);
                        }
                    }
                    // The fare refresh runs after every 999 result, whether or not the ride views
                    // were filled.
                    autoRefresh = true;
                    refreshFareEstimate(true, false);
                } else {
                    try {
                        if (input.getRecordName() == null || input.getRecordName().trim().length() == 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "An error occured", null);
                        } else {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), input.getRecordName(), null);
                        }
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "An error occured", null);
                    }
                    // -1000 closes the host activity after the message is shown.
                    if (input.getRecordId() == -1000) {
                        getActivity().finish();
                    }
                }
            }
        };
    }

    {
        providerListener = new ProviderRideFieldActivity.ProviderListListener() {
            @Override
            public void onListUpdated(ArrayList<XmlField> list) {
                // The list is refilled in place so the same object keeps being passed as
                // "prfList". fieldValues must already be non-null, which the ride load ensures
                // through getAdjustments.
                fieldValues.clear();
                fieldValues.addAll(list);
            }
        };
    }

    {
        emailReceiptListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receipt goes to the address held in accessCode, for the reservation number
                // in cancelReason. The result is handled by onTipCallback.
                EmailTicketRequest request = new EmailTicketRequest();
                request.setApiKey("YOUR_API_KEY");
                request.setSessionToken(customerId);
                request.setProviderResNo(cancelReason);
                request.setToEmailAddress(accessCode);
                rideApi.requestRideReceipt(getActivity(), onTipCallback, request);
            }
        };
    }

    {
        locationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is kept in a field because the dialog buttons run after this method
                // returns and read it then.
                clickedStopId = v.getId();
                if (AppUtils.isLocationDisabled(getActivity())) {
                    // If location is off, the user is offered the settings screen. Declining still
                    // opens the editor.
                    AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_about_location_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openLocationEditor(clickedStopId);
                                }
                            });
                } else {
                    openLocationEditor(clickedStopId);
                }
            }
        };
    }

    {
        refreshClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedStopId = v.getId();
                // Stop row ids are the stop's 0-based list index, so adding one gives the 1-based
                // station number that onStopSelected turns back into an index. For example, the
                // row with id 2 edits stop #3.
                Permissions.currentStopIndex = clickedStopId + 1;
                if (AppUtils.isLocationDisabled(getActivity())) {
                    AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_about_location_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openLocationEditor(Permissions.currentStopIndex);
                                }
                            });
                } else {
                    openLocationEditor(Permissions.currentStopIndex);
                }
            }
        };
    }

    {
        cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog("Cancel Ride");
            }
        };
    }

    {
        confirmClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop rows are removed, built again, then refilled, in that order, so the
                // container matches the current stops list.
                removeStops();
                buildStopRows();
                rebuildStops();
            }
        };
    }

    {
        editClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate request is built before validation. Only fetchRate reports back,
                // through fareCallback, while fetchRates gets no callback.
                RateRideRequest request = buildReservationRequest();
                if (validateLocations()) {
                    rideApi.fetchRate(getActivity(), fareCallback, request);
                    rideApi.fetchRates(getActivity(), request, null, true);
                }
            }
        };
    }

    {
        bookingCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord record) {
                // Both 999 and 998 count as saved. The activity closes with RESULT_OK.
                if (record.getRecordId() == 999 || record.getRecordId() == 998) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.changes_of_ride_are_saved), null);
                    AppUtils.isAutoLoginEnabled = true;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (record.getRecordId() == -300) {
                    final TripSummary invoice = (TripSummary) record;
                    String orig;
                    try {
                        // Any failure building the time text, such as a missing start time, falls
                        // back to a generic error message.
                        orig = "The requested pickup time of\n" + pickupCalendar.getTime().toLocaleString() +
                                "\n is not available.  Do you want to book for \n" + invoice.getStartTime().toLocaleString() + "\n instead?";
                    } catch (Exception ex) {
                        orig = "Error booking ride.";
                    }
                    AppUtils.showConfirmDialog(getActivity(), orig,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    pickupCalendar.setTime(invoice.getStartTime());
                                    setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
                                    RideChangeRequest changes = buildBookingRequest();
                                    rideApi.changeRide(getActivity(), bookingCallback, changes);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception ex) {
                                        AppUtils.logException(ex);
                                    }
                                }
                            });
                } else {
                    // In debug mode every failure shows the call-provider dialog with the session
                    // phone number instead of the server's message.
                    if (AppUtils.isDebugMode) {
                        AppUtils.showCallProviderDialog(getActivity(), "Change Ride",
                                "Reservation cannot be changed at this time. Please call ",
                                userSession.getPhoneNumber());
                    } else {
                        try {
                            if (record.getRecordName() == null ||
                                    record.getRecordName().trim().length() == 0) {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        "An error occured", null);
                            } else {
                                // "\\#" in Java source is the two characters backslash and '#', so
                                // only a server message containing that exact pair opens the
                                // contact dialog. A bare '#' shows the message text instead.
                                if (record.getRecordName().contains("\\#")) {
                                    AppUtils.showCallDialog(getActivity(), "Contact Us",
                                            userSession.getSupportMessage(),
                                            userSession.getPhoneNumber());
                                } else {
                                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                            record.getRecordName(), null);
                                }
                            }
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    "An error occured", null);
                        }
                    }
                }
            }
        };
    }

    {
        onEndCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord record) {
                if (record.getRecordId() == 999 || record.getRecordId() == 998) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.changes_of_ride_are_saved), null);
                } else {
                    try {
                        if (record.getRecordName() == null || record.getRecordName().trim().length() == 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    "An error occured", null);
                        } else {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    record.getRecordName(), null);
                        }
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                "An error occured", null);
                    }
                }
            }
        };
    }

    {
        locateDriverClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isLocationDisabled(getActivity())) {
                    AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_about_location_settings),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), LocateMyDriverOnMapActivity.class);
                                    intent.putExtra("RES_NO", cancelReason);
                                    intent.putExtra("selectedVehicleType", AppUtils.findVehicleById(vehicleTypes, selectedVehicleId));
                                    getActivity().startActivity(intent);
                                }
                            });
                } else {
                    Intent intent = new Intent(getActivity(), LocateMyDriverOnMapActivity.class);
                    intent.putExtra("RES_NO", cancelReason);
                    intent.putExtra("selectedVehicleType", AppUtils.findVehicleById(vehicleTypes, selectedVehicleId));
                    getActivity().startActivity(intent);
                }
            }
        };
    }

    {
        cancelCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord input) {
                if (input.getRecordId() == 999) {
                    // A 999 result must be a LocationRecord. Its destination code and flight
                    // number feed the cancellation dialog.
                    LocationRecord response = (LocationRecord) input;
                    showCancellationDialog(response.getDestination().getCode(), response.getFlightNumber());
                } else {
                    if (AppUtils.isDebugMode) {
                        AppUtils.showCallProviderDialog(getActivity(), "Cancel Ride",
                                "Reservation cannot be canceled at this time. Please call ",
                                userSession.getPhoneNumber());
                    } else {
                        try {
                            if (input.getRecordName() == null || input.getRecordName().trim().length() == 0) {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        "An error occured", null);
                            } else {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        input.getRecordName(), null);
                            }
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    "An error occured", null);
                        }
                    }
                }
            }
        };
    }

    {
        onTipCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord rec) {
                if (rec.getRecordId() == 999) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.send_receipt_to_email), null);
                } else {
                    try {
                        // An empty error message shows nothing.
                        if (rec.getRecordName() != null && rec.getRecordName().trim().length() != 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    rec.getRecordName(), null);
                        }
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                "An error occured", null);
                    }
                }
            }
        };
    }

    {
        fareCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord response) {
                if (response.getRecordId() == 999) {
                    if (response instanceof RideInvoice) {
                        RideInvoice invoice = (RideInvoice) response;
                        // Display mode 0 shows the tip amount as the estimated rate. Type 1 shows
                        // base fare as the estimated total. Type 3 also opens the right panel and
                        // hourly rows. Any other type changes no price text but still updates the
                        // additional info.
                        int originalIndex = userSession.getRateDisplayMode();
                        // The pattern is the invoice's pickup-location text, a space, the default
                        // locale's currency symbol, then "0.00". Any value prints with exactly two
                        // decimals, so 12.5 ends in "12.50" and 3 ends in "3.00".
                        DecimalFormat numberFormat = new DecimalFormat(
                                invoice.getPickupLocation() + " " +
                                        Currency.getInstance(Locale.getDefault()).getSymbol() + "0.00");
                        // In read-only mode a fare result changes no labels.
                        if (!readOnly) {
                            String displayText;
                            switch (originalIndex) {
                                case 0:
                                    double tip = invoice.getTipAmount();
                                    displayText = getString(R.string.estimated_rate) + ": " + numberFormat.format(tip);
                                    estimatedRateLabel.setText(displayText);
                                    break;
                                case 1:
                                    double total = invoice.getBaseFare();
                                    displayText = getString(R.string.estimated_total) + ": " + numberFormat.format(total);
                                    estimatedRateLabel.setText(displayText);
                                    break;
                                case 3:
                                    if (!AppUtils.isDebugMode) rightPanel.setVisibility(View.VISIBLE);
                                    nameText.setText(getResources().getString(R.string.estimated_total));
                                    double totAmt = invoice.getBaseFare();
                                    estimatedRateLabel.setText(numberFormat.format(totAmt));
                                    if (hourlyMode) {
                                        // The per-hour row is shown only for a positive surcharge
                                        // and is never hidden here.
                                        if (invoice.getSurcharge() > 0.0) {
                                            hourlyPriceText.setText(numberFormat.format(invoice.getSurcharge()));
                                            ratePerHourLayout.setVisibility(View.VISIBLE);
                                        }
                                        // The passenger count is read as a number of minutes. For
                                        // example, 150 gives "2 hours 30 mins" and 120 gives "2
                                        // hours". 45 gives " 45 mins" with a leading space, and 0
                                        // leaves the hours row as it was.
                                        int total_mins = invoice.getPassengerCount();
                                        int h0 = total_mins / 60;
                                        int mins1 = total_mins % 60;
                                        String hours1Label = (h0 > 0 ? (h0 + " hours") : "") +
                                                (mins1 > 0 ? (" " + mins1 + " mins") : "");
                                        if (!hours1Label.isEmpty()) {
                                            durationLabel.setText(hours1Label);
                                            hoursRow.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ratePerHourLayout.setVisibility(View.GONE);
                                        hoursRow.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            String addInfo = invoice.getCurrency();
                            if (addInfo != null) {
                                additionalInfoLayout.setVisibility(View.VISIBLE);
                                additionalInfoLabel.setText(addInfo);
                            } else {
                                additionalInfoLabel.setText("No Additional Information");
                                additionalInfoLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (!readOnly) {
                        // -999 shows "Not Available". A -100 result is a RideInvoice whose
                        // payment-method text, if any, is appended. Any other id appends the
                        // record name.
                        if (response.getRecordId() == -999) {
                            estimatedRateLabel.setText(getString(R.string.estimated_rate) + ": Not Available");
                        } else if (response.getRecordId() == -100) {
                            RideInvoice invoice = (RideInvoice) response;
                            if (invoice.getPaymentMethod() != null && !invoice.getPaymentMethod().isEmpty()) {
                                String displayText = getString(R.string.estimated_rate_not_available) + " " + invoice.getPaymentMethod();
                                estimatedRateLabel.setText(displayText);
                            } else {
                                estimatedRateLabel.setText(getString(R.string.estimated_rate_not_available));
                            }
                        } else {
                            String displayText = getString(R.string.estimated_rate) + ": " +
                                    response.getRecordName();
                            estimatedRateLabel.setText(displayText);
                        }
                    }
                }
                // isFavorite is cleared after every fare result, success or not.
                isFavorite = false;
            }
        };
    }

    {
        closeClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PaymentInfoActivity.class);
                intent.putExtra("CREDIT_CARD_EXP_MONTH", rideRequest.getCreditCardExpMonth());
                intent.putExtra("CREDIT_CARD_EXP_YEAR", rideRequest.getCreditCardExpYear());
                intent.putExtra("CREDIT_CARD_HOLDER_NAME", rideRequest.getCreditCardHolderName());
                intent.putExtra("CREDIT_CARD_NUMBER", rideRequest.getCreditCardNumber());
                intent.putExtra("CREDIT_CARD_TYPE", rideRequest.getCreditCardType());
                intent.putExtra("PAYMENT_METHOD_ID", rideRequest.getPaymentMethodId());
                intent.putExtra("PAYMENT_METHOD_TYPE", rideRequest.getPaymentMethodType());
                intent.putExtra("CREDIT_CARD_POSTAL_CODE", rideRequest.getCreditCardPostalCode());
                // Request codes 2104, 2105 and 2106 open the payment, vehicle type and provider
                // field screens. Their results come back through the host activity, so these
                // numbers must match its handling.
                getActivity().startActivityForResult(intent, 2104);
            }
        };
    }

    {
        paymentCallback = new CallbackHolder.PaymentSavedCallback() {
            @Override
            public void onPaymentSaved(int paymentMethodId, int paymentMethodType,
                                       String cardTypeName, boolean isDefault,
                                       String cardNumber, String expMonth,
                                       int expYear, int paymentMethodId2, String edit) {
                rideRequest.setPaymentMethodType(paymentMethodId);
                rideRequest.setPaymentMethodId(paymentMethodType);
                rideRequest.setDefault(isDefault);
                rideRequest.setCreditCardType(cardTypeName);
                rideRequest.setCreditCardNumber(cardNumber);
                rideRequest.setCreditCardHolderName(expMonth);
                rideRequest.setCreditCardExpYear(expYear);
                rideRequest.setCreditCardExpMonth(paymentMethodId2);
                rideRequest.setCreditCardPostalCode(edit);
                // filteredResults must be non-null here. Any label set in this loop is replaced by
                // the payment-type check below.
                for (Item resItem : filteredResults) {
                    if (resItem.getIndex() == rideRequest.getPaymentMethodType()) {
                        if (resItem.isTaxable()) {
                            // The description is compared ignoring case, so "credit card" matches
                            // as well.
                            if (resItem.getDescription().equalsIgnoreCase("Credit Card")) {
                                if (rideRequest.getCreditCardNumber() != null && !rideRequest.getCreditCardNumber().equals("null")) {
                                    paymentLabel.setText(rideRequest.getCreditCardType() + formatPaymentDetail(rideRequest.getCreditCardNumber()));
                                } else {
                                    paymentLabel.setText("");
                                }
                            } else {
                                paymentLabel.setText(resItem.getDescription());
                            }
                        } else {
                            paymentLabel.setText(DeviceInfo.getPaymentMethodLabel(getActivity(), rideRequest.getPaymentMethodType()));
                        }
                    }
                }
                // The cash-type check decides the final label. The card-style text appears only
                // when the number is present and not the literal "null".
                if (rideRequest.getPaymentMethodType() == DeviceInfo.getCardPaymentType(getActivity())) {
                    updatePaymentLabel(rideRequest.getPaymentMethodId());
                    if (rideRequest.getCreditCardNumber() != null && !rideRequest.getCreditCardNumber().equals("null")) {
                        paymentLabel.setText(rideRequest.getCreditCardType() + formatPaymentDetail(rideRequest.getCreditCardNumber()));
                    } else {
                        paymentLabel.setText("");
                    }
                } else {
                    updatePaymentLabel(rideRequest.getPaymentMethodType());
                    paymentLabel.setText(DeviceInfo.getPaymentMethodLabel(getActivity(), rideRequest.getPaymentMethodType()));
                }
            }
        };
    }

    {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VehicleTypeActivity.class);
                intent.putExtra("VEHICLE_ID", selectedVehicleId);
                intent.putExtra("GetRateInput", buildReservationRequest());
                getActivity().startActivityForResult(intent, 2105);
            }
        };
    }

    {
        sessionCallback = new ListenerHolder.RateCallback() {
            @Override
            public void onVehicleSelected(String selectedId, int pageSize2, int bagCount, int childSeats2) {
                selectedVehicleId = selectedId;
                try {
                    selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
                    // A vehicle with non-zero priority sets the passenger limit. A lookup failure
                    // is ignored and the old limit stays.
                    if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
                } catch (Exception ex) {
                }
                if (pageSize2 != pageSize || bagCount != luggageCount || childSeats2 != childSeats) {
                    pageSize = pageSize2;
                    luggageCount = bagCount;
                    childSeats = childSeats2;
                }
                try {
                    refreshFareEstimate(false, false);
                } catch (Exception ex) {
                    selectedVehicleId = selectedId;
                }
                if (itemList != null && !itemList.isEmpty()) {
                    AppUtils.vehicleAdapter.drivers = itemList;
                    for (LocationRecord2 eta : itemList) {
                        // An ETA matches when its zip code equals either the vehicle's last or
                        // first name. Only the first match updates the pickup time.
                        if (selectedVehicle.getLastName().equals(eta.getZipCode()) || selectedVehicle.getFirstName().equals(eta.getZipCode())) {
                            updatePickupTime(eta);
                            break;
                        }
                    }
                }
                // Once a vehicle is chosen, a later tap on the list opens the vehicle picker
                // rather than selecting in place.
                vehicleListView.setOnItemClickListener(itemClickListener);
                AppUtils.vehicleAdapter.clear();
                AppUtils.vehicleAdapter.addItem(selectedVehicle);
                AppUtils.vehicleAdapter.selectedId = selectedVehicle.getLastName();
                AppUtils.vehicleAdapter.notifyDataSetChanged();
                // Only the exact id "Shuttle/Share" sets isRoundTrip and builds the passenger
                // summary. Any other id reloads the session's vehicle list.
                if (!selectedId.equals("Shuttle/Share")) {
                    isRoundTrip = false;
                    vehicleTypes = userSession.getVehicleTypes();
                } else {
                    isRoundTrip = true;
                    AppUtils.formatPassengerSummary(pageSize, luggageCount, childSeats);
                }
            }

            @Override
            public void onCleared() {
            }
        };
    }

    {
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), VehicleTypeActivity.class);
                intent.putExtra("VEHICLE_ID", selectedVehicleId);
                RateRideRequest pickRequest = buildReservationRequest();
                if (itemList != null && !itemList.isEmpty()) {
                    intent.putExtra("listVehicleEtaItems", itemList);
                }
                intent.putExtra("GetRateInput", pickRequest);
                getActivity().startActivityForResult(intent, 2105);
            }
        };
    }

    {
        itemClickHandler = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PassengerProfile item = AppUtils.vehicleAdapter.getItem(position);
                // The vehicle id comes from the item's first name, while the cache's selected id
                // comes from its last name.
                selectedVehicleId = item.getFirstName();
                AppUtils.vehicleAdapter.selectedId = item.getLastName();
                try {
                    selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
                    if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
                } catch (Exception ex) {
                }
                if (itemList != null && !itemList.isEmpty()) {
                    AppUtils.vehicleAdapter.drivers = itemList;
                    for (LocationRecord2 eta : itemList) {
                        if (selectedVehicle.getLastName().equals(eta.getZipCode()) || selectedVehicle.getFirstName().equals(eta.getZipCode())) {
                            updatePickupTime(eta);
                            break;
                        }
                    }
                }
                vehicleListView.setOnItemClickListener(itemClickListener);
                AppUtils.vehicleAdapter.clear();
                AppUtils.vehicleAdapter.addItem(selectedVehicle);
                AppUtils.vehicleAdapter.selectedId = selectedVehicle.getLastName();
                AppUtils.vehicleAdapter.notifyDataSetChanged();
                try {
                    if (AppUtils.rideInvoices != null) {
                        // Only the first cached rate for the chosen vehicle is shown.
                        for (RideInvoice service : AppUtils.rideInvoices) {
                            if (selectedVehicleId.equals(service.driver.getFirstName())) {
                                // A cached rate is passed to fareCallback as though it were a
                                // fresh reply, so the labels update without a new request.
                                fareCallback.onResult(service);
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
                headerLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    {
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mapContainer.setVisibility(View.GONE);
            }
        };
    }

    {
        backClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GetRideFinalActionsActivity.class);
                intent.putExtra("RES_NO", cancelReason);
                startActivity(intent);
            }
        };
    }

    {
        reviewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RideReviewActivity.class);
                startActivity(intent);
            }
        };
    }

    {
        cancelClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this switches to hourly before the popup opens, so the radios show
                // hourly even if the popup is dismissed.
                flatRateRadio.setChecked(false);
                hourlyRadio.setChecked(true);
                hourlyMode = true;
                showHourlyPopup(v);
            }
        };
    }

    {
        dateTimeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTimePicker = buildDatePicker(pickupCalendar);
                dateTimePicker.show();
            }
        };
    }

    {
        mapClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProviderRideFieldActivity.class);
                intent.putExtra("title", account.getSpecialFields());
                Bundle extras = new Bundle();
                // isOnlyViewRide carries readOnly. The field list is sent only when it is
                // non-empty.
                extras.putSerializable("isOnlyViewRide", readOnly);
                extras.putSerializable("isFromBookRide", Boolean.FALSE);
                if (!fieldValues.isEmpty()) {
                    extras.putSerializable("prfList", fieldValues);
                }
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, 2106);
            }
        };
    }

    {
        clearPassengersListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassengers.setText("");
                etPassengers.setHint("0 to 999");
            }
        };
    }

    {
        contactClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), account.getEndLabel(), null);
            }
        };
    }

    {
        // Adds an empty stop to the list and builds its row by hand, with ids equal to the stop's
        // list index.
        addStopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopIndex is taken before the add, then raised by one, so it is the 1-based
                // number of the new stop. With 2 existing stops, the new one sits at list index 2,
                // is labelled "Stop #3" and all its views get id 2.
                int stopIndex = stops.size();
                clickedStopId = v.getId();
                stopIndex = stopIndex + 1;
                stops.add(AppUtils.createEmptyRide());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                LinearLayout stopRow = new LinearLayout(getActivity());
                stopRow.setLayoutParams(params);
                stopRow.setMinimumHeight(48);
                stopRow.setBackgroundResource(R.drawable.white_button_press);
                stopRow.setOrientation(LinearLayout.HORIZONTAL);
                stopRow.setId(stopIndex - 1);
                stopRow.setPadding(5, 6, 0, 6);
                stopRow.setBaselineAligned(true);
                stopRow.setOnClickListener(refreshClickHandler);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams.weight = 1.0F;
                LinearLayout textContainer = new LinearLayout(getActivity());
                textContainer.setLayoutParams(labelParams);
                textContainer.setOrientation(LinearLayout.VERTICAL);
                textContainer.setId(stopIndex - 1);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(0, 4, 16, 0);
                TextView stopName = new TextView(getActivity());
                stopName.setLayoutParams(textParams);
                stopName.setGravity(Gravity.CENTER_VERTICAL);
                stopName.setText("Stop #" + stopIndex);
                stopName.setTextColor(getResources().getColor(R.color.empire_gray));
                stopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_text_size));
                stopName.setId(stopIndex - 1);
                textContainer.addView(stopName);
                TextView stopDetail = new TextView(getActivity());
                stopDetail.setLayoutParams(textParams);
                stopDetail.setGravity(Gravity.CENTER_VERTICAL);
                stopDetail.setTextColor((AppUtils.isDebugMode) ? Color.BLACK : getResources().getColor(R.color.purple));
                stopDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_location_data));
                stopDetail.setId(stopIndex - 1);
                textContainer.addView(stopDetail);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iconParams.gravity = Gravity.CENTER_VERTICAL;
                iconParams.weight = 0.0F;
                ImageView chevron = new ImageView(getActivity());
                chevron.setLayoutParams(iconParams);
                // Right padding of the chevron depends on screen size: 45 px on large screens, 23
                // px on extra-large and 68 px otherwise.
                chevron.setPadding(0, 7, (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                                ? 45 : (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                                == Configuration.SCREENLAYOUT_SIZE_XLARGE
                                ? 23 : 68,
                        7);
                chevron.setImageResource(2131230808);
                chevron.setId(stopIndex - 1);
                chevron.setBaselineAlignBottom(true);
                stopRow.addView(textContainer);
                stopRow.addView(chevron);
                // The stored index is the new stop's 1-based number.
                Permissions.currentStopIndex = stopIndex;
                labelViews.add(stopDetail);
                // The insert position is headerCount + stopIndex. With headerCount 2 and new stop
                // #3, the row goes in at child position 5 of stopsContainer, so headerCount must
                // match the rows placed above the stops.
                stopsContainer.addView(stopRow, headerCount + stopIndex);
                if (AppUtils.isLocationDisabled(getActivity())) {
                    AppUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_about_location_settings), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    openLocationEditor(clickedStopId);
                                }
                            });
                } else {
                    openLocationEditor(clickedStopId);
                }
            }
        };
    }

    {
        dateClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NEUTRAL is Done after the Now button, POSITIVE Done after a time picked by hand.
                if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) {
                    // The picker's fields replace the calendar object, so earlier references to
                    // pickupCalendar no longer follow it.
                    pickupCalendar = buildDateTime(dateTimePicker.getYear(), dateTimePicker.getMonth(), dateTimePicker.getDay(), dateTimePicker.getHour(), dateTimePicker.getMinute(), dateTimePicker.getAmPm());
                    if (which != DialogInterface.BUTTON_NEUTRAL) {
                        cancelReason2 = "R";
                    }
                    // When ETAs exist, the pickup time comes from the matching ETA and this method
                    // returns without setting the date text. Every match is applied, so the last
                    // one wins.
                    if (itemList != null && !itemList.isEmpty()) {
                        if (selectedVehicle != null) {
                            for (LocationRecord2 eta : itemList) {
                                if (selectedVehicle.getLastName().equals(eta.getZipCode()) || selectedVehicle.getFirstName().equals(eta.getZipCode())) {
                                    updatePickupTime(eta);
                                }
                            }
                        } else {
                            // With no selected vehicle, the first ETA is used.
                            updatePickupTime(itemList.get(0));
                        }
                        try {
                            if (dateTimePicker != null) {
                                dateTimePicker.dismissDialog();
                            }
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                        return;
                    }
                    setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
                    try {
                        if (dateTimePicker != null) {
                            dateTimePicker.dismissDialog();
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            }
        };
    }

}
