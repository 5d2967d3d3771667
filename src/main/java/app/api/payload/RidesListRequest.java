/*
 * Carries an API key, a session token, an int list type and an optional nested
 * PassengerSearchRequest filter through kSOAP's KvmSerializable index protocol. Values are
 * assigned through the setters or through setProperty. There are no getters, so the values are
 * read back only through getProperty.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import java.util.Hashtable;

/**
 * getPropertyCount reports 4, matching indexes 0–3 in setProperty, getProperty and
 * getPropertyInfo. ridesListFilter stays null until set. Index 3 casts the value, so a value of
 * another type throws ClassCastException.
 */
public class RidesListRequest implements KvmSerializable {

    private String apiKey;
    private String sessionToken;
    /**
     * Primitive, so it defaults to 0 and is still sent as 0 when setRideListType is never called.
     */
    private int rideListType;
    private PassengerSearchRequest ridesListFilter;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setRideListType(int rideListType) {
        this.rideListType = rideListType;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    public void setRidesListFilter(PassengerSearchRequest ridesListFilter) {
        this.ridesListFilter = ridesListFilter;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: sessionToken = value.toString(); break;
            // Calls value.toString() and then Integer.parseInt, so a null value throws
            // NullPointerException and text such as "2a" throws NumberFormatException.
            case 2: rideListType = Integer.parseInt(value.toString()); break;
            case 3: ridesListFilter = (PassengerSearchRequest) value; break;
        }
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return apiKey;
            case 1: return sessionToken;
            case 2: return rideListType;
            case 3: return ridesListFilter;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable h, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "apiKey"; break;
            case 1: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "sessionToken"; break;
            case 2: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "rideListType"; break;
            // Declared as PassengerSearchRequest.class, the same type setProperty casts to, so the
            // filter is described as that class rather than as a string.
            case 3: propertyInfo.type = PassengerSearchRequest.class; propertyInfo.name = "ridesListFilter"; break;
        }
    }
}
