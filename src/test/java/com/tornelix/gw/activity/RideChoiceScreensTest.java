/*
 * Robolectric tests for the two choice screens that a ride's form opens for a result.
 * VehicleTypeActivity lists vehicle types, marks the chosen one and returns its id together with
 * the passenger and bag counts. PaymentInfoActivity lists the user's card next to the other
 * payment methods and returns the picked one in the extras the ride screen reads. signIn keeps the
 * session id in token and resets the static AppUtils fields these screens read, because statics
 * outlive a test and would otherwise carry one test's rates, debug mode or menu index into the
 * next. paymentIntent builds the input extras, and openPayment opens the payment screen and waits
 * until its list has rows.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.SessionManager;
import com.tornelix.towncar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Date;

import app.adapter.VehicleAdapter;
import app.api.payload.Account2;
import app.api.payload.LocationRecord2;
import app.api.payload.PassengerProfile;
import app.api.payload.RateRideRequest;
import app.api.payload.RideDetails;
import app.api.payload.RideInvoice;
import app.api.payload.SelectionIndices;
import app.booking.ui.VehicleSelection;
import app.device.DeviceInfo;

/** The vehicle-type and payment-method screens a ride's form opens, against the stand-in server. */
public class RideChoiceScreensTest extends ScreenTest {

