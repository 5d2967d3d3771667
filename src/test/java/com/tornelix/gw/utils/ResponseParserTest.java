/*
 * Checks how ResponseParser maps SOAP replies onto payload records: parse wraps a result body in
 * an envelope and passes the whole XML to parseResponse, while the last test hands a built
 * SoapObject to parseRideStatus2. Each test follows one operation and asserts which reply element
 * lands in which getter or private field, the latter read by reflection. The parser also writes
 * static settings in AppUtils and Permissions, so setUp clears them and pins the default time zone
 * that local dates are built in, and tearDown restores the zone.
 */
package com.tornelix.gw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.payload.*;
import app.api.settings.Permissions;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * Namespace of the response element and of every SoapObject and primitive built below.
     */
    private static final String NS = "http://tempuri.org/";
    /**
     * Success header put before bodies whose payload should be read; tests that need another code
     * write their own ResultCode element.
     */
    private static final String OK = "<ResultCode>999</ResultCode><ResultDescription>OK</ResultDescription>";
    /**
     * Tolerance for comparing parsed doubles such as 55.25 or -73.9.
     */
    private static final double EPS = 1e-9;

    private final ResponseParser parser = ResponseParser.getInstance();
    /**
     * Set in setUp and put back in tearDown, so the zone change does not carry into later tests in
     * the same JVM.
     */
    private TimeZone savedZone;

    @Before
    public void setUp() {
        // A zone away from UTC, so a date read as UTC instead of local time shows.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // These statics outlive a test; clearing them lets a test show that the parser itself set
        // them, or left them null on failure.
        AppUtils.appConfig = null;
        AppUtils.locateMyDriverTitle = null;
        Permissions.placesApiKey = null;
    }

    @After
    public void tearDown() { TimeZone.setDefault(savedZone); }

    /** Wraps the result element of operation op in a one-line SOAP envelope and parses it. */
    @SuppressWarnings("unchecked")
    private <T extends BaseRecord> T parse(String op, String body) {
        String result = op + "Result";
        String xml = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + op
                + "Response xmlns=\"" + NS + "\"><" + result + ">" + body + "</" + result + "></" + op
                + "Response></s:Body></s:Envelope>";
        // Because the cast is unchecked, a wrong T fails with ClassCastException where the caller
        // assigns the result, which also checks the record type each operation yields.
        return (T) parser.parseResponse(xml, result);
    }

    /** Reads a field that has no getter. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the record's own class, so a name
        // inherited from a superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    private static Date local(int year, int month, int day, int hour, int minute) {
        // Month is 1-based here and shifted for GregorianCalendar; the time is taken in the
        // default zone that setUp fixes.
        return new GregorianCalendar(year, month - 1, day, hour, minute, 0).getTime();
    }

    private static void assertCoordinate(double lat, double lng, Coordinate c) {
        assertEquals(lat, c.getLatitude(), EPS);
        assertEquals(lng, c.getLongitude(), EPS);
    }

    @Test
    public void resultCodeDecidesWhetherPayloadIsReadAndWhichDescriptionIsKept() {
        String login = "<sessionToken>tok-1</sessionToken><loggedInAsGuest>TRUE</loggedInAsGuest>"
                + "<linkedProfiles><LinkedProfile><profileId>P1</profileId><firstName>Ann</firstName>"
                + "<locationsAccessLevel>1</locationsAccessLevel><billingAccessLevel>2</billingAccessLevel></LinkedProfile><LinkedProfile>"
                + "<profileId>P2</profileId></LinkedProfile></linkedProfiles>"
                + "<brandEntity><EntityId>E1</EntityId></brandEntity>";
        // sessionToken becomes the session id, an upper-case TRUE in loggedInAsGuest still reads
        // as active, each LinkedProfile becomes a device with profileId as its name and
        // locationsAccessLevel as its country id, and the brand EntityId goes into the static
        // AppUtils.appConfig.
        Account2 ok = parse("UserLoginWithEmailAddress2", OK + login);
        assertEquals(999, ok.getResultCode());
        assertEquals("OK", ok.getResultDescription());
        assertEquals("tok-1", ok.getSessionId());
        assertTrue(ok.isActive());
        assertEquals(2, ok.getDevices().size());
        assertEquals("P1", ok.getDevices().get(0).getName());
        assertEquals(1, ok.getDevices().get(0).getCountryId());
        // The second profile has only profileId yet still yields a device, so absent child
        // elements do not drop an entry.
        assertEquals("P2", ok.getDevices().get(1).getName());
        assertEquals("E1", AppUtils.appConfig.id);

        // A failure code keeps its description and leaves the payload (and the brand) unread.
        AppUtils.appConfig = null;
        Account2 refused = parse("UserLoginWithEmailAddress2",
                "<ResultCode>-5</ResultCode><ResultDescription>Wrong password</ResultDescription>" + login);
        assertEquals(-5, refused.getResultCode());
        assertEquals("Wrong password", refused.getResultDescription());
        assertNull(refused.getSessionId());
        assertNull(refused.getDevices());
        assertNull(AppUtils.appConfig);

        // An empty ResultDescription falls back to ResultCodes.describe, on both branches.
        assertEquals(ResultCodes.describe(-607),
                parse("UserLogout", "<ResultCode>-607</ResultCode><ResultDescription/>").getResultDescription());
        assertEquals("Success", parse("UserLogout", "<ResultCode>999</ResultCode><ResultDescription/>").getResultDescription());

        // No ResultCode: -999, never read as success. No reply at all: -1000.
        BaseRecord noCode = parse("UserLogout", "<ResultDescription>x</ResultDescription>");
        assertEquals(-999, noCode.getResultCode());
        // A null reply string gives a record with code -1000 and its described text instead of
        // throwing.
        BaseRecord noReply = parser.parseResponse(null, "UserLogoutResult");
        assertEquals(-1000, noReply.getResultCode());
        assertEquals(ResultCodes.describe(-1000), noReply.getResultDescription());
    }

    @Test
    public void ridesListKeepsSummariesInOrderAndReadsPickupAsLocalTime() {
        // Each ProviderRideSummary becomes one PassengerInfo in document order: ResNo as last
        // name, ResStatusInt as bag count, CanLocateMyDriver as checked-in and PickupDateTime as
        // birth date.
        ChildList list = parse("GetRidesList", OK + "<ridesList>"
                + "<ProviderRideSummary><ResNo>1001</ResNo><PickupDateTime>2025-03-01T09:30:00</PickupDateTime>"
                + "<CanLocateMyDriver>true</CanLocateMyDriver><ResStatusInt>1</ResStatusInt></ProviderRideSummary><ProviderRideSummary>"
                + "<ResNo>1002</ResNo><PickupDateTime>2025-07-04T18:05:00.000</PickupDateTime>"
                + "</ProviderRideSummary></ridesList>");
        List<PassengerInfo> rides = list.getChildren();
        assertEquals(2, rides.size());
        assertEquals("1001", rides.get(0).getLastName());
        assertEquals(1, rides.get(0).getBagCount());
        assertTrue(rides.get(0).getCheckedIn());
        // The pickup text has no zone, so it must come back as 09:30 in the default zone; a UTC
        // reading would shift it by the zone's offset and fail here.
        assertEquals(local(2025, 3, 1, 9, 30), rides.get(0).getBirthDate());
        assertEquals("1002", rides.get(1).getLastName());
        // The second summary has no CanLocateMyDriver, so checked-in falls back to false.
        assertFalse(rides.get(1).getCheckedIn());
        // Text after the seconds is ignored.
        assertEquals(local(2025, 7, 4, 18, 5), rides.get(1).getBirthDate());
    }

    @Test
    public void rideDetailsFillTheFareTheRideScreenReads() {
        // 998 ("saved") counts as success on the ride screens, so the payload is read.
        Payment payment = parse("GetRideDetails", "<ResultCode>998</ResultCode><ResultDescription>Saved</ResultDescription><providerRideDetails>"
                + "<PickupDateTimeLocal>2025-03-01T09:30:00</PickupDateTimeLocal><VehicleTypeRequested>7</VehicleTypeRequested><Pickup>"
                + "<LocationLabel>Home</LocationLabel><Coordinate><Latitude>40.1</Latitude><Longitude>-73.9</Longitude></Coordinate></Pickup>"
                + "<Dropoff><LocationLabel>JFK</LocationLabel></Dropoff><Stops><Location><LocationLabel>Stop 1</LocationLabel><Coordinate>"
                + "<Latitude>41.5</Latitude><Longitude>-72.25</Longitude></Coordinate></Location><Location><LocationLabel>Stop 2</LocationLabel>"
                + "<Coordinate><Latitude>0</Latitude><Longitude>0</Longitude></Coordinate></Location></Stops>"
                + "<CreditCardType>Visa</CreditCardType><EstimatedTotalCharge>55.00</EstimatedTotalCharge><CurrencySymbol>$</CurrencySymbol>"
                + "<ResStatus>Confirmed</ResStatus><CanEditRide>true</CanEditRide><CanCancelRide>false</CanCancelRide><CanReviewRide>true</CanReviewRide><ProviderRideFields>"
                + "<ProviderRideField><TagName>PO</TagName><FieldValue>123</FieldValue></ProviderRideField><ProviderRideField><TagName>Dept</TagName>"
                + "<FieldValue>Sales</FieldValue></ProviderRideField></ProviderRideFields>"
                + "<ResStatusInt>1</ResStatusInt></providerRideDetails>");
        assertEquals(998, payment.getResultCode());
        // PickupDateTimeLocal becomes the issued date, VehicleTypeRequested the code kept as text,
        // EstimatedTotalCharge the base amount, ResStatusInt the status code and
        // ProviderRideFields the adjustments in order.
        Fare ride = payment.getCharge();
        assertEquals(local(2025, 3, 1, 9, 30), ride.getIssuedDate());
        assertEquals("7", ride.getCode());
        assertEquals("Home", ride.getPickup().getLocationLabel());
        assertCoordinate(40.1, -73.9, ride.getPickup().getCoordinate());
        // The Dropoff element has a label but no Coordinate, so the location exists while its
        // coordinate stays null.
        assertNull(ride.getDropoff().getCoordinate());
        List<Address3> stops = ride.getLocations();
        assertEquals(2, stops.size());
        assertEquals("Stop 1", stops.get(0).getLocationLabel());
        assertCoordinate(41.5, -72.25, stops.get(0).getCoordinate());
        assertNull("(0,0) means no position", stops.get(1).getCoordinate());
        assertEquals(1, ride.getTollCount());
        assertEquals(55.0, ride.getBaseAmount(), EPS);
        assertTrue(ride.canEditRide());
        assertTrue(ride.canReviewRide());
        assertEquals("$", ride.getCurrencySymbol());
        assertEquals(1, ride.getStatusCode());
        assertEquals(2, ride.getAdjustments().size());
        assertEquals("PO", ride.getAdjustments().get(0).getTagName());
        assertEquals("123", ride.getAdjustments().get(0).getFieldValue());
    }

    @Test
    public void upcomingRideIsAChoiceHoldingTheRide() {
        // providerResNo becomes the label, activeRideCount the position, and the ride element is
        // read into a Fare the same way as ride details.
        Choice choice = parse("GetUpcomingRideDetail", OK + "<providerResNo>1001</providerResNo><activeRideCount>2</activeRideCount>"
                + "<ride><VehicleTypeRequested>3</VehicleTypeRequested><Pickup><LocationLabel>Home</LocationLabel></Pickup>"
                + "<Stops><Location><LocationLabel>Stop A</LocationLabel></Location></Stops><CreditCardType>MasterCard</CreditCardType></ride>");
        assertEquals(999, choice.getResultCode());
        assertEquals("1001", choice.getLabel());
        assertEquals(2, choice.getPosition());
        Fare ride = choice.getChoiceGroup();
        assertEquals("3", ride.getCode());
        assertEquals("Home", ride.getPickup().getLocationLabel());
        assertEquals(1, ride.getLocations().size());
        assertEquals("Stop A", ride.getLocations().get(0).getLocationLabel());
        assertEquals(2, ride.getTollCount());
    }

    @Test
    public void registrationAndNearbyVehiclesReachTheirReaders() throws Exception {
        // None of these values has a getter: mustAcceptTermsAndConditions lands in active,
        // passwordType in pageSize, accountNumberOption in count, providerName in lastCode and
        // userVerificationOption in retryCount; lastLoginEmailAddress is not asserted.
        Account account = parse("GetRegistrationRequirements", OK + "<mustAcceptTermsAndConditions>true</mustAcceptTermsAndConditions>"
                + "<passwordType>2</passwordType><accountNumberOption>1</accountNumberOption><providerName>Acme Cars</providerName>"
                + "<lastLoginEmailAddress>ann@example.com</lastLoginEmailAddress><userVerificationOption>3</userVerificationOption>");
        assertEquals(999, account.getResultCode());
        assertEquals(Boolean.TRUE, field(account, "active"));
        assertEquals(2, (int) field(account, "pageSize"));
        assertEquals(1, (int) field(account, "count"));
        assertEquals("Acme Cars", field(account, "lastCode"));
        assertEquals(3, (int) field(account, "retryCount"));
        // Each Vehicle maps VehicleNo to the address line and VehicleTypeId to the zip code; the
        // second has no VehicleCoordinate, so its coordinate stays null.
        VehicleOptionsResponse near = parse("GetVehiclesNearLocation", OK + "<Vehicles>"
                + "<Vehicle><VehicleNo>12</VehicleNo><VehicleTypeId>1</VehicleTypeId><VehicleCoordinate><Latitude>40.2</Latitude>"
                + "<Longitude>-73.8</Longitude></VehicleCoordinate></Vehicle>"
                + "<Vehicle><VehicleNo>14</VehicleNo></Vehicle></Vehicles>");
        List<LocationRecord2> vehicles = near.getVehicleOptions();
        assertEquals(2, vehicles.size());
        assertEquals("12", vehicles.get(0).getAddressLine());
        assertEquals("1", vehicles.get(0).getZipCode());
        assertCoordinate(40.2, -73.8, vehicles.get(0).getCoordinate());
        assertNull(vehicles.get(1).getCoordinate());
    }

    /**
     * The type also tags the description and amount, which is how the assertions tell items apart:
     * type "2" gives description "r2" and estimatedTotalCharge "20.5", read as 20.5.
     */
    private static String rateItem(String type, String code, int change, int add, int cancel) {
        return "<Item><isShuttleShareRide>false</isShuttleShareRide><vehicleTypeRequested>" + type + "</vehicleTypeRequested>"
                + "<getRateResult><ResultCode>" + code + "</ResultCode><ResultDescription>r" + type + "</ResultDescription>"
                + "<currencyCode>USD</currencyCode><estimatedTotalCharge>" + type + "0.5</estimatedTotalCharge><thresholdMinutes>"
                + "<changeReservation>" + change + "</changeReservation><newReservation>" + add + "</newReservation>"
                + "<cancelReservation>" + cancel + "</cancelReservation></thresholdMinutes></getRateResult></Item>";
    }

    private static void assertThresholds(int change, int add, int cancel, SelectionIndices t) {
        assertEquals(change, t.changeReservation);
        assertEquals(add, t.newReservation);
        assertEquals(cancel, t.cancelReservation);
    }

    @Test
    public void rateRepliesFillInvoicesWithTheirOwnThresholds() {
        // currencyCode lands in getPickupLocation, estimatedTotalCharge in getBaseFare,
        // disableBooking in isPaid and thresholdMinutes in a SelectionIndices.
        RideInvoice rate = parse("GetRate", OK + "<currencyCode>USD</currencyCode><estimatedTotalCharge>55.25</estimatedTotalCharge>"
                + "<disableBooking>true</disableBooking><thresholdMinutes><changeReservation>60</changeReservation>"
                + "<newReservation>30</newReservation><cancelReservation>120</cancelReservation></thresholdMinutes>");
        assertEquals("USD", rate.getPickupLocation());
        assertEquals(55.25, rate.getBaseFare(), EPS);
        assertTrue(rate.isPaid());
        assertThresholds(60, 30, 120, rate.getThresholdMinutes());

        // -100 still carries the rate details; any other failure code does not.
        RideInvoice noRate = parse("GetRate", "<ResultCode>-100</ResultCode><ResultDescription/>"
                + "<rateNotAvailableMessage>Call for a quote</rateNotAvailableMessage>");
        assertEquals(-100, noRate.getResultCode());
        assertEquals(ResultCodes.describe(-100), noRate.getResultDescription());
        assertEquals("Call for a quote", noRate.getPaymentMethod());
        RideInvoice failed = parse("GetRate", "<ResultCode>-2</ResultCode><ResultDescription>Bad</ResultDescription>"
                + "<rateNotAvailableMessage>Call for a quote</rateNotAvailableMessage>");
        // Under a code other than -100 the message is not read, and the payment method is the
        // empty string rather than null.
        assertEquals("", failed.getPaymentMethod());

        // The top-level code comes first; each item keeps its own code, amount and thresholds.
        RecordList multi = parse("GetRateMultipleVehicleTypes", OK + "<getRateVehicleTypeResultItems>"
                + rateItem("1", "-100", 60, 30, 120) + rateItem("2", "999", 15, 10, 5) + "</getRateVehicleTypeResultItems>");
        assertEquals(999, multi.getResultCode());
        assertEquals(2, multi.items.size());
        // The item's vehicleTypeRequested becomes its note; item 0 still gets its amount and
        // thresholds under its own -100, and the distinct threshold values show no
        // SelectionIndices is shared between items.
        assertEquals("1", multi.items.get(0).note);
        assertEquals(-100, multi.items.get(0).fareInfo.getResultCode());
        assertEquals(10.5, multi.items.get(0).fareInfo.getBaseFare(), EPS);
        assertThresholds(60, 30, 120, multi.items.get(0).fareInfo.getThresholdMinutes());
        assertEquals(999, multi.items.get(1).fareInfo.getResultCode());
        assertEquals(20.5, multi.items.get(1).fareInfo.getBaseFare(), EPS);
        assertThresholds(15, 10, 5, multi.items.get(1).fareInfo.getThresholdMinutes());
    }

    @Test
    public void changeRideReadsCurrencyAndEstimatedTotalAlsoOnMinus300() throws Exception {
        // -300 (pickup time not available) is parsed like success: it carries the suggested time.
        TripSummary change = parse("ChangeRide", "<ResultCode>-300</ResultCode><ResultDescription>Try 10:00</ResultDescription><currencyCode>EUR</currencyCode><estimatedTotalCharge>60.75</estimatedTotalCharge>"
                + "<suggestedPickupDateTimeLocal>2025-03-01T10:00:00</suggestedPickupDateTimeLocal><ResNo>1001</ResNo><ResStatus>Changed</ResStatus>");
        assertEquals(-300, change.getResultCode());
        assertEquals("EUR", field(change, "origin"));
        assertEquals(60.75, (double) field(change, "distance"), EPS);
        assertEquals(local(2025, 3, 1, 10, 0), change.getStartTime());
        PassengerInfo summary = field(change, "routeInfo");
        assertEquals("1001", summary.getLastName());
    }

    @Test
    public void rideFinalActionsGiveOneProductPerButtonOfEachPrompt() {
        // Only gratuity prompts become orders, two here; each GratuityButton becomes an item with
        // TitleLine1 as product id, ButtonValue as price, IsSelected as in-stock and ButtonType as
        // quantity, and each rating prompt's ItemText becomes a traveler value.
        TravelBooking actions = parse("GetRideFinalActions", OK + "<TargetResNo>1001</TargetResNo><GratuityPromptItems>"
                + "<GratuityPromptItem><ItemId>G1</ItemId><LayoutType>1</LayoutType><GratuityButtons><GratuityButton><TitleLine1>15%</TitleLine1>"
                + "<ButtonValue>15</ButtonValue><IsSelected>true</IsSelected></GratuityButton><GratuityButton><TitleLine1>20%</TitleLine1>"
                + "<ButtonValue>20</ButtonValue><IsSelected>false</IsSelected></GratuityButton></GratuityButtons></GratuityPromptItem>"
                + "<GratuityPromptItem><ItemId>G2</ItemId><LayoutType>2</LayoutType><GratuityButtons><GratuityButton><TitleLine1>Custom</TitleLine1>"
                + "<ButtonType>2</ButtonType></GratuityButton></GratuityButtons></GratuityPromptItem></GratuityPromptItems><RatingPromptItems>"
                + "<RatingPromptItem><ItemId>R1</ItemId><LayoutType>3</LayoutType><ItemText>How was your ride?</ItemText></RatingPromptItem></RatingPromptItems>");
        List<Order> prompts = actions.getLegs();
        assertEquals(2, prompts.size());
        assertEquals("G1", prompts.get(0).getOrderId());
        assertEquals(2, prompts.get(0).getItems().size());
        assertEquals("15%", prompts.get(0).getItems().get(0).getProductId());
        assertEquals(15.0, prompts.get(0).getItems().get(0).getPrice(), EPS);
        assertTrue(prompts.get(0).getItems().get(0).isInStock());
        assertEquals("20%", prompts.get(0).getItems().get(1).getProductId());
        assertFalse(prompts.get(0).getItems().get(1).isInStock());
        assertEquals(1, prompts.get(1).getItems().size());
        assertEquals("Custom", prompts.get(1).getItems().get(0).getProductId());
        // The Custom button has no ButtonValue or IsSelected; only its ButtonType is checked, read
        // as quantity 2.
        assertEquals(2, prompts.get(1).getItems().get(0).getQuantity());
        assertEquals("How was your ride?", actions.getTravelers().get(0).getValue());
    }

    @Test
    public void providerSettingsFillTheTripAndPublishKeys() throws Exception {
        // Reading ProviderDetail fills a Trip and also writes two statics: the driver field name
        // becomes a "Locate My ..." title and GooglePlacesApiKey goes into
        // Permissions.placesApiKey.
        ConfigHolder holder = parse("GetSessionProviderInfoForToken", OK + "<ProviderDetail><ProviderId>P1</ProviderId>"
                + "<DriverFieldName>Chauffeur</DriverFieldName>"
                + "<GooglePlacesApiKey>places-key</GooglePlacesApiKey><VehicleTypes><VehicleType><VehicleTypeId>1</VehicleTypeId>"
                + "<VehicleTypeDescription>Sedan</VehicleTypeDescription><IsDefault>true</IsDefault>"
                + "<MaximumPassengers>4</MaximumPassengers></VehicleType><VehicleType><VehicleTypeId>2</VehicleTypeId>"
                + "<VehicleTypeDescription>SUV</VehicleTypeDescription></VehicleType></VehicleTypes><PaymentMethodConfigs><PaymentMethodConfig>"
                + "<PaymentMethodType>3</PaymentMethodType><Description>Credit Card</Description><IsCreditCard>true</IsCreditCard>"
                + "<DefaultOrder>1</DefaultOrder></PaymentMethodConfig></PaymentMethodConfigs><PaymentMethodTypes><int>1</int>"
                + "<int>3</int></PaymentMethodTypes><RideReviewSettings><RideReviewOption>1</RideReviewOption><MainTitle>Rate your ride</MainTitle>"
                + "<ButtonTitle>Review</ButtonTitle><RideReviewDesignSections><Section><Id>S1</Id><Title>Driver</Title><Rows><Row><Id>R1</Id>"
                + "<Title>Courtesy</Title></Row><Row><Id>R2</Id>"
                + "<Title>Safety</Title></Row></Rows></Section></RideReviewDesignSections></RideReviewSettings><ProviderDefaultLocation>"
                + "<Latitude>41.5</Latitude><Longitude>-72.25</Longitude></ProviderDefaultLocation>"
                + "<ProviderSpecifiedAirports>true</ProviderSpecifiedAirports><ProviderSpecifiedAirlines>false</ProviderSpecifiedAirlines>"
                + "</ProviderDetail>");
        Trip trip = holder.getConfig();
        assertEquals("P1", field(trip, "providerId"));
        assertEquals("Chauffeur", trip.getDriverFieldName());
        assertEquals("Locate My Chauffeur", AppUtils.locateMyDriverTitle);
        assertEquals("places-key", Permissions.placesApiKey);
        List<PassengerProfile> types = field(trip, "vehicleTypes");
        assertEquals(2, types.size());
        // VehicleTypeId becomes the first name, IsDefault active, MaximumPassengers priority and
        // VehicleTypeDescription the last name.
        assertEquals("1", types.get(0).getFirstName());
        assertTrue(types.get(0).active);
        assertEquals(4, types.get(0).priority);
        assertEquals("SUV", types.get(1).getLastName());
        List<Item> payments = field(trip, "paymentMethodConfigs");
        assertEquals(3, payments.get(0).getPaymentMethodType());
        assertTrue(payments.get(0).isCreditCard());
        assertEquals(1, payments.get(0).getDefaultOrder());
        // The int children of PaymentMethodTypes are read in order into a list that
        // Arrays.asList(1, 3) matches by equals.
        assertEquals(Arrays.asList(1, 3), field(trip, "paymentMethodTypes"));
        ReviewDraft review = field(trip, "rideReviewSettings");
        // RideReviewOption becomes the score, MainTitle the description and ButtonTitle the title;
        // each Section becomes an Operation named by its Id, whose Rows become parameters holding
        // their Title.
        assertEquals(1, review.getScore());
        assertEquals("Rate your ride", review.getDescription());
        assertEquals("Review", review.getTitle());
        Operation section = review.getEntries().get(0);
        assertEquals("S1", section.getName());
        assertEquals(2, section.getParameters().size());
        assertEquals("Safety", field(section.getParameters().get(1), "title"));
        // ProviderDefaultLocation is held as a Coordinate, so the reflected value goes straight
        // into assertCoordinate.
        assertCoordinate(41.5, -72.25, field(trip, "providerDefaultLocation"));
        // Compared with Boolean.TRUE and FALSE because reflection returns the field's value as an
        // object.
        assertEquals(Boolean.TRUE, field(trip, "providerSpecifiedAirports"));
        assertEquals(Boolean.FALSE, field(trip, "providerSpecifiedAirlines"));
    }

    private static SoapPrimitive prim(String value) {
        // Wraps a text value as a primitive in the test namespace; the property name each value is
        // read under comes from addProperty, not from the primitive.
        return new SoapPrimitive(NS, "v", value);
    }

    @Test
    public void soapUpcomingRideTakesNameFromDescriptionAndSkipsMissingFields() {
        SoapObject pickup = new SoapObject(NS, "Pickup").addProperty("LocationLabel", prim("Home"))
                .addProperty("Coordinate", new SoapObject(NS, "Coordinate")
                        .addProperty("Latitude", prim("40.1")).addProperty("Longitude", prim("-73.9")));
        SoapObject stops = new SoapObject(NS, "Stops")
                .addProperty("Location", new SoapObject(NS, "Location").addProperty("LocationLabel", "Stop A"))
                .addProperty("Location", new SoapObject(NS, "Location").addProperty("LocationLabel", "Stop B"));
        SoapObject fields = new SoapObject(NS, "ProviderRideFields").addProperty("ProviderRideField",
                new SoapObject(NS, "ProviderRideField").addProperty("TagName", "PO").addProperty("FieldValue", "123"));
        // No Dropoff and no activeRideCount; NumberOfPassengers is not a number; UserComments is empty.
        SoapObject ride = new SoapObject(NS, "ride").addProperty("PickupDateTimeLocal", prim("2025-03-01T09:30:00"))
                .addProperty("VehicleTypeRequested", prim("3")).addProperty("Pickup", pickup)
                .addProperty("NumberOfPassengers", prim("two")).addProperty("CreditCardType", prim("Visa"))
                .addProperty("UserComments", new SoapObject(NS, "anyType")).addProperty("Stops", stops)
                .addProperty("ResStatusInt", prim("4")).addProperty("ProviderRideFields", fields);
        SoapObject reply = new SoapObject(NS, "GetUpcomingRideDetailResult").addProperty("ResultCode", prim("998"))
                .addProperty("ResultDescription", prim("Ride found")).addProperty("providerResNo", prim("1001"))
                .addProperty("ride", ride);
        // parseRideStatus2 takes the SoapObject directly, so this exercises the object path
        // without any XML.
        Choice choice = parser.parseRideStatus2(reply);
        assertEquals(998, choice.getResultCode());
        assertEquals("Ride found", choice.getResultDescription());
        assertEquals("1001", choice.getLabel());
        assertEquals("activeRideCount missing", 0, choice.getPosition());
        Fare fare = choice.getChoiceGroup();
        assertEquals(local(2025, 3, 1, 9, 30), fare.getIssuedDate());
        assertEquals("3", fare.getCode());
        assertEquals("Home", fare.getPickup().getLocationLabel());
        assertCoordinate(40.1, -73.9, fare.getPickup().getCoordinate());
        // Unlike the XML ride details, where a Dropoff without coordinate still gave a location,
        // an absent Dropoff property leaves the dropoff itself null.
        assertNull("Dropoff missing", fare.getDropoff());
        // "two" cannot be read as a number, so the field keeps 0 and parsing goes on with the
        // later properties, as the status code and adjustments below show.
        assertEquals("bad number skipped", 0, fare.getZoneCount());
        assertEquals(1, fare.getTollCount());
        assertEquals("empty element is no text", "", fare.getCategory());
        assertEquals(2, fare.getLocations().size());
        assertEquals(4, fare.getStatusCode());
        assertEquals("PO", fare.getAdjustments().get(0).getTagName());
    }
}
