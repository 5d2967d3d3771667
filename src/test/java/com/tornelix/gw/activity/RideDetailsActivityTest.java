/*
 * Robolectric tests for RideDetailsActivity, the screen that shows and edits a booked ride, opened
 * with RES_NO and USER_EMAIL. Most tests book a ride through ServerApi with book and open the
 * screen with open, which waits until both the status and the rate are filled. They act on the
 * screen with click, which idles the main looper so that posted work runs, and they save through
 * the action bar's btnCancelRide button. details then reads the ride back from the server, so the
 * assertions cover what was stored and not only what the screen shows. Rides 90001 and 90002 are
 * opened without booking, for the finished and en-route cases.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tornelix.gw.components.NumberPicker;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.api.payload.Address3;
import app.api.payload.BookRideRequest;
import app.api.payload.Coordinate;
import app.api.payload.Fare;
import app.api.payload.FareQuote;
import app.api.payload.Payment;
import app.api.payload.ProviderResRequest;
import app.api.payload.RideDetails;
import app.api.payload.XmlField;
import app.booking.ui.RideDetailsFragment;

/**
 * Changing a booked ride on RideDetailsActivity (RES_NO, USER_EMAIL) against the stand-in server,
 * whose seed holds ride 90001, made yesterday, and ride 90002, whose driver is on the way.
 */
public class RideDetailsActivityTest extends ScreenTest {

