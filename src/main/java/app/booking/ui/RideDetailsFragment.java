/*
 * Loads one existing ride reservation and shows it on a change-ride screen with a map. The user
 * can edit pickup, drop-off, stops, time, vehicle, hourly duration, payment, passenger and notes,
 * then submit the change, cancel the ride or ask for a receipt. onCreateView binds the views and
 * attaches the listeners built in the instance initializers. onActivityCreated reads the session,
 * registers callbacks with the host RideDetailsActivity and requests the ride, which
 * rideLoadCallback copies into fields and markers. Edits update shared fields and, once
 * autoRefresh is set, call refreshFareEstimate, whose answers reach fareCallback; marker changes
 * start a background route download and parse.
 */
package app.booking.ui;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.ApiClient;
import app.adapter.VehicleAdapter;
import app.api.data.CreditCardTypeMapper;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.BookingOptions;
import app.api.payload.Coordinate;
import app.api.payload.EmailTicketRequest;
import app.api.payload.Fare;
import app.api.payload.Item;
import app.api.payload.LocationRecord2;
import app.api.payload.LocationRecord;
import app.api.payload.PassengerProfile;
import app.api.payload.Payment;
import app.api.payload.PaymentMethod;
import app.api.payload.PlaceAddress;
import app.api.payload.PlaceInfo;
import app.api.payload.ProviderResRequest;
import app.api.payload.RateRideRequest;
import app.api.payload.RideChangeRequest;
import app.api.payload.RideDetails;
import app.api.payload.RideInvoice;
import app.api.payload.Trip;
import app.api.payload.TripSummary;
import app.api.payload.XmlField;
import app.api.settings.Permissions;
import app.device.DeviceInfo;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.tornelix.gw.activity.GetRideFinalActionsActivity;
import com.tornelix.gw.activity.LocateMyDriverOnMapActivity;
import com.tornelix.gw.activity.MyMapActivity;
import com.tornelix.gw.activity.PaymentInfoActivity;
import com.tornelix.gw.activity.PickupDropoffLocationActivity;
import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.activity.RideDetailsActivity;
import com.tornelix.gw.activity.RideReviewActivity;
import com.tornelix.gw.activity.VehicleTypeActivity;
import com.tornelix.gw.components.DateTimePickerDialog;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.DirectionsParser;
import com.tornelix.gw.utils.MySpinner;
import com.tornelix.gw.utils.PopupDialog;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The suppression covers the many SimpleDateFormat objects built from a pattern alone. They format
 * with the device's default locale, so month names and the AM/PM marker in the date labels and
 * messages follow the device language.
 */
