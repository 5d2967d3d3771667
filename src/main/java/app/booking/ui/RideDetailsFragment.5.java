package app.booking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BookingOptions;
import app.api.payload.Fare;
import app.api.payload.Item;
import app.api.payload.PassengerProfile;
import app.api.payload.PaymentMethod;
import app.api.payload.RateRideRequest;
import app.api.payload.RideChangeRequest;
import app.api.payload.RideDetails;
import app.api.payload.Trip;
import app.api.payload.XmlField;
import app.api.data.CreditCardTypeMapper;
import app.device.DeviceInfo;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.PopupDialog;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {
  private SessionManager userSession;
  private View contentView;
  View mapContainer;
  private TextView fareText;
  private TextView paymentLabel;
  TextView otherLabel;
  TextView hourlyLabel;
  RadioButton flatRateRadio;
  RadioButton hourlyRadio;
  Button submitButton;
  public ArrayList<XmlField> fieldValues;
  public ArrayList<AddOn> notesItems;
  ArrayList<Object> extras;
  private PaymentMethod rideRequest;
  public Trip account;
  String driverNote;
  String cityCode;
  private Address3 pickupStop;
  private Address3 dropoffStop;
  private GregorianCalendar pickupCalendar;
  private String cardNumber;
  public EditText etPassengers;
  public Switch enableSwitch;
  public LinearLayout layoutOptions;
  public ImageView arrowIcon;
  ArrayList<Item> filteredResults;
  private String customerId;
  private String selectedVehicleId;
  static String cancelReason = "";
  static String accessCode = "";
  private static ArrayList<Address3> stops;
  private String cancelReason2;
  String hourlyDuration;
  int passengerCount;
  int pageSize;
  boolean isRoundTrip;
  int luggageCount;
  int childSeats;
  int selectedPosition;
  public int mode;
  boolean autoSelect;
  boolean hasChanges;
  private boolean readOnly;
  private boolean hourlyMode;

  private ArrayList<PassengerProfile> vehicleTypes;

  private AlertDialog dialog;
  private TextView nameText;
  private LinearLayout chargesRowLayout;
  private View.OnClickListener clickListener;
  private View.OnClickListener mapClickHandler;
  private PopupWindow.OnDismissListener dismissListener;

  private ServerApi.ResponseCallback responseCallback;
  TextView dropoffText;
  private TextView hourlyTotalLabel;

  private class FetchDataTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... arrayOfString) {
      // A failed download is logged and yields "", which is still passed on to ParseTask.
      String str = "";
      try {
        str = AppUtils.downloadUrl(arrayOfString[0]);
        Log.d("Background Task data", str);
      } catch (Exception e) {
        Log.d("Background Task", e.toString());
      }
      return str;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      ParseTask parseTask = new ParseTask();
      // onPostExecute runs on the main thread. Parsing is handed to the thread pool so it does not
      // queue behind other serial AsyncTasks.
      parseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }
  }

  public void showCancellationDialog(String message, String data) {
    String okString = getString(R.string.dialog_ok);

    Spannable spanTitle;
    spanTitle = SpannableString.valueOf(okString);
    spanTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, okString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Touches outside the dialog are ignored so the dialog closes through the button, which sets
    // RESULT_OK and finishes.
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
    // The button and message views exist only after show(), so this styling must follow it.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.text_size_larger));
    TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
    msgTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

    msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.default_text_size));
  }

  public void updateServicesVisibility(LinearLayout layoutProvider) {
    layoutProvider.setVisibility(View.GONE);
    if (notesItems.size() > 0) {
      for (AddOn addOn : notesItems) {
        String description = addOn.getForPaymentMethodTypes();
        // A type of 0 never shows the provider layout. A null type list means the add-on applies
        // to every payment method. The match is a text containment test on the list.
        if (rideRequest.getPaymentMethodType() != 0 && (description == null
            || description.contains(String.valueOf(rideRequest.getPaymentMethodType())))) {
          layoutProvider.setVisibility(View.VISIBLE);
        }
      }
    } else {
      layoutProvider.setVisibility(View.GONE);
    }
  }

  protected void populateFromBooking(BookingOptions bookingOptions, EditText etFirstName,
                                     EditText etLastName) {
    // Street and city are joined with ';' and split back later, so both parts survive only while
    // neither contains ';'.
    cityCode = bookingOptions.getRegion().getStreet() + ";" + bookingOptions.getRegion().getCity();
    String[] arrayCity = cityCode.split(";");
    etFirstName.setText(arrayCity[0]);
    etLastName.setText(arrayCity[1]);
    notesItems.clear();
    notesItems.addAll(bookingOptions.getFares());

    filteredResults.clear();
    filteredResults.addAll(bookingOptions.getVehicles());
    // Sorts ascending by quantity (DefaultOrder). Collections.sort is stable, so ties keep the
    // server order.
    Collections.sort(filteredResults, new Comparator<Item>() {
      @Override
      public int compare(Item CZCBooking1, Item CZCBooking2) {
        return Float.compare(CZCBooking1.getQuantity(), CZCBooking2.getQuantity());
      }
    });
    AppUtils.userProfile.setItems(filteredResults);

    if (autoSelect) {

      // Takes the lowest quantity entry; autoSelect needs at least one vehicle, or get(0) throws.
      paymentLabel.setText(filteredResults.get(0).getDescription());
      rideRequest = AppUtils.createEmptyCard();
      rideRequest.setPaymentMethodType(filteredResults.get(0).getIndex());
      AppUtils.defaultCard = rideRequest;
    }
  }

  public String[] buildFareDisplay(Fare fare) {
    int displayMode = userSession.getRateDisplayMode();
    String otherFees = fare.getComment();
    String totalFees = "";
    // The array captures the values at this point, so each branch below writes feeParts[0]
    // directly instead of relying on totalFees.
    String feeParts[] = {totalFees, otherFees};

    DecimalFormat df = new DecimalFormat(
        fare.getVehicleType() + " " + fare.getCurrencySymbol() + "0.00");
    if (fare.isConfirmed() && fare.isPending()) {
      nameText.setText(getString(R.string.final_cost));
      totalFees = String.valueOf(df.format(fare.getBaseAmount()));
      feeParts[0] = totalFees;
    }
    if (fare.isConfirmed() && !fare.isPending()) {

      // For a confirmed, non-pending fare, a display mode other than 0, 1 or 3 leaves feeParts[0]
      // as the empty string.
      if (displayMode == 0) {
        totalFees = String.valueOf(df.format(fare.getTotalAmount()));
        feeParts[0] = totalFees;
      } else if (displayMode == 1 || displayMode == 3) {
        nameText.setText(getString(R.string.estimated_total));
        totalFees = String.valueOf(df.format(fare.getBaseAmount()));
        feeParts[0] = totalFees;
      }
    }

    if (!fare.isConfirmed() && fare.isPending()) {
      totalFees = getString(R.string.final_cost_not_available);
      feeParts[0] = totalFees;
    }
    if (!fare.isConfirmed() && !fare.isPending()) {
      totalFees = getString(R.string.estimated_rate_not_available);
      feeParts[0] = totalFees;
    }
    return feeParts;
  }

  public RideChangeRequest buildBookingRequest() {
    RideChangeRequest changeRequest = new RideChangeRequest();

    changeRequest.setApiKey("YOUR_API_KEY");
    changeRequest.setSessionToken(customerId);
    changeRequest.setProviderResNo(cancelReason);

    RideDetails rideDetails = new RideDetails();

    String[] arrayCity = cityCode.split(";");
    rideDetails.setPassengerFirstName(arrayCity[0]);
    rideDetails.setPassengerLastName(cityCode.split(";")[1]);
    // The shared-ride flag overrides the selected vehicle id.
    rideDetails.setVehicleTypeRequested(isRoundTrip ? "1" : selectedVehicleId);
    rideDetails.setPickupDateTimeLocal(pickupCalendar.getTime());
    rideDetails.setPickup(pickupStop);
    rideDetails.setDropoff(dropoffStop);

    rideDetails.setPaymentMethod(rideRequest.getPaymentMethodType());
    rideDetails.setCreditCardExpMonth(rideRequest.getCreditCardExpMonth());
    rideDetails.setCreditCardExpYear(rideRequest.getCreditCardExpYear());
    rideDetails.setCreditCardHolderName(rideRequest.getCreditCardHolderName());
    rideDetails.setCreditCardNo(rideRequest.getCreditCardNumber());
    rideDetails.setCreditCardSecurityCode("0");
    rideDetails.setCreditCardType(CreditCardTypeMapper.map(rideRequest.getCreditCardType()));

    rideDetails.setStops(stops);
    rideDetails.setOptions(fieldValues);
    rideDetails.setNumberOfPassengers(passengerCount);
    rideDetails.setUserComments(cardNumber);
    rideDetails.setCreditCardPostalCode(rideRequest.getCreditCardPostalCode());

    // The field names differ from what they carry: adults come from pageSize, children from
    // luggageCount, and bags from childSeats.
    rideDetails.setNumberOfAdults(pageSize);
    rideDetails.setNumberOfChildren(luggageCount);
    rideDetails.setNumberOfBags(childSeats);
    rideDetails.setShuttleShareRide(isRoundTrip);
    rideDetails.setResType(cancelReason2);

    // Only a three-entry list is used: index 1 is distance in meters and index 2 is duration in
    // seconds, both as Integer, or the cast throws.
    if (extras != null && extras.size() == 3) {
      rideDetails.setRouteEstimateDistanceMeters((Integer) extras.get(1));
      rideDetails.setRouteEstimateDurationSeconds((Integer) extras.get(2));
    }
    // Read only while visible and non-empty; non-numeric text makes Integer.valueOf throw here,
    // outside the try block.
    if (etPassengers.isShown() && !etPassengers.getText().toString().equals("")) {
      rideDetails.setAuthorizedWaitMinutes(
          Integer.valueOf(etPassengers.getText().toString()));
    }

    // isShown() is false if any ancestor is hidden, and in that case authorizedWait is left unset.
    if (enableSwitch.isShown()) {
      rideDetails.setAuthorizedWait(enableSwitch.isChecked());
    }
    rideDetails.setSelectedPassengerMode(mode);
    if (AppUtils.paymentMethod != null) {
      rideDetails.setSelectedPassengerProfileId(AppUtils.paymentMethod.getName());
    }
    // A parse failure is reported here and the remaining hourly fields are left unset, but the
    // request is still returned.
    try {
      if (hourlyMode) {
        rideDetails.setPricingMethod(1);
        rideDetails.setRideType(1);
        int minutes = 0;
        if (!hourlyDuration.isEmpty()) {
          // hourlyDuration has the form "H:MM", so "2:30" gives 2 * 60 + 30 = 150 minutes; an
          // empty string gives 0.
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

  public GregorianCalendar buildDateTime(int year, int monthRaw, int day, int hour, int minute,
                                         int amPm) {
    GregorianCalendar calendar = new GregorianCalendar();
    // clear() zeroes every field first, so seconds and milliseconds are 0 and the result depends
    // only on the arguments.
    calendar.clear();
    calendar.set(Calendar.YEAR, year);
    // Calendar months are zero-based, so monthRaw is expected as 1 to 12; for example 3 becomes
    // index 2, March.
    calendar.set(Calendar.MONTH, monthRaw - 1);
    calendar.set(Calendar.DATE, day);
    // Convert the 12-hour clock value to a 24-hour one (amPm == 1 means PM)
    if (amPm == 1) {
      // Noon is 12 PM and stays 12, while 1 to 11 PM gain 12 hours, so 3 PM becomes 15.
      calendar.set(Calendar.HOUR_OF_DAY, hour == 12 ? hour : hour + 12);
    } else {
      // Midnight is 12 AM and maps to hour 0; the other AM hours are unchanged.
      calendar.set(Calendar.HOUR_OF_DAY, hour == 12 ? 0 : hour);
    }
    calendar.set(Calendar.MINUTE, minute);

    return calendar;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Reset first, so any other request code, a denial or an empty result array from a cancelled
    // request leaves it false; disableMyLocation runs in every case.
    hasChanges = false;
    switch (requestCode) {
    case 1001: {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        hasChanges = true;
      }
    }

    }
    disableMyLocation();
  }

  public RateRideRequest buildReservationRequest() {
    RateRideRequest changeRequest = new RateRideRequest();

    changeRequest.setApiKey("YOUR_API_KEY");
    changeRequest.setSessionToken(customerId);

    RideDetails rideDetails = new RideDetails();
    rideDetails.setVehicleTypeRequested(selectedVehicleId);
    rideDetails.setPickupDateTimeLocal(pickupCalendar.getTime());
    rideDetails.setPickup(pickupStop);
    rideDetails.setDropoff(dropoffStop);
    rideDetails.setStops(stops);

    rideDetails.setNumberOfAdults(pageSize);
    rideDetails.setNumberOfChildren(luggageCount);


    rideDetails.setNumberOfBags(childSeats);
    rideDetails.setShuttleShareRide(isRoundTrip);
    rideDetails.setResType(cancelReason2);

    rideDetails.setNumberOfPassengers(passengerCount);
    if (hourlyMode) {
      rideDetails.setRideType(1);
      int minutes = 0;
      // Unlike the booking request, parse errors here are not caught and propagate to the caller.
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

  public String formatPaymentDetail(String id) {
    try {
      // Keeps the last four characters, so "4111222233334444" becomes " ***4444". Input shorter
      // than four characters or null throws, the exception is reported, and the input is returned
      // unchanged.
      id = " ***" + id.substring(id.length() - 4);
    } catch (Exception e) {
      AppUtils.reportException(e);
    }
    return id;
  }

  protected void restoreState() {
    selectedVehicleId = userSession.getDefaultVehicleId();
    notesItems.clear();
    notesItems.addAll(userSession.getNotesItems());
    vehicleTypes = new ArrayList<>();
    vehicleTypes = userSession.getVehicleTypes();

    filteredResults.clear();
    filteredResults.addAll(userSession.getFareItems());
    Collections.sort(filteredResults, new Comparator<Item>() {
      @Override
      public int compare(Item CZCBooking1, Item CZCBooking2) {
        return Float.compare(CZCBooking1.getQuantity(), CZCBooking2.getQuantity());
      }
    });

    try {
      // A failure here is reported and the label keeps its previous text.
      paymentLabel.setText(DeviceInfo.getPaymentMethodLabel(getActivity(), rideRequest.getPaymentMethodType()));
    } catch (Exception e) {
      AppUtils.reportException(e);
    }
  }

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

    // The click handlers are installed above, so this syncs the radios and pickers with the
    // current mode. In point-to-point mode the click does nothing, because hourlyMode is already
    // false, and the layout defaults remain.
    if (hourlyMode) {
      layoutHourly.performClick();
    } else {
      layoutPointToPoint.performClick();
    }

    if (!AppUtils.isDebugMode) {
      iconDone.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
      iconDone.setTextColor(0xffffffff);
    } else {
      layoutActionBar.setBackgroundColor(Color.GRAY);
    }
    iconDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String Minutes = "", min = "";
        if (hourlyMode) {
          // The displayed label is read rather than the picker value, so the text, not the index,
          // becomes the minutes; this depends on initTimePickers setting displayed values that
          // start at index 0.
          Minutes = npMins.getDisplayedValues()[npMins.getValue()];
          min = (Minutes.equals("0")) ? "00" : Minutes;
          // The "00" padding keeps the "H:MM" form that the request builders split on ':', for
          // example "2:00".
          hourlyDuration = npHours.getValue() + ":" + min;
          String hours = "", minutes = "";
          // Hours of 2 with "15" give "Hourly (2h 15m)"; 0 with "15" gives "Hourly (15m)" after
          // the trim; 0 with "0" gives "Hourly (0m)".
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
          // A failing dismiss is only logged so the fare refresh below still runs.
          popup.dismiss();
        } catch (Exception ignored) {
          AppUtils.logException(ignored);
        }
        refreshFareEstimate(true, false);
      }
    });

    popup.setFocusable(true);
    int[] location = new int[2];
    anchorView.getLocationOnScreen(location);

    popup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
        location[1] + anchorView.getHeight());
    popup.setOnDismissListener(dismissListener);
    // The map container stays visible while the popup is open; Done hides it, and other dismissals
    // go through dismissListener.
    mapContainer.setVisibility(View.VISIBLE);
  }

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
    etGeneralNotes.setText(cardNumber);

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
      // Notes stay at their layout visibility unless the flag is 1; a failure reading settings is
      // reported and the notes stay at that visibility.
      if (userSession.getSettings().getGeneralNotesFlag() == 1) {
        layoutThirdParytAddon.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      AppUtils.reportException(e);
    }

    if (account.getSpecialFields() != null && !account.getSpecialFields().isEmpty()) {
      tvProviderFieldTitle.setText(account.getSpecialFields());
    }

    updateServicesVisibility(layoutThreeAddons);

    if (!AppUtils.isDebugMode) {
      iconDone.setBackground(getResources().getDrawable(R.drawable.popup_blue_button_press));
      iconDone.setTextColor(0xffffffff);
    } else {
      layoutActionBar.setBackgroundColor(Color.GRAY);
    }
    iconDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cardNumber = etGeneralNotes.getText().toString();
        String notesDisplayText = cardNumber;
        if (notesItems != null && !notesItems.isEmpty() ) {
          for (AddOn addon : notesItems) {
            // Appends to the existing value rather than replacing it.
            driverNote += addon.getCaption() + ", ";
          }
          if (!driverNote.isEmpty()) {
            driverNote += "), ";
          }

          // Notes longer than 10 characters show their first 9, so "Call on arrival" shows as
          // "Call on a"; exactly 10 characters are shown whole, and "..." follows in both cases.
          if (cardNumber.length() > 10) {
            notesDisplayText = cardNumber.substring(0, 9);
          }
          dropoffText.setText(driverNote + "\nNotes (" + notesDisplayText + "...)");
        } else {
          if (notesDisplayText.isEmpty()) {
            otherLabel.setText("Notes (blank)");
          }
          else {
            if (cardNumber.length() > 10) {
              notesDisplayText = cardNumber.substring(0, 9);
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

    popup.showAtLocation(contentView, Gravity.CENTER, 0,
        getActivity().getWindow().getAttributes().height / 6);
    mapContainer.setVisibility(View.VISIBLE);
  }
}
