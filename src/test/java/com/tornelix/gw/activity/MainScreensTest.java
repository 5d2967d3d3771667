/*
 * Tests the signed-in screens end to end: booking a ride, reopening a listed ride, finding cars
 * near a simulated location, and logging out from the navigation menu. Each test starts from the
 * account that signInAsAnn leaves in AppUtils. A test opens a screen, taps its views, and feeds
 * back what the launched screen would return through Robolectric's receiveResult. It then checks
 * the labels, dialogs and list rows that come out. Some results are checked again by asking
 * ServerApi directly, such as the stored ride's pickup and the ended session.
 */
package com.tornelix.gw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.ServerApi;
import com.tornelix.towncar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.api.payload.Account2;
import app.api.payload.Coordinate;
import app.api.payload.Fare;
import app.api.payload.Payment;
import app.api.payload.ProviderResRequest;
import app.api.payload.RidesListRequest;

/** The main screens after sign-in: booking a ride and the rides list, finding a car, the navigation menu. */
public class MainScreensTest extends ScreenTest {

    /**
     * Set again before every test; later tests read its session id to build server requests with
     * the same token the screens use.
     */
    private Account2 account;

    /** Signed in as the sign-in screen leaves it. */
    @Before
    public void signInAsAnn() throws Exception {
        account = signInAs("ann@example.com", "Secret12", 1);
        // These AppUtils fields are static, so each test overwrites whatever the previous test
        // left in them.
        AppUtils.paymentOptions = account.getDevices();
        AppUtils.currentAccount = account;
    }

