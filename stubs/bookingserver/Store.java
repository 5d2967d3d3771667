// Stand-in for the car service's booking server, written for this project: the seed data and the state kept in memory.
package bookingserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Everything the server knows. Callers hold the Store's lock while they use it. */
final class Store {

    /** Address elements in the order the app's Address3 names them. */
    static final String[] ADDRESS_FIELDS = {"LocationLabel", "LocationGeoType", "LandmarkName",
        "BuildingNumber", "StreetName", "RoomNumber", "AddressLine2", "AddressLine3", "AddressLine4",
        "City", "StateProvince", "PostalCode", "CountryCode", "AirportCode", "AirportName",
        "AirlineCode", "AirlineName", "FlightNumber", "TrainStationName", "TrainNumber",
        "PhoneNumber", "MeetPointCode"};

    /** A seed element: its attributes (or its text, as "text") and its child elements. */
    static final class Rec {
        final String kind;
        final Map<String, String> a = new LinkedHashMap<>();
        final List<Rec> kids = new ArrayList<>();

        Rec(Element e) {
            kind = Xml.name(e);
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node n = e.getAttributes().item(i);
                a.put(Xml.name(n), n.getNodeValue());
            }
            for (Element c : Xml.children(e)) {
                kids.add(new Rec(c));
            }
            if (kids.isEmpty() && a.isEmpty()) {
                a.put("text", e.getTextContent().trim());
            }
        }

        String s(String n) {
            return a.getOrDefault(n, "");
        }

        int i(String n) {
            return Xml.toInt(a.get(n), 0);
        }

        double d(String n) {
            Double v = Xml.toDouble(a.get(n));
            return v == null ? 0 : v;
        }

        boolean b(String n) {
            return Xml.toBool(a.get(n));
        }

        List<Rec> all(String k) {
            return kids.stream().filter(r -> r.kind.equals(k)).collect(Collectors.toList());
        }

        Rec one(String k) {
            return kids.stream().filter(r -> r.kind.equals(k)).findFirst().orElse(null);
        }

        /** The items of a comma-separated attribute. */
        List<String> list(String n) {
            return Arrays.stream(s(n).split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        }
    }

    static final class Loc {
        final Map<String, String> f = new LinkedHashMap<>();
        Double lat;
        Double lon;
        String flightTime;

        boolean hasCoordinate() {
            return lat != null && lon != null;
        }

        String get(String name) {
            return f.getOrDefault(name, "");
        }

        /** A short text for ride lists: the label, else the street address, else the airport. */
        String describe() {
            String street = (get("BuildingNumber") + " " + get("StreetName")).trim();
            String city = get("City");
            return !get("LocationLabel").isEmpty() ? get("LocationLabel")
                    : !street.isEmpty() ? (city.isEmpty() ? street : street + ", " + city)
                    : (get("AirportCode") + " " + get("AirportName")).trim();
        }

        /** A seed location: attributes named as the address elements, plus Latitude and Longitude. */
        static Loc of(Rec r) {
            Loc l = new Loc();
            for (String name : ADDRESS_FIELDS) {
                if (r.a.containsKey(name)) {
                    l.f.put(name, r.s(name));
                }
            }
            if (r.a.containsKey("Latitude") && r.a.containsKey("Longitude")) {
                l.lat = r.d("Latitude");
                l.lon = r.d("Longitude");
            }
            return l;
        }

        /** A location sent in a request (an Address3); null when absent or nil. */
        static Loc of(Element e) {
            if (Xml.isNil(e)) {
                return null;
            }
            Loc l = new Loc();
            for (Element c : Xml.children(e)) {
                String name = Xml.name(c);
                if (name.equals("Coordinate")) {
                    Double lat = Xml.toDouble(Xml.text(c, "Latitude"));
                    Double lon = Xml.toDouble(Xml.text(c, "Longitude"));
                    // (0,0) is what the app sends for a place it could not locate
                    if (lat != null && lon != null && !(lat == 0 && lon == 0)) {
                        l.lat = lat;
                        l.lon = lon;
                    }
                } else if (name.equals("FlightTimeLocal")) {
                    l.flightTime = Xml.text(c);
                } else if (Xml.text(c) != null) {
                    l.f.put(name, Xml.text(c));
                }
            }
            return l;
        }
    }

    static final class Price {
        String vehicleType;
        double km, flat, perHour, airportFee, taxes, gratuityPercent, gratuity, total;
        /** As the app sends it: 0 point to point, 1 hourly. */
        int hourlyMinimumMinutes, pricingMethod;
    }

    static final class Ride {
        String resNo, email;
        LocalDateTime pickupTime;
        /** The request's RideDetails scalars by their request names. */
        final Map<String, String> f = new LinkedHashMap<>();
        Loc pickup, dropoff;
        List<Loc> stops = new ArrayList<>();
        /** Ride field values: {TagName, FieldValue, FieldKey}. */
        List<String[]> fields = new ArrayList<>();
        Price price;
        Rec vehicle;
        boolean cancelled, billed, finalActionsDone, reviewed;
        String cancellationNo, comment, reviewText;
        Double gratuity;
        Integer rating;
        final List<String> receipts = new ArrayList<>();
    }

    static final class Device {
        String email;
        final Set<String> references = new LinkedHashSet<>();
    }

    final Rec provider;
    /** Flat ProviderDetail elements from the seed, written by name. */
    final Map<String, String> settings = new LinkedHashMap<>();
    /** Users by lower-case e-mail; password, passwordType and passwordChangeRequired change. */
    final Map<String, Rec> users = new LinkedHashMap<>();
    final List<Rec> airports, airlines, vehicles, meetPoints, geocodes;

