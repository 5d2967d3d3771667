/*
 * Tests the pickup and drop-off editor as it is opened for a ride's pickup or a new stop, and
 * checks the extras it returns when the user is done. Each test builds the screen from an intent
 * that carries its starting values. It edits fields directly, or opens a chooser through choose,
 * which runs the chooser activity, taps a row and feeds the result back. done presses the action
 * bar button and returns the result extras, so assertions read exactly what the caller would
 * receive. Choosers load their lists with the token stored first, so a test stores a valid or an
 * invalid token before it opens them.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornelix.towncar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.api.payload.Account2;
import app.api.payload.Coordinate;
import app.api.settings.Permissions;

/** The location screen as RideDetailsFragment opens it, with its choosers against the stand-in server. */
public class PickupDropoffLocationActivityTest extends ScreenTest {

    /**
     * Sent as PICKUP_DATE_TIME and expected back unchanged as FLIGHT_TIME_LOCAL once an airline
     * and flight are chosen.
     */
    private final Calendar pickupTime = new GregorianCalendar(2030, Calendar.JANUARY, 15, 9, 30);

    @Test
    public void aTypedPickupAndANewStopAreReturnedOnDone() {
        PickupDropoffLocationActivity pickup = open(pickupIntent());
        assertEquals("Pickup", ((TextView) bar(pickup, R.id.tvTopBarTitle)).getText().toString());
        // Fields start from the intent's extras.
        assertEquals("W 68th St", text(pickup, R.id.etStreet));
        type(pickup, R.id.etStreet, "W 69th St");
        type(pickup, R.id.etNotes, "Side door");
        Bundle extras = done(pickup);
        assertEquals(0, extras.getInt("TYPE_ADDRESS_ON_MAP"));
        assertEquals("W 69th St", extras.getString("STREET_ON_MAP"));
        // Fields left alone come back as they were sent.
        assertEquals("155", extras.getString("BUILDING_NUMBER_ON_MAP"));
        assertEquals("10023", extras.getString("POSTAL_CODE_ON_MAP"));
        assertEquals("US", extras.getString("COUNTRY_CODE"));
        assertEquals("Side door", extras.getString("NOTES"));
        assertNull("the old pin is not where the typed address is", extras.get("COORDINATE"));

        // RideDetailsFragment's new stop: "" as COORDINATE, the stop's number in Permissions
        Permissions.currentStopIndex = 2;
        // This intent gives COORDINATE as an empty string rather than a Coordinate, with address
        // type -1.
        Intent newStop = new Intent(context, PickupDropoffLocationActivity.class).putExtra("isOnlyViewRide", false)
                .putExtra("TYPE_MAP", 1003).putExtra("TYPE_ADDRESS_ON_MAP", -1).putExtra("STREET_ON_MAP", "")
                .putExtra("CITY_ON_MAP", "").putExtra("TYPE_SCREEN", 4002).putExtra("NOTES", "").putExtra("COORDINATE", "")
                .putExtra("PICKUP_DATE_TIME", pickupTime).putExtra("IS_NEW_STOP", true);
        PickupDropoffLocationActivity stop = open(newStop);
        assertEquals("Stop", ((TextView) bar(stop, R.id.tvTopBarTitle)).getText().toString());
        type(stop, R.id.etCity, "Hoboken");
        extras = done(stop);
        assertEquals(2, extras.getInt("STOP_ID"));
        assertEquals("Hoboken", extras.getString("CITY_ON_MAP"));
        // The empty-string coordinate does not come back as an extra.
        assertNull(extras.get("COORDINATE"));
    }

    @Test
    public void theChoosersFillTheFieldsAndACancelledOneLeavesThem() throws Exception {
        // The choosers load their lists with the stored token, so it must hold a valid session
        // first.
        storeToken(((Account2) signInFromDevice("ann@example.com", "Secret12")).getSessionId());
        PickupDropoffLocationActivity pickup = open(pickupIntent());

        // Request code 100 opens the saved locations; row 1 fills the building number and street.
        choose(pickup, R.id.btnSavedLocations, 100, 1);
        assertEquals("the saved Work location", "350", text(pickup, R.id.etBuildingNumber));
        assertEquals("5th Ave", text(pickup, R.id.etStreet));

        // Choosing the airport type shows the airport fields, so the airport and airline choosers
        // can be tapped.
        pickup.findViewById(R.id.rbAirport).performClick();
        assertEquals(View.VISIBLE, pickup.findViewById(R.id.llAirportFields).getVisibility());
        // Request code 2102 picks the airport and 2103 the airline; the airport label shows code
        // and name joined with " - ".
        choose(pickup, R.id.tvAirport, 2102, 1);
        choose(pickup, R.id.tvAirline, 2103, 0);
        assertEquals("LGA - LaGuardia", text(pickup, R.id.tvAirport));

        pickup.findViewById(R.id.tvAirport).performClick();
        Intent request = shadowOf(pickup).getNextStartedActivityForResult().intent;
        // A cancelled chooser returns null data, and the label keeps the airport chosen before.
        shadowOf(pickup).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("LGA - LaGuardia", text(pickup, R.id.tvAirport));

        type(pickup, R.id.etFlightNumber, "100");
        Bundle extras = done(pickup);
        assertEquals(1, extras.getInt("TYPE_ADDRESS_ON_MAP"));
        assertEquals("LGA", extras.getString("AIRPORT_CODE_ON_MAP"));
        // With the airport type chosen, the street from the saved location is returned empty.
        assertEquals("the airport, not the street chosen before it", "", extras.getString("STREET_ON_MAP"));
        assertEquals("LaGuardia", extras.getString("AIRPORT_NAME_ON_MAP"));
        assertEquals("AA", extras.getString("AIRLINE_CODE_ON_MAP"));
        assertEquals("American Airlines", extras.getString("AIRLINE_NAME_ON_MAP"));
        assertEquals("100", extras.getString("FLIGHT_NUMBER_ON_MAP"));
        // The coordinate now belongs to the chosen airport, not to the old pin.
        assertEquals(40.7769, ((Coordinate) extras.get("COORDINATE")).getLatitude(), 1e-6);
        assertEquals("the flight lands at the pickup time", pickupTime.getTime(), extras.getSerializable("FLIGHT_TIME_LOCAL"));
    }

