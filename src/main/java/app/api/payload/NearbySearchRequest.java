/*
 * Forms a nearby search as a ksoap2 KvmSerializable with four properties: the API key, the session
 * token, the user's coordinate and a string of vehicle type ids. Three of them are strings. The
 * coordinate is handled as a Coordinate object rather than as text, in both getProperty and
 * getPropertyInfo. Indexes 0 to 3 follow the field order in all three switch methods.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class NearbySearchRequest implements KvmSerializable {
    private String apiKey;//1
    private String sessionToken;//2
    private Coordinate userCoordinate;//3
    private String vehicleTypeIds;//4

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUserCoordinate(Coordinate userCoordinate) {
        this.userCoordinate = userCoordinate;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled below, which cover indexes 0 to 3.
        return 4;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i){
            case 0:
                apiKey = o.toString();
                break;
            case 1:
                sessionToken = o.toString();
                break;
            case 2:
                // The value is cast rather than converted, so any object other than a Coordinate
                // throws ClassCastException. A null value is stored as null.
                userCoordinate = (Coordinate) o;
                break;
            case 3:
                vehicleTypeIds = o.toString();
                break;
        }
    }

    public void setVehicleTypeIds(String vehicleTypeIds) {
        this.vehicleTypeIds = vehicleTypeIds;
    }

    @Override
    public Object getProperty(int i) {
        switch (i){
            case 0:
                return apiKey;
            case 1:
                return sessionToken;
            case 2:
                return userCoordinate;
            case 3:
                return vehicleTypeIds;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        switch (i){
            case 0:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "apiKey";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "sessionToken";
                break;
            case 2:
                // Declares Coordinate.class instead of a string type, to match the object that
                // getProperty returns at index 2.
                ktag.type = Coordinate.class;
                ktag.name = "userCoordinate";
                break;
            case 3:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "vehicleTypeIds";
                break;
        }
    }
}
