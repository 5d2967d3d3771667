package app.booking.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import app.adapter.ApiClient;
import app.adapter.VehicleAdapter;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.Fare;
import app.api.payload.Item;
import app.api.payload.PassengerProfile;
import app.api.payload.ProviderRequest;
import app.api.payload.RateRideRequest;
import app.api.payload.RideInvoice;
import app.api.payload.Trip;
import app.api.payload.VehicleRate;
import app.device.DeviceInfo;
import com.tornelix.gw.activity.MyMapActivity;
import com.tornelix.gw.activity.ProviderRideFieldActivity;
import com.tornelix.gw.activity.RideDetailsActivity;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.MySpinner;
import com.tornelix.gw.utils.PopupDialog;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Screen for changing a ride: loads it by the reservation number in the launching intent and
 * offers popups for passenger names, terms and vehicle details.
 */
@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

	public Trip account;
	private boolean readOnly;
	private String customerId;
	private SessionManager userSession;
	private ServerApi rideApi;
	private PassengerProfile selectedVehicle;
	private GregorianCalendar pickupCalendar;
	private String selectedVehicleId;

	private Fare rideData;
	private RideInvoice rideRequest;
	private TextView bookTimeText;
	private TextView pickupLocationText;
	private TextView dropoffLocationText;
	private Address3 pickupStop;
	private Address3 dropoffStop;
	private ArrayList<PassengerProfile> vehicleTypes;
	public ArrayList<AddOn> notesItems;
	ArrayList<Item> fareItems;
	ArrayList<Item> filteredResults;
	/**
	 * Static, so shared by every instance; onCreate overwrites both from the intent extras.
	 */
	static String cancelReason = "", accessCode = "";
	private LinearLayout chargesRowLayout;
	private LinearLayout notesSection;
	TextView requestLabel;

	private TextView passengerNameText;
	private TextView passengerCountView;
	private TextView parkingLabel;
	TextView otherLabel;
	private TextView paymentLabel;
	TextView endLabel;
	public ImageView arrowIcon;
	public ImageView clearWaitIcon;
	private Button bookButton;
	private RelativeLayout headerLayout;
	Button cancelButton;
	View mapContainer;
	String cardNumber;
	private static ArrayList<TextView> labelViews;
	public LinearLayout rightPanel;
	private boolean hourlyMode;
	int selectedIndex;

	com.google.android.gms.maps.model.Polyline routeLine;

	private ListenerHolder.SessionCallback sessionCallback;
	private PopupWindow.OnDismissListener dismissListener;
	private ServerApi.ResponseCallback rideLoadCallback;
	private CallbackHolder.PaymentCallback paymentCallback;
	private MyMapActivity.LocationSelectListener mapListener;
	private ProviderRideFieldActivity.ProviderListListener providerListener;
	private View.OnClickListener clickListener;
	private ServerApi.ResponseCallback vehicleCallback;
	private ServerApi.ResponseCallback fareCallback;
	private ApiClient apiClient;
	private SpannableArrayAdapter adapter;
	boolean autoSelect;
	private boolean autoRefresh;
	int maxPassengers;
	int minPassengers;
	int requestMode;
	int passengerCount;
	String driverNote;
	private String cityCode;

	/**
	 * Edits passenger first and last name, passenger count and booker profile; the done button
	 * commits them to the fragment's fields and labels.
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
						// The allowed range runs from minPassengers to the vehicle's priority
						// value.
						if (value >= minPassengers && value <= selectedVehicle.priority) {
							passengerLabel.setTextColor(getResources().getColor(R.color.light_gray));
						} else {
							passengerLabel.setTextColor(getResources().getColor(R.color.gold));

						}
					} else {
						passengerLabel.setTextColor(getResources().getColor(R.color.gold));

					}
				} catch (Exception e) {
					// Text that is not a whole number, or too long for an int, lands here and gets
					// the neutral colour rather than gold.
					passengerLabel.setTextColor(getResources().getColor(R.color.light_gray));
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		// Fields are read-only when readOnly is set, below.
		bindCountField(noOfPassengers, labelheader, passengerText);
		passengerLabel.setText("Number of Passengers for " +
				selectedVehicle.getName() + " must be from " + 1 + " to " + selectedVehicle.priority);

		MySpinner arrayTypeSpinner = popupView.findViewById(R.id.spinnerBookerProfile);
		arrayTypeSpinner.setSelected(false);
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
		try {
			if (autoSelect) {
				for (int i = 0; i < AppUtils.paymentOptions.size(); i++) {
					if (AppUtils.paymentOptions.get(i).getCreditCardNumber().equals(rideData.getTariffCode())) {
						// Spinner positions run two ahead of the payment options, so option 0 maps
						// to position 2; with no break, the last option matching the tariff code
						// wins.
						arrayTypeSpinner.setSelection(i + 2);
					}
				}
			}
		} catch (Exception e) {
			AppUtils.reportException(e);
		}
		if (AppUtils.navigationMode == 1) llBookerProfile.setVisibility(View.VISIBLE);
		// cardNumber holds the passenger as "first;last", e.g. "Ann;Lee"; the done handler writes
		// it back in the same form, so a semicolon inside a name shifts the parts.
		String[] nameParts = cardNumber.split(";");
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
				if (firstName.getText().toString().isEmpty()) {
					AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_first_name), null);
				} else if (lastName.getText().toString().isEmpty()) {
					AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_last_name), null);
				} else {
					passengerNameText.setText(firstName.getText().toString() + " " + lastName.getText().toString());

					cardNumber = firstName.getText().toString() + ";" + lastName.getText().toString();
					// Only the name fields are required; the count is stored as typed, whatever
					// colour the range hint shows.
					passengerCount = Integer.parseInt(passengerText.getText().toString());
					String nop = getString(R.string.number_of_passengers) ;
					passengerCountView.setText( nop + " (" + passengerCount+ ")");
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

		// Places the popup just under the anchor: an anchor at screen y 300 and 60 high puts the
		// popup's top at 360.
		popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER, 0, location[1] + anchor.getHeight());
		// mapContainer stays visible while the popup is open; the done handler hides it again.
		mapContainer.setVisibility(View.VISIBLE);
	}

	public void showTermsPopup(View anchor) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.terms_and_agreement_popup, null);
		final PopupDialog termsPopup = new PopupDialog(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		ImageButton doneButton = (ImageButton) popupView.findViewById(R.id.btnPopupDone);
		Button agreeButton = (Button) popupView.findViewById(R.id.btnAgree);
		TextView policyLabel = (TextView) popupView.findViewById(R.id.tvTermsAndConditionsMessage);
		policyLabel.setText(hourlyMode ? AppUtils.currentAccount.getHourlyTerms() : AppUtils.currentAccount.getTerms());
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
				// Dismissal by either button or from outside hides mapContainer here.
				mapContainer.setVisibility(View.GONE);
			}
		});
		termsPopup.setFocusable(true);
		// Offsets the centred popup by a sixth of the window height; a window height of
		// MATCH_PARENT (-1) gives -1 / 6 = 0, so no offset.
		termsPopup.showAtLocation(anchor, Gravity.CENTER, 0, getActivity().getWindow().getAttributes().height / 6);
		mapContainer.setVisibility(View.VISIBLE);
	}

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
		titleLabel.setText(vehicle.getName());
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
		// priority fills the max-passengers field and status the max-bags field; a value of 1 or
		// less hides the row.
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
		// A missing photo hides the image but keeps its space; bytes that fail to decode leave the
		// view as inflated.
		if (titlePhoto == null || titlePhoto.length == 0) {
			vehicleImage.setVisibility(View.INVISIBLE);
		} else {
			Bitmap photo = BitmapFactory.decodeByteArray(titlePhoto, 0, titlePhoto.length);
			if (photo != null) {
				vehicleImage.setVisibility(View.VISIBLE);
				// Scaling to the bitmap's own width and height keeps its size unchanged.
				vehicleImage.setImageBitmap(Bitmap.createScaledBitmap(photo, photo.getWidth(), photo.getHeight(), false));
			}
		}
		descriptionLabel.setText(vehicle.getDescription());
		popup.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popup.showAtLocation(anchor, Gravity.CENTER, 0, getActivity().getWindow().getAttributes().height / 6);
		popup.setOnDismissListener(dismissListener);
		mapContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * pickupCalendar must be set before this call, because the shared adapter takes it as its
	 * pickup time.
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
				!(address).equals(userSession.getSettings().getCustomLocationLabel())) {
			refreshFareEstimate(true, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle(R.string.change_ride);
		((RideDetailsActivity) getActivity()).setAddressListener(mapListener);
		((RideDetailsActivity) getActivity()).setRideListener(sessionCallback);
		((RideDetailsActivity) getActivity()).setPaymentListener(paymentCallback);
		((RideDetailsActivity) getActivity()).setProviderListListener(providerListener);
		rideApi = ServerApi.getInstance();
		userSession = SessionManager.getInstance(getActivity());
		// The preferences file name is suffixed with the app name; an absent token reads as an
		// empty string.
		SharedPreferences preferences = getActivity().getSharedPreferences("PREFS_FILE" + getString(R.string.app_name), 0);
		customerId = preferences.getString("SESSION_TOKEN", "");
		vehicleTypes = userSession.getVehicleTypes();
		fareItems = userSession.getFareItems();
		account = userSession.getSettings();

		try {
			releaseVehicles();
		} catch (Exception e) {
		}

		// The vehicle is resolved twice: this first pass uses the current id, falling back to the
		// first vehicle type, for the booking state refresh below; the session default replaces it
		// afterwards.
		try {
			if (selectedVehicleId == null || selectedVehicleId.isEmpty())
				selectedVehicleId = vehicleTypes.get(0).getId();
		} catch (Exception e) {
		}
		selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
		if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
		if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
		pickupCalendar = new GregorianCalendar();
		// 12-hour clock with an AM/PM marker.
		String dateTime = new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime());
		setDateText(dateTime);
		refreshBookingState();
		// The session's default vehicle replaces the one resolved above for the rest of the
		// screen.
		selectedVehicleId = userSession.getDefaultVehicleId();
		try {
			if (selectedVehicleId == null || selectedVehicleId.isEmpty())
				selectedVehicleId = vehicleTypes.get(0).getId();
		} catch (Exception e) {
		}
		selectedVehicle = AppUtils.findVehicleById(vehicleTypes, selectedVehicleId);
		if (selectedVehicle == null) selectedVehicle = new PassengerProfile();
		// maxPassengers keeps its previous value when the vehicle has no priority set, including
		// the empty fallback profile.
		if (selectedVehicle.priority != 0) maxPassengers = selectedVehicle.priority;
		AppUtils.showSelectedVehicle(vehicleTypes, selectedVehicleId);
		apiClient = new ApiClient(getActivity(), android.R.layout.simple_spinner_item);
		apiClient.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rideRequest = new RideInvoice();
		rideRequest.setPaymentMethodType(DeviceInfo.getCardPaymentType(getActivity()));
		rideRequest.setPaymentMethodId(0);
		rideRequest.setDefault(false);
		rideRequest.setCreditCardType("Unknown");
		rideRequest.setCreditCardNumber("");
		rideRequest.setCreditCardHolderName("");
		rideRequest.setCreditCardExpYear(0);
		rideRequest.setCreditCardExpMonth(0);
		rideRequest.setCreditCardPostalCode("");

		pickupStop = AppUtils.createEmptyRide();
		dropoffStop = AppUtils.createEmptyRide();
		// The launching intent must carry extras; RES_NO is the reservation number used for the
		// lookup below.
		cancelReason = getActivity().getIntent().getExtras().getString("RES_NO");
		accessCode = getActivity().getIntent().getExtras().getString("USER_EMAIL");
		ProviderRequest rideSearch = new ProviderRequest();
		rideSearch.setApiKey("YOUR_API_KEY");
		rideSearch.setSessionToken(customerId);
		rideSearch.setProviderResNo(cancelReason);
		rideApi.fetchRideDetails(getActivity(), rideLoadCallback, rideSearch);
		// Rate display mode 2 gets a view without booking, charges or notes.
		if (userSession.getRateDisplayMode() == 2) {
			bookButton.setVisibility(View.GONE);
			chargesRowLayout.setVisibility(View.GONE);
			notesSection.setVisibility(View.GONE);
		}

		// notesItems must already be a list here, as addAll runs before the check below.
		notesItems.addAll(userSession.getNotesItems());
		if (notesItems != null && !notesItems.isEmpty()) {
			try {
				otherLabel.setText(getActivity().getResources().getString(R.string.other));
			} catch (Exception e) {
			}
			// The note is built as "<label> (<item>, <item>, " and closed below; with special
			// fields "Extras" and items "Wi-Fi" and "Water" it becomes "Extras (Wi-Fi, Water, ),
			// ", and "Notes" is appended when the account shows notes.
			driverNote = (account.getSpecialFields() != null && !account.getSpecialFields().isEmpty() ? account.getSpecialFields() : getString(R.string.provider_field)) + " (";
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
		if (userSession.getSettings().getGeneralNotesFlag() == 1) {
			driverNote += "Notes";

		}
		// Rate display mode 3 shows the right panel, except in debug mode.
		if (userSession.getRateDisplayMode() == 3 && !AppUtils.isDebugMode)
			rightPanel.setVisibility(View.VISIBLE);
	}

	protected void updatePaymentLabel(int typeId) {
		if (typeId == DeviceInfo.getCardPaymentType(getActivity())) {
			// A card number stored as the text "null" counts as missing and leaves the label
			// blank.
			paymentLabel.setText((rideRequest.getCreditCardNumber() != null && !rideRequest.getCreditCardNumber().equals("null")) ? rideRequest.getCreditCardType() + formatPaymentDetail(rideRequest.getCreditCardNumber()) : "");
		} else paymentLabel.setText(AppUtils.getCardTypeName(typeId));
	}

	protected void setPickupText(String address) {
		pickupLocationText.setText(address);
		// The blank placeholder text is stripped first, so a field showing only the placeholder
		// counts as empty.
		if (autoRefresh && !dropoffLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty())
			refreshFareEstimate(true, false);
	}

	protected void setStopText(String address, int position) {
		TextView currentTextView = new TextView(getActivity());
		// position must be a valid index into the static labelViews list.
		currentTextView = (TextView) labelViews.get(position);

		currentTextView.setText(address);

		// Stops trigger a refresh only once both pickup and drop-off hold real text.
		if (autoRefresh && !pickupLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty() &&
				!dropoffLocationText.getText().toString().replace(getString(R.string.blank), "").isEmpty())
			refreshFareEstimate(true, false);
	}

	@Override
	public String toString() {
		return "RideDetailsFragment";
	}

	protected void refreshFareEstimate(boolean refresh, boolean trigger) {
		// The request is built before the check below, even when it is not sent.
		RateRideRequest rates = buildReservationRequest();
		// A geo type of -1 marks a stop that is not resolved yet; no rate request is sent until
		// both ends are resolved.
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
								for (VehicleRate item : AppUtils.rideInvoices) {
									// Only the first rate whose vehicle id matches is forwarded;
									// with no match, or no list, fareCallback is not called.
									if (selectedVehicleId.equals(item.driver.getId())) {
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
}
