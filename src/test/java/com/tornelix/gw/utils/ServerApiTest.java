package com.tornelix.gw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.tornelix.towncar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Date;
import java.util.function.Consumer;

import app.api.payload.Account2;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.BookRideRequest;
import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.FareQuote;
import app.api.payload.LocationRecord;
import app.api.payload.LoginRequest;
import app.api.payload.Payment;
import app.api.payload.ProviderResRequest;
import app.api.payload.RateRideRequest;
import app.api.payload.RideDetails;
import app.api.payload.RideInvoice;
import app.api.payload.RidesListRequest;
import bookingserver.BookingServer;

/** ServerApi against the stand-in booking server, which listens where R.string.server_url points. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ServerApi api = ServerApi.getInstance();
    private BookingServer server;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(context.getString(R.string.server_url)).getPort();
        server = BookingServer.start(port, Paths.get("stubs/bookingserver/seed.xml"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BaseRecord await(Consumer<ServerApi.ResponseCallback> call) throws InterruptedException {
        BaseRecord[] reply = new BaseRecord[1];
        call.accept(record -> reply[0] = record);
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }

    private String signIn(String password) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setEmailAddress("ann@example.com");
        request.setUserPassword(password);
        request.setDeviceId("device-1");
        BaseRecord reply = await(callback -> api.loginWithEmail(context, callback, request));
        return reply.getRecordId() == 999 ? ((Account2) reply).getSessionId() : reply.getRecordName();
    }

    @Test
    public void signInChecksThePasswordAndTheSessionToken() throws Exception {
        String token = signIn("Secret12");
        assertFalse(token.isEmpty());
        assertEquals("a wrong password is refused with the server's message",
                "The e-mail address or password is incorrect.", signIn("secret12"));

        RidesListRequest rides = new RidesListRequest();
        rides.setApiKey("YOUR_API_KEY");
        rides.setSessionToken("not-a-token");
        BaseRecord refused = await(callback -> api.fetchRides(context, callback, rides));
        assertEquals(-5, refused.getRecordId());
        assertEquals("Your session has ended. Please sign in again.", refused.getRecordName());
    }

    @Test
    public void aBookedRideIsPricedKeptAndCancelled() throws Exception {
        String token = signIn("Secret12");
        ConfigHolder settings = (ConfigHolder) await(callback -> api.fetchProviderSettings(context, callback, "YOUR_API_KEY", token));
        SessionManager.getInstance(context).setSettings(settings.getConfig());

        RideDetails ride = new RideDetails();
        ride.setPickupDateTimeLocal(new Date(System.currentTimeMillis() + 3 * 3600_000L));
        ride.setVehicleTypeRequested("1");
        ride.setPickup(place("Home", 40.7766, -73.9856));
        ride.setDropoff(place("JFK", 40.6413, -73.7781));
        ride.setNumberOfPassengers(1);
        BookRideRequest booking = new BookRideRequest();
        booking.setApiKey("YOUR_API_KEY");
        booking.setSessionToken(token);
        booking.setRideDetails(ride);
        FareQuote booked = (FareQuote) await(callback -> api.bookRide(context, callback, booking));
        assertEquals(999, booked.getRecordId());
        String resNo = booked.getQuoteId();

        ProviderResRequest byNumber = new ProviderResRequest();
        byNumber.setApiKey("YOUR_API_KEY");
        byNumber.setSessionToken(token);
        byNumber.setProviderResNo(resNo);
        Payment details = (Payment) await(callback -> api.fetchRideDetails(context, callback, byNumber));
        assertEquals("JFK", details.getCharge().getDropoff().getLocationLabel());
        assertEquals("1", details.getCharge().getCode());

        RateRideRequest rate = new RateRideRequest();
        rate.setApiKey("YOUR_API_KEY");
        rate.setSessionToken(token);
        rate.setRideDetails(ride);
        await(callback -> api.fetchRates(context, rate, callback, true));
        assertEquals("a rate for each vehicle type", 3, AppUtils.rideInvoices.size());
        RideInvoice sedan = AppUtils.rideInvoices.get(0);
        assertEquals("1", sedan.driver.getFirstName());
        assertTrue("the sedan is cheaper than the van", sedan.getBaseFare() < AppUtils.rideInvoices.get(2).getBaseFare());

        LocationRecord cancelled = (LocationRecord) await(callback -> api.cancelRide(context, callback, byNumber));
        assertEquals(999, cancelled.getRecordId());
        assertFalse(cancelled.getFlightNumber().isEmpty());
        assertEquals("a cancelled ride can't be cancelled again", -11,
                await(callback -> api.cancelRide(context, callback, byNumber)).getRecordId());
    }

    @Test
    public void noServerGivesAFailureRecord() throws Exception {
        server.stop();
        RidesListRequest rides = new RidesListRequest();
        rides.setSessionToken("any");
        BaseRecord reply = await(callback -> api.fetchRides(context, callback, rides));
        assertEquals(-1000, reply.getRecordId());
        assertEquals(ResultCodes.describe(-1000), reply.getRecordName());
    }

    private static Address3 place(String label, double latitude, double longitude) {
        Address3 address = AppUtils.createEmptyRide();
        address.setLocationLabel(label);
        address.setGeoType(1);
        address.setCoordinate(new Coordinate(latitude, longitude));
        return address;
    }
}
