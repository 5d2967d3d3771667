package app.api.payload;

import e.b.e.g;
import e.b.e.k;
import java.util.Hashtable;

/**
 * The fields are public and have no setters, so callers assign them directly. c reports 6, one for
 * each index 0–5 in e, g and h. e ignores an unknown index, and g returns null for it.
 */
public class PlacesSearchRequest implements g {

    public String apiKey;
    public String sessionToken;
    public String searchText;
    public Coordinate biasCoordinate;
    public int biasRadiusMeters;
    public String googlePlacesApiKey;

    @Override
    public int c() {
        return 6;
    }

    @Override
    public void e(int index, Object value) {
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: sessionToken = value.toString(); break;
            case 2: searchText = value.toString(); break;
            case 3: biasCoordinate = (Coordinate) value; break;
            // Non-numeric text throws NumberFormatException. biasRadiusMeters is 0 until set.
            case 4: biasRadiusMeters = Integer.parseInt(value.toString()); break;
            case 5: googlePlacesApiKey = value.toString(); break;

        }
    }

    @Override
    public Object g(int index) {
        switch (index) {
            case 0: return apiKey;
            case 1: return sessionToken;
            case 2: return searchText;
            case 3: return biasCoordinate;
            case 4: return biasRadiusMeters;
            case 5: return googlePlacesApiKey;
        }
        return null;
    }

    @Override
    public void h(int i, Hashtable h, k propertyInfo) {
        switch (i) {
            case 0: propertyInfo.u = k.k; propertyInfo.q = "apiKey"; break;
            case 1: propertyInfo.u = k.k; propertyInfo.q = "sessionToken"; break;
            case 2: propertyInfo.u = k.k; propertyInfo.q = "searchText"; break;
            case 3: propertyInfo.u = Coordinate.class; propertyInfo.q = "biasCoordinate"; break;
            case 4: propertyInfo.u = k.l; propertyInfo.q = "biasRadiusMeters"; break;
            case 5: propertyInfo.u = k.k; propertyInfo.q = "googlePlacesApiKey"; break;
        }
    }
}