    /**
     * Session id of the signed-in user, placed in the rate request that the vehicle screen
     * receives.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        token = signInWithSettings().getSessionId();
        AppUtils.rideInvoices = null;
        AppUtils.isDebugMode = false;
        AppUtils.selectedMenuIndex = 0;
    }

    @Test
    public void aVehicleTypeAndCountsAreChosenAndReturned() {
        RideDetails ride = new RideDetails();
        // The pickup is 30 × 60 000 ms, that is half an hour, from now, so the requested time lies
        // in the future.
        ride.setPickupDateTimeLocal(new Date(System.currentTimeMillis() + 30 * 60_000L));
        ride.setNumberOfAdults(2);
        ride.setNumberOfChildren(1);
        RateRideRequest rateInput = new RateRideRequest();
        rateInput.setSessionToken(token);
        rateInput.setRideDetails(ride);
        // The zip code field carries the id of the vehicle that the entry belongs to. With 2, the
        // label 4 min lands on the SUV row as ETA 4 min, and distance 1.5 is set beside it.
        LocationRecord2 nearbySuv = new LocationRecord2();
        nearbySuv.setZipCode("2");
        nearbySuv.label = "4 min";
        nearbySuv.distance = 1.5;
        ArrayList<LocationRecord2> nearby = new ArrayList<>();
        nearby.add(nearbySuv);
        // VEHICLE_ID 1 is the ride's current vehicle, which is why the Sedan row at index 0 starts
        // marked.
        Intent intent = new Intent(context, VehicleTypeActivity.class).putExtra("VEHICLE_ID", "1")
                .putExtra("GetRateInput", rateInput).putExtra("listVehicleEtaItems", nearby);
        VehicleTypeActivity screen = Robolectric.buildActivity(VehicleTypeActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.lvVehicleTypes);
        assertEquals(3, list.getCount());
        View sedan = list.getAdapter().getView(0, null, list);
        assertEquals("Sedan", ((TextView) sedan.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("the ride's vehicle is marked", View.VISIBLE, sedan.findViewById(R.id.vActivated).getVisibility());
        View suv = list.getAdapter().getView(1, null, list);
        assertEquals("6", ((TextView) suv.findViewById(R.id.tvMaxPassengers)).getText().toString());
        assertEquals("ETA 4 min", ((TextView) suv.findViewById(R.id.tvVehicleEta)).getText().toString());
        EditText adults = screen.findViewById(R.id.etAdults);
        assertEquals("2", adults.getText().toString());

        // Clicking row 1 moves the mark. The SUV row shows vActivated, and the Sedan row hides it
        // as INVISIBLE, not GONE, so the row's layout does not shift.
        list.performItemClick(suv, 1, 1);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.vActivated).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.vActivated).getVisibility());
        // Adults and bags are edited and children are left alone. The result must carry the typed
        // 5 and 4 together with the original 1 child from the ride.
        adults.setText("5");
        ((EditText) screen.findViewById(R.id.etBags)).setText("4");
        screen.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bundle result = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("2", result.getString("VEHICLE_ID"));
        assertEquals(5, result.getInt("ADULTS"));
        assertEquals(1, result.getInt("CHILDREN"));
        assertEquals(4, result.getInt("BAGS"));
    }

    @Test
    public void aRecycledRowDropsAnotherVehiclesEtaAndKeepCarAnswersForTheSelectedVehicle() throws Exception {
        // No session token is set on this rate request. Only the SUV gets a rate in
        // AppUtils.rideInvoices, with a newReservation threshold of 5, so only the SUV row has an
        // ETA to show.
        RateRideRequest rateInput = new RateRideRequest();
        rateInput.setRideDetails(new RideDetails());
        rateInput.getRideDetails().setPickupDateTimeLocal(new Date(System.currentTimeMillis() + 30 * 60_000L));
        ArrayList<PassengerProfile> vehicleTypes = SessionManager.getInstance(context).getVehicleTypes();
        RideInvoice suvRate = new RideInvoice();
        suvRate.driver = vehicleTypes.get(1);
        suvRate.setThresholdMinutes(new SelectionIndices());
        suvRate.getThresholdMinutes().newReservation = 5;
        AppUtils.rideInvoices = new ArrayList<>();
        AppUtils.rideInvoices.add(suvRate);
        Intent intent = new Intent(context, VehicleTypeActivity.class).putExtra("VEHICLE_ID", "1").putExtra("GetRateInput", rateInput);
        VehicleTypeActivity screen = Robolectric.buildActivity(VehicleTypeActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lvVehicleTypes);
        // Row 1 is drawn fresh, and that same view is then handed back as convertView for row 0.
        // The sedan has no rate, so the reused view must hide the ETA that the SUV row made
        // visible instead of keeping it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvVehicleEta).getVisibility());
        assertEquals("the sedan has no ETA", View.GONE, list.getAdapter().getView(0, row, list).findViewById(R.id.tvVehicleEta).getVisibility());

        // The second half builds its own VehicleAdapter with debug mode on and a device sign-in as
        // currentAccount, and names the SUV's last name as the selected vehicle. The checked
        // callback records which item it was given, so the test can tell that the answer reached
        // the listener.
        AppUtils.isDebugMode = true;
        AppUtils.currentAccount = (Account2) signInFromDevice("ann@example.com", "Secret12");
        PassengerProfile[] answered = new PassengerProfile[1];
        VehicleAdapter adapter = new VehicleAdapter(screen, screen.findViewById(R.id.vShade), new VehicleSelection.Listener() {
            public void onVehicleClick(View view, PassengerProfile item) {}
            public void onVehicleChecked(View view, PassengerProfile item, boolean checked) { answered[0] = item; }
        }, vehicleTypes.get(1).getLastName(), rateInput, null);
        vehicleTypes.forEach(adapter::addItem);
        // Ticking cbKeepCar on the SUV row raises a popup window. Pressing its Agree button must
        // report the SUV item to onVehicleChecked.
        adapter.getView(1, null, list).findViewById(R.id.cbKeepCar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnAgree).performClick();
        assertEquals(vehicleTypes.get(1), answered[0]);
    }

    @Test
    public void theUsersCardOrAnotherMethodIsReturnedAsRideDetailsActivityReadsIt() throws Exception {
        // as the ride's screen sends a ride paid by direct bill
        Intent directBill = paymentIntent(2, 0, "Unknown", "");
        // Type 2 with id 0 and an empty card number is the direct-bill case. The list holds the
        // card first and Direct bill second, and position 1 starts checked because it matches the
        // ride's method.
        PaymentInfoActivity screen = openPayment(directBill);
        ListView list = screen.findViewById(R.id.lvPaymentMethods);
        assertEquals(2, list.getCount());
        // The card row is its type followed by the masked number the server keeps, not the number
        // the ride sent.
        assertEquals("Visa ************1111", list.getItemAtPosition(0));
        assertEquals("Direct bill", list.getItemAtPosition(1));
        assertEquals("the ride's method is checked", 1, list.getCheckedItemPosition());

        // Clicking the card row ends the choice at once with RESULT_OK and returns the card's
        // whole record. PAYMENT_METHOD_TYPE is compared against DeviceInfo.getCardPaymentType
        // instead of a fixed number.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bundle card = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("RideDetailsActivity passes the card on", DeviceInfo.getCardPaymentType(context), card.getInt("PAYMENT_METHOD_TYPE"));
        assertEquals(17, card.getInt("PAYMENT_METHOD_ID"));
        assertEquals("Visa", card.getString("CREDIT_CARD_TYPE"));
        assertEquals(true, card.getBoolean("CREDIT_CARD_IS_DEFAULT"));
        assertEquals("************1111", card.getString("CREDIT_CARD_NUMBER"));
        assertEquals("Ann Lee", card.getString("CREDIT_CARD_HOLDER_NAME"));
        assertEquals(2027, card.getInt("CREDIT_CARD_EXP_YEAR"));
        assertEquals(7, card.getInt("CREDIT_CARD_EXP_MONTH"));
        assertEquals("10023", card.getString("CREDIT_CARD_POSTAL_CODE"));

        // the ride now paid by that card: the card is checked; direct bill is chosen instead
        screen = openPayment(paymentIntent(1, 17, "Visa", "************1111"));
        // With type 1, id 17 and the matching masked number, the card row at position 0 is the one
        // checked.
        list = screen.findViewById(R.id.lvPaymentMethods);
        assertEquals(0, list.getCheckedItemPosition());
        // Picking Direct bill returns type 2 and id 0 and leaves out every CREDIT_CARD_ extra, so
        // the caller cannot pick up stale card data from the result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Bundle other = shadowOf(screen).getResultIntent().getExtras();
        assertEquals(2, other.getInt("PAYMENT_METHOD_TYPE"));
        assertEquals(0, other.getInt("PAYMENT_METHOD_ID"));
        assertFalse(other.containsKey("CREDIT_CARD_NUMBER"));
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        // The stored token makes the list request fail. The server's message appears in a dialog,
        // and the list keeps a single row instead of staying empty.
        storeToken("not-a-token");
        PaymentInfoActivity screen = openPayment(paymentIntent(2, 0, "Unknown", ""));
        assertEquals("Your session has ended. Please sign in again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("the other methods stay", 1, ((ListView) screen.findViewById(R.id.lvPaymentMethods)).getCount());
    }

    /** The extras RideDetailsFragment sends. */
    private Intent paymentIntent(int type, int id, String cardType, String number) {
        // Every card extra is put on every call, as an empty string or zero when the ride is not
        // paid by card, so the screen is always given each key.
        return new Intent(context, PaymentInfoActivity.class).putExtra("CREDIT_CARD_EXP_MONTH", 0)
                .putExtra("CREDIT_CARD_EXP_YEAR", 0).putExtra("CREDIT_CARD_HOLDER_NAME", "")
                .putExtra("CREDIT_CARD_NUMBER", number).putExtra("CREDIT_CARD_TYPE", cardType)
                .putExtra("PAYMENT_METHOD_ID", id).putExtra("PAYMENT_METHOD_TYPE", type)
                .putExtra("CREDIT_CARD_POSTAL_CODE", "");
    }

    /** Opens the screen and waits for the server's list. */
    private PaymentInfoActivity openPayment(Intent intent) throws InterruptedException {
        PaymentInfoActivity screen = Robolectric.buildActivity(PaymentInfoActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lvPaymentMethods);
        // The rows arrive with the server's answer. Waiting for a non-zero count keeps the
        // assertions from running on the empty list; in the refused case the count stops at 1.
        waitFor(() -> list.getCount() != 0);
        return screen;
    }
}