    /**
     * Session id of the signed-in account, which book and details use to call the server directly.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // currentAccount, profileType, paymentOptions and isDebugMode are static fields the screen
        // reads and the sign-in screens normally fill, so every test sets them itself. Location
        // permission is granted before any screen starts, so the map screens find it already held.
        AppUtils.currentAccount = signInWithSettings();
        token = AppUtils.currentAccount.getSessionId();
        // what the sign-in screens keep of the reply
        AppUtils.profileType = AppUtils.currentAccount.getAttempts();
        AppUtils.paymentOptions = AppUtils.currentAccount.getDevices();
        AppUtils.isDebugMode = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void aRideIsShownWithItsRouteAndRate() throws Exception {
        String resNo = book(3);
        RideDetailsActivity screen = open(resNo);
        assertEquals("Res# " + resNo, text(screen.getSupportActionBar().getCustomView(), R.id.tvTopBarTitle));
        assertEquals("Confirmed", text(screen, R.id.tvResStatusEdit));
        assertEquals("155 W 68th St, New York", text(screen, R.id.tvPickupLocationEdit));
        assertEquals("350 5th Ave, New York", text(screen, R.id.tvDropoffLocationEdit));
        assertEquals("Ann Lee", text(screen, R.id.tvPassengerNameEdit));
        assertEquals("Visa ***1111", text(screen, R.id.tvPaymentMethodEdit));
        // The hint names the Billing details captions a single time, each followed by a comma, and
        // then Notes; a list built twice would repeat the captions.
        assertEquals("the ride fields once", "Billing details (Cost center, Trip reference, ), \nNotes (...)",
                text(screen, R.id.tvOtherHintEdit));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lvVehicles)).getCount());
        assertEquals("Sedan", AppUtils.vehicleAdapter.getItem(0).getLastName());
        // The rate and the route arrive after the screen opens, and each is awaited on its own
        // condition. A ride with no stops gives a route line of exactly two points.
        waitFor("timed out", () -> text(screen, R.id.tvRateEdit).startsWith("Estimated total: "));
        GoogleMap map = map(screen);
        waitFor("timed out", () -> map.getPolylines().size() == 1);
        assertEquals("pickup, drop-off and the route's label", 3, map.getMarkers().size());
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void thePickupAndAStopAreChangedOnTheMap() throws Exception {
        RideDetailsActivity screen = open(book(3));
        click(screen, R.id.llPickupLocationEdit);
        // The pickup row starts the location screen for a result with request code 1001 and
        // TYPE_MAP 1100. receiveResult then feeds back the extras that screen returns, built by
        // location.
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickupDropoffLocationActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1001, editor.requestCode);
        assertEquals(1100, editor.intent.getIntExtra("TYPE_MAP", 0));
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, location("1", "Liberty Plaza", 40.7094, -74.0105));
        assertEquals("1 Liberty Plaza, New York", text(screen, R.id.tvPickupLocationEdit));

        // ivAddStop asks for a new stop with request code 1003 and IS_NEW_STOP set. STOP_ID 1 in
        // the reply names the stop that the address is for.
        click(screen, R.id.ivAddStop);
        editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1003, editor.requestCode);
        assertTrue(editor.intent.getBooleanExtra("IS_NEW_STOP", false));
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK,
                location("20", "W 34th St", 40.7505, -73.9934).putExtra("STOP_ID", 1));
        ViewGroup rows = screen.findViewById(R.id.llEditRideInfo);
        // The stop is found by position. The child after the pickup row is a container whose first
        // child holds the caption TextView and the address TextView.
        ViewGroup stop = (ViewGroup) ((ViewGroup) rows.getChildAt(rows.indexOfChild(screen.findViewById(R.id.llPickupLocationEdit)) + 1)).getChildAt(0);
        assertEquals("the stop's row comes right after the pickup", "Stop #1", ((TextView) stop.getChildAt(0)).getText().toString());
        assertEquals("20 W 34th St, New York", ((TextView) stop.getChildAt(1)).getText().toString());
        // The map marks the stop with snippet 1 and title Stop 1. Waiting until the route contains
        // the stop's coordinate skips any line still drawn from before the stop was added.
        GoogleMap map = map(screen);
        assertEquals("Stop 1", map.getMarkers().stream().filter(m -> "1".equals(m.getSnippet())).findFirst().get().getTitle());
        waitFor("timed out", () -> map.getPolylines().size() == 1
                && map.getPolylines().get(0).getPoints().contains(new LatLng(40.7505, -73.9934)));
    }

    @Test
    public void aStopAndTheRideFieldsAreBookedAndChanged() throws Exception {
        // booked as BookRideFragment sends them
        RideDetails ride = ride(3);
        // The stop and a PO field are set on the ride before booking, so the server stores them.
        // details shows the stop in getLocations and the field in getAdjustments.
        ride.setStops(new ArrayList<>(List.of(place("20", "W 34th St", 40.7505, -73.9934))));
        XmlField field = new XmlField();
        field.setTagName("PO");
        field.setFieldValue("Sales");
        field.setFieldKey("D1");
        ride.setOptions(new ArrayList<>(List.of(field)));
        String resNo = book(ride);
        Fare booked = details(resNo);
        assertEquals("W 34th St", booked.getLocations().get(0).getStreetName());
        assertEquals("Sales", booked.getAdjustments().get(0).getFieldValue());

        // a second stop, quoted with its leg and saved with the fields as they came
        RideDetailsActivity screen = open(resNo);
        // The rate shown before the change is kept, to prove that the second stop brings a
        // different quote.
        String rate = text(screen, R.id.tvRateEdit);
        click(screen, R.id.ivAddStop);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                location("1", "Liberty Plaza", 40.7094, -74.0105).putExtra("STOP_ID", 2));
        ((TextView) screen.findViewById(R.id.tvRateEdit)).setText("");
        // The rate text is cleared before btnGetRate, so the wait below can only end on a new
        // quote and not on the one already shown.
        click(screen, R.id.btnGetRate);
        waitFor("timed out", () -> text(screen, R.id.tvRateEdit).startsWith("Estimated total: "));
        assertNotEquals(rate, text(screen, R.id.tvRateEdit));
        // Saving must store the new stop at index 1, after the booked one, and keep the PO field
        // exactly as it was booked.
        save(screen);
        assertEquals(context.getString(R.string.changes_of_ride_are_saved), messageOf(ShadowAlertDialog.getLatestAlertDialog()));
        Fare changed = details(resNo);
        assertEquals("Liberty Plaza", changed.getLocations().get(1).getStreetName());
        assertEquals("Sales", changed.getAdjustments().get(0).getFieldValue());
    }

    @Test
    public void theLastStopIsRemoved() throws Exception {
        String resNo = book(3);
        RideDetailsActivity screen = open(resNo);
        click(screen, R.id.ivAddStop);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                location("20", "W 34th St", 40.7505, -73.9934).putExtra("STOP_ID", 1));
        // R.id.btn removes the last stop. The row after the pickup must be the drop-off row again,
        // and the saved ride must hold no stops at all.
        click(screen, R.id.btn);
        ViewGroup rows = screen.findViewById(R.id.llEditRideInfo);
        assertEquals("the drop-off follows the pickup again", R.id.llDropoffLocationEdit,
                rows.getChildAt(rows.indexOfChild(screen.findViewById(R.id.llPickupLocationEdit)) + 1).getId());
        save(screen);
        assertEquals(0, details(resNo).getLocations().size());
    }

    @Test
    public void aLinkedProfileIsChosenAsBookerWithItsPaymentTypes() throws Exception {
        RideDetailsActivity screen = open(book(3));
        // The passenger row opens a popup whose booker spinner lists linked profiles. Position 2
        // is Acme Travel, and choosing it fills the first name with Acme.
        click(screen, R.id.llPassengerNameEdit);
        View popup = popup(screen);
        Spinner bookers = popup.findViewById(R.id.spinnerBookerProfile);
        assertEquals("Acme Travel", bookers.getItemAtPosition(2).toString());
        bookers.setSelection(2);
        // Idling the main looper delivers the spinner's selection before the test waits for the
        // popup's fields to change.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("timed out", () -> ((EditText) popup.findViewById(R.id.etPassengerFirstName)).getText().toString().equals("Acme"));
        // a row drawn again asks for no redraw, which would draw it again, and so on
        bookers.getAdapter().getView(2, null, bookers);
        // Row 2 was drawn once before the observer was registered, so only change notices caused
        // by the second draw are counted; any count above zero fails.
        int[] redraws = {0};
        bookers.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                redraws[0]++;
            }
        });
        bookers.getAdapter().getView(2, null, bookers);
        assertEquals(0, redraws[0]);

        click(screen, R.id.llPaymentMethodEdit);
        // The payment screen is built from the exact intent that the ride screen started, so its
        // list reflects the booker just chosen rather than the one the ride was booked with.
        PaymentInfoActivity payment = Robolectric.buildActivity(PaymentInfoActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ListView methods = payment.findViewById(R.id.lvPaymentMethods);
        waitFor("timed out", () -> methods.getCount() > 0);
        assertEquals("the profile's direct bill, not the provider's card", 1, methods.getCount());
        assertEquals("Direct bill", methods.getItemAtPosition(0));

        // Switching to position 3 must fill Globex as the first name and leave the last name
        // empty, and the ride must still save with that booker.
        bookers.setSelection(3);
        waitFor("timed out", () -> ((EditText) popup.findViewById(R.id.etPassengerFirstName)).getText().toString().equals("Globex"));
        assertEquals("", ((EditText) popup.findViewById(R.id.etPassengerLastName)).getText().toString());
        save(screen);
        assertEquals(context.getString(R.string.changes_of_ride_are_saved), messageOf(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void theFormsChoicesAreSaved() throws Exception {
        String resNo = book(4);
        RideDetailsActivity screen = open(resNo);

        // The date picker is set to tomorrow field by field: day, then month plus one because
        // Calendar months count from 0, then year. On the 31st, for example, all three move to the
        // 1st of the next month. The shown date then starts with the month abbreviation, day and
        // year formatted from the same Calendar.
        click(screen, R.id.llPickupDateEdit);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker day = picker.findViewById(R.id.day);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 1);
        day.setCurrent(later.get(Calendar.DATE));
        ((NumberPicker) picker.findViewById(R.id.month)).setCurrent(later.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.year)).setCurrent(later.get(Calendar.YEAR));
        picker.findViewById(R.id.btnPickupTimePopupDone).performClick();
        assertTrue(text(screen, R.id.tvBookRideTimeEdit).startsWith(String.format("%1$tb %1$td, %1$tY", later)));

        ListView vehicles = screen.findViewById(R.id.lvVehicles);
        // Clicking the vehicle list starts the vehicle chooser with request code 2105. The faked
        // result picks vehicle 2 with 3 adults, 1 child and 2 bags, and the list then shows SUV.
        vehicles.performItemClick(vehicles, 0, 0);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2105, chooser.requestCode);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("VEHICLE_ID", "2").putExtra("ADULTS", 3).putExtra("CHILDREN", 1).putExtra("BAGS", 2));
        assertEquals("SUV", AppUtils.vehicleAdapter.getItem(0).getLastName());

        click(screen, R.id.llPaymentMethodEdit);
        chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The payment chooser runs under request code 2104. A result holding only
        // PAYMENT_METHOD_TYPE 2 is enough for the row to read Direct bill.
        assertEquals(2104, chooser.requestCode);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("PAYMENT_METHOD_TYPE", 2));
        assertEquals("Direct bill", text(screen, R.id.tvPaymentMethodEdit));

        click(screen, R.id.llPassengerNameEdit);
        View popup = popup(screen);
        // The popup's first name must be the passenger's first name. Emptying etNumberOfPassengers
        // checks that Done still closes the popup and updates the name row with a blank count.
        assertEquals("the name, not the notes", "Ann", ((EditText) popup.findViewById(R.id.etPassengerFirstName)).getText().toString());
        ((EditText) popup.findViewById(R.id.etPassengerFirstName)).setText("Bob");
        ((EditText) popup.findViewById(R.id.etPassengerLastName)).setText("Ray");
        ((EditText) popup.findViewById(R.id.etNumberOfPassengers)).setText("");
        popup.findViewById(R.id.btnPopupDone).performClick();
        assertEquals("Bob Ray", text(screen, R.id.tvPassengerNameEdit));

        click(screen, R.id.llOtherFieldsEdit);
        // The other-fields popup leads to the ride field screen with request code 2106. The test
        // edits that screen's prfList and returns it as a new list.
        popup(screen).findViewById(R.id.llProviderField).performClick();
        chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2106, chooser.requestCode);
        ArrayList<XmlField> fields = (ArrayList<XmlField>) chooser.intent.getSerializableExtra("prfList");
        fields.get(0).setFieldValue("Sales");
        // a copy, as the parcel between the screens makes one
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("prfList", new ArrayList<>(fields)));
        // Opening the field screen again must send Sales back in prfList, so the screen keeps the
        // returned list for later visits.
        popup(screen).findViewById(R.id.llProviderField).performClick();
        fields = (ArrayList<XmlField>) shadowOf(screen).getNextStartedActivityForResult().intent.getSerializableExtra("prfList");
        assertEquals("the fields come back to the field screen as chosen", "Sales", fields.get(0).getFieldValue());

        // After saving, the screen reports RESULT_OK, and details shows the choices above: vehicle
        // id 2 as the code, Bob as the reference and tomorrow's day of month in the issued date.
        save(screen);
        assertEquals(context.getString(R.string.changes_of_ride_are_saved), messageOf(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Fare saved = details(resNo);
        assertEquals("2", saved.getCode());
        assertEquals(2, saved.getMinutes());
        assertEquals("Bob", saved.getReference());
        assertEquals(later.get(Calendar.DATE), saved.getIssuedDate().getDate());
    }

    @Test
    public void aQuoteIsAskedForAndATooEarlyTimeIsMovedOnSave() throws Exception {
        // "Now" is earlier than the provider allows; the server offers its earliest time (-300).
        RideDetailsActivity screen = open(book(3));
        ((TextView) screen.findViewById(R.id.tvRateEdit)).setText("");
        // The quote is taken first, then Now is picked. Saving with that time brings an offer that
        // starts with The requested pickup time of, and accepting it with the positive button
        // saves the ride and finishes the screen.
        click(screen, R.id.btnGetRate);
        waitFor("timed out", () -> text(screen, R.id.tvRateEdit).startsWith("Estimated total: "));

        click(screen, R.id.llPickupDateEdit);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.findViewById(R.id.btnNow).performClick();
        picker.findViewById(R.id.btnPickupTimePopupDone).performClick();
        save(screen);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(messageOf(offer).startsWith("The requested pickup time of"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("timed out", () -> context.getString(R.string.changes_of_ride_are_saved).equals(messageOf(ShadowAlertDialog.getLatestAlertDialog())));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRideIsCancelledAndItsReceiptEmailed() throws Exception {
        String resNo = book(3);
        RideDetailsActivity screen = open(resNo);
        // btnReceipt emails the receipt and ends on the send_receipt_to_email message. For a ride
        // not yet done, btnSaveRide reads Cancel Ride; its confirm dialog's yes button cancels the
        // ride, the success dialog is dismissed, and the server then reports the ride as
        // Cancelled.
        click(screen, R.id.btnReceipt);
        waitFor("timed out", () -> context.getString(R.string.send_receipt_to_email).equals(messageOf(ShadowAlertDialog.getLatestAlertDialog())));

        assertEquals("Cancel Ride", text(screen, R.id.btnSaveRide));
        click(screen, R.id.btnSaveRide);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_yes).performClick();
        waitFor("timed out", () -> messageOf(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Ride successfully canceled."));
        dismissDialog();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Cancelled", details(resNo).getBreakdown());
    }

    @Test
    public void theDriverOnTheWayIsLocated() throws Exception {
        // Ride 90002 is opened without booking. btnLocateMyDriver starts the driver map with the
        // same RES_NO, and that activity is built from the captured intent to check the driver's
        // status, name and phone, vehicle, and the marker titled 12.
        RideDetailsActivity screen = open("90002");
        click(screen, R.id.btnLocateMyDriver);
        Intent locate = shadowOf(screen).getNextStartedActivity();
        assertEquals("90002", locate.getStringExtra("RES_NO"));
        LocateMyDriverOnMapActivity driver = Robolectric.buildActivity(LocateMyDriverOnMapActivity.class, locate).setup().get();
        waitFor("timed out", () -> !text(driver, R.id.tvDriverName).isEmpty());
        assertEquals("Driver en route", text(driver, R.id.tvDriverStatus));
        assertEquals("Bob Ray  212-555-0107", text(driver, R.id.tvDriverName));
        assertEquals("Sedan 12 T123456C", text(driver, R.id.tvDriverVehicle));
        SupportMapFragment map = (SupportMapFragment) driver.getSupportFragmentManager().findFragmentById(R.id.mapDriver);
        assertEquals("12", mapOf(map).getMarkers().get(0).getTitle());
    }

    @Test
    public void aFinishedRideIsTippedRatedAndReviewed() throws Exception {
        // On the first visit to 90001, btnReviewRide leads to the tip screen, whose submit button
        // appears only once its data has loaded. Choosing the fourth radio button with 7.50 as the
        // custom amount and rating the second item 4 sends the final actions.
        RideDetailsActivity screen = open("90001");
        click(screen, R.id.btnReviewRide);
        Intent tip = shadowOf(screen).getNextStartedActivity();
        GetRideFinalActionsActivity finalActions = Robolectric.buildActivity(GetRideFinalActionsActivity.class, tip).setup().get();
        waitFor("timed out", () -> finalActions.findViewById(R.id.btnSubmitFinalActions).getVisibility() == View.VISIBLE);
        RadioGroup tips = finalActions.findViewById(R.id.rgTips);
        assertEquals("15%, 20%, 25% and another amount", 4, tips.getChildCount());
        ((RadioButton) tips.getChildAt(3)).setChecked(true);
        ((EditText) finalActions.findViewById(R.id.etCustomTip)).setText("7.50");
        ((RatingBar) ((ViewGroup) finalActions.findViewById(R.id.llRatingItems)).getChildAt(1)).setRating(4);
        click(finalActions, R.id.btnSubmitFinalActions);
        waitFor("timed out", () -> context.getString(R.string.final_actions_sent).equals(messageOf(ShadowAlertDialog.getLatestAlertDialog())));

        // After the tip, the same button leads to RideReviewActivity instead. Once the review is
        // sent, the button is gone on the next visit, so the order is tip, then review, then
        // nothing.
        screen = open("90001");
        click(screen, R.id.btnReviewRide);
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(RideReviewActivity.class.getName(), review.getComponent().getClassName());
        RideReviewActivity reviewScreen = Robolectric.buildActivity(RideReviewActivity.class, review).setup().get();
        assertEquals("Rate your ride", text(reviewScreen, R.id.tvReviewTitle));
        ((RatingBar) ((ViewGroup) reviewScreen.findViewById(R.id.llReviewSections)).getChildAt(2)).setRating(5);
        click(reviewScreen, R.id.btnSubmitReview);
        waitFor("timed out", () -> context.getString(R.string.review_sent).equals(messageOf(ShadowAlertDialog.getLatestAlertDialog())));
        RideDetailsActivity reviewed = open("90001");
        assertEquals(View.GONE, reviewed.findViewById(R.id.btnReviewRide).getVisibility());
    }

    @Test
    public void aFinishedRideCannotBeChanged() throws Exception {
        // For the finished ride, the payment row starts no screen and the action bar's save button
        // is hidden, so no change can be sent.
        RideDetailsActivity screen = open("90001");
        click(screen, R.id.llPaymentMethodEdit);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, screen.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide).getVisibility());
    }

    @Test
    public void anExpiredCardAndAMissingStopAreRefusedBeforeTheServer() throws Exception {
        RideDetailsActivity screen = open(book(3));
        // The expiry month is Calendar.MONTH, which counts from 0, so read as a 1-based month it
        // is last month. In March, for example, MONTH is 2 and is read as February. Saving must
        // refuse the card with credit_card_expired before any request is made.
        click(screen, R.id.llPaymentMethodEdit);
        Calendar now = Calendar.getInstance();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("PAYMENT_METHOD_TYPE", 1).putExtra("CREDIT_CARD_TYPE", "Visa")
                        .putExtra("CREDIT_CARD_NUMBER", "4111111111111111").putExtra("CREDIT_CARD_EXP_YEAR", now.get(Calendar.YEAR))
                        .putExtra("CREDIT_CARD_EXP_MONTH", now.get(Calendar.MONTH)));
        save(screen);
        assertEquals("a card of last month", context.getString(R.string.credit_card_expired), messageOf(ShadowAlertDialog.getLatestAlertDialog()));

        // Adding a stop without returning a location leaves Stop #1 empty, so asking for a rate
        // shows enter_stop_location naming that stop.
        click(screen, R.id.ivAddStop);
        click(screen, R.id.btnGetRate);
        assertEquals(context.getString(R.string.enter_stop_location) + " for Stop #1", messageOf(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void aRideTheServerDoesNotKnowIsRefused() throws Exception {
        // start is used instead of open because the status would not fill for an unknown number.
        // The content scroll view stays INVISIBLE behind the error.
        RideDetailsActivity screen = start("123");
        waitFor("timed out", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No ride has the reservation number 123.", messageOf(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.svEditRideInfo).getVisibility());
    }

    /**
     * Books a ride the given number of hours ahead and returns its reservation number.
     */
    private String book(int hours) throws InterruptedException {
        return book(ride(hours));
    }

