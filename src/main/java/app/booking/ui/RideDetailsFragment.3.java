package app.booking.ui;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.ApiClient;
import app.api.payload.Trip;
import app.api.payload.AddOn;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.BookingOptions;
import app.api.payload.Item;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.PaymentMethod;
import app.api.payload.PlaceAddress;
import app.api.payload.PlaceInfo;
import app.api.payload.RideInvoice;
import app.api.payload.XmlField;
import app.device.DeviceInfo;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tornelix.gw.components.DateTimePickerDialog;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Ride booking details: stops and map markers, pickup time against vehicle ETAs, and the checks
 * run before a booking is accepted.
 */
@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {
    /**
     * Static, so all instances share one list of intermediate stops and it outlives this fragment.
     */
    private static ArrayList<Address3> stops;
    LinearLayout optionsLayout;
    private GoogleMap map;
    FusedLocationProviderClient geofencingClient;
    Marker pickupMarker;
    Marker dropoffMarker;
    Polyline routeLine;
    LinearLayout anchorLayout;
    TextView infoText;
    private PassengerProfile selectedVehicle;
    Button actionButton;
    private ArrayList<LocationRecord2> locationRecords;
    Location lastLocation;
    private SessionManager userSession;
    private ServerApi rideApi;
    private String customerId;
    private LinearLayout stopsContainer;
    private LinearLayout fareSection;
    private RelativeLayout headerLayout;
    private String selectedVehicleId;
    private ApiClient apiClient;
    private Address3 pickupStop;
    private Address3 dropoffStop;
    private GregorianCalendar pickupCalendar;
    private PaymentMethod rideRequest;
    private TextView passengerNameText;
    private LinearLayout filterLayout;
    private LinearLayout dropoffLocationLayout;
    private LinearLayout detailsLayout;
    private ImageView addStopIcon;
    ArrayList<Item> itemList;
    public Trip account;
    public ArrayList<AddOn> notesItems;
    public ArrayList<XmlField> fieldValues;
    private int authorizedWait;
    private TextView hourlyTotalLabel;
    public EditText etPassengers;
    public Switch enableSwitch;
    public LinearLayout layoutOptions;
    public LinearLayout extraOptionsLayout;
    public TextView extraLabel;
    public ImageView clearWaitIcon;
    public ImageView arrowIcon;
    public View divider;
    int minPassengers;
    int maxPassengers;
    ArrayList<SpannableString> showLabels;
    private SpannableArrayAdapter adapter;
    public int mode;
    boolean autoSelect;
    private LinearLayout footerLayout;
    private boolean hourlyMode;
    ArrayList<Marker> stopMarkers;
    private ArrayList<PassengerProfile> vehicleTypes;
    ListView vehicleListView;
    int listPosition;
    private String cancelReason2;
    private boolean isConfirmed;
    boolean hasChanges;
    String cityCode;
    int requestMode;
    boolean initialized;
    private String extraInfo;
    String hourlyDuration;
    int passengerCount;
    private DialogInterface.OnClickListener dateClickListener;
    private View.OnClickListener clickListener;

    // Downloads the directions response and hands it to the parser task
    private class FetchDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // A failed download returns this empty string, and the parser still runs with it.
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
            // onPostExecute runs on the main thread, so parsing is handed to the thread pool to
            // keep it off the UI.
            new ParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{result});
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel; for example, 3dp at density 1.5 is 4.5, which
        // rounds to 5 instead of truncating to 4.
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

    private DateTimePickerDialog buildDatePicker(GregorianCalendar cal) {
        DateTimePickerDialog picker = new DateTimePickerDialog(getActivity(), cal);
        // The picker is built with dateClickListener as it stands at this call, so set the
        // listener before calling.
        picker.createDialog(R.layout.date_dialog, dateClickListener);

        return picker;
    }

    private void moveToCurrentLocation(GoogleMap map) {
        try {
            // hasChanges is set by requestLocationPermission only when fine location is already
            // granted; until then nothing is requested.
            if (hasChanges == true) {
                geofencingClient.getLastLocation().addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful()) {
                            lastLocation = (Location) task.getResult();
                            // Once markers are drawn isConfirmed is true, and the camera stays on
                            // the route instead of jumping to the device.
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

                        // On failure or a null location, the my-location button is turned off.
                        map.getUiSettings().setMyLocationButtonEnabled(false);
                    }
                });
            }
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The result comes back through the permission callback under request code 1001.
            ActivityCompat.requestPermissions(getActivity(),
                new String[]{ACCESS_FINE_LOCATION}, 1001);
        } else {
            hasChanges = true;
        }
    }

    /**
     * A geo type of -1 marks a location not yet chosen. Pickup is reported before dropoff, then
     * stops, which are numbered from 1.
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
     * Checks run in a fixed order and stop at the first failure with a single dialog: name,
     * vehicle, card, locations, wait time, required add-ons, then passenger count.
     */
    private boolean validateBooking() {
        if (passengerNameText.getText().toString().isEmpty() || passengerNameText.getText().toString() == null) {
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_first_name), null);
            return false;
        } else if (passengerNameText.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), getActivity().getString(R.string.enter_passenger_name), null);
            return false;
        } else if (selectedVehicleId == "" || selectedVehicleId == null) {
            AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_vehicle_type), null);
            return false;
        } else {
            // Card details are checked only when the payment type matches the device's card type.
            if (rideRequest.getPaymentMethodType() == DeviceInfo.getCardPaymentType(getActivity())) {
                if (rideRequest.getCreditCardNumber() == "" || rideRequest.getCreditCardNumber() == null) {
                    AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), getString(R.string.enter_payment_info), null);
                    return false;
                }  else if (rideRequest.getCreditCardExpYear() < Calendar.getInstance().get(Calendar.YEAR)) {
                    AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), getString(R.string.credit_card_expired), null);
                    return false;
                }  else if (rideRequest.getCreditCardExpYear() == Calendar.getInstance().get(Calendar.YEAR) && rideRequest.getCreditCardExpMonth() < Calendar.getInstance().get(Calendar.MONTH)) {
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

            // etPassengers holds the authorized wait value set in updateLayoutVisibility, hence
            // the message.
            if (etPassengers.getText().toString().equals("")) {
                AppUtils.showMessageDialog(getActivity(), getActivity().getTitle().toString(), "Enter an Authorized Wait time", null);
                return false;
            }

            for (AddOn item : notesItems) {
                if (item.isRequired()) {
                    // With no field values at all, any required add-on fails.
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

            // The passenger count is checked only when the account has a nonzero charge count.
            if (account.getChargeCount() != 0) {
                if (selectedVehicleId.equals("Shuttle/Share") || selectedVehicle.priority == 0) {
                    // Shuttle/Share, or a vehicle with priority 0, is bounded by minPassengers and
                    // maxPassengers.
                    if (passengerCount == 0 || passengerCount < minPassengers || passengerCount > maxPassengers) {
                        AppUtils.showMessageDialog(getActivity(), getString(R.string.new_res), "Number of Passengers for " + selectedVehicle.getLastName() + " must be from 1 to " + maxPassengers + ".", null);
                        return false;
                    }
                } else {
                    // Other vehicles use their own priority as the upper bound, and passing here
                    // returns true at once.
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

    private void updateRoute() {
        try {
            // A route needs both ends; the stop markers are passed along with them.
            if (pickupMarker != null && dropoffMarker != null) {
                String url = AppUtils.buildDirectionsUrl(pickupMarker.getPosition(), dropoffMarker.getPosition(), stopMarkers, account);
                new FetchDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    private void applyRideSelection(int which, EditText fromText, EditText toText) {
        initialized = true;
        requestMode = which;

        if (which == 0) {
            AppUtils.paymentMethod = new PlaceAddress();
            AppUtils.userProfile = new BookingOptions();
            mode = 2;
            // Stored as "first;last" and split back on ';', so neither part may contain ';' or
            // the two fields shift.
            cityCode = userSession.getUser().getFirstName() + ";" + userSession.getUser().getLastName();
            fromText.setText(cityCode.split(";")[0]);
            toText.setText(cityCode.split(";")[1]);

            restoreState();
        } else if (which == 1) {
            AppUtils.paymentMethod = new PlaceAddress();
            AppUtils.userProfile = new BookingOptions();
            mode = 3;
            fromText.setText("");
            toText.setText("");

            // cityCode survives this choice only when autoSelect was set for this one call.
            if (autoSelect == false) {
                cityCode = "";
            }

        } else {
            mode = 1;

            // Choices 0 and 1 are fixed, so list entries start at 2; for example, which 3 reads
            // paymentOptions.get(1).
            AppUtils.paymentMethod = AppUtils.paymentOptions.get(which - 2);
            if (AppUtils.paymentMethod != null) {
                Log.e("LinkedProfile", AppUtils.paymentMethod.getStreet() + " " +
                    AppUtils.paymentMethod.getName());
            }

            PlaceInfo info = new PlaceInfo();
            info.setName("YOUR_API_KEY");
            info.setAddress(customerId);
            info.setRegion(AppUtils.paymentMethod);

            rideApi.fetchLinkedProfile(getActivity(), new ServerApi.ResponseCallback() {
                @Override
                public void onResult(BaseRecord response) {
                    // The fragment may be detached by the time the response arrives.
                    if (getActivity() == null)
                        return;

                    // A record id of 999 carries booking options that fill the fields. Any other
                    // id except -1 shows its name as a message, and -1 shows nothing.
                    if (response.getRecordId() == 999) {
                        if (response instanceof BookingOptions) {
                            AppUtils.userProfile = (BookingOptions)response;
                            populateFromBooking(AppUtils.userProfile, fromText, toText);
                        }
                    } else if (response.getRecordId() != -1) {
                        if (response.getRecordName() != "" && response.getRecordName() != null) {
                            AppUtils.showMessageDialog(getActivity(), "Book Ride", response.getRecordName(), null);
                        } else {
                            AppUtils.showToast(getActivity(), response.getRecordName());
                        }
                    }
                }
            }, info);
        }

        // autoSelect applies to a single selection and is reset after every choice.
        autoSelect = false;
    }

    /**
     * Detaches the handlers so these views stop calling back into this fragment.
     */
    private void clearListeners() {
        fareSection.setOnClickListener(null);
        footerLayout.setOnClickListener(null);

        optionsLayout.setOnClickListener(null);
        vehicleListView.setOnItemClickListener(null);
        filterLayout.setOnClickListener(null);
        addStopIcon.setOnClickListener(null);
    }

    private void drawMapMarkers() {
        // Each marker group has its own try, so a missing coordinate on one leaves the others
        // drawn.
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
            // Markers are appended to stopMarkers; earlier stop markers are neither removed nor
            // cleared here.
            for (Address3 stop : stops) {
                // i++ runs in title() after snippet() has read i, so each stop's snippet and title
                // share a number: the first stop gets "1" and "Stop 1".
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

        // Set even if some markers failed. From now on a late location fix no longer moves the
        // camera.
        isConfirmed = true;

        zoomToFitMarkers();
    }

    private void initTimePickers(NumberPicker timePicker1, NumberPicker timePicker2) {
        timePicker1.setMinValue(0);
        timePicker1.setMaxValue(23);
        timePicker1.setWrapSelectorWheel(false);

        String[] displayedValues  = {"0", "15", "30", "45"};
        timePicker2.setMinValue(0);
        timePicker2.setMaxValue(3);
        timePicker2.setDisplayedValues(displayedValues);
        timePicker2.setWrapSelectorWheel(false);

        // hourlyDuration must be "H:MM" or empty. An empty value leaves the pickers as they are.
        if (!hourlyDuration.isEmpty()) {
            int hour = Integer.parseInt(hourlyDuration.split(":")[0]);
            int min = Integer.parseInt(hourlyDuration.split(":")[1]);

            timePicker1.setValue(hour);
            // The minute picker holds an index into displayedValues. For example, "2:45" gives
            // hour 2 and index 3, and 40 minutes rounds down to index 2 (30).
            timePicker2.setValue(min / 15);
        }
    }

    /**
     * Keeps the pickup time no earlier than one minute from now plus the matching vehicle's ETA,
     * then refreshes the date text.
     */
    private void updatePickupTime(LocationRecord2 item) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.MINUTE, 1);

        ArrayList<RideInvoice> invoices = AppUtils.rideInvoices;
        if (invoices != null) {
            for (RideInvoice value : invoices) {
                if (value.driver.getId().equals(item.getZipCode())) {
                    if (value.getVehicle() != null) {
                        // Each invoice whose driver id matches adds its ETA to the same calendar,
                        // so the total is now plus 1 minute plus every matching ETA seen so far.
                        calendar.add(Calendar.MINUTE, value.getVehicle().pickupIndex);

                        if (calendar.getTime().after(pickupCalendar.getTime())) {
                            // Whole minutes by integer division. For example, a pickup of 10:00
                            // and a computed time of 10:11:40 give 11, which exceeds 5, so the
                            // pickup is moved and a dialog is shown.
                            int duration2 = (int)((calendar.getTime().getTime() - pickupCalendar.getTime().getTime()) / (60 * 1000));

                            if (duration2 > 5) {
                                SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                                SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy hh:mm a");

                                AppUtils.showMessageDialog(getActivity(), "New Res", "Pickup Time was changed from\n" + df1.format(pickupCalendar.getTime())
                                    + "\nto " + df1.format(calendar.getTime()) + "\nbecause the ETA\n" + " for "
                                    + AppUtils.findVehicleName(vehicleTypes, item.getZipCode()) + "\nis " + item.label + ".", null);

                                pickupCalendar.setTime(calendar.getTime());
                                setDateText(df2.format(pickupCalendar.getTime()));

                                // Set only when the pickup was moved with a notice. The early
                                // return skips the final reformat because the text was just set.
                                cancelReason2 = "A";
                                return;
                            }
                        }
                    }
                }
            }
        }

        // This is reached when no ETA pushed the time more than 5 minutes past the pickup. The
        // pickup silently becomes the later of itself and the computed time, so 10:00 becomes
        // 10:04 with no dialog.
        if (calendar.getTime().after(pickupCalendar.getTime()))
            pickupCalendar = calendar;

        setDateText(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(pickupCalendar.getTime()));
    }

    /**
     * Shows and positions the options row from account settings. Stop index 2 places it after
     * anchorLayout and 3 after the dropoff row; a waypoint count of 1 shows the wait field and 0
     * shows the switch.
     */
    private void updateLayoutVisibility() {
        try {
            if (hasFareData()) {
                layoutOptions.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                if (account.getStopIndex() == 2) {
                    // Both views are removed first because addView throws when a view still has a
                    // parent.
                    stopsContainer.removeView(layoutOptions);
                    stopsContainer.removeView(divider);
                    // The divider is inserted at the same index after layoutOptions, so it lands
                    // between them, giving the order anchor, divider, options.
                    stopsContainer.addView(layoutOptions, stopsContainer.indexOfChild(anchorLayout) + 1);
                    stopsContainer.addView(divider, stopsContainer.indexOfChild(anchorLayout) + 1);
                }

                if (account.getStopIndex() == 3) {
                    stopsContainer.removeView(layoutOptions);
                    stopsContainer.removeView(divider);
                    stopsContainer.addView(layoutOptions, stopsContainer.indexOfChild(dropoffLocationLayout) + 1);
                    stopsContainer.addView(divider, stopsContainer.indexOfChild(dropoffLocationLayout) + 1);
                }

                if (account.getStartLabel() != null && account.getStartLabel() != "") {
                    extraLabel.setText(account.getStartLabel());
                }

                if (account.getEndLabel() != "" && account.getEndLabel() != null) {
                    arrowIcon.setVisibility(View.VISIBLE);
                }

                if (account.getWaypointCount() == 1) {
                    etPassengers.setVisibility(View.VISIBLE);
                    etPassengers.setText(Integer.toString(authorizedWait));
                    clearWaitIcon.setVisibility(View.VISIBLE);
                }

                if (account.getWaypointCount() == 0) {
                    enableSwitch.setVisibility(View.VISIBLE);
                }
            }

            // This check sits outside the fare-data branch, so it applies even when hasFareData()
            // is false.
            if (account.getFareCents() == 1) {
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
            parseWaitTime();

            int hours = 0, minutes = 0;
            if (!hourlyDuration.isEmpty()) {
                hours = Integer.parseInt(hourlyDuration.split(":")[0]);
                minutes = Integer.parseInt(hourlyDuration.split(":")[1]);
            }

            // For example, "2:30" gives "2 hours 30 mins  |  ", "0:15" gives "15 mins  |  ", and
            // "0:00" gives " 0 hours  |  ".
            hourText = (hours > 0 ? hours + " hours " : "") + (minutes > 0 ? minutes + " mins" : "");

            if (hourText.trim().length() > 0)
                hourText += "  |  ";
            else
                hourText = " 0 hours  |  ";

        } else {
            // Outside hourly mode, the account's ptpCode takes the duration slot.
            hourText = account.ptpCode + "  |  ";
        }

        String summaryText = "blank to ";

        // Needs a non-null city. Geo type 1 shows the airport code and other places show the city,
        // while a missing end reads "blank".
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

}
