package app.booking.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BookingOptions;
import app.api.payload.Fare;
import app.api.payload.Item;
import app.api.payload.PassengerProfile;
import app.api.payload.PlaceAddress;
import app.api.payload.RideChangeRequest;
import app.api.payload.XmlField;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.DirectionsParser;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

	private static ArrayList<Address3> stops;
	private static ArrayList<TextView> labelViews;
	public static Button confirmButton;

	/**
	 * Items loaded for this booking.
	 */
	ArrayList<Item> fareItems;
	/**
	 * Create array of note items
	 */
	public ArrayList<AddOn> notesItems;
	public ArrayList<XmlField> fieldValues;

	public int headerCount;

	private int authorizedWait;

	public ImageView arrowIcon;

	public Switch enableSwitch;

	public ImageView clearWaitIcon;

	public EditText etPassengers;

	public TextView extraLabel;

	ListView vehicleListView;

	public LinearLayout layoutOptions;

	public LinearLayout etaLayout;

	public LinearLayout leftPanel;

	public LinearLayout rightPanel;

	public View divider;
	private View contentView;
	private ServerApi rideApi;
	private Fare rideData;
	// general items
	LinearLayout anchorLayout;
	private LinearLayout dateLayout, notesSection, dropoffLocationLayout;
	private LinearLayout paymentMethodLayout;
	private LinearLayout chargesRowLayout;
	private LinearLayout fareSection;
	private LinearLayout footerLayout;
	private RelativeLayout headerLayout;
	private LinearLayout additionalInfoLayout;
	private ScrollView detailsScroll;
	ImageButton backButton;

	private Button bookButton;
	private Button editTimeButton;
	private String customerId;
	private TextView bookTimeText, fareText,
			extra, passengerNameText, additionalInfoLabel, estimatedRateLabel;
	TextView otherLabel;
	private LinearLayout stopsContainer;

	/**
	 * Holds the last wait time from parseWaitTime, in minutes, from 0 to 1440.
	 */
	private int retryCount;

	private ImageView avatarImage;
	/**
	 * Text in "hours:minutes" form, read by parseWaitTime.
	 */
	String hourlyDuration;
	private boolean readOnly;
	TextView dropoffText;
	private TextView dropoffLocationText, pickupLocationText;
	// radio buttons for switching between hourly and point to point bookings

	boolean initialized;
	private boolean hourlyMode;
	RadioButton flatRateRadio, hourlyRadio;
	LinearLayout pointToPointLayout;

	private ArrayList<PassengerProfile> vehicleTypes;

	private TextView passengerCountView;
	ArrayList<Item> filteredResults;

	private TextView ratingText;
	private Button cancelRideButton;
	Button cancelButton;
	View mapContainer;
	private TextView hourlyPriceText, hourlyTotalLabel, paymentLabel;
	TextView hourlyLabel, endLabel;
	private RelativeLayout ratePerHourLayout;
	private RelativeLayout hoursRow;
	private TextView durationLabel;
	ArrayList<Object> extras;
	private GoogleMap map;
	private ServerApi.ResponseCallback bookingCallback;
	FusedLocationProviderClient geofencingClient;
	Polyline routeLine;
	Marker extraMarker;

	private Button locateDriverButton, reviewButton;
	private ImageView addStopIcon;
	private View.OnClickListener addStopClickListener;
	private View.OnClickListener cancelClickHandler;
	private View.OnClickListener clearPassengersListener;
	private View.OnClickListener dateTimeClickListener;
	private View.OnClickListener closeClickHandler;
	private View.OnClickListener contactClickListener;
	public View.OnClickListener confirmClickHandler;
	private View.OnClickListener reviewClickListener;
	private View.OnClickListener editClickHandler;
	private View.OnClickListener clickListener;
	private View.OnClickListener emailReceiptListener;
	private View.OnClickListener locationClickListener;
	public View.OnClickListener locateDriverClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		AppUtils.selectedMenuIndex = 11;
		
		// The loaded items are appended to whatever fareItems already holds.
		fareItems.addAll(SessionManager.getInstance(getActivity()).getFareItems());
		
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
		cancelRideButton = (Button) contentView.findViewById(R.id.btnSaveRide);
		backButton = (ImageButton)top_bar.findViewById(R.id.btnTopBarBack);
		
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				getActivity().finish();
			}
			
		});
		
		// The shared payment method and profile are replaced with fresh objects every time this
		// view is built.
		AppUtils.paymentMethod = new PlaceAddress();
		
		AppUtils.userProfile = new BookingOptions();
		
		geofencingClient = LocationServices.getFusedLocationProviderClient(getActivity());
		// Initialize the map region
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.mapEdit);
		// Create the map
		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				// The map field stays null until this callback runs. Route drawing depends on it
				// being set first.
				map = googleMap;
				
				map.getUiSettings().setRotateGesturesEnabled(false);
				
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
		fareSection = (LinearLayout) stopsContainer.findViewById(R.id.llPickupDateEdit);
		fareSection.setOnClickListener(dateTimeClickListener);
		
		// the label of the payment type
		paymentLabel = (TextView) stopsContainer.findViewById(R.id.tvPaymentMethodEdit);
		
		paymentMethodLayout = (LinearLayout) stopsContainer.findViewById(R.id.llPaymentMethodEdit);
		paymentMethodLayout.setOnClickListener(closeClickHandler);
		
		pickupLocationText = (TextView) stopsContainer.findViewById(R.id.tvPickupLocationEdit);
		
		dateLayout = (LinearLayout) stopsContainer.findViewById(R.id.llPickupLocationEdit);
		
		dateLayout.setOnClickListener(locationClickListener);
		
		dropoffLocationText = (TextView) stopsContainer.findViewById(R.id.tvDropoffLocationEdit);
		
		dropoffLocationLayout = (LinearLayout) stopsContainer.findViewById(R.id.llDropoffLocationEdit);
		
		dropoffLocationLayout.setOnClickListener(locationClickListener);
		
		vehicleListView = (ListView) contentView.findViewById(R.id.lvVehicles);
		
		notesSection = (LinearLayout) contentView.findViewById(R.id.llRatesEdit);
		
		hourlyTotalLabel = (TextView) contentView.findViewById(R.id.tvRateRideDescriptionEdit);
		
		chargesRowLayout = (LinearLayout) contentView.findViewById(R.id.llChargesInfoEdit);
		
		// chargesRowLayout and additionalInfoLayout are looked up by the same id.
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
		anchorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotesPopup(v);

			}
		});
		// This is the layout used for editing the time
		fareSection = (LinearLayout) contentView
				.findViewById(R.id.llPickupDateEdit);
		
		addStopIcon = (ImageView) contentView.findViewById(R.id.ivAddStop);
		
		addStopIcon.setOnClickListener(addStopClickListener);
		
		
		estimatedRateLabel = (TextView) stopsContainer
				.findViewById(R.id.tvRateEdit);
		
		additionalInfoLabel = (TextView) stopsContainer
				.findViewById(R.id.tvAdditionalInformation2Edit);
		extra = (TextView) stopsContainer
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
		
		bookButton = (Button) headerLayout.findViewById(R.id.btnGetRate);

		bookButton.setOnClickListener(editClickHandler);
		
		// These static lists, and confirmButton, are shared by every instance. Each new view
		// replaces them.
		labelViews= new ArrayList<TextView>();
		
		stops = new ArrayList<Address3>();
		confirmButton = ((Button) headerLayout
				.findViewById(R.id.btn));
		confirmButton.setOnClickListener(confirmClickHandler);
		

		
		notesItems = new ArrayList<AddOn>();
		layoutOptions = (LinearLayout) stopsContainer.findViewById(R.id.llAuthorizedWaitTime);
		etaLayout = (LinearLayout) stopsContainer.findViewById(R.id.llEtaToPickupEdit);
		// Get the authorized wait time label
		extraLabel = (TextView) stopsContainer
				.findViewById(R.id.tvAuthorizedWaitTimeTitle);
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
		headerCount = stopsContainer.indexOfChild(dateLayout);
		fieldValues = new ArrayList<XmlField>();
		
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
		    	// Only a switch away from hourly mode does anything. Taps while already point to
		    	// point are ignored.
		    	if (hourlyMode) {
					// The flag is cleared before updateSummary and the fare refresh run.
					hourlyMode = false;
					updateSummary();
					// flatRateRadio and hourlyLabel are assigned further down. This works because
					// the click can only arrive after onCreateView has returned.
					flatRateRadio.setChecked(true);
					hourlyRadio.setChecked(false);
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
		
		// In debug mode the top bar button opens the cancel dialog and the bottom button submits
		// the change. Otherwise the top bar button is relabelled and itself submits the change.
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
					// The request is built and sent only after validation passes.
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
			// readOnly must be set before the view is created for the submit button to be hidden.
			if (readOnly) {
				cancelButton.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) cancelRideButton
					.getLayoutParams();
			// LayoutParams margins are in pixels, not density-independent units.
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
	 * Converts the "hours:minutes" duration into minutes, capped at one day.
	 */
	protected void parseWaitTime() {
		// A null duration makes isEmpty throw a NullPointerException. A non-empty value must hold
		// a colon with whole numbers on both sides, otherwise the split or parse below throws.
		String duration = this.hourlyDuration;
		int hourPart = 0;
		int minPart = 0;
		if (!duration.isEmpty()) {
			hourPart = Integer.parseInt(duration.split(":")[0]);
			minPart = Integer.parseInt(duration.split(":")[1]);
		}
		int duel = 60;
		// Worked example: "2:30" gives 2 * 60 + 30 = 150 minutes. An empty duration gives 0.
		int newWaitTime = hourPart * duel + minPart;
		// retryCount is written only when the minute total differs from the value already stored.
		if (retryCount != newWaitTime) {
			// The cap is one day, 24 * 60 = 1440 minutes. For example, "30:00" gives 1800, which
			// is stored as 1440.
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
		private Context context;
		private ArrayList<SpannableString> items;

		public SpannableArrayAdapter(Context c, int layout_size,
				ArrayList<SpannableString> objects) {
			super(c, layout_size, objects);
			this.context = c;
			this.items = objects;
		}

		@Override
		public SpannableString getItem(int position) {
			// Reads from the same list handed to the superclass, so changes to that list show up
			// through both.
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
			// The row position doubles as the item id.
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
	
				if (initialized == true) {
					this.notifyDataSetChanged();
				}
			}
			return tv;
		}
	
	}

	/**
	 * Parses a directions JSON reply off the UI thread, then draws the route line and a summary
	 * marker on the map. The map field must already be set by onMapReady before onPostExecute
	 * runs.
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
				// A malformed or empty string throws here. The exception is caught and null is
				// returned, which leads onPostExecute to log that no polylines were drawn.
				jObject = new JSONObject(jsonData[0]);
				Log.d("ParserTask", jsonData[0]);
				DirectionsParser parser = new DirectionsParser();
				Log.d("ParserTask", parser.toString());

				// Starts parsing data
				routes = parser.parseRoutes(jObject);
				// Routes are parsed before the route info. If the info step fails, or its list is
				// empty so get(0) throws, the exception is caught, routes are still returned, and
				// routeSummary stays "".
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
			// The previous route line is removed first, so only one line is on the map at a time,
			// even when parsing yields nothing.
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

						// Each point needs both "lat" and "lng". A missing key hands null to
						// parseDouble, which throws.
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);

						points.add(position);
					}
					// Adding all the points in the route to LineOptions
					lineOptions.addAll(points);
					lineOptions.width(5.0f);
					lineOptions.color(Color.BLUE);

					// The marker sits on the middle point of the route. With 7 points, index 7 / 2
					// = 3 is used. A path with no points makes get(0) throw here, outside the try
					// block.
					LatLng center = points.get(points.size() / 2);
					// In debug mode no route marker is placed, only the line.
					if (!AppUtils.isDebugMode) {
						// The old marker is removed before a new one is added, so at most one
						// route marker is kept.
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
							// A failure while building the marker is reported, and the route line
							// is still drawn below.
							AppUtils.reportException(e);
						}
						
					}

				}
				
			}
			// lineOptions is replaced on every pass of the loop, so only the last route is drawn.
			if (lineOptions != null) {// Drawing polyline in the Google
										// Map for the last route
				routeLine = map.addPolyline(lineOptions);
			} else {
				Log.d("onPostExecute", "without Polylines drawn");
			}
		}

	}

	private class FetchDataTask extends AsyncTask<String, Void, String> {

		// Downloads the data of the given url
		@Override
		protected String doInBackground(String... url) {
			// On a download failure the empty string is passed on. ParseTask then fails to parse
			// it and draws no route.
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
			
			ParseTask parserTask = new ParseTask();
			// Invokes the thread for parsing the JSON data
			parserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
			
			 
		}
	}
	

}