    /**
     * Books through ServerApi directly with the test's session, without going through the booking
     * screens. The reply is a FareQuote whose quote id is the reservation number the screen is
     * opened with.
     */
    private String book(RideDetails ride) throws InterruptedException {
        BookRideRequest booking = new BookRideRequest();
        booking.setApiKey("YOUR_API_KEY");
        booking.setSessionToken(token);
        booking.setRideDetails(ride);
        return ((FareQuote) reply(c -> ServerApi.getInstance().bookRide(context, c, booking))).getQuoteId();
    }

    /** A ride from Home to Work hours ahead, paid by card. */
    private static RideDetails ride(int hours) {
        // Vehicle 1 with pickup at 155 W 68th St and drop-off at 350 5th Ave, paid by card type 1
        // with an expiry well after now. The texts the tests compare against are built from these
        // addresses.
        RideDetails ride = new RideDetails();
        ride.setPickupDateTimeLocal(new Date(System.currentTimeMillis() + hours * 3600_000L));
        ride.setVehicleTypeRequested("1");
        ride.setPickup(place("155", "W 68th St", 40.7766, -73.9856));
        ride.setDropoff(place("350", "5th Ave", 40.7484, -73.9857));
        ride.setPaymentMethod(1);
        ride.setCreditCardNo("4111111111111111");
        ride.setCreditCardType(1);
        ride.setCreditCardExpMonth(7);
        ride.setCreditCardExpYear(2030);
        return ride;
    }

