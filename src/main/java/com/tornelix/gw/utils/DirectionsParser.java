/*
 * Turns a directions reply into map data. parseRoutes flattens every route's legs and steps into
 * one ordered list of lat/lng string maps, decoding each step's polyline through decodePolyline.
 * parseRouteInfo sums the legs of the first route into a label, metres and seconds. Neither method
 * keeps state, and a reply missing an expected key makes them throw JSONException rather than
 * return partial data.
 */
package com.tornelix.gw.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a reply of the directions web service (the JSON of Google's Directions API: routes, each
 * with legs of steps whose polylines are encoded, and each leg's distance and duration).
 */
public class DirectionsParser {

    /** Each route as its points in order, each point a map with "lat" and "lng". */
    public List<List<HashMap<String, String>>> parseRoutes(JSONObject reply) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = reply.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            // One flat list per route: the points of all its legs and steps are appended in reply
            // order, so step boundaries are not kept.
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    String points = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // Each step's polyline is decoded on its own, so the running sums in
                    // decodePolyline start from zero for every step.
                    for (double[] point : decodePolyline(points)) {
                        HashMap<String, String> at = new HashMap<>();
                        at.put("lat", Double.toString(point[0]));
                        at.put("lng", Double.toString(point[1]));
                        path.add(at);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * The first route's summary: [0] the label shown on the map (its duration, e.g. "25 mins"),
     * [1] its distance in metres and [2] its duration in seconds, both Integer, summed over its legs.
     */
    public ArrayList<Object> parseRouteInfo(JSONObject reply) throws JSONException {
        // Only route 0 is read; an empty routes array makes getJSONObject(0) throw.
        JSONArray legs = reply.getJSONArray("routes").getJSONObject(0).getJSONArray("legs");
        int meters = 0;
        int seconds = 0;
        for (int j = 0; j < legs.length(); j++) {
            meters += legs.getJSONObject(j).getJSONObject("distance").getInt("value");
            seconds += legs.getJSONObject(j).getJSONObject("duration").getInt("value");
        }
        // Rounds up to whole minutes: 1501 s gives (1501 + 59) / 60 = 26, shown as "26 mins"; 59 s
        // gives "1 min"; 3725 s gives 63 minutes, shown as "1 h 3 min".
        int minutes = (seconds + 59) / 60;
        String label = minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins")
                : minutes / 60 + " h " + minutes % 60 + " min";
        ArrayList<Object> info = new ArrayList<>();
        info.add(label);
        info.add(meters);
        info.add(seconds);
        return info;
    }

    /** The points of an encoded polyline (Google's format: 1e-5 degrees, zig-zag, 5-bit chunks). */
    private static List<double[]> decodePolyline(String encoded) {
        List<double[]> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int n = 0; n < 2; n++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    // Each character less 63 carries 5 value bits plus a continue bit (32); chunks
                    // come least significant first, so a second chunk lands at shift 5.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zig-zag sign: the low bit marks a negative, so results 1, 2, 3, 4
                // give -1, 1, -2, 2.
                delta[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // The sums are in units of 1e-5 degrees: a running latitude of 3850000 gives 38.5.
            points.add(new double[] {lat / 1e5, lng / 1e5});
        }
        return points;
    }
}
