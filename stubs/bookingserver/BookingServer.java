// Stand-in for the car service's booking server, written for this project: answers the app's SOAP calls from its state.
package bookingserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import bookingserver.Store.Loc;
import bookingserver.Store.Price;
import bookingserver.Store.Rec;
import bookingserver.Store.Ride;
import bookingserver.Xml.Out;

/**
 * A SOAP 1.1 server on 127.0.0.1. The first element in soap:Body names the operation; the reply is
 * OpResponse/OpResult holding ResultCode, ResultDescription and the payload, all on one line.
 */
public final class BookingServer {

    static final String SESSION_ENDED = "Your session has ended. Please sign in again.";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** A driver is assigned and on the way this many minutes before pickup. */
    static final int EN_ROUTE_MINUTES = 60;

    static final int OK = 999, BAD_LOGIN = -2, UNKNOWN_DEVICE = -3, NO_SESSION = -5, WRONG_OLD_PASSWORD = -6,
            UNKNOWN_EMAIL = -7, BAD_REQUEST = -8, UNKNOWN_RIDE = -10, RIDE_LOCKED = -11, UNKNOWN_PROFILE = -13,
            UNKNOWN_FIELD = -14, UNKNOWN_ENTITY = -15, NO_RATE = -100, TOO_SOON = -300,
            RESET_ALPHANUMERIC = -607, RESET_PIN = -608;