    private static Address3 place(String building, String street, double latitude, double longitude) {
        // Starts from AppUtils.createEmptyRide, so the address fields not set here keep whatever
        // that method gives them, and then sets a New York street address with geo type 0 and its
        // coordinate.
        Address3 address = AppUtils.createEmptyRide();
        address.setGeoType(0);
        address.setBuildingNumber(building);
        address.setStreetName(street);
        address.setCity("New York");
        address.setCoordinate(new Coordinate(latitude, longitude));
        return address;
    }

    /** What the location screen returns for a street address. */
    private static Intent location(String building, String street, double latitude, double longitude) {
        // Holds the extras the location screen returns, with state and postal code empty. The text
        // the tests expect, such as 1 Liberty Plaza, New York, holds only building, street and
        // city.
        return new Intent().putExtra("TYPE_ADDRESS_ON_MAP", 0).putExtra("BUILDING_NUMBER_ON_MAP", building)
                .putExtra("STREET_ON_MAP", street).putExtra("CITY_ON_MAP", "New York").putExtra("STATE_ON_MAP", "")
                .putExtra("POSTAL_CODE_ON_MAP", "")
                .putExtra("COORDINATE", new Coordinate(latitude, longitude));
    }

    private Fare details(String resNo) throws InterruptedException {
        // Reads the stored ride from the server. The charge in the Payment reply is the Fare that
        // the tests assert on.
        ProviderResRequest request = new ProviderResRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(token);
        request.setProviderResNo(resNo);
        return ((Payment) reply(c -> ServerApi.getInstance().fetchRideDetails(context, c, request))).getCharge();
    }

