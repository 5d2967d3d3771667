// Stand-in for Google's Directions web service, written for this project: a route through the points it is given.
package bookingserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers GET .../directions/json?origin=lat,lng&destination=lat,lng[&waypoints=lat,lng|lat,lng]
 * in the JSON shape of Google's Directions API: one route whose legs join the points in order,
 * each leg one straight step, its distance the great-circle one and its duration that distance
 * at the provider's average speed.
 */
final class Directions {

    private Directions() {
    }

    /** The reply for the query string; status INVALID_REQUEST when a point is missing or unreadable. */
    static String reply(String query, double speedKmh) {
        String origin = null, destination = null, waypoints = null;
        // Any API key or other parameter is ignored, whereas Google's service refuses a request
        // without a valid key.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "";
            if (kv[0].equals("origin")) origin = value;
            if (kv[0].equals("destination")) destination = value;
            if (kv[0].equals("waypoints")) waypoints = value;
        }
        List<double[]> points = new ArrayList<>();
        try {
            points.add(point(origin));
            if (waypoints != null && !waypoints.isEmpty()) {
                for (String w : waypoints.split("\\|")) {
                    points.add(point(w));
                }
            }
            points.add(point(destination));
        } catch (RuntimeException e) {
            // A point given as place text rather than lat,lng fails the whole reply here, whereas
            // Google's service geocodes such text.
            return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        StringBuilder legs = new StringBuilder();
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1), b = points.get(i);
            double km = Store.km(a[0], a[1], b[0], b[1]);
            int meters = (int) Math.round(km * 1000);
            int seconds = (int) Math.round(km / speedKmh * 3600);
            legs.append(i > 1 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"distance\":{\"text\":\"%.1f km\",\"value\":%d},\"duration\":{\"text\":\"%d mins\",\"value\":%d},"
                            + "\"start_location\":{\"lat\":%s,\"lng\":%s},\"end_location\":{\"lat\":%s,\"lng\":%s},"
                            + "\"steps\":[{\"distance\":{\"value\":%d},\"duration\":{\"value\":%d},\"polyline\":{\"points\":\"%s\"}}]}",
                    km, meters, (seconds + 59) / 60, seconds, a[0], a[1], b[0], b[1], meters, seconds,
                    encode(a, b).replace("\\", "\\\\")));
        }
        // Routes have no overview_polyline or bounds, both of which Google's replies include.
        return "{\"status\":\"OK\",\"routes\":[{\"summary\":\"\",\"legs\":[" + legs + "]}]}";
    }

    private static double[] point(String text) {
        String[] ll = text.split(",");
        return new double[] {Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
    }

    /** Google's encoded polyline of the given points. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[] {lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