    @Test
    public void aChooserWhoseListTheServerRefusesShowsItsMessage() throws Exception {
        // The server refuses this token, so the chooser's list never loads.
        storeToken("not-a-token");
        PickupDropoffLocationActivity pickup = open(pickupIntent());
        pickup.findViewById(R.id.tvAirline).performClick();
        ShadowActivity.IntentForResult started = shadowOf(pickup).getNextStartedActivityForResult();
        assertEquals(2103, started.requestCode);
        Activity chooser = Robolectric.buildActivity(AirportAirlineListActivity.class, started.intent).setup().get();
        // The refusal comes back as a dialog, so the test waits for one to appear.
        waitFor("no reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has ended. Please sign in again.", shadowOf(dialog).getMessage().toString());
        dismissDialog();
        // Dismissing the message closes the chooser too, so nothing is returned to the editor.
        assertTrue(chooser.isFinishing());
    }

    /** The extras RideDetailsFragment.openLocationEditor sends for the pickup. */
    private Intent pickupIntent() {
        // The airport and airline extras are empty because the pickup is a type 0 address.
        return new Intent(context, PickupDropoffLocationActivity.class).putExtra("isOnlyViewRide", false)
                .putExtra("TYPE_MAP", 1100).putExtra("TYPE_ADDRESS_ON_MAP", 0).putExtra("STREET_ON_MAP", "W 68th St")
                .putExtra("BUILDING_NUMBER_ON_MAP", "155").putExtra("CITY_ON_MAP", "New York").putExtra("STATE_ON_MAP", "NY")
                .putExtra("POSTAL_CODE_ON_MAP", "10023").putExtra("AIRPORT_NAME_ON_MAP", "").putExtra("AIRPORT_CODE_ON_MAP", "")
                .putExtra("AIRLINE_CODE_ON_MAP", "").putExtra("AIRLINE_NAME_ON_MAP", "").putExtra("FLIGHT_NUMBER_ON_MAP", "")
                .putExtra("TYPE_SCREEN", 4002).putExtra("NOTES", "").putExtra("MEET_POINT", "").putExtra("COUNTRY_CODE", "US")
                .putExtra("COORDINATE", new Coordinate(40.7766, -73.9856)).putExtra("PICKUP_DATE_TIME", pickupTime);
    }

    private static PickupDropoffLocationActivity open(Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen is ready for
        // clicks.
        return Robolectric.buildActivity(PickupDropoffLocationActivity.class, intent).setup().get();
    }

    /** Taps the view that opens a chooser, taps the chooser's row, and hands its result back. */
    private void choose(Activity screen, int viewId, int requestCode, int row) throws InterruptedException {
        screen.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Only code 100 goes to the saved locations; every other code opens the airport and
        // airline list.
        Class<? extends Activity> type = requestCode == 100 ? MyFavoriteLocationsActivity.class : AirportAirlineListActivity.class;
        Activity chooser = Robolectric.buildActivity(type, started.intent).setup().get();
        ListView list = chooser.findViewById(R.id.lvChooser);
        // The adapter is set only once the server's list arrives, so the row cannot be tapped
        // before then.
        waitFor("no reply", () -> list.getAdapter() != null);
        shadowOf(list).performItemClick(row);
        assertTrue(chooser.isFinishing());
        // Hands the chooser's own result code and intent back, keyed by the intent the screen
        // started.
        shadowOf(screen).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static Bundle done(PickupDropoffLocationActivity screen) {
        // The bar's btnCancelRide view is the button that returns the edited fields with
        // RESULT_OK.
        bar(screen, R.id.btnCancelRide).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent().getExtras();
    }

    private static View bar(PickupDropoffLocationActivity screen, int id) {
        // The title and that button are in the action bar's custom view, not in the content.
        return screen.getActionBarView().getCustomView().findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
