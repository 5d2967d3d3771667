/*
 * Carries an API key, a session token, a RideDetails object and a list of RideVehicleItem entries
 * for a vehicle-type rate request as a ksoap2 KvmSerializable object. It can also render the list
 * as an XML fragment by hand in toXml. The four fields are public, so callers may set them
 * directly. getPropertyInfo publishes index 2 under the wire name getRateRideDetails and index 3
 * under getRateVehicleTypeInputItems, rather than under the field names.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Vehicle type rating request
 */
public class RateVehicleTypeRequest implements KvmSerializable {

    public ArrayList<RideVehicleItem> vehicleTypeItems;
    public String apiKey;
    public String sessionToken;
    public RideDetails rideDetails;

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Indexes 0 and 1 call obj.toString() and throw NullPointerException on null. Index 2
        // casts obj to RideDetails, so any other type throws ClassCastException.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            rideDetails = (RideDetails) obj;
        }
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            return apiKey;
        }
        if (i == 1) {
            return sessionToken;
        }
        if (i == 2) {
            return rideDetails;
        }
        // Indexes outside 0 to 3 yield null.
        if (i != 3) {
            return null;
        }
        return vehicleTypeItems;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "apiKey";
            return;
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sessionToken";
        } else if (index == 2) {
            info.type = RideDetails.class;
            info.name = "getRateRideDetails";
        } else if (index == 3) {
            info.type = ArrayList.class;
            info.name = "getRateVehicleTypeInputItems";
        }
    }

    public RateVehicleTypeRequest() {
    }

    /**
     * @return API key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @return Ride details
     */
    public RideDetails getRideDetails() {
        return rideDetails;
    }

    /**
     * @return List of vehicle type items
     */
    public ArrayList<RideVehicleItem> getVehicleTypeItems() {
        return vehicleTypeItems;
    }

    /**
     * @return Session token
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @param vehicleTypeItems List of vehicle type items
     */
    public void setVehicleTypeItems(ArrayList<RideVehicleItem> vehicleTypeItems) {
        this.vehicleTypeItems = vehicleTypeItems;
    }

    /**
     * Converts the vehicle type items to XML
     * @return XML string
     */
    public String toXml() {
        // Builds the fragment by string concatenation, with one GetRateVehicleTypeInputItem
        // element per item in list order. Each element repeats the same apiKey and adds that
        // item's shuttle flag and vehicle type. An empty list gives only the opening and closing
        // tags. A null list throws NullPointerException, and a null apiKey appears as the text
        // null.
        String vt = "<getRateVehicleTypeInputItems>";
        for (RideVehicleItem vti : getVehicleTypeItems()) {
            vt += "<GetRateVehicleTypeInputItem>"
                    + "<ApiKey>" + apiKey + "</ApiKey>"
                    + "<isShuttleShareRide>" + vti.isShuttleShareRide() + "</isShuttleShareRide>"
                    + "<vehicleTypeRequested>" + vti.getVehicleType() + "</vehicleTypeRequested>"
                    + "</GetRateVehicleTypeInputItem>";
        }
        vt += "</getRateVehicleTypeInputItems>";
        return vt;
    }
}