    /** The booking screen once its settings, names and rides are loaded. */
    private BookRideActivity openBookRide() throws InterruptedException {
        BookRideActivity screen = Robolectric.setupActivity(BookRideActivity.class);
        Spinner passengers = screen.findViewById(R.id.spPassenger);
        LinearLayout rides = screen.findViewById(R.id.llRides);
        // Both loads must finish before a test reads the spinner or the rides list; otherwise
        // getItemAtPosition and getChildAt would run against an empty screen.
        waitFor(() -> passengers.getAdapter() != null && rides.getChildCount() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        // Looks up the id in the whole window through the decor view and hands it to the View
        // overload of text.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** What the screen the form opened returns to it, as the user left it. */
    private static void returnResult(BookRideActivity screen, Intent started, Activity child) {
        // Passes the child's own result code and result intent, so the booking screen sees exactly
        // what the child set when it finished; the started intent lets Robolectric match the
        // result to its request.
        shadowOf(screen).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void aRideIsBookedAndShownInTheList() throws Exception {
        BookRideActivity screen = openBookRide();
        Spinner passengers = screen.findViewById(R.id.spPassenger);
        // Position 0 is the user's own profile and position 2 a linked one; the form starts filled
        // with the user's own first name and default payment.
        assertEquals("Ann Lee (Self)", passengers.getItemAtPosition(0));
        assertEquals("Acme Travel", passengers.getItemAtPosition(2));
        assertEquals("Ann", text(screen, R.id.etFirstName));
        assertEquals("Credit card", text(screen, R.id.tvPayment));

        passengers.setSelection(2);
        // Choosing a linked profile replaces the form's names, so the test waits for the first
        // name to change before it checks the last name.
        waitFor(() -> text(screen, R.id.etFirstName).equals("Acme"));
        assertEquals("the linked profile's names", "Travel", text(screen, R.id.etLastName));
        passengers.setSelection(3);
        waitFor(() -> text(screen, R.id.etFirstName).equals("Globex"));
        assertEquals("a one-word name has no last name", "", text(screen, R.id.etLastName));
        passengers.setSelection(0);
        // Switching back to position 0 restores the user's own names before the rest of the
        // booking goes on.
        waitFor(() -> text(screen, R.id.etFirstName).equals("Ann"));

        // pickup and drop-off as the location screen returns them
        screen.findViewById(R.id.tvPickup).performClick();
        Intent pickup = startedActivity();
        // A pickup tap sends TYPE_MAP 1100, the same value the location screen test sends for a
        // pickup.
        assertEquals(1100, pickup.getIntExtra("TYPE_MAP", 0));
        // Type 0 is a plain address carrying a landmark name; the drop-off below uses type 1, an
        // airport with a code and a name.
        shadowOf(screen).receiveResult(pickup, Activity.RESULT_OK, new Intent().putExtra("TYPE_ADDRESS_ON_MAP", 0)
                .putExtra("LANDMARK_NAME_ON_MAP", "Home").putExtra("STREET_ON_MAP", "W 68th St")
                .putExtra("COORDINATE", new Coordinate(40.7766, -73.9856)));
        screen.findViewById(R.id.tvDropoff).performClick();
        shadowOf(screen).receiveResult(startedActivity(), Activity.RESULT_OK, new Intent().putExtra("TYPE_ADDRESS_ON_MAP", 1)
                .putExtra("AIRPORT_CODE_ON_MAP", "JFK").putExtra("AIRPORT_NAME_ON_MAP", "John F Kennedy Intl")
                .putExtra("COORDINATE", new Coordinate(40.6413, -73.7781)));
        assertEquals("Home", text(screen, R.id.tvPickup));
        // A type 0 address shows its landmark name, while an airport label joins code and name
        // with " - ".
        assertEquals("JFK - John F Kennedy Intl", text(screen, R.id.tvDropoff));

        screen.findViewById(R.id.tvVehicle).performClick();
        Intent vehicles = startedActivity();
        // The vehicle screen is built from the intent the booking screen started, so it receives
        // that intent's extras.
        VehicleTypeActivity vehicleScreen = Robolectric.buildActivity(VehicleTypeActivity.class, vehicles).setup().get();
        ListView vehicleList = vehicleScreen.findViewById(R.id.lvVehicleTypes);
        // Taps row 1, which the label below shows as the SUV.
        vehicleList.performItemClick(vehicleList.getAdapter().getView(1, null, vehicleList), 1, 1);
        ((EditText) vehicleScreen.findViewById(R.id.etAdults)).setText("2");
        vehicleScreen.findViewById(R.id.btnDone).performClick();
        returnResult(screen, vehicles, vehicleScreen);
        assertEquals("SUV: 2 adults, 0 children, 0 bags", text(screen, R.id.tvVehicle));

        screen.findViewById(R.id.tvPayment).performClick();
        Intent payment = startedActivity();
        PaymentInfoActivity paymentScreen = Robolectric.buildActivity(PaymentInfoActivity.class, payment).setup().get();
        ListView methods = paymentScreen.findViewById(R.id.lvPaymentMethods);
        // The payment methods arrive from the server; the tap must wait until both rows are in the
        // list.
        waitFor(() -> methods.getCount() == 2);
        methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, 0);
        returnResult(screen, payment, paymentScreen);
        // The label hides all but the last four digits of the card number behind twelve asterisks.
        assertEquals("Visa ************1111", text(screen, R.id.tvPayment));

        screen.findViewById(R.id.btnBookRide).performClick();
        String booked = dialogMessage();
        assertTrue(booked, booked.startsWith("Your ride is booked. Reservation number: "));
        // The reservation number is the last word of the message, e.g. "...Reservation number:
        // 12345" gives "12345".
        String resNo = booked.substring(booked.lastIndexOf(' ') + 1);
        // the latest pickup, after the seeded rides
        LinearLayout rides = screen.findViewById(R.id.llRides);
        waitFor(() -> rides.getChildCount() == 3);
        // The row shows the pickup's street and not its landmark name, the airport as code and
        // name without a dash, and the same pickup time the form shows, without its "Pickup time:
        // " prefix.
        assertEquals("No. " + resNo + ", " + text(screen, R.id.tvPickupTime).replace("Pickup time: ", "")
                + "\nW 68th St to JFK John F Kennedy Intl\nConfirmed", ((TextView) rides.getChildAt(2)).getText().toString());
    }

    @Test
    public void aTypedPickupIsPlacedByTheServerFromItsPostalCodeAndAnUnknownOneIsNotBooked() throws Exception {
        BookRideActivity screen = openBookRide();
        // typed by hand: the location screen hands back no coordinate
        screen.findViewById(R.id.tvPickup).performClick();
        // The typed pickup has no COORDINATE extra, so only its postal code can place it.
        shadowOf(screen).receiveResult(startedActivity(), Activity.RESULT_OK, typed("221", "W 57th St", "New York", "10019"));
        screen.findViewById(R.id.tvDropoff).performClick();
        shadowOf(screen).receiveResult(startedActivity(), Activity.RESULT_OK, new Intent().putExtra("TYPE_ADDRESS_ON_MAP", 0)
                .putExtra("LANDMARK_NAME_ON_MAP", "Home").putExtra("STREET_ON_MAP", "W 68th St")
                .putExtra("COORDINATE", new Coordinate(40.7766, -73.9856)));
        screen.findViewById(R.id.btnBookRide).performClick();
        String booked = dialogMessage();
        assertTrue(booked, booked.startsWith("Your ride is booked. Reservation number: "));
        // Fetches the stored ride by the reservation number from the dialog, using the same
        // session token as the screen.
        ProviderResRequest request = new ProviderResRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setSessionToken(account.getSessionId());
        request.setProviderResNo(booked.substring(booked.lastIndexOf(' ') + 1));
        // The reply is cast to Payment, and its charge is the Fare that holds the stored pickup.
        Fare ride = ((Payment) reply(c -> ServerApi.getInstance().fetchRideDetails(context, c, request))).getCharge();
        assertEquals("W 57th St", ride.getPickup().getStreetName());
        assertEquals("placed at the seed's 10019", 40.7651, ride.getPickup().getCoordinate().getLatitude(), 1e-6);
        // Closes the booking dialog so that the next dialogMessage reads the refusal and not this
        // message.
        dismissDialog();

        screen.findViewById(R.id.tvPickup).performClick();
        // An unknown postal code cannot be placed, so the pickup has no coordinate and no rate can
        // be quoted; the drop-off from before is unchanged.
        shadowOf(screen).receiveResult(startedActivity(), Activity.RESULT_OK, typed("1", "Main St", "Springfield", "62701"));
        screen.findViewById(R.id.btnBookRide).performClick();
        assertEquals("We need the pickup and drop-off on the map to quote a rate.", dialogMessage());
    }

    /** What the location screen returns for an address typed by hand. */
    private static Intent typed(String building, String street, String city, String postalCode) {
        // Unlike a map pick, no COORDINATE extra is put at all.
        return new Intent().putExtra("TYPE_ADDRESS_ON_MAP", 0).putExtra("BUILDING_NUMBER_ON_MAP", building)
                .putExtra("STREET_ON_MAP", street).putExtra("CITY_ON_MAP", city).putExtra("POSTAL_CODE_ON_MAP", postalCode);
    }

    @Test
    public void aRideOpensFromTheList() throws Exception {
        BookRideActivity screen = openBookRide();
        // Child 1 is the second seeded ride; the rows keep their order by pickup.
        TextView ride = (TextView) ((LinearLayout) screen.findViewById(R.id.llRides)).getChildAt(1);
        assertTrue(ride.getText().toString(), ride.getText().toString().startsWith("No. 90002, "));
        ride.performClick();
        Intent details = startedActivity();
        assertEquals(RideDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A tapped row opens the details screen with its reservation number and the signed-in
        // email.
        assertEquals("90002", details.getStringExtra("RES_NO"));
        assertEquals("ann@example.com", details.getStringExtra("USER_EMAIL"));
        RideDetailsActivity detailsScreen = Robolectric.buildActivity(RideDetailsActivity.class, details).setup().get();
        waitFor(() -> text(detailsScreen, R.id.tvResStatusEdit).equals("Driver en route"));
        // The title is in the action bar's custom view, not in the content, so it is read through
        // getCustomView.
        assertEquals("Res# 90002", text(detailsScreen.getSupportActionBar().getCustomView(), R.id.tvTopBarTitle));
    }

    @Test
    public void carsNearbyAreShownOnTheMapAndLeadToBooking() throws Exception {
        // The permission is granted and GPS is enabled before the screen is created, so the screen
        // finds a location when it starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7484);
        here.setLongitude(-73.9857);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).simulateLocation(here);

        FindACarActivity screen = Robolectric.setupActivity(FindACarActivity.class);
        waitFor(() -> text(screen, R.id.tvVehiclesNear).contains("SUV"));
        // One line per vehicle type with its count, as the assertions on the map below expect.
        assertEquals("Sedan 12\nSUV 31", text(screen, R.id.tvVehiclesNear));
        // A one-element array holds the map because the lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        assertEquals(2, map[0].getMarkers().size());
        // Markers follow the lines of the text, so the second marker is the SUV.
        assertEquals("SUV 31", map[0].getMarkers().get(1).getTitle());

        screen.findViewById(R.id.btnBookRide).performClick();
        assertEquals(BookRideActivity.class.getName(), startedActivity().getComponent().getClassName());
        // The booking button starts the booking screen and finishes this one instead of keeping it
        // in the back stack.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMenuLogsOutToTheSignInScreen() throws Exception {
        ActivityController<BookRideActivity> controller = Robolectric.buildActivity(BookRideActivity.class).setup();
        BookRideActivity screen = controller.get();
        // The menu is built on this screen explicitly before the home item is clicked.
        AppUtils.buildNavMenu(screen);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        // The home item opens a list dialog whose fourth item, index 3, is Log Out.
        assertEquals("Log Out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[3]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

        Intent[] login = new Intent[1];
        // Each pass stores the next started intent in login[0] and keeps waiting until one names
        // LoginActivity, so intents started earlier are skipped.
        waitFor(() -> (login[0] = startedActivity()) != null && login[0].getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // The flags must be exactly these two, so the new login screen starts a fresh task with
        // nothing under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login[0].getFlags());
        RidesListRequest rides = new RidesListRequest();
        rides.setSessionToken(account.getSessionId());
        // A new rides request with the old token comes back with result code -5, showing that
        // logout ended the session on the server too.
        assertEquals("the server ended the session", -5,
                await(c -> ServerApi.getInstance().fetchRides(context, c, rides)).getResultCode());
    }
}
