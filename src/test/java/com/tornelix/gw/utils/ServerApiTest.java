/*
 * Runs ServerApi calls against the booking server ScreenTest provides, each through reply, which
 * hands the call a callback and yields the record it receives. Tests chain calls on one session:
 * sign in for a token, load settings, then book, read, price and cancel a single reservation
 * number; the last test stops the server first.
 */
package com.tornelix.gw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornelix.gw.activity.ScreenTest;

import org.junit.Test;

import java.util.Date;

import app.api.payload.Account2;
import app.api.payload.Address3;
import app.api.payload.BaseRecord;
import app.api.payload.BookRideRequest;
import app.api.payload.ConfigHolder;
import app.api.payload.Coordinate;
import app.api.payload.FareQuote;
import app.api.payload.LocationRecord;
import app.api.payload.Payment;
import app.api.payload.ProviderResRequest;
import app.api.payload.RateRideRequest;
import app.api.payload.RideDetails;
import app.api.payload.RideInvoice;
import app.api.payload.RidesListRequest;

/** ServerApi against the stand-in booking server, which listens where R.string.server_url points. */
public class ServerApiTest extends ScreenTest {

    private final ServerApi api = ServerApi.getInstance();

    private String signIn(String password) throws InterruptedException {
        BaseRecord reply = signInFromDevice("ann@example.com", password);
        // On success the session token comes back, otherwise the server's description, so one
        // String lets a test check either.
        return reply.getResultCode() == 999 ? ((Account2) reply).getSessionId() : reply.getResultDescription();
    }

    @Test
    public void signInChecksThePasswordAndTheSessionToken() throws Exception {
        String token = signIn("Secret12");
        assertFalse(token.isEmpty());
        // The password differs from the working one only in the case of its first letter.
        assertEquals("a wrong password is refused with the server's message",
                "The e-mail address or password is incorrect.", signIn("secret12"));

        RidesListRequest rides = new RidesListRequest();
        rides.setApiKey("YOUR_API_KEY");
        rides.setSessionToken("not-a-token");
        // An unknown token still reaches the server and comes back as -5 with its text, not as a
        // connection failure.
        BaseRecord refused = reply(callback -> api.fetchRides(context, callback, rides));
        assertEquals(-5, refused.getResultCode());
        assertEquals("Your session has ended. Please sign in again.", refused.getResultDescription());
    }

    @Test
    public void aBookedRideIsPricedKeptAndCancelled() throws Exception {
        String token = signIn("Secret12");
        ConfigHolder settings = (ConfigHolder) reply(callback -> api.fetchProviderSettings(context, callback, "YOUR_API_KEY", token));
        // The settings from this session are stored in SessionManager before any ride call below.
        SessionManager.getInstance(context).setSettings(settings.getConfig());

        RideDetails ride = new RideDetails();
        // 3 × 3,600,000 ms puts the pickup three hours ahead, in the future.
        ride.setPickupDateTimeLocal(new Date(System.currentTimeMillis() + 3 * 3600_000L));
        ride.setVehicleTypeRequested("1");
        ride.setPickup(place("Home", 40.7766, -73.9856));
        ride.setDropoff(place("JFK", 40.6413, -73.7781));
        ride.setNumberOfPassengers(1);
        BookRideRequest booking = new BookRideRequest();
        booking.setApiKey("YOUR_API_KEY");
        booking.setSessionToken(token);
        booking.setRideDetails(ride);
        FareQuote booked = (FareQuote) reply(callback -> api.bookRide(context, callback, booking));
        assertEquals(999, booked.getResultCode());
        // The quote id holds the reservation number; byNumber reuses it for details and both
        // cancels.
        String resNo = booked.getQuoteId();

        ProviderResRequest byNumber = new ProviderResRequest();
        byNumber.setApiKey("YOUR_API_KEY");
        byNumber.setSessionToken(token);
        byNumber.setProviderResNo(resNo);
        Payment details = (Payment) reply(callback -> api.fetchRideDetails(context, callback, byNumber));
        assertEquals("JFK", details.getCharge().getDropoff().getLocationLabel());
        assertEquals("1", details.getCharge().getCode());

        RateRideRequest rate = new RateRideRequest();
        rate.setApiKey("YOUR_API_KEY");
        rate.setSessionToken(token);
        rate.setRideDetails(ride);
        // The reply is not used; the prices are read from the static AppUtils.rideInvoices list,
        // one per vehicle type, with index 0 the sedan and index 2 the van.
        reply(callback -> api.fetchRates(context, rate, callback, true));
        assertEquals("a rate for each vehicle type", 3, AppUtils.rideInvoices.size());
        RideInvoice sedan = AppUtils.rideInvoices.get(0);
        assertEquals("1", sedan.driver.getFirstName());
        assertTrue("the sedan is cheaper than the van", sedan.getBaseFare() < AppUtils.rideInvoices.get(2).getBaseFare());

        LocationRecord cancelled = (LocationRecord) reply(callback -> api.cancelRide(context, callback, byNumber));
        assertEquals(999, cancelled.getResultCode());
        assertFalse(cancelled.getFlightNumber().isEmpty());
        // A second cancel of the same number must fail with -11, which shows the first one changed
        // the ride on the server.
        assertEquals("a cancelled ride can't be cancelled again", -11,
                reply(callback -> api.cancelRide(context, callback, byNumber)).getResultCode());
    }

    @Test
    public void noServerGivesAFailureRecord() throws Exception {
        // With the server stopped the call cannot connect, and the record carries -1000 with
        // ResultCodes' text, the same code the parser gives for a missing reply.
        server.stop();
        RidesListRequest rides = new RidesListRequest();
        rides.setSessionToken("any");
        BaseRecord reply = reply(callback -> api.fetchRides(context, callback, rides));
        assertEquals(-1000, reply.getResultCode());
        assertEquals(ResultCodes.describe(-1000), reply.getResultDescription());
    }

    private static Address3 place(String label, double latitude, double longitude) {
        // Starts from AppUtils.createEmptyRide, so every field not set here keeps whatever that
        // method gives; only the label, geo type 1 and the coordinate are set.
        Address3 address = AppUtils.createEmptyRide();
        address.setLocationLabel(label);
        address.setGeoType(1);
        address.setCoordinate(new Coordinate(latitude, longitude));
        return address;
    }
}
