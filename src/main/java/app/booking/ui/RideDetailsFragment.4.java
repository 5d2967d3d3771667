package app.booking.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.VehicleAdapter;
import app.api.payload.Address3;
import app.api.payload.Fare;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.ProviderResRequest;
import app.api.payload.Trip;
import app.api.settings.Permissions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.tornelix.gw.activity.PickupDropoffLocationActivity;
import com.tornelix.gw.structs.FlightInfo;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;
import java.util.ArrayList;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class RideDetailsFragment extends Fragment {

    // UI
    private SpannableArrayAdapter adapter;

    Button cancelButton;

    private Button reviewButton;

    TextView otherLabel;

    TextView dropoffText;

    public int headerCount;

    /**
     * This is static, so every instance shares one label list. It is filled by buildStopRows and
     * emptied by removeStops.
     */
    private static ArrayList<TextView> labelViews;

    ArrayList<SpannableString> passengerLabels;

    ArrayList<Marker> stopMarkers;

    Marker extraMarker;

    private LinearLayout chargesRowLayout;

    ListView vehicleListView;

    private ArrayList<LocationRecord2> itemList;

    int selectedIndex;

    // Date / Time
    private GregorianCalendar pickupCalendar;

    private PopupWindow.OnDismissListener dismissListener;

    public ImageView arrowIcon;

    private boolean readOnly;
    boolean hasChanges;

    // Passengers
    int passengerCount;
    public int mode;

    private RelativeLayout headerLayout;

    Location lastLocation;
    AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener refreshClickHandler;
    private View.OnClickListener backClickHandler;

    private LinearLayout stopsContainer;

    // Data / Account
    private Fare rideData;
    public Trip account;
    private ServerApi rideApi;
    private SessionManager userSession;
    private String customerId;
    private String cardNumber;

    // Map
    private GoogleMap map;
    View mapContainer;
    Marker pickupMarker;
    Marker dropoffMarker;
    Polyline routeLine;

    // Addresses / Location state
    private static ArrayList<Address3> stops;
    private Address3 pickupStop;
    private Address3 dropoffStop;
    private int authorizedWait;

    private boolean hourlyMode;

    // Cancel
    static String cancelReason = "";
    private ServerApi.ResponseCallback cancelCallback;
    private ServerApi.ResponseCallback onTipCallback;

    private void buildPassengerList() {

        try {

            // The passenger list is built only for account type 1, and it also sets mode to 2. For
            // other account types, adapter and passengerLabels are left as they were.
            if (AppUtils.navigationMode == 1) {

                mode = 2;
                passengerLabels = new ArrayList<>();

                int selfColor = Color.parseColor("#236B8E");
                int newPassengerColor = Color.parseColor("#8B3A3A");

                String selfName = userSession.getUser().getFirstName() + " " + userSession.getUser().getLastName() + " (Self)";
                SpannableString selfLabel = new SpannableString(selfName);
                selfLabel.setSpan(new ForegroundColorSpan(selfColor), 0, selfName.length(), 0);

                SpannableString newPassengerLabel = new SpannableString("New Passenger");
                // 13 is the length of "New Passenger", so the span covers the whole label.
                newPassengerLabel.setSpan(new ForegroundColorSpan(newPassengerColor), 0, 13, 0);

                // Position 0 is always the signed-in user and position 1 is "New Passenger".
                // Stored passengers start at position 2.
                passengerLabels.add(selfLabel);
                passengerLabels.add(newPassengerLabel);

                ArrayList<PassengerProfile> passengers = AppUtils.passengers;

                if (passengers != null && passengers.size() > 0) {

                    int color = getResources().getColor(R.color.black);

                    for (int index = 0; index < AppUtils.passengers.size(); index++) {
                        String name = AppUtils.passengers.get(index).getFirstName() + " "
                                + AppUtils.passengers.get(index).getLastName();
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

            // The action is shown only when it is enabled, its status is 1 and its URL is
            // non-empty. Its label replaces the button text only when the label is non-empty.
            if (rideData.isActionEnabled() && account.getAction().getStatus() == 1
                    && account.getAction().getUrl() != null && !account.getAction().getUrl().isEmpty()) {

                headerLayout.setVisibility(View.VISIBLE);
                reviewButton.setVisibility(View.VISIBLE);

                if (account.getAction().getLabel() != null && !account.getAction().getLabel().isEmpty()) {
                    reviewButton.setText(account.getAction().getLabel());
                } // if

            } // if

            // This check runs second, so when review is enabled its text and click handler win
            // over the action. It leaves headerLayout as it is.
            if (rideData.isReviewEnabled()) {
                reviewButton.setVisibility(View.VISIBLE);
                reviewButton.setText(getString(R.string.review));
                reviewButton.setOnClickListener(backClickHandler);
            } // if

        } catch (Exception except) {
            AppUtils.reportException(except);
        } // try-catch

    }

    private void setupVehicleList() {

        // The adapter is stored in AppUtils, so a new call replaces the one any other screen
        // holds.
        AppUtils.vehicleAdapter = new VehicleAdapter(getActivity(), mapContainer, new VehicleSelection.Listener() {

            @Override
            public void onVehicleClick(View view, PassengerProfile item) {
                RideDetailsFragment.this.onVehicleSelected(view, item);
            }

            @Override
            public void onVehicleChecked(View view, PassengerProfile item, boolean checked) {

                // Checked means hourly: selectedIndex, hourlyMode and the selection state all
                // become 1 or true together. Unchecked sets them all back to 0 or false.
                // AppUtils.vehicleAdapter.selected must be set before this callback fires.
                if (checked) {
                    RideDetailsFragment fragment = RideDetailsFragment.this;
                    fragment.selectedIndex = 1;
                    fragment.hourlyMode = true;
                    AppUtils.vehicleAdapter.selected.getItem().setSelectionState(1);
                } else {
                    RideDetailsFragment fragment = RideDetailsFragment.this;
                    fragment.selectedIndex = 0;
                    fragment.hourlyMode = false;
                    AppUtils.vehicleAdapter.selected.getItem().setSelectionState(0);
                } // if

                AppUtils.vehicleAdapter.notifyDataSetChanged();

                // The quote is updated before the fare is refreshed.
                RideDetailsFragment.this.updateQuote(true, false);
                RideDetailsFragment.this.refreshFare();

            }

        }, "", getRideOptions(), itemList);

        // The list is prepared before the adapter is attached, so the first layout already sees
        // the prepared data.
        prepareVehicleList();

        vehicleListView.setAdapter(AppUtils.vehicleAdapter);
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
            if (account.getStopIndex() != 0) {
                return true;
            }
        } catch (NullPointerException n) {

            AppUtils.reportException(n);
        } // try-catch

        return includeAttr;

    }

    private void bindCountField(LinearLayout sectionView, TextView labelView, EditText countField) {

        try {

            // A maximum of 0 returns before the section is shown or the count is filled in.
            if (account.getMaxPassengers() == 0) {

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

        // No map yet means there is nothing to update.
        if (map == null) {
            return;
        }

        try {

            // With pending changes, only the first call runs. Otherwise the location state is also
            // reset and permission is requested again.
            if (hasChanges) {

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

            // build() throws when no marker was included. In that case the outer catch logs the
            // error and the camera does not move.
            bounds = boundBuilder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

            // The route is redrawn before the camera moves, and this also happens when the
            // fallback path is taken.
            updateRoute();

            try {
                // newLatLngBounds with padding alone throws if the map view has not been laid out
                // yet.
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

    private void rebuildStops() {

        // Every existing stop marker is handled before the list is cleared. Once cleared, no
        // reference to the old markers is kept.
        for (Marker stop : stopMarkers) {
            stop.remove();
        } // for

        stopMarkers.clear();

        drawMapMarkers();

        String name;

        int counter;
        for (counter = 0; counter < stops.size(); counter++) {

            // A stop of type 0 shows its formatted address and type 1 shows a flight label. Any
            // other type uses the custom location label from the session settings.
            name = stops.get(counter).getType() == 0 ? Address3.formatAddress(stops.get(counter)) :
                    stops.get(counter).getType() == 1 ? FlightInfo.buildLabel(getActivity(),
                            stops.get(counter).getAirportName(), stops.get(counter).getAirportCode(),
                            stops.get(counter).getAirlineCode(), stops.get(counter).getAirlineName(),
                            stops.get(counter).getFlightNumber()) : userSession.getSettings().getCustomLocationLabel();
            setStopText(name, counter);

        }

    }

    private Bitmap createNumberedIcon(int iconResourceWithoutNumber, String number) {

        // A null number draws no text, so the plain icon is returned. The method returns null if
        // decoding or drawing fails.
        if (number == null) {
            number = "";
        } // if

        Bitmap bitmap;

        try {

            // Decoded resource bitmaps are immutable, and Canvas needs a mutable bitmap to draw
            // on. That is why a mutable ARGB_8888 copy is made.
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

            // Centers the text on its baseline. Ascent is negative, so subtracting half of
            // (descent + ascent) moves the baseline down by half the glyph height. The x position
            // sits 2px left of center.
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
     * stops list: the one at Permissions.stopCount - 1, which is the last stop that buildStopRows
     * laid out.
     */
    private void removeStops() {

        int stopCount = stops.size();

        // Row positions count the header children plus one fixed child before the first stop. For
        // example, with headerCount 2 and 3 stops, children 3, 4 and 5 are removed.
        stopsContainer.removeViews(headerCount + 1, stopCount);

        labelViews.clear();

        stops.remove(Permissions.stopCount - 1);

    }


    private void openLocationEditor(int locationId) {

        Intent intent = new Intent();
        int ideaRequestCode = 1003;
        intent.setClass(getActivity(), PickupDropoffLocationActivity.class);

        intent.putExtra("isOnlyViewRide", readOnly);

        if (locationId == R.id.llPickupLocationEdit) {

            intent.putExtra("TYPE_MAP", 1100);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", pickupStop.getType());
            intent.putExtra("STREET_ON_MAP", pickupStop.getStreet());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", pickupStop.getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", pickupStop.getCity());
            intent.putExtra("STATE_ON_MAP", pickupStop.getState());
            intent.putExtra("POSTAL_CODE_ON_MAP", pickupStop.getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", pickupStop.getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", pickupStop.getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", pickupStop.getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", pickupStop.getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", pickupStop.getFlightNumber());
            intent.putExtra("TYPE_SCREEN", 4002);

            intent.putExtra("NOTES", pickupStop.getNotes());
            intent.putExtra("MEET_POINT", pickupStop.getMeetPoint());
            intent.putExtra("COUNTRY_CODE", pickupStop.getCountryCode());
            intent.putExtra("COORDINATE", pickupStop.getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            ideaRequestCode = 1001;

        } else if (locationId == R.id.llDropoffLocationEdit) {

            intent.putExtra("TYPE_MAP", 1101);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", dropoffStop.getType());
            intent.putExtra("STREET_ON_MAP", dropoffStop.getStreet());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", dropoffStop.getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", dropoffStop.getCity());
            intent.putExtra("STATE_ON_MAP", dropoffStop.getState());
            intent.putExtra("POSTAL_CODE_ON_MAP", dropoffStop.getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", dropoffStop.getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", dropoffStop.getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", dropoffStop.getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", dropoffStop.getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", dropoffStop.getFlightNumber());
            intent.putExtra("TYPE_SCREEN", 4002);

            intent.putExtra("NOTES", dropoffStop.getNotes());
            intent.putExtra("MEET_POINT", dropoffStop.getMeetPoint());
            intent.putExtra("COUNTRY_CODE", dropoffStop.getCountryCode());
            intent.putExtra("COORDINATE", dropoffStop.getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            ideaRequestCode = 1002;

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
            intent.putExtra("COORDINATE", "");
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            intent.putExtra("IS_NEW_STOP", true);

        } // if
        else {

            // open stop location (stop location index = locationId - 1)
            locationId -= 1;
            intent.putExtra("TYPE_MAP", 1003);

            intent.putExtra("TYPE_ADDRESS_ON_MAP", stops.get(locationId).getType());
            intent.putExtra("STREET_ON_MAP", stops.get(locationId).getStreet());
            intent.putExtra("BUILDING_NUMBER_ON_MAP", stops.get(locationId).getBuildingNumber());
            intent.putExtra("CITY_ON_MAP", stops.get(locationId).getCity());
            intent.putExtra("STATE_ON_MAP", stops.get(locationId).getState());
            intent.putExtra("POSTAL_CODE_ON_MAP", stops.get(locationId).getPostalCode());
            intent.putExtra("AIRPORT_NAME_ON_MAP", stops.get(locationId).getAirportName());
            intent.putExtra("AIRPORT_CODE_ON_MAP", stops.get(locationId).getAirportCode());
            intent.putExtra("AIRLINE_CODE_ON_MAP", stops.get(locationId).getAirlineCode());
            intent.putExtra("AIRLINE_NAME_ON_MAP", stops.get(locationId).getAirlineName());
            intent.putExtra("FLIGHT_NUMBER_ON_MAP", stops.get(locationId).getFlightNumber());

            intent.putExtra("NOTES", stops.get(locationId).getNotes());
            intent.putExtra("TYPE_SCREEN", 4002);
            intent.putExtra("MEET_POINT", stops.get(locationId).getMeetPoint());
            intent.putExtra("COUNTRY_CODE", stops.get(locationId).getCountryCode());
            intent.putExtra("COORDINATE", stops.get(locationId).getCoordinate());
            intent.putExtra("PICKUP_DATE_TIME", pickupCalendar);
            intent.putExtra("IS_NEW_STOP", false);

        } // if

        // This starts from the activity, so the activity's onActivityResult gets the result, not
        // this fragment's. Request codes are 1001 for pickup, 1002 for dropoff and 1003 for every
        // stop, new or existing.
        getActivity().startActivityForResult(intent, ideaRequestCode);

    }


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
            // The row and its location label both take the stop index as their id, so ids run from
            // 0 to stops.size() - 1.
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
            // Padding values are pixels: 45 on large screens, 23 on xlarge and 68 on every other
            // size.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                rightPadding = 45;
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                rightPadding = 23;
            } else {
                rightPadding = 68;
            } // if

            arrow.setPadding(0, 7, rightPadding, 7);

            arrow.setImageResource(2131230808);

            arrow.setBaselineAlignBottom(true);

            linearLayout.addView(stopLayout);
            linearLayout.addView(arrow);

            // labelViews gains one label per stop in stop order, so a label's position in the list
            // equals its stop index.
            labelViews.add(stopLabel);

            // The insert position puts stop rows after the headers and the one extra child, in
            // stop order. For example, with headerCount 2, stop #1 goes to index 3 and stop #2 to
            // index 4.
            stopsContainer.addView(linearLayout, (headerCount + 1) + counter);

            lastIndex = counter;

        } // for


        // Records how many stop rows were built, for example 3 for 3 stops. With an empty stops
        // list, lastIndex stays 0, so this is still set to 1.
        Permissions.stopCount = lastIndex + 1;

    }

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

                    request.setCustomerId(customerId);
                    request.setReason(cancelReason);
                    // The cancel request is sent before the dialog closes. If the activity has
                    // already been destroyed, the request still goes out, but the dismiss is
                    // skipped.
                    rideApi.cancelRide(getActivity(), cancelCallback, request);

                    try {

                        // Dismissing a dialog that belongs to a destroyed activity is avoided
                        // here.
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

}