    /** Session token to the user's e-mail. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Ride> rides = new LinkedHashMap<>();
    int nextResNo = 100001;
    int nextCancellationNo = 5001;
    String lastLoginEmail;

    Store(Path seedFile) throws Exception {
        Rec seed = new Rec(Xml.parse(Files.readAllBytes(seedFile)).getDocumentElement());
        provider = seed.one("provider");
        for (Rec r : provider.one("settings").kids) {
            settings.put(r.kind, r.s("text"));
        }
        for (Rec u : seed.all("user")) {
            users.put(u.s("email").toLowerCase(), u);
        }
        airports = seed.all("airport");
        airlines = seed.all("airline");
        vehicles = seed.all("vehicle");
        meetPoints = seed.all("meetPoint");
        geocodes = seed.all("geocode");
        for (Rec x : seed.all("ride")) {
            Ride r = new Ride();
            r.resNo = x.s("resNo");
            r.email = x.s("email");
            r.pickupTime = LocalDateTime.now().plusMinutes(x.i("minutesFromNow")).withNano(0);
            r.pickup = Loc.of(x.one("pickup"));
            r.dropoff = Loc.of(x.one("dropoff"));
            r.f.put("numberOfPassengers", x.s("passengers"));
            r.price = price(x.s("vehicleType"), 0, r.pickup, r.stops, r.dropoff, new String[1]);
            r.vehicle = vehicleFor(r.price.vehicleType);
            rides.put(r.resNo, r);
        }
    }

    List<Rec> p(String kind) {
        return provider.all(kind);
    }

    int minutes(String setting) {
        return Xml.toInt(settings.get(setting), 0);
    }

    Rec user(String email) {
        return email == null ? null : users.get(email.toLowerCase());
    }

    String newToken(Rec u, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.s("email"));
        if (deviceId != null && !deviceId.isEmpty()) {
            Device d = devices.computeIfAbsent(deviceId, k -> new Device());
            if (!u.s("email").equals(d.email)) {
                d.references.clear();
            }
            d.email = u.s("email");
            // every token issued to the device is a reference number the device may sign in with
            d.references.add(token);
        }
        return token;
    }

    /**
     * Places a location sent without a coordinate, as the booking server does, from the seed's
     * geocode table: by its postal code, else by its city. One that neither finds stays unplaced.
     */
    Loc place(Loc l) {
        Rec g = l == null || l.hasCoordinate() ? null : geocodes.stream()
                .filter(x -> !l.get("PostalCode").isEmpty() && x.s("PostalCode").equals(l.get("PostalCode"))).findFirst()
                .orElse(geocodes.stream().filter(x -> !l.get("City").isEmpty() && x.s("City").equalsIgnoreCase(l.get("City")))
                        .findFirst().orElse(null));
        if (g != null) {
            l.lat = g.d("Latitude");
            l.lon = g.d("Longitude");
        }
        return l;
    }

    /** The vehicle type with this id, or the default one for an empty id; null when unknown. */
    Rec vehicleType(String id) {
        for (Rec v : p("vehicleType")) {
            if (id == null || id.isEmpty() ? v.b("default") : v.s("id").equals(id)) {
                return v;
            }
        }
        return id == null || id.isEmpty() ? p("vehicleType").stream().findFirst().orElse(null) : null;
    }

    Rec vehicleFor(String type) {
        return vehicles.stream().filter(v -> v.s("type").equals(type)).findFirst()
                .orElse(vehicles.isEmpty() ? null : vehicles.get(0));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Minutes to drive a distance at the provider's average speed, at least 1. */
    int etaMinutes(double km) {
        return Math.max(1, (int) Math.ceil(km / provider.d("speedKmh") * 60));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * Prices a ride from its vehicle type's rates: per km over pickup, stops and drop-off, or per
     * hour for an hourly ride. Returns null and puts the reason in why[0] when no rate is possible.
     */
    Price price(String vehicleTypeId, int hourlyMinutes, Loc pickup, List<Loc> stops, Loc dropoff, String[] why) {
        Rec vt = vehicleType(vehicleTypeId);
        if (vt == null) {
            why[0] = "Vehicle type " + vehicleTypeId + " is not offered.";
            return null;
        }
        why[0] = provider.s("rateNotAvailableMessage");
        Price p = new Price();
        p.vehicleType = vt.s("id");
        if (hourlyMinutes > 0) {
            if (pickup == null || !pickup.hasCoordinate()) {
                return null;
            }
            p.perHour = vt.d("perHour");
            p.hourlyMinimumMinutes = vt.i("minHourlyMinutes");
            p.flat = round2(p.perHour * Math.max(hourlyMinutes, p.hourlyMinimumMinutes) / 60.0);
            p.pricingMethod = 1;
        } else {
            List<Loc> points = new ArrayList<>();
            points.add(pickup);
            points.addAll(stops);
            points.add(dropoff);
            for (int i = 0; i < points.size(); i++) {
                Loc l = points.get(i);
                if (l == null || !l.hasCoordinate()) {
                    return null;
                }
                p.km += i == 0 ? 0 : km(points.get(i - 1).lat, points.get(i - 1).lon, l.lat, l.lon);
            }
            p.flat = round2(vt.d("baseFare") + vt.d("perKm") * p.km);
            p.pricingMethod = 0;
        }
        boolean airport = (pickup != null && pickup.get("LocationGeoType").equals("1"))
                || (dropoff != null && dropoff.get("LocationGeoType").equals("1"));
        p.airportFee = airport ? provider.d("airportFee") : 0;
        p.gratuityPercent = provider.d("gratuityPercent");
        p.gratuity = round2(p.flat * p.gratuityPercent / 100);
        p.taxes = round2((p.flat + p.airportFee) * provider.d("taxPercent") / 100);
        p.total = round2(p.flat + p.airportFee + p.taxes + p.gratuity);
        return p;
    }
}