    /** Operations whose request carries a sessionToken. */
    static final List<String> WITH_SESSION = Arrays.asList("GetSessionProviderInfoForToken", "UserLogout",
            "GetEntity", "GetMeetPointsList", "UpdateUserPassword2", "GetLinkedProfileDetail", "GetRidesList",
            "BookRide", "GetRideDetails", "GetRate", "GetRateMultipleVehicleTypes", "ChangeRide", "CancelRide",
            "RequestRideReceipt2", "GetUserLocationsAll", "GetUserPaymentMethodsAll", "GetAirportsList",
            "GetAirlinesList", "GetUserRideFieldPickList2", "GetVehiclesNearLocation", "GetActiveRideStatus",
            "GetRideFinalActions", "SubmitRideFinalActions", "GetUserInfo2");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private BookingServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Loads the seed and serves on 127.0.0.1; port 0 picks any free port. */
    public static BookingServer start(int port, Path seedFile) throws IOException {
        Store store;
        try {
            store = new Store(seedFile);
        } catch (Exception e) {
            throw new IOException("Cannot read the seed " + seedFile + ": " + e, e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        BookingServer server = new BookingServer(http, executor, store);
        http.createContext("/", server::handle);
        http.createContext("/maps/api/directions/json", server::directions);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/bookingserver/seed.xml");
        BookingServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Booking server stand-in on http://127.0.0.1:" + server.getPort() + "/ (seed " + seed + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new IllegalArgumentException("only POST is served");
            }
            Element env = Xml.parse(body).getDocumentElement();
            Element op = Xml.children(Xml.child(env, "Body")).stream().findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("the soap:Body is empty"));
            synchronized (store) {
                reply = dispatch(Xml.name(op), op);
            }
            if (reply == null) {
                status = 500;
                reply = Xml.fault("soap:Client", "Unknown operation " + Xml.name(op));
            }
            int i = reply.indexOf("<ResultCode>");
            System.out.println("[bookingserver] " + Xml.name(op) + " -> "
                    + (i < 0 ? "fault" : reply.substring(i + 12, reply.indexOf('<', i + 12))));
        } catch (Exception e) {
            status = 500;
            reply = Xml.fault("soap:Client", "Cannot read the request: " + e.getMessage());
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The directions web service's stand-in (Directions), driving at the provider's average speed. */
    private void directions(HttpExchange ex) throws IOException {
        String reply;
        synchronized (store) {
            reply = Directions.reply(ex.getRequestURI().getRawQuery(), store.provider.d("speedKmh"));
        }
        System.out.println("[bookingserver] directions " + ex.getRequestURI().getRawQuery());
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String dispatch(String op, Element rq) {
        Rec u = null;
        if (WITH_SESSION.contains(op)) {
            String token = Xml.text(Xml.find(rq, "sessionToken"));
            token = token == null && op.equals("GetLinkedProfileDetail") ? Xml.text(rq, "address") : token; // PlaceInfo.address
            u = token == null || !store.sessions.containsKey(token) ? null : store.user(store.sessions.get(token));
            if (u == null) {
                return fail(op, NO_SESSION, SESSION_ENDED);
            }
            if (op.equals("UserLogout")) {
                store.sessions.remove(token);
                return ok(op, new Out());
            }
        }
        switch (op) {
            case "UserLoginWithEmailAddress2": return login(op, rq);
            case "UserLoginWithDeviceId2": return deviceLogin(op, rq);
            case "GetRegistrationRequirements": return registration(op);
            case "ResetUserPassword": return resetPassword(op, rq);
            case "RideReviewSubmitRatings": return submitReview(rq);
            case "UpdateUserPassword2": return updatePassword(op, rq, u);
            case "GetSessionProviderInfoForToken": return providerInfo(op);
            case "GetEntity": return entity(op, rq);
            case "GetMeetPointsList": return meetPoints(op, rq);
            case "GetLinkedProfileDetail": return linkedProfile(rq, u);
            case "GetUserLocationsAll": return locations(op, u);
            case "GetUserPaymentMethodsAll": return paymentMethods(op, u);
            case "GetAirportsList": return airports(op);
            case "GetAirlinesList": return airlines(op);
            case "GetUserRideFieldPickList2": return pickList(op, rq);
            case "GetVehiclesNearLocation": return vehiclesNear(op, rq);
            case "GetRate": return rate(op, rq);
            case "GetRateMultipleVehicleTypes": return rates(op, rq);
            case "BookRide": return bookRide(op, rq, u);
            case "GetRidesList": return ridesList(op, u);
            case "GetUserInfo2": return userInfo(op, u);
            default:
        }
        if (!WITH_SESSION.contains(op)) {
            return null;
        }
        // the rest concern one of the user's rides
        String resNo = Xml.text(rq, op.equals("SubmitRideFinalActions") ? "TargetResNo" : "providerResNo");
        Ride r = resNo == null ? null : store.rides.get(resNo);
        if (r == null || !r.email.equals(u.s("email"))) {
            return fail(op, UNKNOWN_RIDE, "No ride has the reservation number " + resNo + ".");
        }
        switch (op) {
            case "GetRideDetails": return rideDetails(op, r);
            case "ChangeRide": return changeRide(op, rq, r);
            case "CancelRide": return cancelRide(op, r);
            case "RequestRideReceipt2": return receipt(op, rq, r, u);
            case "GetActiveRideStatus": return activeStatus(op, r);
            case "GetRideFinalActions": return finalActions(op, r);
            default: return submitFinalActions(op, rq, r);
        }
    }

    private static String ok(String op, Out payload) {
        return Xml.envelope(op, new Out().code(OK, "Success") + payload.toString());
    }

    private static String fail(String op, int code, String description) {
        return Xml.envelope(op, new Out().code(code, description).toString());
    }

    // ---- sign-in and account

    private String login(String op, Element rq) {
        Rec u = store.user(Xml.text(rq, "emailAddress"));
        if (u == null || !u.s("password").equals(Xml.text(rq, "userPassword"))) {
            return fail(op, BAD_LOGIN, "The e-mail address or password is incorrect.");
        }
        store.lastLoginEmail = u.s("email");
        return loginReply(op, u, store.newToken(u, Xml.text(rq, "deviceId")));
    }

    private String deviceLogin(String op, Element rq) {
        String deviceId = Xml.text(rq, "deviceId");
        Store.Device d = deviceId == null ? null : store.devices.get(deviceId);
        if (d == null || !d.references.contains(Xml.text(rq, "referenceNumber"))) {
            return fail(op, UNKNOWN_DEVICE, "This device is not signed up. Please sign in with your e-mail address.");
        }
        Rec u = store.user(d.email);
        String password = Xml.text(rq, "userPassword");
        if (password != null && !password.isEmpty() && !password.equals(u.s("password"))) {
            return fail(op, BAD_LOGIN, "The password is incorrect.");
        }
        return loginReply(op, u, store.newToken(u, deviceId));
    }

    private String loginReply(String op, Rec u, String token) {
        Out o = new Out().put("sessionToken", token, "loggedInAsGuest", false, "passwordChangeRequired",
                u.b("passwordChangeRequired"), "profileType", u.i("profileType"), "bookerId", u.s("bookerId"),
                "hourlyDisclaimer", store.settings.get("HourlyDisclaimer"),
                "transferDisclaimer", store.settings.get("TransferDisclaimer")).open("linkedProfiles");
        for (Rec l : u.all("linkedProfile")) {
            profileIdentifier(o.open("LinkedProfile"), l).close("LinkedProfile");
        }
        return ok(op, brand(o.close("linkedProfiles")));
    }

    private static Out profileIdentifier(Out o, Rec l) {
        return o.put("profileId", l.s("id"), "firstName", l.s("first"), "lastName", l.s("last"), "emailAddress", l.s("email"),
                "locationsAccessLevel", l.i("locationsAccess"), "billingAccessLevel", l.i("billingAccess"));
    }

    private Out brand(Out o) {
        Rec b = store.provider.one("brand");
        return o.open("brandEntity").put("EntityId", b.s("id"), "EntityName", b.s("name"), "EntityHasLogo", false,
                "EntityPhoneNumber", b.s("phone"), "EntityAboutUrl", b.s("aboutUrl")).close("brandEntity");
    }

    private String registration(String op) {
        Out o = new Out();
        store.provider.one("registration").a.forEach(o::leaf);
        return ok(op, o.put("providerName", store.provider.s("name"), "websiteAddress", store.settings.get("WebsiteAddress"),
                "phoneNumberReservations", store.settings.get("PhoneNumberReservations"),
                "lastLoginEmailAddress", store.lastLoginEmail));
    }

    /**
     * The user's seeded passwordType decides the reply (the app's AppUtils: 0 PIN, 1 password): 1, the website's
     * alpha-numeric password, gives -607; 0, the app's own 4-digit pin, gives -608; no type (or another) gives 999.
     */
    private String resetPassword(String op, Element rq) {
        Rec u = store.user(Xml.text(rq, "emailAddress"));
        if (u == null) {
            return fail(op, UNKNOWN_EMAIL, "No account uses that e-mail address.");
        }
        int type = u.a.containsKey("passwordType") ? u.i("passwordType") : -1;
        String chars = type == 0 ? "0123456789" : "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder pw = new StringBuilder();
        while (pw.length() < (type == 0 ? 4 : 8)) {
            pw.append(chars.charAt(random.nextInt(chars.length())));
        }
        u.a.put("password", pw.toString());
        u.a.put("passwordChangeRequired", "true");
        // No e-mail is sent here: the new password only goes to standard output, although the
        // reply's description tells the user it was e-mailed.
        System.out.println("[bookingserver] e-mail to " + u.s("email") + ": your new password is " + pw);
        return type == 1 ? fail(op, RESET_ALPHANUMERIC, "Your password has been reset and e-mailed to you. "
                + "The app now uses the same alpha-numeric password as the website.")
                : type == 0 ? fail(op, RESET_PIN, "Your password has been reset and e-mailed to you. "
                + "The app now uses its own 4-digit pin.") : ok(op, new Out());
    }

    /**
     * Without an old password the change is accepted only for the app's own PIN (passwordType 0; the
     * app sends none for it) or while a change is required (after a reset).
     */
    private String updatePassword(String op, Element rq, Rec u) {
        String newPassword = Xml.text(rq, "newUserPassword");
        String old = Xml.text(rq, "oldUserPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return fail(op, BAD_REQUEST, "Please enter a new password.");
        }
        if (old == null || old.isEmpty() ? !u.b("passwordChangeRequired") && !u.s("passwordType").equals("0")
                : !old.equals(u.s("password"))) {
            return fail(op, WRONG_OLD_PASSWORD, "The current password is incorrect.");
        }
        u.a.put("password", newPassword);
        u.a.put("passwordChangeRequired", "false");
        if (Xml.toBool(Xml.text(rq, "supportsPasswordType"))) {
            u.a.put("passwordType", String.valueOf(Xml.toInt(Xml.text(rq, "passwordType"), u.i("passwordType"))));
        }
        return ok(op, new Out());
    }

    // ---- provider settings and lists

    private String providerInfo(String op) {
        Rec p = store.provider;
        Out o = new Out().open("ProviderDetail").leaf("ProviderId", p.s("id")).leaf("ProviderName", p.s("name"));
        if (!store.settings.containsKey("DefaultVehicleTypeId") && store.vehicleType("") != null) {
            o.leaf("DefaultVehicleTypeId", store.vehicleType("").s("id"));
        }
        store.settings.forEach((k, v) -> o.leaf(k, k.startsWith("ProviderSpecified") ? null : v)); // those two go last
        o.open("VehicleTypes");
        for (Rec v : store.p("vehicleType")) {
            String fare = String.format(Locale.ROOT, "<p>%1$s%2$.2f plus %1$s%3$.2f per km; by the hour %1$s%4$.2f an hour,"
                    + " at least %5$d minutes.</p>", p.s("currencySymbol"), v.d("baseFare"), v.d("perKm"), v.d("perHour"),
                    v.i("minHourlyMinutes"));
            o.open("VehicleType").put("VehicleTypeId", v.s("id"), "VehicleTypeDescription", v.s("name"), "VehicleTypeDetails",
                    v.s("details"), "DisplayOrder", v.i("order"), "IsDefault", v.b("default"), "FareInfoHtml", fare,
                    "MaximumPassengers", v.i("passengers"), "MaximumLuggage", v.i("luggage")).close("VehicleType");
        }
        o.close("VehicleTypes").open("PaymentMethodConfigs");
        store.p("paymentConfig").forEach(c -> payConfig(o, c));
        o.close("PaymentMethodConfigs").open("PaymentMethodTypes");
        store.p("paymentConfig").stream().filter(c -> c.b("userCanSelect")).forEach(c -> o.leaf("int", c.i("type")));
        // read by position: option, main title, button title, sections (each with Id and Title before Rows)
        Rec r = p.one("review");
        o.close("PaymentMethodTypes").open("RideReviewSettings").leaf("RideReviewOption", r.i("option"))
                .leaf("MainTitle", r.s("title")).leaf("ButtonTitle", r.s("button")).open("RideReviewDesignSections");
        for (Rec s : r.kids) {
            o.open("Section").leaf("Id", s.s("id")).leaf("Title", s.s("title")).open("Rows");
            s.kids.forEach(row -> o.open("Row").leaf("Id", row.s("id")).leaf("Title", row.s("title")).close("Row"));
            o.close("Rows").close("Section");
        }
        Rec d = p.one("defaultLocation");
        o.close("RideReviewDesignSections").close("RideReviewSettings").open("ProviderDefaultLocation")
                .leaf("Latitude", d.d("lat")).leaf("Longitude", d.d("lon")).close("ProviderDefaultLocation")
                .open("ProviderRideFields");
        for (Rec f : store.p("rideField")) {
            rideField(o, f).put("PickListOption", f.i("pickListOption"), "PickListDisplayType", f.i("pickListDisplayType"),
                    "PickListRestrictionType", f.i("pickListRestriction"), "FormatRegularExpression", f.s("format"),
                    "FormatErrorMessage", f.s("formatError"), "DefaultKey", f.s("defaultKey")).close("ProviderRideField");
        }
        Rec a = p.one("autoLogout");
        o.close("ProviderRideFields").open("AutoLogoutSettings").put("sessionIdleMaximumMinutes", a.i("idleMinutes"),
                "autoLogoutCountdownSeconds", a.i("countdownSeconds"), "autoLogoutWarningText", a.s("warning"),
                "stillWorkingButtonText", a.s("stay"), "logoutButtonText", a.s("logout")).close("AutoLogoutSettings");
        // the survey and shuttle features are off; the app's reader logs an error when the blocks are missing
        o.open("HealthSurveySettings").leaf("FeatureOption", 0).leaf("AlertOption", 0).leaf("AlertText", "")
                .leaf("SurveyTitle", "").leaf("OfferPreview", false).open("Questions").close("Questions")
                .close("HealthSurveySettings").open("ShuttleShareSettings").leaf("ShuttleShareFeatureOption", 0)
                .leaf("VehicleTypeListSectionTitle", "").open("ShuttleSharePorts").close("ShuttleSharePorts")
                .close("ShuttleShareSettings");
        // the app's DOM reader needs both of these
        return ok(op, o.leaf("ProviderSpecifiedAirports", store.settings.getOrDefault("ProviderSpecifiedAirports", "false"))
                .leaf("ProviderSpecifiedAirlines", store.settings.getOrDefault("ProviderSpecifiedAirlines", "false"))
                .close("ProviderDetail"));
    }

    private static Out rideField(Out o, Rec f) {
        return o.open("ProviderRideField").put("TagName", f.s("tag"), "Caption", f.s("caption"), "FieldType", f.i("type"),
                "DisplayOrder", f.i("order"), "DefaultValue", f.s("defaultValue"),
                "ForPaymentMethodTypes", f.s("forPaymentTypes"), "IsRequired", f.b("required"));
    }

    private static void payConfig(Out o, Rec c) {
        o.open("PaymentMethodConfig").put("PaymentMethodType", c.i("type"), "Description", c.s("description"),
                "IsCreditCard", c.b("creditCard"), "ThisUserCanSelect", c.b("userCanSelect"), "DefaultOrder", c.i("order"))
                .close("PaymentMethodConfig");
    }

    private String entity(String op, Element rq) {
        String id = Xml.text(rq, "EntityId");
        if (id != null && !id.isEmpty() && !id.equals(store.provider.one("brand").s("id"))) {
            return fail(op, UNKNOWN_ENTITY, "Unknown entity " + id + ".");
        }
        return ok(op, brand(new Out()));
    }

    private String meetPoints(String op, Element rq) {
        String airport = Xml.text(rq, "AirportCode");
        List<Rec> list = new ArrayList<>();
        for (Rec m : store.meetPoints) {
            if (airport == null || airport.isEmpty() || m.s("airport").equalsIgnoreCase(airport)) {
                list.add(m);
            }
        }
        String def = list.stream().filter(m -> m.b("default")).map(m -> m.s("code")).findFirst()
                .orElse(list.isEmpty() ? null : list.get(0).s("code"));
        Out o = new Out().leaf("DefaultMeetPointCode", def).open("MeetPointsList");
        list.forEach(m -> o.open("MeetPoint").put("Code", m.s("code"), "Description", m.s("description")).close("MeetPoint"));
        return ok(op, o.close("MeetPointsList"));
    }

    /**
     * The request is a PlaceInfo, which the app does not serialise itself: the profile id is read from
     * profileId anywhere in it, else from region/name (PlaceInfo's own field names).
     */
    private String linkedProfile(Element rq, Rec u) {
        String id = Xml.text(Xml.find(rq, "profileId"));
        id = id != null ? id : Xml.text(Xml.child(Xml.child(rq, "region"), "name"));
        Rec l = null;
        for (Rec x : u.all("linkedProfile")) {
            l = x.s("id").equals(id) ? x : l;
        }
        String wrapper = "GetLinkedProfileDetailResponse", result = "GetLinkedProfileDetailResult";
        if (l == null) {
            return Xml.envelope(wrapper, result, new Out().code(UNKNOWN_PROFILE, "Unknown linked profile " + id).toString());
        }
        Out o = profileIdentifier(new Out().code(OK, "Success").open("linkedProfileIdentifier"), l)
                .close("linkedProfileIdentifier").open("linkedProfilePaymentMethodConfigs");
        List<String> types = l.list("paymentTypes"), tags = l.list("rideFields");
        store.p("paymentConfig").stream().filter(c -> types.contains(c.s("type"))).forEach(c -> payConfig(o, c));
        o.close("linkedProfilePaymentMethodConfigs").open("linkedProfileRideFields");
        store.p("rideField").stream().filter(f -> tags.contains(f.s("tag")))
                .forEach(f -> rideField(o, f).close("ProviderRideField"));
        o.close("linkedProfileRideFields").open("linkedProfileLocations");
        l.all("location").forEach(x -> loc(o, "Location", Loc.of(x)));
        o.close("linkedProfileLocations");
        l.all("card").forEach(c -> card(o.open("linkedProfilePaymentMethods"), c).close("linkedProfilePaymentMethods"));
        // the app's parser looks the reply up by the wrapper's name
        return Xml.envelope(wrapper, result, o.toString());
    }

    private String userInfo(String op, Rec u) {
        return ok(op, new Out().open("userInfo").put("emailAddress", u.s("email"), "firstName", u.s("first"),
                "lastName", u.s("last"), "userPhoneNumber", u.s("phone")).close("userInfo"));
    }

    private String locations(String op, Rec u) {
        Out o = new Out().open("Locations");
        u.all("location").forEach(x -> loc(o, "Location", Loc.of(x)));
        return ok(op, o.close("Locations"));
    }

    private String paymentMethods(String op, Rec u) {
        Out o = new Out().open("UserPaymentMethods");
        u.all("card").forEach(c -> card(o.open("UserPaymentMethod"), c).close("UserPaymentMethod"));
        return ok(op, o.close("UserPaymentMethods"));
    }

    private static Out card(Out o, Rec c) {
        return o.put("PaymentMethodId", c.i("id"), "IsDefault", c.b("default"), "PaymentMethodType", c.i("paymentMethodType"),
                "CreditCardNumber", c.s("number"), "CreditCardHolderName", c.s("holder"), "CreditCardExpMonth", c.i("expMonth"),
                "CreditCardExpYear", c.i("expYear"), "CreditCardType", c.s("cardType"), "CreditCardPostalCode", c.s("postal"));
    }

    private String airports(String op) {
        Out o = new Out().open("AirportsList");
        for (Rec a : store.airports) {
            o.open("Airport").put("AirportCodeIATA", a.s("code"), "AirportName", a.s("name"), "City", a.s("city"), "StateCode",
                    a.s("state"), "CountryName", a.s("country"), "CountryCodeISO", a.s("iso")).open("Coordinate")
                    .put("Latitude", a.d("lat"), "Longitude", a.d("lon")).close("Coordinate").close("Airport");
        }
        return ok(op, o.close("AirportsList"));
    }

    private String airlines(String op) {
        Out o = new Out().open("AirlinesList");
        store.airlines.forEach(a -> o.open("Airline").put("AirlineCodeIATA", a.s("code"), "AirlineName", a.s("name"))
                .close("Airline"));
        return ok(op, o.close("AirlinesList"));
    }

    private String pickList(String op, Element rq) {
        String tag = Xml.text(rq, "tagName");
        for (Rec f : store.p("rideField")) {
            if (f.s("tag").equalsIgnoreCase(tag == null ? "" : tag)) {
                Out o = new Out().open("prfPickListItems");
                f.kids.forEach(i -> o.open("PickListItem").put("ItemKey", i.s("key"), "ItemValue", i.s("value"))
                        .close("PickListItem"));
                return ok(op, o.close("prfPickListItems"));
            }
        }
        return fail(op, UNKNOWN_FIELD, "There is no ride field named " + tag + ".");
    }

    /** The seeded vehicles stand at their offsets from the point asked about; EtaMinutes is not read by the app. */
    private String vehiclesNear(String op, Element rq) {
        Element c = Xml.child(rq, "userCoordinate");
        Double lat = Xml.toDouble(Xml.text(c, "Latitude"));
        Double lon = Xml.toDouble(Xml.text(c, "Longitude"));
        if (lat == null || lon == null) {
            return fail(op, BAD_REQUEST, "Your location is not known.");
        }
        String types = Xml.text(rq, "vehicleTypeIds");
        List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split("[,; ]+"));
        Out o = new Out().open("Vehicles");
        for (Rec v : store.vehicles) {
            if (wanted == null || wanted.contains(v.s("type"))) {
                double vLat = lat + v.d("dLat"), vLon = lon + v.d("dLon");
                int eta = store.etaMinutes(Store.km(vLat, vLon, lat, lon)) + store.minutes("FindACarMinutesToAddToEta");
                o.open("Vehicle").leaf("VehicleNo", v.s("no")).leaf("VehicleTypeId", v.s("type")).open("VehicleCoordinate")
                        .leaf("Latitude", vLat).leaf("Longitude", vLon).close("VehicleCoordinate")
                        .leaf("VehicleLocationTimestamp", LocalDateTime.now().format(TIME))
                        .leaf("EtaMinutes", eta).close("Vehicle");
            }
        }
        return ok(op, o.close("Vehicles"));
    }

    // ---- rates and rides

    private static LocalDateTime parseTime(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(LocalDateTime t) {
        return t == null ? null : t.format(TIME);
    }

    /** Now plus the minutes, rounded up to a whole minute. */
    private static LocalDateTime earliest(int minutes) {
        LocalDateTime t = LocalDateTime.now().plusMinutes(minutes);
        return t.getSecond() == 0 && t.getNano() == 0 ? t : t.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1);
    }

    private static double minutesUntil(LocalDateTime t) {
        return Duration.between(LocalDateTime.now(), t).getSeconds() / 60.0;
    }

    /** Copies the RideDetails of a request onto the ride, its locations placed; nil or absent values leave it as it was. */
    private Ride readRide(Element d, Ride r) {
        for (Element c : Xml.isNil(d) ? new ArrayList<Element>() : Xml.children(d)) {
            String n = Xml.name(c);
            if (Xml.isNil(c) || n.equals("creditCardSecurityCode")) {
                continue;
            }
            if (n.equals("pickup") || n.equals("dropoff")) {
                Loc l = store.place(Loc.of(c));
                r.pickup = n.equals("pickup") ? l : r.pickup;
                r.dropoff = n.equals("dropoff") ? l : r.dropoff;
            } else if (n.equals("Stops")) {
                r.stops = new ArrayList<>();
                Xml.children(c).forEach(s -> r.stops.add(store.place(Loc.of(s))));
            } else if (n.equals("ProviderRideFields")) {
                r.fields = new ArrayList<>();
                Xml.children(c).forEach(f -> r.fields.add(
                        new String[] {Xml.text(f, "TagName"), Xml.text(f, "FieldValue"), Xml.text(f, "FieldKey")}));
            } else if (Xml.children(c).isEmpty()) {
                String v = Xml.text(c);
                r.f.put(n, n.equals("creditCardNo") && v.length() > 4 ? "************" + v.substring(v.length() - 4) : v);
            }
        }
        return r;
    }

    private Price priceOf(Ride r, String vehicleType, String[] why) {
        int hourly = Xml.toInt(r.f.get("hourlyRideMinutesRequested"), 0);
        return store.price(vehicleType, hourly, r.pickup, r.stops, r.dropoff, why);
    }

    private Out charges(Out o, Price p) {
        Rec pr = store.provider;
        return o.put("currencyCode", pr.s("currencyCode"), "currencySymbol", pr.s("currencySymbol"),
                "estimatedTotalCharge", Out.money(p.total), "estimatedRatePerHour", Out.money(p.perHour),
                "hourlyRideMinimumMinutes", p.hourlyMinimumMinutes, "rateDisclaimers", pr.s("rateDisclaimers"),
                "pickupInstructions", pr.s("pickupInstructions"), "charges_FlatRate", Out.money(p.flat),
                "charges_Parking", "0.00", "charges_Tolls", "0.00", "charges_AirportFee", Out.money(p.airportFee),
                "charges_Taxes", Out.money(p.taxes), "charges_GratuityPercent", Out.money(p.gratuityPercent),
                "charges_Gratuity", Out.money(p.gratuity), "pricingMethod", p.pricingMethod);
    }

    /** The rest of a GetRate result: a price, or -100 with the reason. */
    private Out rateResult(Out o, Price p, String why) {
        if (p == null) {
            o.code(NO_RATE, why).put("currencyCode", store.provider.s("currencyCode"), "disableBooking", true,
                    "rateNotAvailableMessage", why);
        } else {
            charges(o.code(OK, "Success"), p).put("disableBooking", false, "zeroRateMessage", store.provider.s("zeroRateMessage"));
        }
        return o.open("thresholdMinutes").leaf("changeReservation", store.minutes("MinimumMinutesAheadToChangeRide"))
                .leaf("newReservation", store.minutes("MinimumMinutesAheadToBookRide"))
                .leaf("cancelReservation", store.provider.i("minutesAheadToCancelFree")).close("thresholdMinutes");
    }

    private String rate(String op, Element rq) {
        Ride r = readRide(Xml.child(rq, "getRateRideDetails"), new Ride());
        String[] why = new String[1];
        return Xml.envelope(op, rateResult(new Out(), priceOf(r, r.f.get("vehicleTypeRequested"), why), why[0]).toString());
    }

    /** Prices each requested vehicle type (all of them when none is named); no coordinates gives -100 for the whole call. */
    private String rates(String op, Element rq) {
        Ride r = readRide(Xml.child(rq, "getRateRideDetails"), new Ride());
        List<String[]> items = new ArrayList<>();
        for (Element item : Xml.children(Xml.child(rq, "getRateVehicleTypeInputItems"))) {
            String type = Xml.text(Xml.find(item, "vehicleTypeRequested"));
            if (type != null) {
                items.add(new String[] {type, String.valueOf(Xml.toBool(Xml.text(Xml.find(item, "isShuttleShareRide"))))});
            }
        }
        if (items.isEmpty()) {
            store.p("vehicleType").stream().sorted(Comparator.comparingInt(v -> v.i("order")))
                    .forEach(v -> items.add(new String[] {v.s("id"), "false"}));
        }
        Out o = new Out().code(OK, "Success").open("getRateVehicleTypeResultItems");
        for (String[] item : items) {
            String[] why = new String[1];
            Price p = priceOf(r, item[0], why);
            if (p == null && why[0].equals(store.provider.s("rateNotAvailableMessage"))) {
                return Xml.envelope(op, new Out().code(NO_RATE, why[0]).leaf("rateNotAvailableMessage", why[0]).toString());
            }
            o.open("GetRateVehicleTypeResultItem").leaf("isShuttleShareRide", item[1]).leaf("vehicleTypeRequested", item[0])
                    .open("getRateResult");
            rateResult(o, p, why[0]).close("getRateResult").close("GetRateVehicleTypeResultItem");
        }
        return Xml.envelope(op, o.close("getRateVehicleTypeResultItems").toString());
    }

    private String tooSoon(String op, LocalDateTime earliest, String message) {
        return Xml.envelope(op, new Out().code(TOO_SOON, message).leaf("suggestedPickupDateTimeLocal", fmt(earliest)) + "");
    }

    private String bookRide(String op, Element rq, Rec u) {
        Ride r = readRide(Xml.child(rq, "bookRideDetails"), new Ride());
        r.pickupTime = parseTime(r.f.get("pickupDateTimeLocal"));
        if (r.pickupTime == null) {
            return fail(op, BAD_REQUEST, "Please choose a pickup time.");
        }
        LocalDateTime earliest = earliest(store.minutes("MinimumMinutesAheadToBookRide"));
        if (r.pickupTime.isBefore(earliest)) {
            return tooSoon(op, earliest, store.settings.getOrDefault("BookingPickupTimeUnderThresholdMessage", "Too soon."));
        }
        String[] why = new String[1];
        r.price = priceOf(r, r.f.get("vehicleTypeRequested"), why);
        if (r.price == null) {
            return fail(op, NO_RATE, why[0]);
        }
        r.resNo = String.valueOf(store.nextResNo++);
        r.email = u.s("email");
        r.vehicle = store.vehicleFor(r.price.vehicleType);
        if (r.fields.isEmpty()) {
            store.p("rideField").forEach(f -> r.fields.add(new String[] {f.s("tag"), f.s("defaultValue"), f.s("defaultKey")}));
        }
        store.rides.put(r.resNo, r);
        Out o = charges(new Out().leaf("providerResNo", r.resNo), r.price);
        return ok(op, o.leaf("switchToLocateMyDriver", status(r) == 3));
    }

    /** 1 confirmed, 3 driver en route, 4 passenger on board, 5 completed, 200 cancelled: from the clock. */
    private int status(Ride r) {
        double m = minutesUntil(r.pickupTime);
        return r.cancelled ? 200 : m > EN_ROUTE_MINUTES ? 1 : m > 0 ? 3 : -m < tripMinutes(r) ? 4 : 5;
    }

    private static String statusText(int status) {
        return status == 1 ? "Confirmed" : status == 3 ? "Driver en route" : status == 4 ? "Passenger on board"
                : status == 5 ? "Completed" : "Cancelled";
    }

    private int tripMinutes(Ride r) {
        int hourly = Xml.toInt(r.f.get("hourlyRideMinutesRequested"), 0);
        return hourly > 0 ? Math.max(hourly, r.price.hourlyMinimumMinutes) : store.etaMinutes(r.price.km);
    }

    /** Where the ride's vehicle is: closing in on the pickup, then on the way to the drop-off; null before. */
    private double[] vehiclePosition(Ride r, int st) {
        if (r.vehicle == null || r.pickup == null || !r.pickup.hasCoordinate() || st < 3 || st > 5) {
            return null;
        }
        if (st == 3) {
            double part = Math.min(1, minutesUntil(r.pickupTime) / EN_ROUTE_MINUTES);
            return new double[] {r.pickup.lat + r.vehicle.d("dLat") * part, r.pickup.lon + r.vehicle.d("dLon") * part};
        }
        Loc end = r.dropoff != null && r.dropoff.hasCoordinate() ? r.dropoff : r.pickup;
        double part = st == 5 ? 1 : Math.min(1, -minutesUntil(r.pickupTime) / tripMinutes(r));
        return new double[] {r.pickup.lat + (end.lat - r.pickup.lat) * part, r.pickup.lon + (end.lon - r.pickup.lon) * part};
    }

    private String eta(Ride r, int st) {
        double[] at = vehiclePosition(r, st);
        return st == 3 && at != null ? store.etaMinutes(Store.km(at[0], at[1], r.pickup.lat, r.pickup.lon)) + " min" : "";
    }

    private String vehicleNo(Ride r, int st) {
        return st >= 3 && st <= 5 && r.vehicle != null ? r.vehicle.s("no") : "";
    }

    private boolean canEdit(Ride r) {
        return !r.cancelled && minutesUntil(r.pickupTime) >= store.minutes("MinimumMinutesAheadToChangeRide");
    }

    private String name(Ride r, String field, String userField) {
        String n = r.f.get(field);
        return n != null && !n.isEmpty() ? n : store.user(r.email).s(userField);
    }

    private Out summary(Out o, Ride r) {
        int st = status(r);
        return o.leaf("ResNo", r.resNo).leaf("FirstName", name(r, "passengerFirstName", "first"))
                .leaf("LastName", name(r, "passengerLastName", "last")).leaf("PickupDateTime", fmt(r.pickupTime))
                .leaf("PickupDescription", r.pickup == null ? null : r.pickup.describe())
                .leaf("DropoffDescription", r.dropoff == null ? null : r.dropoff.describe())
                .money("TotalCharges", r.cancelled && !r.billed ? 0 : r.price.total)
                .put("CurrencyCode", store.provider.s("currencyCode"), "CurrencySymbol", store.provider.s("currencySymbol"))
                .leaf("ResStatus", statusText(st)).leaf("CanEdit", canEdit(r)).leaf("CanCancel", st == 1 || st == 3)
                .leaf("CanRequestReceipt", !r.cancelled || r.billed).leaf("VehicleNo", vehicleNo(r, st))
                .leaf("ResType", r.f.get("ResType")).leaf("EtaToPickup", eta(r, st)).leaf("RateAvailable", true)
                .leaf("CanLocateMyDriver", st == 3 || st == 4).leaf("IsBilled", r.billed).leaf("ResStatusInt", st);
    }

    private String ridesList(String op, Rec u) {
        Out o = new Out().open("ridesList");
        store.rides.values().stream().filter(r -> r.email.equals(u.s("email")))
                .sorted(Comparator.comparing((Ride r) -> r.pickupTime))
                .forEach(r -> summary(o.open("ProviderRideSummary"), r).close("ProviderRideSummary"));
        return ok(op, o.close("ridesList"));
    }

    private static void loc(Out o, String tag, Loc l) {
        if (l == null) {
            return;
        }
        o.open(tag);
        for (String n : Store.ADDRESS_FIELDS) {
            o.leaf(n, n.equals("LocationGeoType") ? (Object) Xml.toInt(l.get(n), 0) : l.f.get(n));
        }
        if (l.hasCoordinate()) {
            o.open("Coordinate").leaf("Latitude", l.lat).leaf("Longitude", l.lon).close("Coordinate");
        }
        o.leaf("FlightTimeLocal", l.flightTime).close(tag);
    }

    private Integer num(Ride r, String field, Integer def) {
        return r.f.containsKey(field) ? Integer.valueOf(Xml.toInt(r.f.get(field), def == null ? 0 : def)) : def;
    }

    private String rideDetails(String op, Ride r) {
        Rec owner = store.user(r.email), pr = store.provider;
        int st = status(r);
        Price p = r.price;
        Out o = new Out().open("providerRideDetails")
                .put("PickupDateTimeLocal", fmt(r.pickupTime), "VehicleTypeRequested", p.vehicleType);
        loc(o, "Pickup", r.pickup);
        loc(o, "Dropoff", r.dropoff);
        o.open("Stops");
        r.stops.forEach(x -> loc(o, "Location", x));
        o.close("Stops").put("MeetGreetRequested", num(r, "meetGreetRequested", 0),
                "HourlyRideMinutesRequested", num(r, "hourlyRideMinutesRequested", 0),
                "NumberOfPassengers", num(r, "numberOfPassengers", 1), "PaymentMethod", num(r, "paymentMethod", 0),
                "PassengerFirstName", name(r, "passengerFirstName", "first"),
                "PassengerLastName", name(r, "passengerLastName", "last"),
                "PassengerPhoneNo", owner.s("phone"), "PassengerEmailAddress", owner.s("email"),
                "CreditCardNo", r.f.get("creditCardNo"), "CreditCardHolderName", r.f.get("creditCardHolderName"),
                "CreditCardExpMonth", num(r, "creditCardExpMonth", null),
                "CreditCardExpYear", num(r, "creditCardExpYear", null),
                "CreditCardType", num(r, "creditCardType", null), "CreditCardPostalCode", r.f.get("creditCardPostalCode"),
                "UserComments", r.f.get("userComments"), "CurrencyCode", pr.s("currencyCode"),
                "CurrencySymbol", pr.s("currencySymbol"), "EstimatedTotalCharge", Out.money(p.total),
                "EstimatedRatePerHour", Out.money(p.perHour), "Charges_FlatRate", Out.money(p.flat), "Charges_Parking", "0.00",
                "Charges_Tolls", "0.00", "Charges_AirportFee", Out.money(p.airportFee), "Charges_Taxes", Out.money(p.taxes),
                "Charges_GratuityPercent", Out.money(p.gratuityPercent), "Charges_Gratuity", Out.money(p.gratuity),
                "PricingMethod", p.pricingMethod, "ResStatus", statusText(st), "ResStatusInt", st,
                "CanEditRide", canEdit(r), "CanCancelRide", st == 1 || st == 3, "CanRequestReceipt", !r.cancelled || r.billed,
                "CanLocateMyDriver", st == 3 || st == 4, "CanGetRideFinalActions", st == 5 && !r.finalActionsDone,
                "CanReviewRide", st == 5 && !r.reviewed && pr.one("review").i("option") > 0,
                "VehicleNo", vehicleNo(r, st), "EtaToPickup", eta(r, st), "RateAvailable", true, "IsBilled", r.billed,
                "RateDisclaimers", pr.s("rateDisclaimers"), "AuthorizedWait", Xml.toBool(r.f.get("authorizedWait")),
                "AuthorizedWaitMinutes", num(r, "authorizedWaitMinutes", 0)).open("ProviderRideFields");
        r.fields.forEach(f -> o.open("ProviderRideField").put("TagName", f[0], "FieldValue", f[1], "FieldKey", f[2])
                .close("ProviderRideField"));
        return ok(op, o.close("ProviderRideFields").put("SelectedPassengerMode", num(r, "selectedPassengerMode", 0),
                "SelectedPassengerProfileId", r.f.get("selectedPassengerProfileId"), "ResType", r.f.get("ResType"),
                "IsShuttleShareRide", Xml.toBool(r.f.get("IsShuttleShareRide")), "NumberOfAdults", num(r, "NumberOfAdults", 0),
                "NumberOfChildren", num(r, "NumberOfChildren", 0), "NumberOfBags", num(r, "NumberOfBags", 0))
                .close("providerRideDetails"));
    }

    private String changeRide(String op, Element rq, Ride r) {
        if (!canEdit(r)) {
            return fail(op, RIDE_LOCKED, r.cancelled ? "This ride has been cancelled." : "It is too late to change it.");
        }
        Ride draft = readRide(Xml.child(rq, "changeRideDetails"), copy(r, new Ride()));
        LocalDateTime t = parseTime(draft.f.get("pickupDateTimeLocal"));
        LocalDateTime earliest = earliest(store.minutes("MinimumMinutesAheadToChangeRide"));
        if (t == null || t.isBefore(earliest)) {
            return tooSoon(op, earliest, "The new pickup time is too soon.");
        }
        String[] why = new String[1];
        Price p = priceOf(draft, draft.f.get("vehicleTypeRequested"), why);
        if (p == null) {
            return fail(op, NO_RATE, why[0]);
        }
        copy(draft, r).pickupTime = t;
        r.price = p;
        r.vehicle = store.vehicleFor(p.vehicleType);
        return ok(op, summary(charges(new Out(), p).open("updatedRideSummary"), r).close("updatedRideSummary"));
    }

    private static Ride copy(Ride from, Ride to) {
        to.f.clear();
        to.f.putAll(from.f);
        to.pickup = from.pickup;
        to.dropoff = from.dropoff;
        to.stops = from.stops;
        to.fields = from.fields;
        return to;
    }

    /** Free until the provider's minutesAheadToCancelFree before pickup; later the ride is billed. */
    private String cancelRide(String op, Ride r) {
        int st = status(r);
        if (st != 1 && st != 3) {
            return fail(op, RIDE_LOCKED, r.cancelled ? "This ride is already cancelled." : "It is too late to cancel it.");
        }
        r.billed = minutesUntil(r.pickupTime) < store.provider.i("minutesAheadToCancelFree");
        r.cancelled = true;
        r.cancellationNo = "C" + store.nextCancellationNo++;
        Out o = new Out().put("cancellationNo", r.cancellationNo, "cancellationPolicy", store.provider.s("cancellationPolicy"));
        return ok(op, summary(o.open("updatedRideSummary"), r).close("updatedRideSummary"));
    }

    private String receipt(String op, Element rq, Ride r, Rec u) {
        String to = Xml.text(rq, "toEmailAddress");
        to = to == null || to.isEmpty() ? u.s("email") : to;
        if (!to.contains("@")) {
            return fail(op, BAD_REQUEST, "Please enter a valid e-mail address.");
        }
        if (r.cancelled && !r.billed) {
            return fail(op, RIDE_LOCKED, "A cancelled ride has no receipt.");
        }
        r.receipts.add(to);
        // No receipt is mailed either: the address is only added to the ride's receipts list and
        // printed, and the reply reports success.
        System.out.println("[bookingserver] e-mail to " + to + ": receipt for ride " + r.resNo);
        return ok(op, new Out());
    }

    private String activeStatus(String op, Ride r) {
        int st = status(r);
        Rec v = vehicleNo(r, st).isEmpty() ? null : r.vehicle;
        Out o = new Out().put("ResStatus", statusText(st), "ResStatusInt", st);
        if (v != null) {
            o.put("DriverNo", v.s("driverNo"), "VehicleNo", v.s("no"), "DriverFirstName", v.s("driverFirst"),
                    "DriverLastName", v.s("driverLast"), "DriverPhoneNo", v.s("driverPhone"), "VehiclePlateNo", v.s("plate"));
        } else if (st == 1) {
            o.leaf("activityIndicatorMessage", "A driver is assigned about " + EN_ROUTE_MINUTES + " minutes before pickup.");
        }
        double[] at = vehiclePosition(r, st);
        if (at != null) {
            o.open("VehicleCoordinate").put("Latitude", at[0], "Longitude", at[1]).close("VehicleCoordinate")
                    .leaf("VehicleLocationTimestamp", LocalDateTime.now().format(TIME));
        }
        return ok(op, o.put("EtaToPickup", eta(r, st), "RefreshRateSeconds", 15, "SuppressBlankVehicleMessage", v == null,
                "DriverPhotoIsAvailable", false, "SuppressBlankDriverMessage", v == null,
                "offerToCancelRide", st == 1 || st == 3));
    }

    /** Tip buttons are the seed's percentages of this ride's fare. */
    private String finalActions(String op, Ride r) {
        if (r.cancelled) {
            return fail(op, RIDE_LOCKED, "This ride has been cancelled.");
        }
        Rec fa = store.provider.one("finalActions");
        String symbol = store.provider.s("currencySymbol");
        Out o = new Out().put("TargetResNo", r.resNo, "CurrencySymbol", symbol,
                "CurrencyCode", store.provider.s("currencyCode"))
                .open("GratuityPromptItems").open("GratuityPromptItem")
                .put("ItemId", "TIP", "LayoutType", 1, "CaptionText", fa.s("tipCaption")).open("GratuityButtons");
        for (String x : fa.list("tipPercents")) {
            double pct = Xml.toDouble(x), amount = Store.round2(r.price.flat * pct / 100);
            boolean selected = r.gratuity != null ? r.gratuity == amount : pct == fa.d("defaultTipPercent");
            o.open("GratuityButton").put("TitleLine1", x + "%", "TitleLine2", symbol + Out.money(amount), "ButtonType", 1,
                    "ButtonValue", Out.money(amount), "IsSelected", selected).close("GratuityButton");
        }
        return ok(op, o.open("GratuityButton").put("TitleLine1", fa.s("customTipTitle"), "ButtonType", 2, "ButtonValue", "0.00",
                "IsSelected", false).close("GratuityButton").close("GratuityButtons").close("GratuityPromptItem")
                .close("GratuityPromptItems").open("RatingPromptItems")
                .open("RatingPromptItem").put("ItemId", "RATING", "LayoutType", 1, "ItemText", fa.s("ratingText"))
                .close("RatingPromptItem")
                .open("RatingPromptItem").put("ItemId", "COMMENT", "LayoutType", 2, "ItemText", fa.s("commentText"),
                        "TextInputStyle", "multiline").close("RatingPromptItem").close("RatingPromptItems")
                .put("MainTitle", fa.s("title"), "CustomGratuityPromptTitle", fa.s("customTipTitle"),
                        "CustomGratuityTotalCaption", fa.s("customTipCaption"), "SubmitButtonTitle", fa.s("submit")));
    }

    private String submitFinalActions(String op, Element rq, Ride r) {
        Double gratuity = Xml.toDouble(Xml.text(rq, "Gratuity"));
        int rating = Xml.toInt(Xml.text(rq, "Rating"), 0);
        if (r.cancelled || (gratuity != null && gratuity < 0) || rating < 0 || rating > 5) {
            return fail(op, BAD_REQUEST, r.cancelled ? "This ride has been cancelled." : "The tip or rating is out of range.");
        }
        r.gratuity = gratuity;
        r.rating = rating;
        r.comment = Xml.text(rq, "Comment");
        r.finalActionsDone = true;
        return ok(op, new Out());
    }

    /** Carries no session token; the ride is found by its number. The app looks the reply up by the wrapper's name. */
    private String submitReview(Element rq) {
        String resNo = Xml.text(rq, "providerResNumber");
        Ride r = resNo == null ? null : store.rides.get(resNo);
        Out o = new Out();
        if (r == null) {
            o.code(UNKNOWN_RIDE, "No ride has the reservation number " + resNo + ".");
        } else {
            r.reviewText = Xml.text(rq, "ratingSections");
            r.reviewed = true;
            o.code(OK, "Success");
        }
        return Xml.envelope("RideReviewSubmitRatingsResponse", "RideReviewSubmitRatingsResult", o.toString());
    }
}