    private RideDetailsActivity start(String resNo) {
        Intent intent = new Intent(context, RideDetailsActivity.class).putExtra("RES_NO", resNo)
                .putExtra("USER_EMAIL", "ann@example.com");
        return Robolectric.buildActivity(RideDetailsActivity.class, intent).setup().get();
    }

    /** The screen once the ride and its rates have come. */
    private RideDetailsActivity open(String resNo) throws InterruptedException {
        RideDetailsActivity screen = start(resNo);
        // Status and rate are both required to be non-empty because they arrive separately, and
        // tests that read or clear the rate need it present first.
        waitFor("timed out", () -> !text(screen, R.id.tvResStatusEdit).isEmpty() && !text(screen, R.id.tvRateEdit).isEmpty());
        return screen;
    }

    private static void save(RideDetailsActivity screen) throws InterruptedException {
        // Saving goes through btnCancelRide in the action bar's custom view, not btnSaveRide. The
        // wait ends as soon as any dialog is showing, so each caller checks the message itself.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.btnCancelRide).performClick();
        waitFor("timed out", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static GoogleMap map(RideDetailsActivity screen) throws InterruptedException {
        // The map sits in mapEdit inside the fragment held in fragmentContainer, so it is looked
        // up through that fragment's child manager.
        RideDetailsFragment fragment = (RideDetailsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return mapOf((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.mapEdit));
    }

    private static GoogleMap mapOf(SupportMapFragment fragment) throws InterruptedException {
        // getMapAsync hands the map over in a callback. The one-slot array lets the lambda store
        // it, and the wait returns once the slot is set.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        waitFor("timed out", () -> map[0] != null);
        return map[0];
    }

    /** The popup window shown last. */
    private static View popup(Activity screen) {
        // The last view added to the window manager is taken as the newest popup, so this must be
        // called right after the click that shows it.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    private static void click(Activity screen, int id) {
        // Idling the main looper after the click runs the work the click posted, such as dialogs
        // and started screens, before the test looks.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String messageOf(Dialog dialog) {
        // A missing dialog gives an empty string, so conditions that compare messages stay false
        // instead of throwing.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Looks inside the decor view, so views outside the content area, such as those in the
        // action bar, are found as well.
        return text(screen.getWindow().getDecorView(), id);
    }
}