@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

    // ========================== CONSTANTS & CONFIG ==========================
    private final String baseUrl = "RideDetailsFragment";
    private final int maxResults = 1001;

    // ========================== SHARED STATE ==========================
    static String resNo = "";
    /**
     * Address from the USER_EMAIL extra. The receipt request sends the receipt there, and the
     * review screen is given it.
     */
    static String userEmail = "";
    /**
     * Intermediate stops in route order; entry i is shown as Stop #(i+1). It is static, so it
     * outlives a single view. onCreateView replaces it with an empty list and rideLoadCallback
     * with the ride's own list, which later edits change in place and both request builders send.
     */
    private static ArrayList<Address3> stops;
    /**
     * Location label of each stop row, kept in the same order as stops, so setStopText(text, i)
     * writes the row of stops.get(i). buildStopRows and the add-stop listener append to it and
     * removeStops clears it. A stop index without a label here makes setStopText throw.
     */
    private static ArrayList<TextView> labelViews;

    // ========================== UI COMPONENTS — CORE ==========================
    private View contentView = null;
    private ScrollView detailsScroll = null;
    private LinearLayout stopsContainer = null;
    private LinearLayout pickupDateLayout = null;
    private LinearLayout additionalInfoLayout = null;
    private RelativeLayout headerLayout = null;
    private Spinner spinner = null;
    private LinearLayout filterLayout = null;
    private LinearLayout pickupLocationLayout = null;
    private LinearLayout dropoffLocationLayout = null;
    private LinearLayout chargesRowLayout = null;
    private LinearLayout layoutOptions = null;
    private LinearLayout optionsLayout = null;
    private RelativeLayout hoursRow = null;
    private RelativeLayout ratePerHourLayout = null;
    /**
     * Rates section, hidden in onActivityCreated when the rate display mode is 2.
     */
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
    /**
     * Stop markers kept in stop order, so index i belongs to stops.get(i). onStopSelected replaces
     * one slot, and rebuildStops removes and clears them all before drawMapMarkers appends them
     * again.
     */
    ArrayList<Marker> stopMarkers = new ArrayList<>();
    Marker pickupMarker;
    Marker dropoffMarker;
    Polyline routeLine;

    // ========================== SESSION, API & STATE ==========================
    private DateTimePickerDialog dateTimePicker = null;
    private SessionManager userSession = null;
    private ServerApi rideApi = null;
    private ApiClient apiClient = null;
    private String sessionToken = null;
    private ArrayList<PassengerProfile> vehicleTypes = null;
    private PassengerProfile selectedVehicle;
    /**
     * Vehicle type id. It is compared with a vehicle profile's getFirstName and with each cached
     * invoice's driver.getFirstName to find the rate to show, and it is sent as the requested
     * vehicle type.
     */
    private String selectedVehicleId = null;
    /**
     * View id of the last tapped location control: the pickup or drop-off layout id, the add-stop
     * icon id, or a stop row's 0-based index. openLocationEditor branches on this value.
     */
    private int clickedStopId = 0;
    /**
     * Pickup date and time read by both request builders, the date label and the shared vehicle
     * adapter. It is created in onActivityCreated; buildReservationRequest calls getTime on it, so
     * no request can be built before then.
     */
    private GregorianCalendar pickupCalendar = null;
    private AlertDialog dialog = null;

    // ========================== RIDE DATA ==========================
    public Trip account = null;
    private Fare rideData;
    /**
     * Payment chosen for the ride. rideLoadCallback rebuilds it from the ride, paymentCallback
     * overwrites its values, and populateFromBooking replaces it when a profile's first payment
     * option is taken. buildBookingRequest copies it into the change.
     */
    private PaymentMethod rideRequest = null;
    /**
     * Pickup address. A geoType of -1 is treated as unset by both validators and makes
     * refreshFareEstimate return early. 0 is a street address, 1 an airport, and 3 a directed
     * location shown with the account's fixed text.
     */
    private Address3 pickupStop = null;
    /**
     * Drop-off address with the same geoType meanings. Unlike pickup, it can take geoType 3, in
     * which case it has no map marker.
     */
    private Address3 dropoffStop = null;
    /**
     * Vehicle ETA entries. When the list is non-empty, the entry whose getZipCode equals the
     * selected vehicle's first or last name is passed to updatePickupTime, which may move the
     * pickup later.
     */
    private ArrayList<LocationRecord2> itemList;

    // ========================== RIDE BOOKING STATE ==========================
    private boolean readOnly = true;
    /**
     * Set by drawMapMarkers. Once it is true, the last-location callback no longer moves the
     * camera, so the ride's markers keep the view.
     */
    boolean isConfirmed = false;
    boolean isShuttleShare = false;
    /**
     * True for hourly pricing and false for point-to-point. It picks ride type 1 or 0 in both
     * request builders and decides whether hourlyDuration is sent as minutes.
     */
    private boolean hourlyMode = false;
    /**
     * False while the ride is loading, so the address setters do not request fares for half-filled
     * data. rideLoadCallback sets it after the fields are filled and then asks for one refresh.
     */
    private boolean autoRefresh = false;
    boolean editPending = false;
    boolean readOnly2 = false;
    private boolean firstLoad = true;
    /**
     * True until applyRideSelection runs once. While it is true, the passenger popup preselects
     * the ride's linked profile, choosing New Passenger keeps passengerNames, and
     * populateFromBooking takes the first payment option.
     */
    boolean autoSelect = true;
    private boolean isFavorite = true;
    private boolean isLoading = false;

    // ========================== FARE HOLDERS ==========================
    ArrayList<Item> fareItems = new ArrayList<>();
    /**
     * Payment options for the passenger, sorted by default order. paymentCallback scans it to
     * choose the label for a newly picked method, and populateFromBooking reads its first entry.
     */
    ArrayList<Item> filteredResults = null;
    /**
     * Provider ride field definitions. When the list is non-empty, the notes row shows driverNote
     * plus a notes preview, and validateBooking demands a value for each field marked required.
     */
    public ArrayList<AddOn> notesItems = null;
    /**
     * Values entered for the provider ride fields, matched to notesItems by tag name and sent as
     * the ride's options. providerListener refills this same list object, so the request builders
     * and the provider screen share it.
     */
    public ArrayList<XmlField> fieldValues = null;

    // ========================== PASSENGER STATE ==========================
    private int authorizedWait = 0;
    /**
     * Lowest passenger count accepted by validateBooking and by the popup hint color.
     */
    int minPassengers = 1;
    /**
     * Highest passenger count for vehicles without their own limit. It is set from a vehicle's
     * priority whenever that priority is non-zero.
     */
    int maxPassengers = 99;
    /**
     * Passengers on the ride, taken from the ride's getZoneCount or from the passenger popup, and
     * sent in both request types.
     */
    int passengerCount = 1;
    /**
     * Adult, child and bag counts. They are loaded from the ride, replaced by the vehicle picker's
     * answer, and sent in both request types.
     */
    int adults = 1;
    int children = 0;
    int bags = 0;

    // ========================== ADAPTER ==========================
    ArrayList<Object> members = new ArrayList<>();
    /**
     * Spinner items for the booker profile. Position 0 is the user marked (Self), position 1 is
     * New Passenger, and positions from 2 on are linked profiles in AppUtils.paymentOptions order,
     * so position p maps to paymentOptions.get(p - 2).
     */
    private SpannableArrayAdapter adapter = null;
    ArrayList<SpannableString> passengerLabels = null;

    // ========================== MAP / RIDE MODE ==========================
    public int headerCount;
    /**
     * Passenger mode sent as the selected passenger mode. applyRideSelection sets 2 for the user,
     * 3 for a new passenger and 1 for a linked profile; buildPassengerList also sets 2.
     */
    public int mode = 0;
    int selectedIndex = 0;
    /**
     * Last hourly duration in minutes computed by parseWaitTime, capped at 1440.
     */
    int retryCount = 0;
    /**
     * Spinner position last chosen in the passenger popup. It is restored the next time the popup
     * opens.
     */
    private int requestMode = 0;
    /**
     * Prefix of the notes row, built in onActivityCreated. For example, a fields name of Extras
     * with captions A and B gives "Extras (A, B, ), ", and "Notes" is appended when general notes
     * are active.
     */
    String driverNote = "";
    /**
     * Hourly duration as hours:minutes, such as "2:30", or empty for none. It is split on ':'
     * wherever it is read, so "2:30" is sent as 150 minutes and sets the pickers to 2 hours and
     * the 30 step.
     */
    String hourlyDuration = "";
    /**
     * Passenger as "first;last". It is written by the ride load, the passenger popup and the
     * profile callbacks. buildBookingRequest reads the part after ';', so the separator must be
     * present when a change is submitted.
     */
    String passengerNames = "";
    /**
     * Reservation type sent with both requests. It is "R" by default and after a hand-picked time,
     * "A" after updatePickupTime moves the pickup for an ETA, and the ride's rate class when
     * loaded in debug mode.
     */
    private String resType = "R";
    /**
     * Free-text notes from the ride or from the notes popup, sent as user comments.
     */
    private String generalNotes = "";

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
    private CallbackHolder.PaymentCallback paymentCallback;

    // --- Vehicle Type ---
    private View.OnClickListener clickListener;
    private ListenerHolder.SessionCallback sessionCallback;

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

    // ========================== DECLARED WITH THE METHODS THAT USE THEM ==========================
    FusedLocationProviderClient fusedLocationClient;
    LinearLayout anchorLayout;
    Location lastLocation;
    private TextView hourlyTotalLabel;
    public TextView extraLabel;
    private LinearLayout footerLayout;
    boolean locationPermissionGranted;
    boolean initialized;
    private Button reviewButton;
    Marker extraMarker;
    /**
     * Route info from the directions parser. Entry 0 is the label drawn on the route marker, entry
     * 1 the distance in meters and entry 2 the duration in seconds. Both request builders read it
     * only when it has exactly three entries.
     */
    ArrayList<Object> extras;
    TextView endLabel;
    /**
     * Static, so it holds the button from the most recently created view. Tapping it removes the
     * last stop and redraws the stop rows and markers.
     */
    public static Button confirmButton;
    private LinearLayout paymentMethodLayout;
    ImageButton backButton;
    LinearLayout pointToPointLayout;


    public RideDetailsFragment() {
    }

    {
        // Receives the location that a picker screen chose, through the host activity that
        // onActivityCreated registers it with. onAddressSelected handles pickup, onNewAddress
        // drop-off and onStopSelected a stop. Each moves its marker, copies the fields into the
        // matching Address3 and shows the new text, which can start a fare refresh.
        mapListener = new MyMapActivity.LocationSelectListener() {
            @Override
            public void onNewAddress(int geoType, String address, String street, String bldgNo,
                                          String city, String state, String postalCode,
                                          String airportName, String airportCode,
                                          String airlineCode, String airlineName,
                                          String flightNum, String addressLine3,
                                          String meetPointCode, Coordinate coordinate,
                                          String countryCode, Date localTime) {
                // The marker step throws while the map is not ready or the coordinate is missing.
                // Failures are reported, and the address fields and text below are still updated.
                try {
                    if (dropoffMarker != null) dropoffMarker.remove();
                    // A geoType of 3 leaves the drop-off without a marker, because the old marker
                    // was already removed above.
                    if (geoType != 3) {
                        dropoffMarker = map.addMarker(new MarkerOptions().title("Dropoff").anchor(0.5f, 0.5f)
                                .icon(AppUtils.getMarkerIcon(5001)).position(new LatLng(coordinate.getLatitude(), coordinate.getLongitude())));
                    }
                    zoomToFitMarkers();
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                }
                String displayText;
                // Street addresses (0) clear the airport fields, and any other type except 3 is
                // stored as an airport (1) and clears street and building. This way stale values
                // from the other kind of address are not kept.
                if (geoType != 3) {
                    try {
                        dropoffStop.setCountryCode(countryCode);
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                    }
                    if (geoType == 0) {
                        dropoffStop.setGeoType(0);
                        dropoffStop.setLandmarkName(address);
                        dropoffStop.setStreetName(street);
                        dropoffStop.setBuildingNumber(bldgNo);
                        dropoffStop.setCity(city);
                        dropoffStop.setStateProvince(state);
                        dropoffStop.setPostalCode(postalCode);
                        dropoffStop.setAddressLine3(addressLine3);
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
                    // The directed type keeps the previous address fields and only changes the
                    // type and the shown text.
                    displayText = userSession.getSettings().getLocationGeoTypeAsDirectedText();
                }
                // setDropoffText asks for a fare only after loading, and only when the text is not
                // the directed label.
                setDropoffText(displayText, true);
            }

            @Override
            public void onAddressSelected(int geoType, String address, String street, String bldgNo,
                                         String city, String state, String postalCode,
                                         String airportName, String airportCode,
                                         String airlineCode, String airlineName,
                                         String flightNum, String addressLine3,
                                         String meetPointCode, Coordinate coordinate,
                                         String countryCode, Date localTime) {
                try {
                    if (pickupMarker != null) pickupMarker.remove();
                    // Pickup always gets a marker. There is no directed case for pickup, so any
                    // non-zero geoType is stored as an airport.
                    pickupMarker = map.addMarker(new MarkerOptions().title("Pickup").anchor(0.5f, 0.5f)
                            .icon(AppUtils.getMarkerIcon(5000)).position(new LatLng(coordinate.getLatitude(), coordinate.getLongitude())));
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
                if (geoType == 0) {
                    pickupStop.setGeoType(0);
                    pickupStop.setLandmarkName(address);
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
                    pickupStop.setAirlineName(airlineName);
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
                // Asks for a new fare after loading when a drop-off text is already shown.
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
                // Stop numbers from the picker count from 1. idx is the matching position in
                // stops, stopMarkers and labelViews.
                int idx = stationNumber - 1;
                try {
                    // A stop chosen for the first time has no marker yet, so the size check keeps
                    // get() inside bounds. The old marker is removed from the map before its list
                    // entry is dropped, and the new one takes its slot, so the markers stay in stop
                    // order; like drawMapMarkers, the title counts from 1.
                    if (stopMarkers.size() > idx && stopMarkers.get(idx) != null) {
                        stopMarkers.get(idx).remove();
                        stopMarkers.remove(idx);
                    }
                    if (geoType != 3) {
                        // Inserting at idx moves later markers one place back. The insert needs
                        // idx to be no larger than the list size; any exception is reported.
                        stopMarkers.add(idx, map.addMarker(new MarkerOptions().snippet(String.valueOf(idx + 1))
                                .icon(AppUtils.getMarkerIcon(5004)).title("Stop " + (idx + 1)).anchor(0.5f, 0.5f)
                                .position(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()))));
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
                    // Edits the stop object already in the list, so buildBookingRequest sees the
                    // change without another copy.
                    Address3 existing = stops.get(idx);
                    if (geoType == 0) {
                        existing.setGeoType(0);
                        existing.setLandmarkName(address);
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
                    // A directed stop keeps its address fields; only the type and the shown text
                    // change.
                    stops.get(idx).setGeoType(3);
                    displayText = userSession.getSettings().getLocationGeoTypeAsDirectedText();
                }
                setStopText(displayText, idx);
            }
        };
    }

    {
        // Fills the screen from the loaded ride. On success the order matters: rideData and the
        // passenger list come first, then editability and buttons, payment, time, addresses,
        // stops, markers, prices and counts. autoRefresh is switched on last, so the address
        // setters above do not each ask for a fare.
        rideLoadCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord input) {
                // 999 is the success code. Any other code shows the result description, or "An error occured"
                // when it is blank.
                if (input.getResultCode() == 999) {
                    // Only a Payment record carries the ride. Any other successful record skips
                    // the filling but still turns on refreshes and asks for a fare.
                    if (input instanceof Payment) {
                        Payment paymentRecord = (Payment) input;
                        rideData = paymentRecord.getCharge();
                        buildPassengerList();
                        // A ride that cannot be edited loses its edit listeners now, before the
                        // rest of the fields are filled.
                        readOnly = !rideData.canEditRide();
                        if (readOnly) clearListeners();
                        isShuttleShare = rideData.isShuttleShareRide();
                        // The ride's getMultiplier, getWeightCode and getMaxCount become adults,
                        // children and bags. They are sent back unchanged unless the vehicle
                        // picker changes them.
                        adults = rideData.getMultiplier();
                        children = rideData.getWeightCode();
                        bags = rideData.getMaxCount();
                        updateLayoutVisibility();
                        updateActionButton();
                        try {
                            // The receipt button is shown when the ride's receipt can be
                            // requested; its click sends the email request.
                            if (rideData.canRequestReceipt()) editTimeButton.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        if (rideData.canCancelRide()) {
                            // This replaces whatever click handler onCreateView gave the save
                            // button. For a cancellable ride, the button opens the cancel dialog
                            // and is relabelled Cancel Ride.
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
                        // The top bar title shows the reservation number, for example "Res# 1234".
                        ratingText.setText("Res# " + resNo);
                        setHasOptionsMenu(true);
                        detailsScroll.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.VISIBLE);
                        try {
                            // For profile type 1, route types 0 and 3 take the name from the
                            // ride's reference and unit. Route type 1 does the same only when the
                            // tariff code matches no linked profile. The place lookup further down
                            // sets the name again on each successful load.
                            if (AppUtils.profileType == 1) {
                                int routeType = rideData.getQueueIndex();
                                if (routeType == 0) {
                                    passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                                    // passengerNames joins the two values with ';', so reference "A" and
                                    // unit "12" give "A;12". Whoever reads passengerNames must split on
                                    // ';'.
                                    passengerNames = rideData.getReference() + ";" + rideData.getUnit();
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
                                        passengerNames = rideData.getReference() + ";" + rideData.getUnit();
                                    }
                                } else if (routeType == 3) {
                                    passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                                    passengerNames = rideData.getReference() + ";" + rideData.getUnit();
                                }
                            }
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        if (rideData.canCancelRide()) {
                            headerLayout.setVisibility(View.VISIBLE);
                            // The top bar button, hidden at creation outside debug mode, is shown
                            // again for a cancellable ride.
                            cancelButton.setVisibility(View.VISIBLE);
                        }
                        if (rideData.canLocateMyDriver()) {
                            locateDriverButton.setVisibility(View.VISIBLE);
                        } else {
                            locateDriverButton.setVisibility(View.GONE);
                        }
                        // The ride's getCityCode is used as the authorized wait value.
                        authorizedWait = rideData.getCityCode();
                        etPassengers.setText(Integer.toString(authorizedWait));
                        // An id that matches no vehicle type still gets an empty profile, so later
                        // calls on selectedVehicle do not hit null.
                        selectedVehicleId = rideData.getCode();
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
                        // A fresh payment object replaces the card default made in
                        // onActivityCreated.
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
                            // A missing number, or the text "null", leaves the payment label
                            // empty. Otherwise the label is the card type plus the masked number,
                            // for example "Visa ***4321".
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
                            // The last matching entry wins. With no match, the label keeps its
                            // previous text.
                            for (int i = 0; i < fareItems.size(); i++) {
                                if (rideRequest.getPaymentMethodType() == fareItems.get(i).getPaymentMethodType()) {
                                    paymentLabel.setText(fareItems.get(i).getDescription());
                                }
                            }
                        }
                        try {
                            // A missing issue date throws into the catch, which shows "required"
                            // in place of a time.
                            pickupCalendar.setTime(rideData.getIssuedDate());
                            setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                            setDateText("required");
                        }
                        // The ride's own addresses and stop list replace the placeholders. stops
                        // is static, so this list object is the one that later edits change and
                        // that both requests send.
                        pickupStop = rideData.getPickup();
                        dropoffStop = rideData.getDropoff();
                        stops = rideData.getLocations();
                        fieldValues = rideData.getAdjustments();
                        String notesPreview;
                        generalNotes = rideData.getCategory();
                        notesPreview = generalNotes;
                        if (notesItems != null && !notesItems.isEmpty()) {
                            // driverNote already lists the ride fields (onActivityCreated).
                            // Notes longer than 10 characters are cut to their first 9. An
                            // 11-character note shows 9 characters plus "...", while a
                            // 10-character note shows in full.
                            if (generalNotes.length() > 10) {
                                notesPreview = generalNotes.substring(0, 9);
                            }
                            dropoffText.setText(driverNote + "\nNotes (" +
                                    notesPreview + "...)");
                        } else {
                            if (notesPreview.isEmpty()) {
                                otherLabel.setText("Notes (blank)");
                            } else {
                                if (generalNotes.length() > 10) {
                                    notesPreview = generalNotes.substring(0, 9);
                                }
                                otherLabel.setText("Notes (" + notesPreview + "...)");
                            }
                        }
                        if (AppUtils.isDebugMode) {
                            // Outside debug mode, resType is always reset to "R" whatever
                            // rate class the ride has.
                            resType = rideData.getRateClass();
                        } else {
                            resType = "R";
                        }
                        drawMapMarkers();
                        // getMaxFare is read as the hourly duration in minutes; for example, 150
                        // splits into 2 hours and 30 minutes.
                        int totalMinutes = paymentRecord.getCharge().getMaxFare();
                        int duration_hours = totalMinutes / 60;
                        int duration_minutes = totalMinutes % 60;
                        firstLoad = false;
                        // A payment status of 0 selects point-to-point pricing and sets the shared
                        // adapter's ride type to 0. Any other value selects hourly and ride type
                        // 1. The radio buttons are set only outside debug mode.
                        if (paymentRecord.getCharge().getPaymentStatus() == 0) {
                            hourlyMode = false;
                            AppUtils.vehicleAdapter.session.getRideDetails().setRideType(0);
                            AppUtils.vehicleAdapter.keepCarChecked = false;
                            AppUtils.vehicleAdapter.notifyDataSetChanged();
                            if (!AppUtils.isDebugMode) {
                                flatRateRadio.setChecked(true);
                                hourlyRadio.setChecked(false);
                            }
                        } else {
                            hourlyMode = true;
                            AppUtils.vehicleAdapter.keepCarChecked = true;
                            AppUtils.vehicleAdapter.session.getRideDetails().setRideType(1);
                            AppUtils.vehicleAdapter.notifyDataSetChanged();
                            if (!AppUtils.isDebugMode) {
                                hourlyRadio.setChecked(true);
                                flatRateRadio.setChecked(false);
                                int hrs = paymentRecord.getCharge().getMaxFare();
                                int hr = hrs / 60;
                                int min = hrs % 60;
                                if (hrs > 0) {
                                    // Worked values: 150 gives hourlyDuration "2:30" and the label
                                    // "Hourly (2h 30m)"; 45 gives "0:45" and "Hourly (45m)"; 120
                                    // gives "2:00" and "Hourly (2h)". A single-digit minute, as in
                                    // 125, gives "2:5", which still parses to 5 minutes.
                                    hourlyDuration = hr + ":" + ((min == 0) ? "00" : min);
                                    String strHr = hr > 0 ? (hr + "h") : "";
                                    String strMin = min == 0 ? "" : (" " + min + "m");
                                    String timeMsg = strHr + strMin;
                                    if (strHr.isEmpty()) timeMsg = timeMsg.trim();
                                    if (!(strHr + min).isEmpty()) {
                                        hourlyLabel.setText("Hourly (" + timeMsg + ")");
                                    } else {
                                        hourlyLabel.setText("Hourly (0m)");
                                    }
                                }
                                hourlyMode = true;
                                AppUtils.vehicleAdapter.session.getRideDetails().setRideType(1);
                                AppUtils.vehicleAdapter.notifyDataSetChanged();
                                // updateSummary reads hourlyDuration, so it runs after the
                                // duration is set.
                                updateSummary();
                            }
                        }
                        String pickupDisplay;
                        // Any pickup type other than 0 is shown as a flight label.
                        if (pickupStop.getGeoType() == 0) {
                            pickupDisplay = Address3.formatAddress(pickupStop);
                        } else {
                            pickupDisplay = FlightInfo.buildLabel(getActivity(), pickupStop.getAirportName(),
                                    pickupStop.getAirportCode(), pickupStop.getAirlineCode(),
                                    pickupStop.getAirlineName(), pickupStop.getFlightNumber());
                        }
                        setPickupText(pickupDisplay);
                        String dropoffDisplay;
                        if (dropoffStop.getGeoType() == 0) {
                            dropoffDisplay = Address3.formatAddress(dropoffStop);
                        } else if (dropoffStop.getGeoType() == 1) {
                            dropoffDisplay = FlightInfo.buildLabel(getActivity(), dropoffStop.getAirportName(),
                                    dropoffStop.getAirportCode(), dropoffStop.getAirlineCode(),
                                    dropoffStop.getAirlineName(), dropoffStop.getFlightNumber());
                        } else {
                            // Types other than 0 and 1 are set to 3, which shows the directed
                            // text.
                            dropoffStop.setGeoType(3);
                            dropoffDisplay = userSession.getSettings().getLocationGeoTypeAsDirectedText();
                        }
                        setDropoffText(dropoffDisplay, false);
                        if (stops != null && stops.size() > 0) {
                            // The rows and their labels must exist before setStopText writes to
                            // labelViews.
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
                                    stopDisplay = userSession.getSettings().getLocationGeoTypeAsDirectedText();
                                }
                                setStopText(stopDisplay, si);
                            }
                        }
                        // Status codes 11 and 200 show the status text in red, the listed codes in
                        // orange, 220 in dark blue, and any other code in green.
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
                        // The passenger name comes from the linked profile whose name equals the
                        // tariff code, taking the last match when there are several. It falls back
                        // to the ride's reference and unit when none matches or when the profile's
                        // street and city are both empty.
                        PlaceAddress place = new PlaceAddress();
                        if (rideData.getTariffCode() != null && !rideData.getTariffCode().isEmpty() && AppUtils.paymentOptions != null) {
                            for (PlaceAddress option : AppUtils.paymentOptions) {
                                if (option.getName().equals(rideData.getTariffCode())) place = option;
                            }
                        }
                        if (place != null && !(place.getStreet() + place.getCity()).isEmpty()) {
                            passengerNameText.setText(place.getStreet() + " " + place.getCity());
                            passengerNames = place.getStreet() + ";" + place.getCity();
                        } else {
                            passengerNameText.setText(rideData.getReference() + " " + rideData.getUnit());
                            passengerNames = rideData.getReference() + ";" + rideData.getUnit();
                        }
                        fareText.setText(rideData.getBreakdown());
                        // buildFareDisplay returns the price text and the ride comment. The
                        // not-available text is not written, so the label keeps its earlier text.
                        String[] rateParts = buildFareDisplay(rideData);
                        try {
                            if (!rateParts[0].equals(getString(R.string.estimated_rate_not_available))) {
                                estimatedRateLabel.setText(rateParts[0]);
                            }
                        } catch (NullPointerException npe) {
                            AppUtils.reportException(npe);
                        }
                        try {
                            // The second entry is the fare's comment. When it is empty or missing,
                            // the additional information row is hidden.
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
                            // The ride's getZoneCount is the passenger count that the popup and
                            // validation use.
                            passengerCount = rideData.getZoneCount();
                        } catch (Exception ex) {
                            AppUtils.reportException(ex);
                        }
                        // The passenger count row appears only when the account's passengers field
                        // option is non-zero.
                        if (account.getNumberOfPassengersFieldActiveOption() != 0) {
                            String displayCount = getString(R.string.number_of_passengers);
                            passengerCountView.setVisibility(View.VISIBLE);
                            passengerCountView.setText(displayCount + " (" + passengerCount + ")");
                        } else {
                            passengerCountView.setVisibility(View.GONE);
                        }
                    }
                    autoRefresh = true;
                    // refreshFareEstimate returns early while the pickup or drop-off still has
                    // geoType -1.
                    refreshFareEstimate(true, false);
                } else {
                    try {
                        if (input.getResultDescription() == null || input.getResultDescription().trim().length() == 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "An error occured", null);
                        } else {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), input.getResultDescription(), null);
                        }
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "An error occured", null);
                    }
                    // Result -1000 also closes the screen after the message.
                    if (input.getResultCode() == -1000) {
                        getActivity().finish();
                    }
                }
            }
        };
    }

    {
        // Replaces the contents of fieldValues in place. This keeps the same list object that
        // buildBookingRequest sends and that the provider field screen receives.
        providerListener = new ProviderRideFieldActivity.ProviderListListener() {
            @Override
            public void onProvidersLoaded(ArrayList<XmlField> list) {
                fieldValues.clear();
                fieldValues.addAll(list);
            }
        };
    }

    {
        emailReceiptListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receipt goes to the address held in userEmail, for the reservation number
                // in resNo. The result is handled by onTipCallback.
                EmailTicketRequest request = new EmailTicketRequest();
                request.setApiKey("YOUR_API_KEY");
                request.setSessionToken(sessionToken);
                request.setProviderResNo(resNo);
                request.setToEmailAddress(userEmail);
                rideApi.requestRideReceipt(getActivity(), onTipCallback, request);
            }
        };
    }

    {
        // The pickup and drop-off rows both use this listener; the view id tells
        // openLocationEditor which address to edit. When location is off, the user is offered the
        // settings screen, and the other button still opens the editor.
        locationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedStopId = v.getId();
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
        // Stop rows carry their 0-based stop index as view id. Adding 1 gives the 1-based number
        // that openLocationEditor expects, so the row with id 1 opens stops.get(1). The number is
        // kept in Permissions.currentStopIndex for the dialog callback.
        refreshClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedStopId = v.getId();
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
        // Removes the last stop. removeStops drops all stop rows, the labels and the last stop;
        // buildStopRows recreates rows and labels for the remaining stops; rebuildStops redraws
        // markers and writes the labels. The labels must exist before rebuildStops writes them.
        confirmClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeStops();
                buildStopRows();
                rebuildStops();
            }
        };
    }

    {
        // Asks for the selected vehicle's rate, answered by fareCallback, and for the full rate
        // list, once pickup, drop-off and all stops are set. The request is built before
        // validation, which also updates the summary line.
        editClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateRideRequest request = buildReservationRequest();
                if (validateLocations()) {
                    rideApi.fetchRate(getActivity(), fareCallback, request);
                    rideApi.fetchRates(getActivity(), request, null, true);
                }
            }
        };
    }

    {
        // Result of a ride change. 999 and 998 count as saved and close the screen with RESULT_OK.
        // -300 offers the server's alternative start time, and other codes show a message.
        bookingCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord record) {
                if (record.getResultCode() == 999 || record.getResultCode() == 998) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.changes_of_ride_are_saved), null);
                    AppUtils.isAutoLoginEnabled = true;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (record.getResultCode() == -300) {
                    // For -300 the record is a TripSummary whose start time is the available
                    // alternative.
                    final TripSummary invoice = (TripSummary) record;
                    String orig;
                    try {
                        orig = "The requested pickup time of\n" + pickupCalendar.getTime().toLocaleString() +
                                "\n is not available.  Do you want to book for \n" + invoice.getStartTime().toLocaleString() + "\n instead?";
                    } catch (Exception ex) {
                        orig = "Error booking ride.";
                    }
                    AppUtils.showConfirmDialog(getActivity(), orig,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Accepting moves pickupCalendar to that time and resubmits
                                    // through this same callback, so another -300 would prompt
                                    // again.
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
                    // In debug mode, a failed change always shows the call-provider dialog with
                    // the session's phone number, whatever the description says.
                    if (AppUtils.isDebugMode) {
                        AppUtils.showCallProviderDialog(getActivity(), "Change Ride",
                                "Reservation cannot be changed at this time. Please call ",
                                userSession.getPhoneNumber());
                    } else {
                        try {
                            if (record.getResultDescription() == null ||
                                    record.getResultDescription().trim().length() == 0) {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        "An error occured", null);
                            } else {
                                // The Java literal "\\#" is a backslash followed by '#'. A
                                // description containing it shows the support message and phone
                                // number instead of its own text.
                                if (record.getResultDescription().contains("\\#")) {
                                    AppUtils.showCallProviderDialog(getActivity(), "Contact Us",
                                            userSession.getSupportMessage(),
                                            userSession.getPhoneNumber());
                                } else {
                                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                            record.getResultDescription(), null);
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
        // Reports whether ride changes were saved. 999 and 998 count as success; other codes show
        // the description, or a generic error when the description is blank.
        onEndCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord record) {
                if (record.getResultCode() == 999 || record.getResultCode() == 998) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.changes_of_ride_are_saved), null);
                } else {
                    try {
                        if (record.getResultDescription() == null || record.getResultDescription().trim().length() == 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    "An error occured", null);
                        } else {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    record.getResultDescription(), null);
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
        // Opens the driver-tracking map for this reservation with the selected vehicle profile,
        // which is null when the id matches no type. With location off, the settings screen is
        // offered first, and the other button still opens the map.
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
                                    intent.putExtra("RES_NO", resNo);
                                    intent.putExtra("selectedVehicleType", AppUtils.findVehicleById(vehicleTypes, selectedVehicleId));
                                    getActivity().startActivity(intent);
                                }
                            });
                } else {
                    Intent intent = new Intent(getActivity(), LocateMyDriverOnMapActivity.class);
                    intent.putExtra("RES_NO", resNo);
                    intent.putExtra("selectedVehicleType", AppUtils.findVehicleById(vehicleTypes, selectedVehicleId));
                    getActivity().startActivity(intent);
                }
            }
        };
    }

    {
        // On success the record is a LocationRecord. The destination's last name is passed as the
        // message and the flight number as the confirmation number.
        cancelCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord input) {
                if (input.getResultCode() == 999) {
                    LocationRecord response = (LocationRecord) input;
                    showCancellationDialog(response.getDestination().getLastName(), response.getFlightNumber());
                } else {
                    // In debug mode a failed cancel always shows the call-provider dialog;
                    // otherwise the description, or a generic error when it is blank.
                    if (AppUtils.isDebugMode) {
                        AppUtils.showCallProviderDialog(getActivity(), "Cancel Ride",
                                "Reservation cannot be canceled at this time. Please call ",
                                userSession.getPhoneNumber());
                    } else {
                        try {
                            if (input.getResultDescription() == null || input.getResultDescription().trim().length() == 0) {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        "An error occured", null);
                            } else {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                        input.getResultDescription(), null);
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
                if (rec.getResultCode() == 999) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                            getString(R.string.send_receipt_to_email), null);
                } else {
                    try {
                        // An empty error message shows nothing.
                        if (rec.getResultDescription() != null && rec.getResultDescription().trim().length() != 0) {
                            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(),
                                    rec.getResultDescription(), null);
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
        // Shows a rate answer. It receives both fetchRate answers and the cached invoices that
        // refreshFareEstimate and itemClickHandler pick. While readOnly is true, no price or
        // information text changes here.
        fareCallback = new ServerApi.ResponseCallback() {
            @Override
            public void onResult(BaseRecord response) {
                if (response.getResultCode() == 999) {
                    if (response instanceof RideInvoice) {
                        RideInvoice invoice = (RideInvoice) response;
                        // Display mode 0 shows the tip amount as the estimated rate. Type 1 shows
                        // base fare as the estimated total. Type 3 also opens the right panel and
                        // hourly rows. Any other type changes no price text but still updates the
                        // additional info.
                        int originalIndex = userSession.getRateDisplayMode();
                        // The pattern is getPickupLocation, a space, the default locale's currency
                        // symbol and 0.00. With "AB" and "$", 42.5 formats as "AB $42.50".
                        DecimalFormat numberFormat = new DecimalFormat(
                                invoice.getPickupLocation() + " " +
                                        Currency.getInstance(Locale.getDefault()).getSymbol() + "0.00");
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
                                    // Mode 3 also shows the right panel outside debug mode and
                                    // titles the price as the estimated total.
                                    if (!AppUtils.isDebugMode) rightPanel.setVisibility(View.VISIBLE);
                                    nameText.setText(getResources().getString(R.string.estimated_total));
                                    double totAmt = invoice.getBaseFare();
                                    estimatedRateLabel.setText(numberFormat.format(totAmt));
                                    if (hourlyMode) {
                                        if (invoice.getSurcharge() > 0.0) {
                                            hourlyPriceText.setText(numberFormat.format(invoice.getSurcharge()));
                                            ratePerHourLayout.setVisibility(View.VISIBLE);
                                        }
                                        // getPassengerCount is read as the duration in minutes.
                                        // 150 shows "2 hours 30 mins", 45 shows " 45 mins" with a
                                        // leading space, and 0 leaves the row as it was.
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
                            // getCurrency is used as the additional information text; null hides
                            // its row.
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
                        // result description.
                        if (response.getResultCode() == -999) {
                            estimatedRateLabel.setText(getString(R.string.estimated_rate) + ": Not Available");
                        } else if (response.getResultCode() == -100) {
                            RideInvoice invoice = (RideInvoice) response;
                            if (invoice.getPaymentMethod() != null && !invoice.getPaymentMethod().isEmpty()) {
                                String displayText = getString(R.string.estimated_rate_not_available) + " " + invoice.getPaymentMethod();
                                estimatedRateLabel.setText(displayText);
                            } else {
                                estimatedRateLabel.setText(getString(R.string.estimated_rate_not_available));
                            }
                        } else {
                            String displayText = getString(R.string.estimated_rate) + ": " +
                                    response.getResultDescription();
                            estimatedRateLabel.setText(displayText);
                        }
                    }
                }
                isFavorite = false;
            }
        };
    }

    {
        // Opens the payment screen preloaded with the current payment. startActivityForResult is
        // called on the activity, so request 2104 returns to the activity and not to this
        // fragment.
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
                getActivity().startActivityForResult(intent, 2104);
            }
        };
    }

    {
        // Stores the method that the payment screen returned, then sets the label. The card check
        // at the end writes the label last, so its text is the one that stays.
        paymentCallback = new CallbackHolder.PaymentCallback() {
            @Override
            public void onPaymentMethodSelected(int paymentMethodType, int paymentMethodId,
                                       String cardTypeName, boolean isDefault,
                                       String cardNumber, String holderName,
                                       int expYear, int expMonth, String postalCode) {
                rideRequest.setPaymentMethodType(paymentMethodType);
                rideRequest.setPaymentMethodId(paymentMethodId);
                rideRequest.setDefault(isDefault);
                rideRequest.setCreditCardType(cardTypeName);
                rideRequest.setCreditCardNumber(cardNumber);
                rideRequest.setCreditCardHolderName(holderName);
                rideRequest.setCreditCardExpYear(expYear);
                rideRequest.setCreditCardExpMonth(expMonth);
                rideRequest.setCreditCardPostalCode(postalCode);
                for (Item resItem : filteredResults) {
                    if (resItem.getPaymentMethodType() == rideRequest.getPaymentMethodType()) {
                        if (resItem.isCreditCard()) {
                            // Among matching options, a card item described as Credit Card shows
                            // the masked card, other card items show their description, and
                            // non-card items show the device label.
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
        // Receives the picked vehicle and counts. It updates the passenger limit, requests a rate,
        // moves the pickup for the vehicle's ETA, and leaves only the picked vehicle in the shared
        // list.
        sessionCallback = new ListenerHolder.SessionCallback() {
            @Override
            public void onVehicleSelected(String selectedId, int newAdults, int newChildren, int newBags) {
                selectedVehicleId = selectedId;
                try {
                    selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
                    if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
                    // A vehicle with non-zero priority sets the passenger limit. An unknown vehicle
                    // keeps the old limit.
                    if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
                } catch (Exception ex) {
                }
                if (newAdults != adults || newChildren != children || newBags != bags) {
                    adults = newAdults;
                    children = newChildren;
                    bags = newBags;
                }
                try {
                    // A failure while building or sending the rate request is swallowed, and the
                    // id set above stays.
                    refreshFareEstimate(false, false);
                } catch (Exception ex) {
                    selectedVehicleId = selectedId;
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
                // After a pick, taps on the list reopen the picker.
                vehicleListView.setOnItemClickListener(itemClickListener);
                AppUtils.vehicleAdapter.clear();
                AppUtils.vehicleAdapter.addItem(selectedVehicle);
                AppUtils.vehicleAdapter.selectedId = selectedVehicle.getLastName();
                AppUtils.vehicleAdapter.notifyDataSetChanged();
                // Only the exact id "Shuttle/Share" sets isShuttleShare and builds the passenger
                // summary. Any other id reloads the session's vehicle list.
                if (!selectedId.equals("Shuttle/Share")) {
                    isShuttleShare = false;
                    vehicleTypes = userSession.getVehicleTypes();
                } else {
                    isShuttleShare = true;
                    AppUtils.formatPassengerSummary(adults, children, bags);
                }
            }
        };
    }

    {
        // Tapping the one-row vehicle list reopens the picker, with the ETA list when there is
        // one. Request 2105 returns to the activity.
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
        // Selects the tapped adapter row. The profile's first name becomes the id and its last
        // name the adapter's selection. A cached invoice for that vehicle is shown at once instead
        // of asking the server.
        itemClickHandler = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PassengerProfile item = AppUtils.vehicleAdapter.getItem(position);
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
                                fareCallback.onResult(service);
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
                // Makes sure the button bar is visible after a selection.
                headerLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    {
        // Hides the popup mask when a popup that uses this listener closes.
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mapContainer.setVisibility(View.GONE);
            }
        };
    }

    {
        // Opens the final actions screen for this reservation. updateActionButton attaches it to
        // the review button when those actions are offered.
        backClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GetRideFinalActionsActivity.class);
                intent.putExtra("RES_NO", resNo);
                startActivity(intent);
            }
        };
    }

    {
        reviewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RideReviewActivity.class);
                // The review is sent for this ride by this user.
                intent.putExtra("RES_NO", resNo);
                intent.putExtra("USER_EMAIL", userEmail);
                startActivity(intent);
            }
        };
    }

    {
        // Tapping the hourly row switches to hourly before the popup opens, so the popup starts
        // with the hourly pickers showing.
        cancelClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flatRateRadio.setChecked(false);
                hourlyRadio.setChecked(true);
                hourlyMode = true;
                showHourlyPopup(v);
            }
        };
    }

    {
        // A new picker is made on each tap, seeded with the current pickup time. Its buttons go to
        // dateClickListener.
        dateTimeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTimePicker = buildDatePicker(pickupCalendar);
                dateTimePicker.show();
            }
        };
    }

    {
        // Opens the provider fields screen, read-only when the ride is, with the current values
        // when there are any. Request 2106 returns to the activity.
        mapClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProviderRideFieldActivity.class);
                intent.putExtra("title", account.getProviderRideFieldsName());
                Bundle extras = new Bundle();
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
        // Clears the authorized wait input. validateBooking then asks for a value before it
        // accepts a change.
        clearPassengersListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassengers.setText("");
                etPassengers.setHint("0 to 999");
            }
        };
    }

    {
        // Shows the authorized wait help text from the account settings.
        contactClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), account.getAuthorizedWaitFieldHelpText(), null);
            }
        };
    }

    {
        // Appends an empty stop, builds its row the way buildStopRows does, and opens the editor
        // for it. With two stops, stopIndex becomes 3: the row and its views get id 2, the label
        // reads Stop #3, and the row goes in at headerCount + 3, right after the existing stop
        // rows.
        addStopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int stopIndex = stops.size();
                // v is the add-stop icon, so openLocationEditor takes its new-stop branch.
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
                // The row id is the new stop's 0-based index, so later taps reopen this stop
                // through refreshClickHandler.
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
                // Right padding by screen size: 45 on large screens, 23 on extra large, 68
                // otherwise, as in buildStopRows.
                chevron.setPadding(0, 7, (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                                ? 45 : (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                                == Configuration.SCREENLAYOUT_SIZE_XLARGE
                                ? 23 : 68,
                        7);
                chevron.setImageResource(R.drawable.arrow_black);
                chevron.setId(stopIndex - 1);
                chevron.setBaselineAlignBottom(true);
                stopRow.addView(textContainer);
                stopRow.addView(chevron);
                // Holds the new stop's 1-based number.
                Permissions.currentStopIndex = stopIndex;
                // The label joins labelViews at the same index as the stop added above.
                labelViews.add(stopDetail);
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
        // Handles the date picker's buttons. Any other button leaves the pickup time untouched.
        dateClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NEUTRAL is Done after the Now button, POSITIVE Done after a time picked by hand.
                if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL) {
                    // buildDateTime subtracts 1 from the picker's month and turns the 12-hour hour
                    // and AM/PM flag into a 24-hour one. The result is a new calendar object that
                    // replaces the old one.
                    pickupCalendar = buildDateTime(dateTimePicker.getYear(), dateTimePicker.getMonth(), dateTimePicker.getDay(), dateTimePicker.getHour(), dateTimePicker.getMinute(), dateTimePicker.getAmPm());
                    if (which != DialogInterface.BUTTON_NEUTRAL) {
                        resType = "R";
                    }
                    // With ETAs, updatePickupTime writes the date text for each entry that matches
                    // the vehicle, or for the first entry when no vehicle is set, and may move the
                    // time later. The plain date update below is then skipped.
                    if (itemList != null && !itemList.isEmpty()) {
                        if (selectedVehicle != null) {
                            for (LocationRecord2 eta : itemList) {
                                if (selectedVehicle.getLastName().equals(eta.getZipCode()) || selectedVehicle.getFirstName().equals(eta.getZipCode())) {
                                    updatePickupTime(eta);
                                }
                            }
                        } else {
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
                    // Without ETAs the chosen time is shown as is, and setDateText hands the new
                    // calendar to the adapter.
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


    /**
     * Inflates the change-ride layout, binds the action bar and content views, and attaches the
     * listeners from the instance initializers. Work that reads the session or the ride waits for
     * onActivityCreated and rideLoadCallback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		AppUtils.selectedMenuIndex = 11;
		
		// fareItems starts with the session's payment configurations; onActivityCreated later
		// replaces the list object with the session's list.
		fareItems.addAll(SessionManager.getInstance(getActivity()).getPaymentMethodConfigs());
		
		// Inflate the layout for this fragment
		contentView = inflater.inflate(R.layout.change_ride, null);
		
		contentView.requestFocus();
		
		AppUtils.attachHideKeyboardListener(contentView, getActivity());
		
		AppUtils.hideUnavailableMenuItems(contentView, getActivity());
		
		// the custom view of the action bar
		View top_bar = ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView();
		AppUtils.attachHideKeyboardListener(top_bar, getActivity());
		
		ratingText = (TextView) top_bar.findViewById(R.id.tvTopBarTitle);
		cancelButton = (Button) top_bar.findViewById(R.id.btnCancelRide);
		// cancelRideButton is the content's save button. Its role depends on debug mode and on
		// whether the loaded ride can be cancelled.
		cancelRideButton = (Button) contentView.findViewById(R.id.btnSaveRide);
		backButton = (ImageButton)top_bar.findViewById(R.id.btnTopBarBack);
		
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				getActivity().finish();
			}
			
		});
		
		// Clears the linked profile shared through AppUtils, whose name buildBookingRequest sends
		// as the profile id.
		AppUtils.paymentMethod = new PlaceAddress();
		
		AppUtils.userProfile = new BookingOptions();
		
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
		// Initialize the map region
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.mapEdit);
		// Create the map
		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				// map stays null until this point. Marker code that runs earlier throws, and the
				// exception is reported.
				map = googleMap;
				
				map.getUiSettings().setRotateGesturesEnabled(false);
				
				// Permission is requested first. moveToCurrentLocation acts only when permission
				// had already been granted before this call.
				requestLocationPermission();
				
				disableMyLocation();

                moveToCurrentLocation(map);
			}
		});
		detailsScroll = (ScrollView) contentView.findViewById(R.id.svEditRideInfo);
		stopsContainer = (LinearLayout) detailsScroll.findViewById(R.id.llEditRideInfo);
		// the label for the booking's
		// status
		fareText = (TextView) stopsContainer.findViewById(R.id.tvResStatusEdit);
		// the time label for pickup
		bookTimeText = (TextView) stopsContainer.findViewById(R.id.tvBookRideTimeEdit);
		pickupDateLayout = (LinearLayout) stopsContainer.findViewById(R.id.llPickupDateEdit);
		pickupDateLayout.setOnClickListener(dateTimeClickListener);
		
		// the label of the payment type
		paymentLabel = (TextView) stopsContainer.findViewById(R.id.tvPaymentMethodEdit);
		
		paymentMethodLayout = (LinearLayout) stopsContainer.findViewById(R.id.llPaymentMethodEdit);
		paymentMethodLayout.setOnClickListener(closeClickHandler);
		
		pickupLocationText = (TextView) stopsContainer.findViewById(R.id.tvPickupLocationEdit);
		
		pickupLocationLayout = (LinearLayout) stopsContainer.findViewById(R.id.llPickupLocationEdit);
		
		pickupLocationLayout.setOnClickListener(locationClickListener);
		
		dropoffLocationText = (TextView) stopsContainer.findViewById(R.id.tvDropoffLocationEdit);
		
		dropoffLocationLayout = (LinearLayout) stopsContainer.findViewById(R.id.llDropoffLocationEdit);
		
		dropoffLocationLayout.setOnClickListener(locationClickListener);
		
		vehicleListView = (ListView) contentView.findViewById(R.id.lvVehicles);
		
		notesSection = (LinearLayout) contentView.findViewById(R.id.llRatesEdit);
		
		hourlyTotalLabel = (TextView) contentView.findViewById(R.id.tvRateRideDescriptionEdit);
		
		chargesRowLayout = (LinearLayout) contentView.findViewById(R.id.llChargesInfoEdit);
		
		// additionalInfoLayout and chargesRowLayout are bound to the same view, so hiding one
		// hides the other.
		additionalInfoLayout = (LinearLayout) contentView.findViewById(R.id.llChargesInfoEdit);
		leftPanel = (LinearLayout) contentView.findViewById(R.id.llPassengerNameEdit);
		
		otherLabel = (TextView) contentView
				.findViewById(R.id.tvOtherLabelEdit);
		dropoffText = (TextView) contentView
				.findViewById(R.id.tvOtherHintEdit);
		// The layout used for adding extra
		// features to this booking
		anchorLayout = (LinearLayout) contentView
				.findViewById(R.id.llOtherFieldsEdit);
		// The other fields row opens the notes popup. updateLayoutVisibility also uses it as the
		// anchor for the authorized wait row.
		anchorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotesPopup(v);

			}
		});
		// This is the layout used for editing the time
		pickupDateLayout = (LinearLayout) contentView
				.findViewById(R.id.llPickupDateEdit);
		
		addStopIcon = (ImageView) contentView.findViewById(R.id.ivAddStop);
		
		addStopIcon.setOnClickListener(addStopClickListener);
		
		
		estimatedRateLabel = (TextView) stopsContainer
				.findViewById(R.id.tvRateEdit);
		
		additionalInfoLabel = (TextView) stopsContainer
				.findViewById(R.id.tvAdditionalInformation2Edit);
		// The rate title is the label buildFareDisplay and fareCallback write.
		nameText = (TextView) stopsContainer
				.findViewById(R.id.tvRateTitleEdit);
		avatarImage=(ImageView) stopsContainer.findViewById(R.id.ivRateInfoIcon);
		
		avatarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTermsPopup(v);
				
			}			
			
		});
		
		passengerNameText = (TextView) stopsContainer
				.findViewById(R.id.tvPassengerNameEdit);
		passengerCountView = (TextView) stopsContainer
				.findViewById(R.id.tvNumberOfPassengersHintEdit);
		
		headerLayout = ((RelativeLayout) contentView
				.findViewById(R.id.rlControlButton));
		
		editTimeButton = (Button) headerLayout.findViewById(R.id.btnReceipt);
		
		editTimeButton.setOnClickListener(emailReceiptListener);
		
		locateDriverButton = (Button) headerLayout.findViewById(R.id.btnLocateMyDriver);
		
		locateDriverButton.setOnClickListener(locateDriverClickListener);
		
		locateDriverButton.setText(AppUtils.locateMyDriverTitle);
		
		// The get-rate button validates the addresses and requests fresh rates.
		bookButton = (Button) headerLayout.findViewById(R.id.btnGetRate);

		bookButton.setOnClickListener(editClickHandler);
		
		// labelViews and stops are static, so a new view replaces any lists left by an earlier
		// instance.
		labelViews= new ArrayList<TextView>();
		
		stops = new ArrayList<Address3>();
		confirmButton = ((Button) headerLayout
				.findViewById(R.id.btn));
		confirmButton.setOnClickListener(confirmClickHandler);
		

		
		// The same list object is kept for the fragment's life; later loads replace only its
		// contents.
		notesItems = new ArrayList<AddOn>();
		layoutOptions = (LinearLayout) stopsContainer.findViewById(R.id.llAuthorizedWaitTime);
		etaLayout = (LinearLayout) stopsContainer.findViewById(R.id.llEtaToPickupEdit);
		// Get the authorized wait time label
		extraLabel = (TextView) stopsContainer
				.findViewById(R.id.tvAuthorizedWaitTimeTitle);
		// The authorized wait minutes input. buildBookingRequest sends its value while it is on
		// screen and not empty.
		etPassengers = ((EditText) stopsContainer
				.findViewById(R.id.etAuthorizedWaitTimeDataInteger));
		
		// Set the x button to clear this value
		clearWaitIcon = ((ImageView) stopsContainer
				.findViewById(R.id.ivXIcon));
		clearWaitIcon.setOnClickListener(clearPassengersListener);
		arrowIcon = ((ImageView) stopsContainer
				.findViewById(R.id.ivInfoIcon));

		arrowIcon.setOnClickListener(contactClickListener);
		
		enableSwitch = ((Switch) stopsContainer
				.findViewById(R.id.switchAuthorizedWaitTimeData));
		divider=((View) stopsContainer
		.findViewById(R.id.vAuthorizedWaitDivider));
		// position of the pickup location row inside the ride info layout
		headerCount = stopsContainer.indexOfChild(pickupLocationLayout);
		fieldValues = new ArrayList<XmlField>();
		
		// Must exist before paymentCallback or populateFromBooking run, since both iterate or
		// clear it.
		filteredResults = new ArrayList<Item>();
		
		leftPanel = (LinearLayout) stopsContainer.findViewById(R.id.llPassengerNameEdit);
		
		leftPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPassengerNamePopup(v);
				
				
			}
			
		});
		
		
		// The row for hourly service duration
		hoursRow = (RelativeLayout) contentView.findViewById(R.id.rlMinimumTimeEdit);
		
		durationLabel = (TextView) contentView	.findViewById(R.id.tvMinimumTimeEdit);
		
		hourlyPriceText = (TextView) contentView	.findViewById(R.id.tvRatePerHourPriceEdit);
		
		ratePerHourLayout = (RelativeLayout) contentView	.findViewById(R.id.rlRatePerHourEdit);
		
		// The mask shown behind each popup and hidden when the popup closes.
		mapContainer = contentView.findViewById(R.id.vPopupMask);
		
		footerLayout = (LinearLayout) contentView.findViewById(R.id.llHourlyEdit);
		
		footerLayout.setOnClickListener(cancelClickHandler);
		// Get hourly button for hourly mode
		hourlyRadio = ((RadioButton) contentView.findViewById(R.id.rbHourlyEdit));
		
		pointToPointLayout = (LinearLayout) contentView.findViewById(R.id.llPointToPointEdit);
		
		// switches from hourly to point to point mode
		pointToPointLayout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	if (hourlyMode) {
					hourlyMode = false;
					updateSummary();
					flatRateRadio.setChecked(true);
					hourlyRadio.setChecked(false);
					// hourlyLabel is bound a few lines below; this runs only on a tap, after
					// onCreateView has finished.
					hourlyLabel.setText("Hourly");
		
					refreshFareEstimate(true, false);
				}
		    }
		});
		
		
		
		hourlyLabel = (TextView) contentView.findViewById(R.id.tvHourlyEdit);
		
		endLabel = (TextView) contentView.findViewById(R.id.tvPointToPointRadioLabelEdit);
		
		// Radio button used to select flat
		// rate mode
		
		flatRateRadio = (RadioButton) contentView
				.findViewById(R.id.rbPointToPointEdit);
		
		rightPanel = (LinearLayout) contentView.findViewById(R.id.llTripTypeEdit);
		
		reviewButton = ((Button) contentView
				.findViewById(R.id.btnReviewRide));
		reviewButton.setOnClickListener(reviewClickListener);
		
		// In debug mode, the top bar button asks to cancel and the save button submits changes.
		// Otherwise the top bar button becomes Confirm Changes and submits, and the buttons get
		// the dark green style.
		if (AppUtils.isDebugMode) {
			// make the icon visible
			avatarImage.setVisibility(View.VISIBLE);
			passengerNameText.setTextColor(Color.BLACK);
			bookTimeText.setTextColor(Color.BLACK);
			paymentLabel.setTextColor(Color.BLACK);
			dropoffText.setTextColor(Color.BLACK);
			estimatedRateLabel.setTextColor(Color.BLACK);
			durationLabel.setTextColor(Color.BLACK);
			hourlyPriceText.setTextColor(Color.BLACK);
			passengerCountView.setTextColor(getActivity().getResources().getColor(
					R.color.empire_gray));
			hourlyTotalLabel.setTextColor(getActivity().getResources().getColor(
					R.color.empire_gray));
			
			avatarImage.getLayoutParams().height = getResources()
					.getDimensionPixelSize(
							R.dimen.rate_info_icon_height);
			hourlyTotalLabel.setVisibility(View.GONE);
			rightPanel.setVisibility(View.GONE);
			pickupLocationText.setTextColor(Color.BLACK);
			dropoffLocationText.setTextColor(Color.BLACK);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Show the Cancel ride menu
					showCancelDialog("Cancel Ride");
				}
			});
			cancelRideButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (validateBooking()) {
	
						// Create the booking request based on the properties
						// set.
						RideChangeRequest bookingRequest = buildBookingRequest();
						
						// Submit the changed ride to the server.
						rideApi.changeRide(getActivity(), bookingCallback,
								bookingRequest);
					}
				}
			});
		} else {
			cancelButton.setText(getResources().getString(R.string.confirm_changes));
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (validateBooking()) {
						RideChangeRequest bookingRequest = buildBookingRequest();
						// Submit the changed ride to the server.
						rideApi.changeRide(getActivity(), bookingCallback,
								bookingRequest);
					}
				}
			});
			// readOnly still holds its initial true here because the ride has not loaded. Outside
			// debug mode the top bar button therefore starts hidden, and rideLoadCallback shows it
			// when the ride can be cancelled.
			if (readOnly) {
				cancelButton.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) cancelRideButton
					.getLayoutParams();
			lparams.topMargin = 5;
			lparams.bottomMargin = 5;
			cancelRideButton.setBackground(getResources().getDrawable(
					R.drawable.actionbar_dark_green_button_press));
			cancelRideButton.setTextColor(Color.WHITE);
			cancelButton.setBackground(getResources().getDrawable(
					R.drawable.actionbar_dark_green_button_press));
			cancelButton.setTextColor(Color.WHITE);
			locateDriverButton.setBackground(getResources().getDrawable(
					R.drawable.actionbar_dark_green_button_press));
			locateDriverButton.setTextColor(Color.WHITE);
			reviewButton.setBackground(getResources().getDrawable(
					R.drawable.actionbar_dark_green_button_press));
			reviewButton.setTextColor(Color.WHITE);
		}
		
		
		return contentView;
	}


	/**
	 * Passenger popup with first and last name, passenger count and, for profile type 1, the
	 * booker profile. Done writes the name and count back. The mask is shown while it is open.
	 */
	public void showPassengerNamePopup(View anchor) {
		View popupView = getLayoutInflater().inflate(R.layout.passenger_name_popup, null);
		final PopupDialog popup = new PopupDialog(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		Button doneButton = popupView.findViewById(R.id.btnPopupDone);
		final EditText firstName = popupView.findViewById(R.id.etPassengerFirstName);
		final EditText lastName = popupView.findViewById(R.id.etPassengerLastName);
		LinearLayout llBookerProfile = popupView.findViewById(R.id.llBookerProfile);
		LinearLayout noOfPassengers = popupView.findViewById(R.id.llNumberOfPassengers);
		RelativeLayout headerLayout = popupView.findViewById(R.id.llActionBar);
		TextView labelheader = popupView.findViewById(R.id.tvNumberOfPassengers);
		EditText passengerText = popupView.findViewById(R.id.etNumberOfPassengers);

		TextView passengerLabel = popupView.findViewById(R.id.tvNOPHint);

		passengerText.setText("" + passengerCount);
		// The hint turns gold while the count is outside the vehicle's allowed range
		passengerText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				try {
					if (charSequence.length() > 0) {
						int value = Integer.parseInt(charSequence.toString());
						// With priority 4, values 1 to 4 keep the hint gray, while 0, 5 or an
						// empty field turn it gold. Text that is not a number falls to the catch
						// and turns gray.
						if (value >= minPassengers && value <= selectedVehicle.priority) {
							passengerLabel.setTextColor(getResources().getColor(R.color.light_gray));
						} else {
							passengerLabel.setTextColor(getResources().getColor(R.color.gold));

						}
					} else {
						passengerLabel.setTextColor(getResources().getColor(R.color.gold));

					}
				} catch (Exception e) {
					passengerLabel.setTextColor(getResources().getColor(R.color.light_gray));
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		// The count section appears only when the account's minimum-minutes option is non-zero.
		bindCountField(noOfPassengers, labelheader, passengerText);
		passengerLabel.setText("Number of Passengers for " +
				selectedVehicle.getLastName() + " must be from " + 1 + " to " + selectedVehicle.priority);

		MySpinner arrayTypeSpinner = popupView.findViewById(R.id.spinnerBookerProfile);
		arrayTypeSpinner.setSelected(false);
		// adapter is built only for profile type 1, which is also the only case where this section
		// is shown.
		arrayTypeSpinner.setAdapter(adapter);
		arrayTypeSpinner.setSelection(requestMode, false);

		arrayTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				applyRideSelection(position, firstName, lastName);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		try {
			if (readOnly) {
				passengerText.setEnabled(false);
				firstName.setEnabled(false);
				lastName.setEnabled(false);
				arrayTypeSpinner.setEnabled(false);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		// Preselects the linked profile named by the ride's tariff code. The +2 skips the Self and
		// New Passenger rows.
		try {
			if (autoSelect) {
				for (int i = 0; i < AppUtils.paymentOptions.size(); i++) {
					if (AppUtils.paymentOptions.get(i).getName().equals(rideData.getTariffCode())) {
						arrayTypeSpinner.setSelection(i + 2);
					}
				}
			}
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
		// The booker profile picker is shown only for profile type 1.
		if (AppUtils.profileType == 1) llBookerProfile.setVisibility(View.VISIBLE);
		// passengerNames holds the passenger as "first;last", e.g. "Ann;Lee"; the done handler writes
		// it back in the same form, so a semicolon inside a name shifts the parts.
		String[] nameParts = passengerNames.split(";");
		if (nameParts.length > 0) firstName.setText(nameParts[0]);
		if (nameParts.length > 1) lastName.setText(nameParts[1]);
		if (!AppUtils.isDebugMode) {
			doneButton.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
			doneButton.setTextColor(Color.WHITE);
		} else
			headerLayout.setBackgroundColor(Color.GRAY);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both names are required. The count keeps its previous value when the field is
				// not a number.
				if (firstName.getText().toString().isEmpty()) {
					AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_first_name), null);
				} else if (lastName.getText().toString().isEmpty()) {
					AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_last_name), null);
				} else {
					passengerNameText.setText(firstName.getText().toString() + " " + lastName.getText().toString());

					passengerNames = firstName.getText().toString() + ";" + lastName.getText().toString();
					try {
						passengerCount = Integer.parseInt(passengerText.getText().toString());
					} catch (NumberFormatException e) {
						// a cleared count keeps the one before
						AppUtils.logException(e);
					}
					String nop = getString(R.string.number_of_passengers) ;
					passengerCountView.setText( nop + " (" + passengerCount+ ")");
					// The mask is hidden before the popup is dismissed, because this popup has no
					// dismiss listener of its own.
					mapContainer.setVisibility(View.GONE);
					try {
						popup.dismiss();
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			}
		});
		popup.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		// Placed just below the anchor row.
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER, 0, location[1] + anchor.getHeight());
		mapContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows AppUtils.currentAccount.getEmail() as the terms text in hourly mode and getPhone()
	 * otherwise. Either button closes the popup, and dismissing it hides the mask.
	 */
	public void showTermsPopup(View anchor) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.terms_and_agreement_popup, null);
		final PopupDialog termsPopup = new PopupDialog(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		ImageButton doneButton = (ImageButton) popupView.findViewById(R.id.btnPopupDone);
		Button agreeButton = (Button) popupView.findViewById(R.id.btnAgree);
		TextView policyLabel = (TextView) popupView.findViewById(R.id.tvTermsAndConditionsMessage);
		policyLabel.setText(hourlyMode ? AppUtils.currentAccount.getEmail() : AppUtils.currentAccount.getPhone());
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					termsPopup.dismiss();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		});
		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					termsPopup.dismiss();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		});
		termsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mapContainer.setVisibility(View.GONE);
			}
		});
		termsPopup.setFocusable(true);
		termsPopup.showAtLocation(anchor, Gravity.CENTER, 0, getActivity().getWindow().getAttributes().height / 6);
		mapContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Vehicle details. The passenger count is shown only when priority is above 1 and the bag
	 * count only when status is above 1. The photo bytes are decoded into the image when present.
	 */
	public void showVehicleInfoPopup(View anchor, PassengerProfile vehicle) {
		View popupView = getLayoutInflater().inflate(R.layout.vehicle_info_popup, null);
		final PopupDialog popup = new PopupDialog(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		RelativeLayout headerLayout = popupView.findViewById(R.id.rlActionBar);
		TextView passengerLabel = popupView.findViewById(R.id.tvMaxPassengers);
		TextView bagsLabel = popupView.findViewById(R.id.tvMaxBags);
		TextView descriptionLabel = popupView.findViewById(R.id.tvVehicleDescription);
		TextView titleLabel = popupView.findViewById(R.id.tvVehicleTypeTitle);
		ImageView passengerIcon = popupView.findViewById(R.id.ivPassengersLogo);
		ImageView bagsIcon = popupView.findViewById(R.id.ivBagsLogo);
		ImageView vehicleImage = popupView.findViewById(R.id.ivVehicle);
		Button doneButton = popupView.findViewById(R.id.btnPopupDone);
		titleLabel.setText(vehicle.getLastName());
		if (!AppUtils.isDebugMode) {
			doneButton.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
			doneButton.setTextColor(Color.WHITE);
			headerLayout.setBackgroundColor(getResources().getColor(R.color.button_blue_popup));
		}
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					popup.dismiss();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
				mapContainer.setVisibility(View.GONE);
			}
		});
		if (vehicle.priority > 1) {
			passengerIcon.setVisibility(View.VISIBLE);
			passengerLabel.setVisibility(View.VISIBLE);
			passengerLabel.setText(String.valueOf(vehicle.priority));
		} else {
			passengerIcon.setVisibility(View.GONE);
			passengerLabel.setVisibility(View.GONE);
			passengerLabel.setText("");
		}

		if (vehicle.status > 1) {
			bagsIcon.setVisibility(View.VISIBLE);
			bagsLabel.setVisibility(View.VISIBLE);
			bagsLabel.setText(String.valueOf(vehicle.status));
		} else {
			bagsIcon.setVisibility(View.GONE);
			bagsLabel.setVisibility(View.GONE);
			bagsLabel.setText("");
		}
		byte[] titlePhoto = vehicle.photo;
		// INVISIBLE keeps the image's space in the layout.
		if (titlePhoto == null || titlePhoto.length == 0) {
			vehicleImage.setVisibility(View.INVISIBLE);
		} else {
			// decodeByteArray returns null for bytes it cannot decode, which leaves the image view
			// as it was.
			Bitmap photo = BitmapFactory.decodeByteArray(titlePhoto, 0, titlePhoto.length);
			if (photo != null) {
				vehicleImage.setVisibility(View.VISIBLE);
				vehicleImage.setImageBitmap(Bitmap.createScaledBitmap(photo, photo.getWidth(), photo.getHeight(), false));
			}
		}
		descriptionLabel.setText(vehicle.getEmail());
		popup.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popup.showAtLocation(anchor, Gravity.CENTER, 0, getActivity().getWindow().getAttributes().height / 6);
		popup.setOnDismissListener(dismissListener);
		mapContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Also hands the vehicle adapter the pickupCalendar object itself. The adapter therefore sees
	 * later setTime calls until pickupCalendar is replaced by a new calendar, as dateClickListener
	 * and updatePickupTime can do.
	 */
	protected void setDateText(String date) {
		bookTimeText.setText(date);
		VehicleAdapter currentCard = AppUtils.vehicleAdapter;
		currentCard.pickupTime = pickupCalendar;
		currentCard.notifyDataSetChanged();
	}

	protected void setDropoffText(String address, boolean isHub) {
		dropoffLocationText.setText(address);
		// A fare refresh needs a pickup and a drop-off other than the custom location label.
		if (autoRefresh &&
				!pickupLocationText.getText().toString().trim().isEmpty() &&
				!(address).equals(userSession.getSettings().getLocationGeoTypeAsDirectedText())) {
			refreshFareEstimate(true, true);
		}
	}

	// Runs once onCreateView has bound the views it fills.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a RideDetailsActivity, which receives the address, vehicle, payment and
		// provider-field listeners below.
		getActivity().setTitle(R.string.change_ride);
		((RideDetailsActivity) getActivity()).setAddressListener(mapListener);
		((RideDetailsActivity) getActivity()).setRideListener(sessionCallback);
		((RideDetailsActivity) getActivity()).setPaymentListener(paymentCallback);
		((RideDetailsActivity) getActivity()).setProviderListListener(providerListener);
		rideApi = ServerApi.getInstance();
		userSession = SessionManager.getInstance(getActivity());
		// The session token is read from private preferences named PREFS_FILE plus the app name.
		// An empty token is sent when none is stored.
		SharedPreferences preferences = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), 0);
		sessionToken = preferences.getString("SESSION_TOKEN", "");
		vehicleTypes = userSession.getVehicleTypes();
		// Replaces the list filled in onCreateView with the session's list.
		fareItems = userSession.getPaymentMethodConfigs();
		account = userSession.getSettings();

		try {
			// Removes this session's vehicle types from a shared adapter left by an earlier
			// screen. With no adapter yet, the exception is swallowed.
			releaseVehicles();
		} catch (Exception e) {
		}

		// The first vehicle is only a fallback for setting up the list; the session default
		// replaces it a few lines below.
		try {
			if (selectedVehicleId == null || selectedVehicleId.isEmpty())
				selectedVehicleId = vehicleTypes.get(0).getFirstName();
		} catch (Exception e) {
		}
		selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
		if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
		if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
		// pickupCalendar must exist before setupVehicleList, which builds a rate request from it.
		pickupCalendar = new GregorianCalendar();
		String dateTime = new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime());
		// This screen's vehicle list is set up before setDateText hands AppUtils.vehicleAdapter the
		// pickup time: opened from the list of rides, no adapter exists yet.
		setupVehicleList();
		setDateText(dateTime);
		// The session's default vehicle replaces the fallback, falling back to the first type
		// again when the default is empty.
		selectedVehicleId = userSession.getDefaultVehicleId();
		try {
			if (selectedVehicleId == null || selectedVehicleId.isEmpty())
				selectedVehicleId = vehicleTypes.get(0).getFirstName();
		} catch (Exception e) {
		}
		selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
		if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
		if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
		AppUtils.showSelectedVehicle(vehicleTypes, selectedVehicleId);
		apiClient = new ApiClient(getActivity(), android.R.layout.simple_spinner_item);
		apiClient.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Until the ride loads, payment defaults to the card type with empty card details.
		rideRequest = new PaymentMethod();
		rideRequest.setPaymentMethodType(DeviceInfo.getCardPaymentType(getActivity()));
		rideRequest.setPaymentMethodId(0);
		rideRequest.setDefault(false);
		rideRequest.setCreditCardType("Unknown");
		rideRequest.setCreditCardNumber("");
		rideRequest.setCreditCardHolderName("");
		rideRequest.setCreditCardExpYear(0);
		rideRequest.setCreditCardExpMonth(0);
		rideRequest.setCreditCardPostalCode("");

		// Placeholder addresses until rideLoadCallback supplies the ride's own.
		pickupStop = AppUtils.createEmptyRide();
		dropoffStop = AppUtils.createEmptyRide();
		// The launching intent must carry extras with RES_NO; a missing USER_EMAIL leaves
		// userEmail null.
		resNo = getActivity().getIntent().getExtras().getString("RES_NO");
		userEmail = getActivity().getIntent().getExtras().getString("USER_EMAIL");
		ProviderResRequest rideSearch = new ProviderResRequest();
		rideSearch.setApiKey("YOUR_API_KEY");
		rideSearch.setSessionToken(sessionToken);
		rideSearch.setProviderResNo(resNo);
		// The answer goes to rideLoadCallback, which fills the screen.
		rideApi.fetchRideDetails(getActivity(), rideLoadCallback, rideSearch);
		// Rate display mode 2 gets a view without booking, charges or notes.
		if (userSession.getRateDisplayMode() == 2) {
			bookButton.setVisibility(View.GONE);
			chargesRowLayout.setVisibility(View.GONE);
			notesSection.setVisibility(View.GONE);
		}

		// Fills the same list object; populateFromBooking and restoreState later replace its
		// contents.
		notesItems.addAll(userSession.getProviderRideFields());
		if (notesItems != null && !notesItems.isEmpty()) {
			try {
				otherLabel.setText(getActivity().getResources().getString(R.string.other));
			} catch (Exception e) {
			}
			// driverNote is started only when there are provider fields; otherwise it stays empty,
			// apart from a possible Notes suffix.
			driverNote = (account.getProviderRideFieldsName() != null && !account.getProviderRideFieldsName().isEmpty() ? account.getProviderRideFieldsName() : getString(R.string.provider_field)) + " (";
		}
		for (AddOn item : notesItems) {
			driverNote += item.getCaption() + ", ";
		}
		driverNote = !driverNote.isEmpty() ? driverNote + ")" + ", " : driverNote;
		try {
			endLabel.setText(account.pointToPointLabel);
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
		if (userSession.getSettings().getGeneralNotesFieldActiveOption() == 1) {
			driverNote += "Notes";

		}
		// Rate display mode 3 shows the right panel, except in debug mode.
		if (userSession.getRateDisplayMode() == 3 && !AppUtils.isDebugMode)
			rightPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * A card payment shows the masked card, and any other id is shown through
	 * AppUtils.getCardTypeName.
	 */
	protected void updatePaymentLabel(int typeId) {
		if (typeId == DeviceInfo.getCardPaymentType(getActivity())) {
			paymentLabel.setText((rideRequest.getCreditCardNumber() != null && !rideRequest.getCreditCardNumber().equals("null")) ? rideRequest.getCreditCardType() + formatPaymentDetail(rideRequest.getCreditCardNumber()) : "");
		} else paymentLabel.setText(AppUtils.getCardTypeName(typeId));
	}

	/**
	 * Asks for a fare only after loading, and only when the drop-off label is not blank once the
	 * blank marker text is removed.
	 */
	protected void setPickupText(String address) {
		pickupLocationText.setText(address);
		if (autoRefresh && !dropoffLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty())
			refreshFareEstimate(true, false);
	}

	/**
	 * The position must already have a label, made by buildStopRows or by the add-stop listener. A
	 * fare is requested when both end labels are non-blank.
	 */
	protected void setStopText(String address, int position) {
		TextView currentTextView = labelViews.get(position);

		currentTextView.setText(address);

		if (autoRefresh && !pickupLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty() &&
				!dropoffLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty())
			refreshFareEstimate(true, false);
	}

	@Override
	public String toString() {
		return "RideDetailsFragment";
	}

	/**
	 * Sends the current state for pricing. The request is built first, which updates the summary
	 * line even when an unset pickup or drop-off stops the call. With refresh, the whole rate list
	 * is fetched and the cached invoice for the selected vehicle goes to fareCallback; otherwise
	 * fetchRate answers fareCallback directly.
	 */
	protected void refreshFareEstimate(boolean refresh, boolean trigger) {
		RateRideRequest rates = buildReservationRequest();
		if (pickupStop.getGeoType() == -1 || dropoffStop.getGeoType() == -1)
			return;
		else {
			if (refresh) {
				rideApi.fetchRates(getActivity(), rates, new ServerApi.ResponseCallback() {
					@Override
					public void onResult(BaseRecord response) {
						try {
							if (AppUtils.rideInvoices != null) {
								// Pass on the rate of the selected vehicle type
								for (RideInvoice item : AppUtils.rideInvoices) {
									if (selectedVehicleId.equals(item.driver.getFirstName())) {
										fareCallback.onResult(item);
										break;
									}
								}
							}

						} catch (Exception e) {
							AppUtils.logException(e);
						}
					}
				}, true);
			} else
				rideApi.fetchRate(getActivity(), fareCallback, rates);
		}
	}

    /**
     * Rounds half up to whole pixels: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * vehicleTypes must be non-null. Each entry is dropped from the shared vehicle list.
     */
    private void releaseVehicles() {
        for (PassengerProfile v : vehicleTypes) {
            AppUtils.vehicleAdapter.remove(v);
        }
    }

    /**
     * Built on demand by dateTimeClickListener; its buttons are handled by dateClickListener.
     */
    private DateTimePickerDialog buildDatePicker(GregorianCalendar cal) {
        DateTimePickerDialog picker = new DateTimePickerDialog(getActivity(), cal);
        picker.createDialog(R.layout.date_dialog, dateClickListener);

        return picker;
    }

    private void moveToCurrentLocation(GoogleMap map) {
        try {
            // locationPermissionGranted is set by requestLocationPermission only when fine location is already
            // granted; until then nothing is requested.
            if (locationPermissionGranted == true) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {
                            lastLocation = (Location) task.getResult();
                            if (lastLocation != null && !isConfirmed) {

                                AppUtils.lastLocation = lastLocation;
                                AppUtils.pickupLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15));
                                return;
                            }
                        }
                        Log.d("RideDetailsFragment", "Current location is null. Using defaults.");
                        Log.e("RideDetailsFragment", "Exception: %s", task.getException());

                        // Reached when the task failed, no location was known, or the ride's
                        // markers are already drawn. The my-location button stays off.
                        map.getUiSettings().setMyLocationButtonEnabled(false);
                    }
                });
            }
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Request code 1001 is the one that onRequestPermissionsResult checks. A grant arrives there,
     * not here.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                new String[]{ACCESS_FINE_LOCATION}, 1001);
        } else {
            locationPermissionGranted = true;
        }
    }

    /**
     * Checks pickup, then drop-off, then each stop, and shows the first missing one. An unset
     * second stop, for example, gives the stop message "for Stop #2".
     */
    private boolean validateLocations() {
        if (pickupStop.getGeoType() == -1) {
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_pickup_location), null);
            return false;
        } else if (dropoffStop.getGeoType() == -1){
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_dropoff_location), null);
            return false;
        } else {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).getGeoType() == -1) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_stop_location) + " for Stop #" + (i + 1), null);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Checks in order: passenger name, vehicle, card details when paying by card, addresses,
     * authorized wait, required provider fields and passenger count. The first failure shows its
     * message and returns false.
     */
    private boolean validateBooking() {
        if (passengerNameText.getText().toString().isEmpty() || passengerNameText.getText().toString() == null) {
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_first_name), null);
            return false;
        } else if (passengerNameText.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), getActivity().getString(R.string.enter_passenger_name), null);
            return false;
        } else if (selectedVehicleId == null || selectedVehicleId.isEmpty()) {
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_vehicle_type), null);
            return false;
        } else {
            if (rideRequest.getPaymentMethodType() == DeviceInfo.getCardPaymentType(getActivity())) {
                if (rideRequest.getCreditCardNumber() == null || rideRequest.getCreditCardNumber().isEmpty()) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_payment_info), null);
                    return false;
                }  else if (rideRequest.getCreditCardExpYear() < Calendar.getInstance().get(Calendar.YEAR)) {
                    AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), getString(R.string.credit_card_expired), null);
                    return false;
                }  else if (rideRequest.getCreditCardExpYear() == Calendar.getInstance().get(Calendar.YEAR) && rideRequest.getCreditCardExpMonth() < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                    // Card months count from 1, Calendar's from 0: a card of last month passed.
                    AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), getString(R.string.credit_card_expired), null);
                    return false;
                }
            }
            if (pickupStop.getGeoType() == -1) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_pickup_location), null);
                return false;
            } else if (dropoffStop.getGeoType() == -1) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_dropoff_location), null);
                return false;
            } else {
                for (int i = 0; i < stops.size(); i++) {
                    if (stops.get(i).getGeoType() == -1) {
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_stop_location) + " for Stop #" + (i + 1), null);
                        return false;
                    }
                }
            }

            // An empty authorized wait field blocks the change even while the field is hidden.
            if (etPassengers.getText().toString().equals("")) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Enter an Authorized Wait time", null);
                return false;
            }

            // A required field fails when no values exist at all, or when its tag has an empty or
            // null value. A required tag that is missing from fieldValues passes.
            for (AddOn item : notesItems) {
                if (item.isRequired()) {
                    if (fieldValues.isEmpty()) {
                        AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Please fill in the required field: " + item.getCaption(), null);
                        return false;
                    }

                    for (XmlField info : fieldValues) {
                        if (item.getTagName().equals(info.getTagName())) {
                            try {
                                if (info.getFieldValue().equals("")) {
                                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Please fill in the required field: " + item.getCaption(), null);
                                    return false;
                                }
                            } catch (NullPointerException ex) {
                                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Please fill in the required field: " + item.getCaption(), null);
                                return false;
                            }
                        }
                    }
                }
            }

            if (account.getNumberOfPassengersFieldActiveOption() != 0) {
                // Shuttle/Share and vehicles with priority 0 are checked against minPassengers and
                // maxPassengers. Other vehicles are checked against their own priority and return
                // true at once when the count fits.
                if (selectedVehicleId.equals("Shuttle/Share") || selectedVehicle.priority == 0) {
                    if (passengerCount == 0 || passengerCount < minPassengers || passengerCount > maxPassengers) {
                        AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), "Number of Passengers for " + selectedVehicle.getLastName() + " must be from 1 to " + maxPassengers + ".", null);
                        return false;
                    }
                } else {
                    if (passengerCount != 0 && passengerCount >= minPassengers && passengerCount <= selectedVehicle.priority) {
                        return true;
                    } else {
                        AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), "Number of Passengers for " + selectedVehicle.getLastName() + " must be from 1 to " + maxPassengers + ".", null);
                        return false;
                    }
                }
            }


            return true;
        }
    }

    /**
     * Needs both the pickup and drop-off markers. The URL includes the stop markers and account
     * settings, and the download and parse run on the thread pool.
     */
    private void updateRoute() {
        try {
            if (pickupMarker != null && dropoffMarker != null) {
                String url = AppUtils.buildDirectionsUrl(getActivity(), pickupMarker.getPosition(), dropoffMarker.getPosition(), stopMarkers, account);
                new FetchDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Applies the passenger choice at spinner position which. Position 0 is the user, 1 a new
     * passenger, and 2 and up a linked profile whose details are fetched from the server.
     */
    private void applyRideSelection(int which, EditText firstNameText, EditText lastNameText) {
        initialized = true;
        requestMode = which;

        if (which == 0) {
            AppUtils.paymentMethod = new PlaceAddress();
            AppUtils.userProfile = new BookingOptions();
            mode = 2;
            // Stored as "first;last" and split back on ';', so neither part may contain ';' or
            // the two fields shift.
            passengerNames = userSession.getUser().getFirstName() + ";" + userSession.getUser().getLastName();
            firstNameText.setText(passengerNames.split(";", -1)[0]);
            lastNameText.setText(passengerNames.split(";", -1)[1]);

            restoreState();
        } else if (which == 1) {
            AppUtils.paymentMethod = new PlaceAddress();
            AppUtils.userProfile = new BookingOptions();
            mode = 3;
            firstNameText.setText("");
            lastNameText.setText("");

            // passengerNames survives this choice only when autoSelect was set for this one call.
            if (autoSelect == false) {
                passengerNames = "";
            }

        } else {
            mode = 1;

            // Position 2 is paymentOptions.get(0), matching buildPassengerList's order.
            AppUtils.paymentMethod = AppUtils.paymentOptions.get(which - 2);
            if (AppUtils.paymentMethod != null) {
                Log.e("LinkedProfile", AppUtils.paymentMethod.getStreet() + " " +
                    AppUtils.paymentMethod.getName());
            }

            PlaceInfo info = new PlaceInfo();
            info.setName("YOUR_API_KEY");
            info.setAddress(sessionToken);
            info.setRegion(AppUtils.paymentMethod);

            rideApi.fetchLinkedProfile(getActivity(), new ServerApi.ResponseCallback() {
                @Override
                public void onResult(BaseRecord response) {
                    // The fragment may be detached by the time the answer arrives.
                    if (getActivity() == null)
                        return;

                    // A result code of 999 carries booking options that fill the fields. Any other
                    // id except -1 shows its name as a message, and -1 shows nothing.
                    if (response.getResultCode() == 999) {
                        if (response instanceof BookingOptions) {
                            AppUtils.userProfile = (BookingOptions)response;
                            populateFromBooking(AppUtils.userProfile, firstNameText, lastNameText);
                        }
                    } else if (response.getResultCode() != -1) {
                        if (response.getResultDescription() != null && !response.getResultDescription().isEmpty()) {
                            AppUtils.showMessageDialog(getActivity(), "Book Ride", response.getResultDescription(), null);
                        } else {
                            // An empty description goes to a toast instead of a dialog.
                            AppUtils.showToast(getActivity(), response.getResultDescription());
                        }
                    }
                }
            }, info);
        }

        // Cleared after the first selection, so later selections no longer preselect a profile,
        // keep names or pick the first payment option.
        autoSelect = false;
    }

    /**
     * Called for rides that cannot be edited. The location rows keep their listeners;
     * openLocationEditor passes readOnly as isOnlyViewRide instead.
     */
    private void clearListeners() {
        pickupDateLayout.setOnClickListener(null);
        footerLayout.setOnClickListener(null);

        // The payment and point-to-point rows.
        paymentMethodLayout.setOnClickListener(null);
        vehicleListView.setOnItemClickListener(null);
        pointToPointLayout.setOnClickListener(null);
        addStopIcon.setOnClickListener(null);
    }

    /**
     * Redraws the pickup and drop-off markers from the addresses and appends a marker for each
     * stop. Each part has its own try, so one bad coordinate skips only that part. stopMarkers is
     * not cleared here; rebuildStops clears it before calling.
     */
    private void drawMapMarkers() {
        try {
            if (pickupMarker != null)
                pickupMarker.remove();
            pickupMarker = map.addMarker(new MarkerOptions().
                title("Pickup").
                icon(AppUtils.getMarkerIcon(5000)).
                anchor(0.5f, 0.5f).
                position(new LatLng(pickupStop.getCoordinate().getLatitude(), pickupStop.getCoordinate().getLongitude())));
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }

        try {
            if (dropoffMarker != null)
                dropoffMarker.remove();
            dropoffMarker = map.addMarker(new MarkerOptions().
                title("Dropoff").
                icon(AppUtils.getMarkerIcon(5001)).
                anchor(0.5f, 0.5f).
                position(new LatLng(dropoffStop.getCoordinate().getLatitude(), dropoffStop.getCoordinate().getLongitude())));
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }

        try {
            int i = 1;
            for (Address3 stop : stops) {
                stopMarkers.add(map.addMarker(new MarkerOptions().
                    snippet(String.valueOf(i)).
                    icon( AppUtils.getMarkerIcon(5004)).
                    title("Stop " + i++).
                    anchor(0.5f, 0.5f).
                    position(new LatLng(stop.getCoordinate().getLatitude(), stop.getCoordinate().getLongitude()))));
            }
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }

        isConfirmed = true;

        // zoomToFitMarkers also starts a route download.
        zoomToFitMarkers();
    }

    /**
     * Hours run from 0 to 23, and picker values 0 to 3 show minute steps 0, 15, 30 and 45. "2:30"
     * sets 2 and step 2. Minutes that are not a multiple of 15 round down, so "2:5" gives step 0.
     */
    private void initTimePickers(NumberPicker timePicker1, NumberPicker timePicker2) {
        timePicker1.setMinValue(0);
        timePicker1.setMaxValue(23);
        timePicker1.setWrapSelectorWheel(false);

        String[] displayedValues  = {"0", "15", "30", "45"};
        timePicker2.setMinValue(0);
        timePicker2.setMaxValue(3);
        timePicker2.setDisplayedValues(displayedValues);
        timePicker2.setWrapSelectorWheel(false);

        if (!hourlyDuration.isEmpty()) {
            int hour = Integer.parseInt(hourlyDuration.split(":")[0]);
            int min = Integer.parseInt(hourlyDuration.split(":")[1]);

            timePicker1.setValue(hour);
            timePicker2.setValue(min / 15);
        }
    }

    /**
     * The earliest pickup is now plus one minute plus this vehicle's newReservation threshold. If
     * it is more than five minutes after the chosen time, the user is told, the time moves and
     * resType becomes "A"; otherwise a later earliest time replaces the pickup quietly. With
     * threshold 10, a pickup 2 minutes away moves with a message, and one 8 minutes away moves
     * silently.
     */
    private void updatePickupTime(LocationRecord2 item) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.MINUTE, 1);

        ArrayList<RideInvoice> invoices = AppUtils.rideInvoices;
        if (invoices != null) {
            for (RideInvoice value : invoices) {
                if (value.driver.getFirstName().equals(item.getZipCode())) {
                    if (value.getThresholdMinutes() != null) {
                        calendar.add(Calendar.MINUTE, value.getThresholdMinutes().newReservation);

                        if (calendar.getTime().after(pickupCalendar.getTime())) {
                            // Whole minutes between the two times, rounded down.
                            int duration2 = (int)((calendar.getTime().getTime() - pickupCalendar.getTime().getTime()) / (60 * 1000));

                            if (duration2 > 5) {
                                SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                                SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

                                AppUtils.showMessageDialog(getActivity(), "New Res", "Pickup Time was changed from\n" + df1.format(pickupCalendar.getTime())
                                    + "\nto " + df1.format(calendar.getTime()) + "\nbecause the ETA\n" + " for "
                                    + AppUtils.findVehicleName(vehicleTypes, item.getZipCode()) + "\nis " + item.label + ".", null);

                                pickupCalendar.setTime(calendar.getTime());
                                setDateText(df2.format(pickupCalendar.getTime()));

                                resType = "A";
                                return;
                            }
                        }
                    }
                }
            }
        }

        if (calendar.getTime().after(pickupCalendar.getTime()))
            pickupCalendar = calendar;

        // The label is refreshed even when the time did not change.
        setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
    }

    /**
     * Shows the authorized wait row when its active option is non-zero (hasFareData), moves it for
     * options 2 and 3, and shows the integer input for type 1 or the switch for type 0.
     */
    private void updateLayoutVisibility() {
        try {
            if (hasFareData()) {
                layoutOptions.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                if (account.getAuthorizedWaitFieldActiveOption() == 2) {
                    stopsContainer.removeView(layoutOptions);
                    stopsContainer.removeView(divider);
                    // Both views are inserted at the same index, so the divider ends up above the
                    // row.
                    stopsContainer.addView(layoutOptions, stopsContainer.indexOfChild(anchorLayout) + 1);
                    stopsContainer.addView(divider, stopsContainer.indexOfChild(anchorLayout) + 1);
                }

                if (account.getAuthorizedWaitFieldActiveOption() == 3) {
                    stopsContainer.removeView(layoutOptions);
                    stopsContainer.removeView(divider);
                    stopsContainer.addView(layoutOptions, stopsContainer.indexOfChild(dropoffLocationLayout) + 1);
                    stopsContainer.addView(divider, stopsContainer.indexOfChild(dropoffLocationLayout) + 1);
                }

                if (account.getAuthorizedWaitFieldName() != null && account.getAuthorizedWaitFieldName() != "") {
                    extraLabel.setText(account.getAuthorizedWaitFieldName());
                }

                if (account.getAuthorizedWaitFieldHelpText() != "" && account.getAuthorizedWaitFieldHelpText() != null) {
                    arrowIcon.setVisibility(View.VISIBLE);
                }

                if (account.getAuthorizedWaitFieldType() == 1) {
                    etPassengers.setVisibility(View.VISIBLE);
                    etPassengers.setText(Integer.toString(authorizedWait));
                    clearWaitIcon.setVisibility(View.VISIBLE);
                }

                if (account.getAuthorizedWaitFieldType() == 0) {
                    enableSwitch.setVisibility(View.VISIBLE);
                }
            }

            // Vehicle input option 1 hides the vehicle list, whether or not the wait row is shown.
            if (account.getVehicleTypeInputOption() == 1) {
                vehicleListView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }
    }

    // Builds the "vehicle | duration | pickup to dropoff" summary line
    private void updateSummary() {
        String hourText = "";
        String vehicleText = "";

        try {
            if (selectedVehicle.getLastName().length() > 0)
                vehicleText = selectedVehicle.getLastName() + "  |  ";
        } catch (Exception ex) {
            AppUtils.reportException(ex);
        }

        if (hourlyMode == true) {
            // Keeps retryCount in step with the current duration.
            parseWaitTime();

            int hours = 0, minutes = 0;
            if (!hourlyDuration.isEmpty()) {
                hours = Integer.parseInt(hourlyDuration.split(":")[0]);
                minutes = Integer.parseInt(hourlyDuration.split(":")[1]);
            }

            // "2:30" gives "2 hours 30 mins  |  ", while an empty or zero duration gives " 0 hours
            // |  ".
            hourText = (hours > 0 ? hours + " hours " : "") + (minutes > 0 ? minutes + " mins" : "");

            if (hourText.trim().length() > 0)
                hourText += "  |  ";
            else
                hourText = " 0 hours  |  ";

        } else {
            hourText = account.ptpCode + "  |  ";
        }

        // A missing pickup city and airport code gives "blank to ". Airports (geoType 1) show
        // their code and other addresses their city, for example "CityA to XYZ".
        String summaryText = "blank to ";

        if (pickupStop != null && pickupStop.getCity() != null && (!pickupStop.getCity().isEmpty() || !pickupStop.getAirportCode().isEmpty())) {
            if (pickupStop.getGeoType() == 1)
                summaryText = pickupStop.getAirportCode() + " to ";
            else
                summaryText = pickupStop.getCity() + " to ";
        }

        if (dropoffStop != null && dropoffStop.getCity() != null && (!dropoffStop.getCity().isEmpty() || !dropoffStop.getAirportCode().isEmpty())) {
            if (dropoffStop.getGeoType() == 1)
                summaryText += dropoffStop.getAirportCode();
            else
                summaryText += dropoffStop.getCity();
        } else {
            summaryText += "blank";
        }

        hourlyTotalLabel.setText(vehicleText + hourText + summaryText);
    }


    /**
     * Builds the booker profile choices, for profile type 1 only: the user marked (Self), New
     * Passenger, then each linked profile as street and city.
     */
    private void buildPassengerList() {

        try {

            if (AppUtils.profileType == 1) {

                mode = 2;
                passengerLabels = new ArrayList<>();

                int selfColor = Color.parseColor("#236B8E");
                int newPassengerColor = Color.parseColor("#8B3A3A");

                String selfName = userSession.getUser().getFirstName() + " " + userSession.getUser().getLastName() + " (Self)";
                SpannableString selfLabel = new SpannableString(selfName);
                selfLabel.setSpan(new ForegroundColorSpan(selfColor), 0, selfName.length(), 0);

                SpannableString newPassengerLabel = new SpannableString("New Passenger");
                // 13 is the length of "New Passenger", so the whole label is coloured.
                newPassengerLabel.setSpan(new ForegroundColorSpan(newPassengerColor), 0, 13, 0);

                passengerLabels.add(selfLabel);
                passengerLabels.add(newPassengerLabel);

                // the linked profiles, in the order applyRideSelection takes them
                ArrayList<PlaceAddress> passengers = AppUtils.paymentOptions;

                if (passengers != null && passengers.size() > 0) {

                    int color = getResources().getColor(R.color.black);

                    for (int index = 0; index < passengers.size(); index++) {
                        String name = passengers.get(index).getStreet() + " "
                                + passengers.get(index).getCity();
                        SpannableString passengerLabel = new SpannableString(name);
                        passengerLabel.setSpan(new ForegroundColorSpan(color), 0, name.length(), 0);
                        passengerLabels.add(passengerLabel);
                    } // for

                } // if

                adapter = new SpannableArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, passengerLabels);

            } // if

        } catch (Exception except) {
            AppUtils.reportException(except);
        } // try-catch

    }

    private void updateActionButton() {

        try {

            // The review (the provider's RideReviewSettings, opened by reviewClickListener) is
            // shown only when the ride can be reviewed (CanReviewRide), the review option is 1 and
            // its main title is non-empty. Its button title replaces the button text only when it
            // is non-empty.
            if (rideData.canReviewRide() && account.getRideReviewSettings().getScore() == 1
                    && account.getRideReviewSettings().getDescription() != null && !account.getRideReviewSettings().getDescription().isEmpty()) {

                headerLayout.setVisibility(View.VISIBLE);
                reviewButton.setVisibility(View.VISIBLE);

                if (account.getRideReviewSettings().getTitle() != null && !account.getRideReviewSettings().getTitle().isEmpty()) {
                    reviewButton.setText(account.getRideReviewSettings().getTitle());
                } // if

            } // if

            // This check runs second, so when the final actions (tip and rating,
            // CanGetRideFinalActions) are offered their text and click handler win over the review.
            // It leaves headerLayout as it is.
            if (rideData.canGetRideFinalActions()) {
                reviewButton.setVisibility(View.VISIBLE);
                reviewButton.setText(getString(R.string.review));
                reviewButton.setOnClickListener(backClickHandler);
            } // if

        } catch (Exception except) {
            AppUtils.reportException(except);
        } // try-catch

    }

    /**
     * Creates the shared vehicle adapter for this screen and attaches it to the list. The adapter
     * shows the info popup on a vehicle click and switches hourly mode from its check box. It is
     * given the popup mask, a rate request built before the addresses exist (so with null pickup
     * and drop-off), and the ETA list.
     */
    private void setupVehicleList() {

        AppUtils.vehicleAdapter = new VehicleAdapter(getActivity(), mapContainer, new VehicleSelection.Listener() {

            @Override
            public void onVehicleClick(View view, PassengerProfile item) {
                RideDetailsFragment.this.showVehicleInfoPopup(view, item);
            }

            @Override
            public void onVehicleChecked(View view, PassengerProfile item, boolean checked) {

                // Checked means hourly: selectedIndex, hourlyMode and the selection state all
                // become 1 or true together. Unchecked sets them all back to 0 or false.
                // The adapter's ride request carries the hourly flag as its ride type.
                if (checked) {
                    RideDetailsFragment fragment = RideDetailsFragment.this;
                    fragment.selectedIndex = 1;
                    fragment.hourlyMode = true;
                    AppUtils.vehicleAdapter.session.getRideDetails().setRideType(1);
                } else {
                    RideDetailsFragment fragment = RideDetailsFragment.this;
                    fragment.selectedIndex = 0;
                    fragment.hourlyMode = false;
                    AppUtils.vehicleAdapter.session.getRideDetails().setRideType(0);
                } // if

                AppUtils.vehicleAdapter.notifyDataSetChanged();

                // Rates and the summary line follow the new mode at once.
                RideDetailsFragment.this.refreshFareEstimate(true, false);
                RideDetailsFragment.this.updateSummary();

            }

        }, "", buildReservationRequest(), itemList);

        AppUtils.showSelectedVehicle(vehicleTypes, selectedVehicleId);

        vehicleListView.setAdapter(AppUtils.vehicleAdapter);
        // Taps on the list open the vehicle picker.
        vehicleListView.setOnItemClickListener(itemClickListener);
        vehicleListView.setBackgroundColor(getResources().getColor(R.color.very_light_gray));
        vehicleListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        vehicleListView.setDividerHeight(1);

        AppUtils.vehicleAdapter.notifyDataSetChanged();

    }

    private boolean hasFareData() {

        boolean includeAttr = false;

        try {
            // Only a nonzero stop index (AuthorizedWaitFieldActiveOption) counts as fare data. A
            // missing account is reported and treated as no fare data.
            if (account.getAuthorizedWaitFieldActiveOption() != 0) {
                return true;
            }
        } catch (NullPointerException n) {

            AppUtils.reportException(n);
        } // try-catch

        return includeAttr;

    }

    /**
     * Shows the passenger count section and fills the count only when
     * getMinimumMinutesAheadToChangeRide is non-zero.
     */
    private void bindCountField(LinearLayout sectionView, TextView labelView, EditText countField) {

        try {

            if (account.getMinimumMinutesAheadToChangeRide() == 0) {

                return;

            } else {
                sectionView.setVisibility(View.VISIBLE);
            } // if

            countField.setText(String.valueOf(this.passengerCount));

        } catch (Exception r) {

            AppUtils.reportException(r);
        } // try-catch

    }

    private void disableMyLocation() {

        if (map == null) {
            return;
        }

        try {

            // With location permission, only the first call runs. Otherwise the location state is also
            // reset and permission is requested again.
            if (locationPermissionGranted) {

                map.getUiSettings().setMyLocationButtonEnabled(false);

            } else {

                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);

                lastLocation = null;

                requestLocationPermission();

            }

        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }

    }

    /**
     * Fits the camera to the pickup, drop-off, stop and route-label markers with 65 pixels of
     * padding, and starts a new route download each time. With no markers, build() throws
     * IllegalStateException, and the outer catch skips both the route and the camera.
     */
    private void zoomToFitMarkers() {

        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();

        // Include pickup marker

        if (pickupMarker != null) {
            boundBuilder.include(pickupMarker.getPosition());
        } // if

        // Include dropoff marker

        if (dropoffMarker != null) {
            boundBuilder.include(dropoffMarker.getPosition());
        } // if

        // Include all stops

        for (Marker stop : stopMarkers) {
            boundBuilder.include(stop.getPosition());
        } // for

        // Include extra marker

        if (extraMarker != null) {
            boundBuilder.include(extraMarker.getPosition());
        } // if

        try {

            int padding = 65;

            LatLngBounds bounds;

            bounds = boundBuilder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

            updateRoute();

            try {
                map.moveCamera(cameraUpdate);
            } catch (Exception e) {

                // Map size not known yet, retry with an explicit size
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 200, 200, 0);

                map.moveCamera(cameraUpdate);
            } // try-catch

        } catch (Exception except) {
            AppUtils.logException(except);
        }

    }

    /**
     * Removes and clears the stop markers, redraws all markers, then rewrites each stop label.
     * Once autoRefresh is on, each label write can ask for a fare.
     */
    private void rebuildStops() {

        for (Marker stop : stopMarkers) {
            stop.remove();
        } // for

        stopMarkers.clear();

        drawMapMarkers();

        String name;

        int counter;
        for (counter = 0; counter < stops.size(); counter++) {

            name = stops.get(counter).getGeoType() == 0 ? Address3.formatAddress(stops.get(counter)) :
                    stops.get(counter).getGeoType() == 1 ? FlightInfo.buildLabel(getActivity(),
                            stops.get(counter).getAirportName(), stops.get(counter).getAirportCode(),
                            stops.get(counter).getAirlineCode(), stops.get(counter).getAirlineName(),
                            stops.get(counter).getFlightNumber()) : userSession.getSettings().getLocationGeoTypeAsDirectedText();
            setStopText(name, counter);

        }

    }

    /**
     * Draws the text centred on a mutable copy of the icon in white bold at 10 dp, dropping to 9
     * dp when the text comes within 4 pixels of the icon width. Returns null when drawing fails.
     */
    private Bitmap createNumberedIcon(int iconResourceWithoutNumber, String number) {

        if (number == null) {
            number = "";
        } // if

        Bitmap bitmap;

        try {

            bitmap = BitmapFactory.decodeResource(getResources(), iconResourceWithoutNumber).copy(Bitmap.Config.ARGB_8888, true);

            Typeface typeface = Typeface.create("Helvetica", Typeface.BOLD);

            Paint.Style strokeStyle = Paint.Style.FILL;

            // paint white fill
            Paint paintFill = new Paint();
            paintFill.setStyle(strokeStyle);
            paintFill.setColor(Color.WHITE);
            paintFill.setTypeface(typeface);
            paintFill.setTextAlign(Paint.Align.CENTER);

            Context ctx = this.getContext();

            int numberTextSize = 10;
            paintFill.setTextSize(dpToPx(ctx, numberTextSize));
            String text = number;

            Rect bounds = new Rect();
            paintFill.getTextBounds(text, 0, text.length(), bounds);

            Canvas canvas = new Canvas(bitmap);

            // shrink the text when it does not fit the icon
            if (bounds.width() + 0 >= (canvas.getWidth() - 4)) {
                paintFill.setTextSize(dpToPx(ctx, numberTextSize - 1));
            } // if

            // Subtracting half of descent plus ascent moves the baseline so the text sits
            // vertically centred.
            canvas.drawText(text, canvas.getWidth() / 2 - 2, (int) (canvas.getHeight() / 2 - (paintFill.descent() + paintFill.ascent()) / 2), paintFill);

            return bitmap;

        } catch (Exception except) {
            AppUtils.reportException(except);
        } // try-catch

        return null;

    }

    /**
     * Removes as many rows as there are stops, starting right after the headers at headerCount +
     * 1. This must match the insert position used in buildStopRows. Only one entry leaves the
     * stops list: the last stop.
     */
    private void removeStops() {

        int stopCount = stops.size();

        // Rows start right after the pickup row, so the count of stops decides how many are
        // removed.
        stopsContainer.removeViews(headerCount + 1, stopCount);

        labelViews.clear();

        stops.remove(stops.size() - 1);

    }


    /**
     * Opens the location picker for the control with this id: pickup (request 1001), drop-off
     * (1002), a new stop, or an existing stop by its 1-based number (both 1003). Each case passes
     * the current address fields, the pickup time and readOnly. Request codes return to the
     * activity.
     */
    private void openLocationEditor(int locationId) {

        Intent intent = new Intent();
        int requestCode = 1003;
        intent.setClass(getActivity(), PickupDropoffLocationActivity.class);

        intent.putExtra("isOnlyViewRide", readOnly);

        if (locationId == R.id.llPickupLocationEdit) {

            intent.putExtra("TYPE_MAP", 1100);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", pickupStop.getGeoType());
            intent.putExtra("STREET_ON_MAP", pickupStop.getStreetName());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", pickupStop.getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", pickupStop.getCity());
            intent.putExtra("STATE_ON_MAP", pickupStop.getStateProvince());
            intent.putExtra("POSTAL_CODE_ON_MAP", pickupStop.getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", pickupStop.getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", pickupStop.getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", pickupStop.getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", pickupStop.getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", pickupStop.getFlightNumber());
            intent.putExtra("TYPE_SCREEN", 4002);

            intent.putExtra("NOTES", pickupStop.getAddressLine3());
            intent.putExtra("MEET_POINT", pickupStop.getMeetPointCode());
            intent.putExtra("COUNTRY_CODE", pickupStop.getCountryCode());
            intent.putExtra("COORDINATE", pickupStop.getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            requestCode = 1001;

        } else if (locationId == R.id.llDropoffLocationEdit) {

            intent.putExtra("TYPE_MAP", 1101);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", dropoffStop.getGeoType());
            intent.putExtra("STREET_ON_MAP", dropoffStop.getStreetName());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", dropoffStop.getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", dropoffStop.getCity());
            intent.putExtra("STATE_ON_MAP", dropoffStop.getStateProvince());
            intent.putExtra("POSTAL_CODE_ON_MAP", dropoffStop.getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", dropoffStop.getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", dropoffStop.getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", dropoffStop.getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", dropoffStop.getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", dropoffStop.getFlightNumber());
            intent.putExtra("TYPE_SCREEN", 4002);

            intent.putExtra("NOTES", dropoffStop.getAddressLine3());
            intent.putExtra("MEET_POINT", dropoffStop.getMeetPointCode());
            intent.putExtra("COUNTRY_CODE", dropoffStop.getCountryCode());
            intent.putExtra("COORDINATE", dropoffStop.getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            requestCode = 1002;

        } else if (locationId == R.id.ivAddStop) {
            // new stop
            intent.putExtra("TYPE_MAP", 1003);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", -1);
            intent.putExtra("STREET_ON_MAP", "");
            intent.putExtra("BUILDING_NUMBER_ON_MAP", "");
            intent.putExtra("CITY_ON_MAP", "");
            intent.putExtra("STATE_ON_MAP", "");
            intent.putExtra("POSTAL_CODE_ON_MAP", "");
            intent.putExtra("AIRPORT_NAME_ON_MAP", "");
            intent.putExtra("AIRPORT_CODE_ON_MAP", "");
            intent.putExtra("AIRLINE_CODE_ON_MAP", "");
            intent.putExtra("AIRLINE_NAME_ON_MAP", "");
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", "");
            intent.putExtra("TYPE_SCREEN", 4002);

            intent.putExtra("NOTES", "");
            intent.putExtra("MEET_POINT", "");
            intent.putExtra("COUNTRY_CODE", "");
            // A new stop sends an empty string as its coordinate.
            intent.putExtra("COORDINATE", "");
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            intent.putExtra("IS_NEW_STOP", true);

        } // if
        else {

            // open stop location (stop location index = locationId - 1)
            locationId -= 1;
            intent.putExtra("TYPE_MAP", 1003);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", stops.get(locationId).getGeoType());
            intent.putExtra("STREET_ON_MAP", stops.get(locationId).getStreetName());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", stops.get(locationId).getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", stops.get(locationId).getCity());
            intent.putExtra("STATE_ON_MAP", stops.get(locationId).getStateProvince());
            intent.putExtra("POSTAL_CODE_ON_MAP", stops.get(locationId).getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", stops.get(locationId).getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", stops.get(locationId).getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", stops.get(locationId).getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", stops.get(locationId).getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", stops.get(locationId).getFlightNumber());

            intent.putExtra("NOTES", stops.get(locationId).getAddressLine3());
            intent.putExtra("TYPE_SCREEN", 4002);
            intent.putExtra("MEET_POINT", stops.get(locationId).getMeetPointCode());
            intent.putExtra("COUNTRY_CODE", stops.get(locationId).getCountryCode());
            intent.putExtra("COORDINATE", stops.get(locationId).getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            intent.putExtra("IS_NEW_STOP", false);

        } // if

        getActivity().startActivityForResult(intent, requestCode);

    }


    /**
     * Adds a row and a label for each stop, inserted after the pickup row at headerCount + 1 +
     * index. The row and label ids are the stop index, for refreshClickHandler.
     */
    public void buildStopRows() {

        int lastIndex = 0;

        for (int counter = 0; counter < stops.size(); counter++) {

            // Container
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setLayoutParams(params);
            linearLayout.setBackgroundResource(R.drawable.white_button_press);
            linearLayout.setMinimumHeight(48);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBaselineAligned(true);
            linearLayout.setId(counter);
            linearLayout.setPadding(5, 6, 0, 6);

            linearLayout.setOnClickListener(refreshClickHandler);

            // Linear layout
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.weight = 1f;
            LinearLayout stopLayout = new LinearLayout(getActivity());
            stopLayout.setLayoutParams(params1);
            stopLayout.setOrientation(LinearLayout.VERTICAL);

            // Number label
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 4, 16, 0);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText("Stop #" + (counter + 1));
            textView.setTextColor(getResources().getColor(R.color.empire_gray));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_text_size));
            stopLayout.addView(textView);

            // Location label
            TextView stopLabel = new TextView(getActivity());
            stopLabel.setLayoutParams(params);

            stopLabel.setGravity(Gravity.CENTER_VERTICAL);
            stopLabel.setTextColor(AppUtils.isDebugMode ? Color.BLACK : getResources().getColor(R.color.purple));

            stopLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_location_data));
            stopLabel.setId(counter);
            stopLayout.addView(stopLabel);

            // Arrow
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_VERTICAL;
            params2.weight = 0;

            ImageView arrow = new ImageView(getActivity());
            arrow.setLayoutParams(params2);

            int rightPadding;
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                rightPadding = 45;
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                rightPadding = 23;
            } else {
                rightPadding = 68;
            } // if

            arrow.setPadding(0, 7, rightPadding, 7);

            arrow.setImageResource(R.drawable.arrow_black);

            arrow.setBaselineAlignBottom(true);

            linearLayout.addView(stopLayout);
            linearLayout.addView(arrow);

            labelViews.add(stopLabel);

            stopsContainer.addView(linearLayout, (headerCount + 1) + counter);

            lastIndex = counter;

        } // for


        // stopCount is the number of rows added. With no stops the loop never runs, and stopCount
        // is still set to 1.
        Permissions.stopCount = lastIndex + 1;

    }

    /**
     * Asks before cancelling. Yes sends the cancel request for resNo, answered by cancelCallback.
     * Both buttons close the dialog unless the activity is already destroyed.
     */
    public void showCancelDialog(final String str) {

        try {

            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.customdialogview);

            final TextView text = dialog.findViewById(R.id.textview_dialog_text);
            text.setText(getActivity().getString(R.string.ask_cancel_the_ride));
            Button button = dialog.findViewById(R.id.button_dialog_yes);
            button.setText(getActivity().getString(R.string.yes_cancel_ride));

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    ProviderResRequest request = new ProviderResRequest();
                    request.setApiKey("YOUR_API_KEY");

                    request.setSessionToken(sessionToken);
                    request.setProviderResNo(resNo);
                    rideApi.cancelRide(getActivity(), cancelCallback, request);

                    try {

                        if (getActivity().isDestroyed()) {
                            return;
                        } // if

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        } // if

                    } catch (Exception except) {
                        AppUtils.logException(except);
                    } // try-catch

                }

            });

            Button no = dialog.findViewById(R.id.button_dialog_no);
            no.setText(getActivity().getString(R.string.dont_cancel_ride));

            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {

                        if (getActivity().isDestroyed()) {
                            return;
                        } // if

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        } // if

                    } catch (Exception except) {
                        AppUtils.logException(except);
                    } // try-catch

                }

            });

            dialog.show();
        } catch (Exception except) {
            AppUtils.reportException(except);
        } // try-catch

    }


  /**
   * Shows the cancellation result, including the confirmation number when data is non-empty. OK
   * closes the screen with RESULT_OK, and touching outside does not close the dialog.
   */
  public void showCancellationDialog(String message, String data) {
    String okString = getString(R.string.dialog_ok);

    Spannable spanTitle;
    spanTitle = SpannableString.valueOf(okString);
    spanTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, okString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    dialog = new AlertDialog.Builder(getActivity()).create();
    dialog.setCanceledOnTouchOutside(false);
    if (data != null && !data.isEmpty())
      dialog.setMessage("Ride successfully canceled.\nCancel Confirmation#: " + data);
    else
      dialog.setMessage("Your cancellation request has been submitted.");

    dialog.setButton(spanTitle, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    });
    dialog.show();
    // The buttons and the message view exist only after show(). setButton with a label fills the
    // positive button.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.text_size_larger));
    TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
    msgTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

    msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.default_text_size));
  }

  /**
   * Shows the provider field row when a payment method is set (type non-zero) and some ride field
   * applies to it: either it has no type list, or its list contains the type's digits. contains is
   * a substring test, so type 2 matches both "2,5" and "12".
   */
  public void updateServicesVisibility(LinearLayout layoutProvider) {
    layoutProvider.setVisibility(View.GONE);
    if (notesItems.size() > 0) {
      for (AddOn addOn : notesItems) {
        String description = addOn.getForPaymentMethodTypes();
        if (rideRequest.getPaymentMethodType() != 0 && (description == null
            || description.contains(String.valueOf(rideRequest.getPaymentMethodType())))) {
          layoutProvider.setVisibility(View.VISIBLE);
        }
      }
    } else {
      layoutProvider.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the popup and the lists from a linked profile. Its street and city become the first and
   * last name, its fares become the ride fields, and its vehicles become the payment options
   * sorted by default order.
   */
  protected void populateFromBooking(BookingOptions bookingOptions, EditText etFirstName,
                                     EditText etLastName) {
    passengerNames = bookingOptions.getRegion().getStreet() + ";" + bookingOptions.getRegion().getCity();
    String[] arrayCity = passengerNames.split(";", -1);
    etFirstName.setText(arrayCity[0]);
    etLastName.setText(arrayCity[1]);
    notesItems.clear();
    notesItems.addAll(bookingOptions.getFares());

    filteredResults.clear();
    filteredResults.addAll(bookingOptions.getVehicles());
    // Sorts ascending by DefaultOrder. Collections.sort is stable, so ties keep the
    // server order.
    Collections.sort(filteredResults, new Comparator<Item>() {
      @Override
      public int compare(Item first, Item second) {
        return Float.compare(first.getDefaultOrder(), second.getDefaultOrder());
      }
    });
    AppUtils.userProfile.setVehicles(filteredResults);

    if (autoSelect) {

      // Takes the first entry by DefaultOrder; autoSelect needs at least one vehicle, or get(0) throws.
      paymentLabel.setText(filteredResults.get(0).getDescription());
      rideRequest = AppUtils.createEmptyCard();
      rideRequest.setPaymentMethodType(filteredResults.get(0).getPaymentMethodType());
      AppUtils.defaultCard = rideRequest;
    }
  }

  /**
   * Returns the price text and the ride comment. A billed ride with a rate shows its base amount
   * as the final cost. An unbilled one shows the total amount in mode 0 and the base amount as the
   * estimated total in modes 1 and 3; other modes leave the text empty. Without a rate, the
   * not-available texts are used.
   */
  public String[] buildFareDisplay(Fare fare) {
    int displayMode = userSession.getRateDisplayMode();
    String otherFees = fare.getComment();
    String totalFees = "";
    String feeParts[] = {totalFees, otherFees};

    // The format is the fare's vehicle type, a space, its currency symbol and 0.00.
    DecimalFormat df = new DecimalFormat(
        fare.getVehicleType() + " " + fare.getCurrencySymbol() + "0.00");
    if (fare.isRateAvailable() && fare.isBilled()) {
      nameText.setText(getString(R.string.final_cost));
      totalFees = String.valueOf(df.format(fare.getBaseAmount()));
      feeParts[0] = totalFees;
    }
    if (fare.isRateAvailable() && !fare.isBilled()) {

      if (displayMode == 0) {
        totalFees = String.valueOf(df.format(fare.getTotalAmount()));
        feeParts[0] = totalFees;
      } else if (displayMode == 1 || displayMode == 3) {
        nameText.setText(getString(R.string.estimated_total));
        totalFees = String.valueOf(df.format(fare.getBaseAmount()));
        feeParts[0] = totalFees;
      }
    }

    if (!fare.isRateAvailable() && fare.isBilled()) {
      totalFees = getString(R.string.final_cost_not_available);
      feeParts[0] = totalFees;
    }
    if (!fare.isRateAvailable() && !fare.isBilled()) {
      totalFees = getString(R.string.estimated_rate_not_available);
      feeParts[0] = totalFees;
    }
    return feeParts;
  }

  /**
   * Builds the change request from the current state. passengerNames must contain ';', because
   * index 1 of the split is read.
   */
  public RideChangeRequest buildBookingRequest() {
    RideChangeRequest changeRequest = new RideChangeRequest();

    changeRequest.setApiKey("YOUR_API_KEY");
    changeRequest.setSessionToken(sessionToken);
    changeRequest.setProviderResNo(resNo);

    RideDetails rideDetails = new RideDetails();

    String[] arrayCity = passengerNames.split(";", -1);
    rideDetails.setPassengerFirstName(arrayCity[0]);
    // split with -1 keeps an empty last part, so "Ann;" gives an empty last name instead of
    // throwing.
    rideDetails.setPassengerLastName(passengerNames.split(";", -1)[1]);
    // Shuttle/Share rides request vehicle type "1" instead of the selected id.
    rideDetails.setVehicleTypeRequested(isShuttleShare ? "1" : selectedVehicleId);
    rideDetails.setPickupDateTimeLocal(pickupCalendar.getTime());
    rideDetails.setPickup(pickupStop);
    rideDetails.setDropoff(dropoffStop);

    rideDetails.setPaymentMethod(rideRequest.getPaymentMethodType());
    rideDetails.setCreditCardExpMonth(rideRequest.getCreditCardExpMonth());
    rideDetails.setCreditCardExpYear(rideRequest.getCreditCardExpYear());
    rideDetails.setCreditCardHolderName(rideRequest.getCreditCardHolderName());
    rideDetails.setCreditCardNo(rideRequest.getCreditCardNumber());
    // The security code is always sent as "0".
    rideDetails.setCreditCardSecurityCode("0");
    rideDetails.setCreditCardType(CreditCardTypeMapper.map(rideRequest.getCreditCardType()));

    rideDetails.setStops(stops);
    rideDetails.setOptions(fieldValues);
    rideDetails.setNumberOfPassengers(passengerCount);
    rideDetails.setUserComments(generalNotes);
    rideDetails.setCreditCardPostalCode(rideRequest.getCreditCardPostalCode());

    rideDetails.setNumberOfAdults(adults);
    rideDetails.setNumberOfChildren(children);
    rideDetails.setNumberOfBags(bags);
    rideDetails.setShuttleShareRide(isShuttleShare);
    rideDetails.setResType(resType);

    if (extras != null && extras.size() == 3) {
      rideDetails.setRouteEstimateDistanceMeters((Integer) extras.get(1));
      rideDetails.setRouteEstimateDurationSeconds((Integer) extras.get(2));
    }
    // The authorized wait minutes are sent only while the input is on screen and not empty; the
    // switch value is sent likewise only while shown.
    if (etPassengers.isShown() && !etPassengers.getText().toString().equals("")) {
      rideDetails.setAuthorizedWaitMinutes(
          Integer.valueOf(etPassengers.getText().toString()));
    }

    if (enableSwitch.isShown()) {
      rideDetails.setAuthorizedWait(enableSwitch.isChecked());
    }
    rideDetails.setSelectedPassengerMode(mode);
    if (AppUtils.paymentMethod != null) {
      rideDetails.setSelectedPassengerProfileId(AppUtils.paymentMethod.getName());
    }
    try {
      if (hourlyMode) {
        rideDetails.setPricingMethod(1);
        rideDetails.setRideType(1);
        int minutes = 0;
        if (!hourlyDuration.isEmpty()) {
          // "2:30" gives 2 × 60 + 30 = 150 minutes.
          minutes = Integer.parseInt(hourlyDuration.split(":")[0]) * 60;
          minutes = minutes + Integer.parseInt(hourlyDuration.split(":")[1]);
        }
        rideDetails.setHourlyRideMinutes(minutes);
      } else {
        rideDetails.setHourlyRideMinutes(0);
        rideDetails.setPricingMethod(0);
        rideDetails.setRideType(0);
      }
    } catch (Exception e) {
      AppUtils.reportException(e);
    }

    changeRequest.setChangeDetails(rideDetails);

    return changeRequest;
  }

  /**
   * The month is 1-based here and 0-based in Calendar; clear() zeroes the seconds and
   * milliseconds. 12 AM becomes hour 0, 12 PM stays 12, and 3 PM becomes 15.
   */
  public GregorianCalendar buildDateTime(int year, int monthRaw, int day, int hour, int minute,
                                         int amPm) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.clear();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthRaw - 1);
    calendar.set(Calendar.DATE, day);
    // Convert the 12-hour clock value to a 24-hour one (amPm == 1 means PM)
    if (amPm == 1) {
      calendar.set(Calendar.HOUR_OF_DAY, hour == 12 ? hour : hour + 12);
    } else {
      calendar.set(Calendar.HOUR_OF_DAY, hour == 12 ? 0 : hour);
    }
    calendar.set(Calendar.MINUTE, minute);

    return calendar;
  }

  /**
   * Only request 1001 with a grant sets the flag; any other result leaves it false.
   * disableMyLocation then asks again while it is false.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    locationPermissionGranted = false;
    switch (requestCode) {
    case 1001: {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        locationPermissionGranted = true;
      }
    }

    }
    disableMyLocation();
  }

  /**
   * The rate request carries addresses, time, counts, vehicle and hourly settings, but no payment
   * or names. It also refreshes the summary line.
   */
  public RateRideRequest buildReservationRequest() {
    RateRideRequest changeRequest = new RateRideRequest();

    changeRequest.setApiKey("YOUR_API_KEY");
    changeRequest.setSessionToken(sessionToken);

    RideDetails rideDetails = new RideDetails();
    rideDetails.setVehicleTypeRequested(selectedVehicleId);
    rideDetails.setPickupDateTimeLocal(pickupCalendar.getTime());
    rideDetails.setPickup(pickupStop);
    rideDetails.setDropoff(dropoffStop);
    rideDetails.setStops(stops);

    rideDetails.setNumberOfAdults(adults);
    rideDetails.setNumberOfChildren(children);


    rideDetails.setNumberOfBags(bags);
    rideDetails.setShuttleShareRide(isShuttleShare);
    rideDetails.setResType(resType);

    rideDetails.setNumberOfPassengers(passengerCount);
    if (hourlyMode) {
      rideDetails.setRideType(1);
      int minutes = 0;
      if (!hourlyDuration.isEmpty()) {
        minutes = Integer.parseInt(hourlyDuration.split(":")[0]) * 60;
        minutes = minutes + Integer.parseInt(hourlyDuration.split(":")[1]);
      }
      rideDetails.setHourlyRideMinutes(minutes);
    } else {
      rideDetails.setHourlyRideMinutes(0);
      rideDetails.setRideType(0);
    }

    if (extras != null && extras.size() == 3) {
      rideDetails.setRouteEstimateDistanceMeters((Integer) extras.get(1));
      rideDetails.setRouteEstimateDurationSeconds((Integer) extras.get(2));
    }
    updateSummary();
    changeRequest.setRideDetails(rideDetails);

    return changeRequest;
  }

  /**
   * Keeps the last four characters behind " ***", so "123456789" gives " ***6789". A value shorter
   * than four characters throws in substring and is returned unchanged.
   */
  public String formatPaymentDetail(String id) {
    try {
      id = " ***" + id.substring(id.length() - 4);
    } catch (Exception e) {
      AppUtils.reportException(e);
    }
    return id;
  }

  /**
   * Resets to the user's own defaults: vehicle, ride fields, vehicle types and payment options
   * from the session, sorted by default order, plus the label of the current payment type.
   */
  protected void restoreState() {
    selectedVehicleId = userSession.getDefaultVehicleId();
    notesItems.clear();
    notesItems.addAll(userSession.getProviderRideFields());
    vehicleTypes = userSession.getVehicleTypes();

    filteredResults.clear();
    filteredResults.addAll(userSession.getPaymentMethodConfigs());
    Collections.sort(filteredResults, new Comparator<Item>() {
      @Override
      public int compare(Item first, Item second) {
        return Float.compare(first.getDefaultOrder(), second.getDefaultOrder());
      }
    });

    try {
      paymentLabel.setText(DeviceInfo.getPaymentMethodLabel(getActivity(), rideRequest.getPaymentMethodType()));
    } catch (Exception e) {
      AppUtils.reportException(e);
    }
  }

  /**
   * Popup to choose point-to-point or hourly and the hourly duration. The pickers are set from
   * hourlyDuration first; then performClick on the current mode's row syncs the icons and picker
   * visibility.
   */
  public void showHourlyPopup(View anchorView) {


    View container = getLayoutInflater()
        .inflate(R.layout.hourly_time_popup, null);
    final PopupDialog popup = new PopupDialog(container, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    Button iconDone = (Button) container.findViewById(R.id.btnPopupDone);
    final LinearLayout layoutPointToPoint = (LinearLayout) container
        .findViewById(R.id.llPointToPoint);
    final LinearLayout layoutHourly = (LinearLayout) container.findViewById(R.id.llHourly);
    final LinearLayout layoutTimePickers = (LinearLayout) container
        .findViewById(R.id.llHourlyPickers);
    RelativeLayout layoutActionBar = (RelativeLayout) container.findViewById(R.id.llActionBar);
    final NumberPicker npHours = (NumberPicker) container.findViewById(R.id.npHours);
    final NumberPicker npMins = (NumberPicker) container.findViewById(R.id.npMins);
    final ImageView ivPTP = (ImageView) container.findViewById(R.id.ivPointToPoint);
    final ImageView ivHTR = (ImageView) container.findViewById(R.id.ivHourly);

    TextView tvPointToPointPopup = (TextView) container
        .findViewById(R.id.tvPointToPointPopup);
    tvPointToPointPopup.setText(account.pointToPointLabel);
    layoutPointToPoint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (hourlyMode) {
          hourlyMode = false;
          updateSummary();
          flatRateRadio.setChecked(true);
          hourlyRadio.setChecked(false);
          ivHTR.setImageResource(R.drawable.white_radio_not_active);
          ivPTP.setImageResource(R.drawable.white_radio_active);
          layoutTimePickers.setVisibility(View.INVISIBLE);
        }
      }
    });

    layoutHourly.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hourlyMode = true;
        updateSummary();
        flatRateRadio.setChecked(false);
        hourlyRadio.setChecked(true);
        ivHTR.setImageResource(R.drawable.white_radio_active);
        ivPTP.setImageResource(R.drawable.white_radio_not_active);
        layoutTimePickers.setVisibility(View.VISIBLE);
      }
    });
    initTimePickers(npHours, npMins);

    if (hourlyMode) {
      layoutHourly.performClick();
    } else {
      // The point-to-point row acts only while hourly is on, so here the icons keep their layout
      // defaults.
      layoutPointToPoint.performClick();
    }

    if (!AppUtils.isDebugMode) {
      iconDone.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
      iconDone.setTextColor(Color.WHITE);
    } else {
      layoutActionBar.setBackgroundColor(Color.GRAY);
    }
    iconDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String Minutes = "", min = "";
        if (hourlyMode) {
          // Reads the shown text of the minute step. Hours 2 with step 1 give "2:15" and "Hourly
          // (2h 15m)"; 0 with "0" give "0:00" and "Hourly (0m)".
          Minutes = npMins.getDisplayedValues()[npMins.getValue()];
          min = (Minutes.equals("0")) ? "00" : Minutes;
          hourlyDuration = npHours.getValue() + ":" + min;
          String hours = "", minutes = "";
          hours = npHours.getValue() > 0 ? npHours.getValue() + "h" : "";
          minutes = Minutes.equals("0") ? "" : " " + Minutes + "m";
          if (hours.isEmpty()) {
            minutes = minutes.trim();
          }
          if ((hours + minutes).isEmpty()) {
            hourlyLabel.setText("Hourly (" + 0 + "m)");
          } else {
            hourlyLabel.setText("Hourly (" + hours + minutes + ")");
          }
        }

        mapContainer.setVisibility(View.GONE);

        try {
          popup.dismiss();
        } catch (Exception ignored) {
          AppUtils.logException(ignored);
        }
        // New rates are requested after closing, in either mode.
        refreshFareEstimate(true, false);
      }
    });

    popup.setFocusable(true);
    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);

    popup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
        location[1] + anchorView.getHeight());
    popup.setOnDismissListener(dismissListener);
    mapContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Popup for general notes and the provider fields row. Done saves the text and updates the notes
   * row with the same preview rules used at load.
   */
  public void showNotesPopup(View anchorView) {
    View scrollView = getLayoutInflater()
        .inflate(R.layout.other_fields_popup, null);
    final PopupDialog popup = new PopupDialog(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);

    popup.setOnDismissListener(dismissListener);

    Button iconDone = (Button) scrollView.findViewById(R.id.btnPopupDone);

    final LinearLayout layoutThreeAddons = (LinearLayout) scrollView
        .findViewById(R.id.llProviderField);
    layoutThreeAddons.setOnClickListener(mapClickHandler);

    final LinearLayout layoutThirdParytAddon = (LinearLayout) scrollView
        .findViewById(R.id.llGeneralNotesField);
    RelativeLayout layoutActionBar = (RelativeLayout) scrollView.findViewById(R.id.llActionBar);

    TextView tvProviderFieldTitle = (TextView) scrollView
        .findViewById(R.id.tvProviderFieldTitle);
    TextView threeAddonsBtn = (TextView) scrollView.findViewById(R.id.tvTitle);

    final EditText etGeneralNotes = (EditText) scrollView.findViewById(R.id.etGeneralNotes);
    etGeneralNotes.setText(generalNotes);

    if (readOnly) {
      etGeneralNotes.setEnabled(false);
    }
    if (notesItems != null && !notesItems.isEmpty()) {
      try {
        otherLabel.setText(getActivity().getResources()
            .getString(R.string.other));
      } catch (Exception ignored) {
      }
    }

    try {
      if (userSession.getSettings().getGeneralNotesFieldActiveOption() == 1) {
        layoutThirdParytAddon.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      AppUtils.reportException(e);
    }

    if (account.getProviderRideFieldsName() != null && !account.getProviderRideFieldsName().isEmpty()) {
      tvProviderFieldTitle.setText(account.getProviderRideFieldsName());
    }

    updateServicesVisibility(layoutThreeAddons);

    if (!AppUtils.isDebugMode) {
      iconDone.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
      iconDone.setTextColor(Color.WHITE);
    } else {
      layoutActionBar.setBackgroundColor(Color.GRAY);
    }
    iconDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        generalNotes = etGeneralNotes.getText().toString();
        String notesDisplayText = generalNotes;
        if (notesItems != null && !notesItems.isEmpty() ) {
          // driverNote already lists the ride fields (onActivityCreated).

          if (generalNotes.length() > 10) {
            notesDisplayText = generalNotes.substring(0, 9);
          }
          dropoffText.setText(driverNote + "\nNotes (" + notesDisplayText + "...)");
        } else {
          if (notesDisplayText.isEmpty()) {
            otherLabel.setText("Notes (blank)");
          }
          else {
            if (generalNotes.length() > 10) {
              notesDisplayText = generalNotes.substring(0, 9);
            }
            otherLabel.setText("Notes (" + notesDisplayText + "...)");
          }
        }

        mapContainer.setVisibility(View.GONE);

        try {
          popup.dismiss();
        } catch (Exception ignored) {
          AppUtils.logException(ignored);
        }
      }
    });

    popup.setFocusable(true);
    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);

    // Centred on the content view, offset by a sixth of the window attribute height.
    popup.showAtLocation(contentView, Gravity.CENTER, 0,
        getActivity().getWindow().getAttributes().height / 6);
    mapContainer.setVisibility(View.VISIBLE);
  }

	/**
	 * Converts the "hours:minutes" duration into minutes, capped at one day.
	 */
	protected void parseWaitTime() {
		String duration = this.hourlyDuration;
		int hourPart = 0;
		int minPart = 0;
		if (!duration.isEmpty()) {
			hourPart = Integer.parseInt(duration.split(":")[0]);
			minPart = Integer.parseInt(duration.split(":")[1]);
		}
		int duel = 60;
		int newWaitTime = hourPart * duel + minPart;
		// Only a changed value is stored; "25:30" is 1530 minutes and is stored as 1440.
		if (retryCount != newWaitTime) {
			if (newWaitTime > 1440) {
				newWaitTime = 1440;
			}
			retryCount = newWaitTime;
			String hours = String.valueOf(newWaitTime / 60);
			String minutes = String.valueOf(retryCount % 60);
	
		}
	}
	/**
	 * This class is used to show results from the spinners
	 */
	public class SpannableArrayAdapter extends
			ArrayAdapter<SpannableString> {
		/**
		 * Items are kept here as well as in the superclass; getItem and getCount read this list.
		 */
		private Context context;
		private ArrayList<SpannableString> items;
		// whether the rows were redrawn once after initialization
		private boolean redrawn = false;

		public SpannableArrayAdapter(Context c, int layout_size,
				ArrayList<SpannableString> objects) {
			super(c, layout_size, objects);
			this.context = c;
			this.items = objects;
		}

		@Override
		public SpannableString getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public View getDropDownView(int position, View cnvtView,
				ViewGroup prnt) {
			TextView tv = (TextView) super.getDropDownView(position, cnvtView, prnt);
			tv.setText(items.get(position));
			return tv;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			TextView tv = (TextView) super.getView(pos, cnvtView, prnt);
			tv.setTextColor(Color.BLACK);
			// before initialization the first row shows the ride reference and unit
			if (initialized == false && pos == 0) {
				tv.setText(rideData.getReference() + " "
						+ rideData.getUnit());
			} else {
				tv.setText(items.get(pos));
	
				// After the first passenger selection, the list is redrawn once so row 0 shows its
				// real label.
				if (initialized == true && !redrawn) {
					redrawn = true;
					this.notifyDataSetChanged();
				}
			}
			return tv;
		}
	
	}

	/**
	 * Parses the directions JSON off the main thread and draws the route line and label marker on
	 * it.
	 */
	private class ParseTask extends
			AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
		String routeSummary="";
		@Override
		protected List<List<HashMap<String, String>>> doInBackground(
				String... jsonData) {

			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = null;

			try {
				// jsonData[0] is the downloaded text. Any parse failure leaves routes null, so no
				// line is drawn.
				jObject = new JSONObject(jsonData[0]);
				Log.d("ParserTask", jsonData[0]);
				DirectionsParser parser = new DirectionsParser();
				Log.d("ParserTask", parser.toString());

				// Starts parsing data
				routes = parser.parseRoutes(jObject);
				// extras is written from this background thread and read by the request builders
				// on the main thread.
				extras = parser.parseRouteInfo(jObject);
				// the first entry is the label shown on the route marker
				routeSummary=(String)extras.get(0);
			} catch (Exception e) {
				Log.d("ParserTask", e.toString());
				e.printStackTrace();
			}
			return routes;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> result) {
			// The old route line is removed even when no new one can be drawn.
			if (routeLine != null) {
				routeLine.remove();
			}
			PolylineOptions lineOptions = null;

			if (result != null) {
				ArrayList<LatLng> points = null;
				// Traversing through all the routes
				for (int i = 0; i < result.size(); i++) {
					points = new ArrayList<LatLng>();
					lineOptions = new PolylineOptions();

					// Fetching i-th route
					List<HashMap<String, String>> path = result.get(i);

					// Fetching all the points in i-th route
					for (int j = 0; j < path.size(); j++) {
						HashMap<String, String> point = path.get(j);

						// Each point map holds "lat" and "lng" as strings.
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);

						points.add(position);
					}
					// Adding all the points in the route to LineOptions
					lineOptions.addAll(points);
					lineOptions.width(5.0f);
					lineOptions.color(Color.BLUE);

					// The route label marker goes on the middle point of the route, and only
					// outside debug mode.
					LatLng center = points.get(points.size() / 2);
					if (!AppUtils.isDebugMode) {
						if (extraMarker!=null){
							extraMarker.remove();
						}
						try {
							
							if (readOnly){
								extraMarker = map
								.addMarker(new MarkerOptions()
										.position(center)
										.icon(BitmapDescriptorFactory.fromBitmap(createNumberedIcon(R.drawable.map_overlay,routeSummary)) )
										.zIndex(10.0f));
							}else{
							extraMarker = map
									.addMarker(new MarkerOptions()
											.position(center)
											.icon(BitmapDescriptorFactory.fromBitmap(createNumberedIcon(R.drawable.map_overlay,routeSummary)) )
											.zIndex(10.0f));
							}
						} catch (Exception e) {
							AppUtils.reportException(e);
						}
						
					}

				}
				
			}
			// Only the last route's options survive the loop, so a single line is drawn.
			if (lineOptions != null) {// Drawing polyline in the Google
										// Map for the last route
				routeLine = map.addPolyline(lineOptions);
			} else {
				Log.d("onPostExecute", "without Polylines drawn");
			}
		}

	}


    // Downloads the data at the given URL, then hands it to the parser task.
    private class FetchDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // Returns an empty string on failure; ParseTask then fails to parse it and draws no
            // line.
            String data = "";

            try {
                data = AppUtils.downloadUrl(url[0]);
                Log.d("Background Task data", data);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing is handed to a second task, which also runs on the thread pool.
            ParseTask parser = new ParseTask();
            parser.executeOnExecutor(ParseTask.THREAD_POOL_EXECUTOR, result);
        }
    }
}
