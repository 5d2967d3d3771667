package app.api.payload;

import e.b.e.g;
import e.b.e.k;
import java.util.Hashtable;

/**
 * c reports 4, matching indexes 0–3 in e, g and h. ridesListFilter stays null until set. Index 3
 * casts the value, so a value of another type throws ClassCastException.
 */
public class RidesListRequest implements g {

    private String apiKey;
    private String sessionToken;
    private int rideListType;
    private PassengerSearchRequest ridesListFilter;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setRideListType(int rideListType) {
        this.rideListType = rideListType;
    }

    @Override
    public int c() {
        return 4;
    }

    public void setRidesListFilter(PassengerSearchRequest ridesListFilter) {
        this.ridesListFilter = ridesListFilter;
    }

    @Override
    public void e(int index, Object value) {
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: sessionToken = value.toString(); break;
            // Non-numeric text throws NumberFormatException, and rideListType stays 0 until set.
            case 2: rideListType = Integer.parseInt(value.toString()); break;
            case 3: ridesListFilter = (PassengerSearchRequest) value; break;
        }
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public Object g(int index) {
        switch (index) {
            case 0: return apiKey;
            case 1: return sessionToken;
            case 2: return rideListType;
            case 3: return ridesListFilter;
        }
        return null;
    }

    @Override
    public void h(int i, Hashtable h, k propertyInfo) {
        switch (i) {
            case 0: propertyInfo.u = k.k; propertyInfo.q = "apiKey"; break;
            case 1: propertyInfo.u = k.k; propertyInfo.q = "sessionToken"; break;
            case 2: propertyInfo.u = k.l; propertyInfo.q = "rideListType"; break;
            case 3: propertyInfo.u = PassengerSearchRequest.class; propertyInfo.q = "ridesListFilter"; break;
        }
    }
}
