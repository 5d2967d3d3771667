/*
 * Carries a text search request through kSOAP's KvmSerializable index protocol. Alongside the
 * search text it holds an optional bias coordinate and radius, two API key strings and a session
 * token. A serialiser reads each index's name and type from getPropertyInfo and its value from
 * getProperty.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import java.util.Hashtable;

/**
 * The fields are public and have no setters, so callers assign them directly. getPropertyCount
 * reports 6, one for each index 0–5 in setProperty, getProperty and getPropertyInfo. setProperty
 * ignores an unknown index, and getProperty returns null for it.
 */
public class PlacesSearchRequest implements KvmSerializable {

    public String apiKey;
    public String sessionToken;
    public String searchText;
    public Coordinate biasCoordinate;
    /**
     * Primitive, so it defaults to 0, and getProperty returns it boxed as an Integer even when
     * never assigned.
     */
    public int biasRadiusMeters;
    public String googlePlacesApiKey;

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Every case except 3 calls value.toString(), so a null value throws there. Index 4 throws
        // NumberFormatException for text that is not a whole number, such as "1.5".
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: sessionToken = value.toString(); break;
            case 2: searchText = value.toString(); break;
            case 3: biasCoordinate = (Coordinate) value; break;
            case 4: biasRadiusMeters = Integer.parseInt(value.toString()); break;
            case 5: googlePlacesApiKey = value.toString(); break;

        }
    }

    @Override
    public Object getProperty(int index) {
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
    public void getPropertyInfo(int i, Hashtable h, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "apiKey"; break;
            case 1: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "sessionToken"; break;
            case 2: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "searchText"; break;
            // Declared as Coordinate.class, the same type setProperty casts to at index 3, so the
            // declared type and the stored value stay in step.
            case 3: propertyInfo.type = Coordinate.class; propertyInfo.name = "biasCoordinate"; break;
            case 4: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "biasRadiusMeters"; break;
            case 5: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "googlePlacesApiKey"; break;
        }
    }
}
