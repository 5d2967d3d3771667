/*
 * Carries an API key, a session token, the change RideDetails and a provider reservation number
 * for a ride change as a ksoap2 KvmSerializable request. The serializer reads four entries by
 * index with getProperty and getPropertyInfo and fills them with setProperty. The order is apiKey
 * 0, sessionToken 1, changeDetails 2, providerResNo 3, not the order in which the fields are
 * declared. Plain getters and setters expose the same fields to callers that build the request.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Ride change request
 */
public class RideChangeRequest implements KvmSerializable {

    private String apiKey;
    private String providerResNo;
    private RideDetails changeDetails;
    private String sessionToken;

    @Override
    public int getPropertyCount() {
        // Four indexed entries, 0 to 3, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 4;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // String entries store obj.toString(), so a null obj throws NullPointerException. Index 2
        // casts obj to RideDetails and throws ClassCastException on any other type. Indexes
        // outside 0 to 3 change nothing.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            changeDetails = (RideDetails) obj;
        } else if (i == 3) {
            providerResNo = obj.toString();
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
            return changeDetails;
        }
        // Indexes outside 0 to 3 yield null.
        if (i != 3) {
            return null;
        }
        return providerResNo;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // An index outside 0 to 3 leaves info untouched.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "apiKey";
            return;
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sessionToken";
        } else if (index == 2) {
            // Index 2 is published under the wire name changeRideDetails rather than the field
            // name, with RideDetails.class as its type.
            info.type = RideDetails.class;
            info.name = "changeRideDetails";
        } else if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "providerResNo";
        }
    }

    public RideChangeRequest() {
    }

    /**
     * @return API key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @return Details of change
     */
    public RideDetails getChangeDetails() {
        return changeDetails;
    }

    /**
     * @return Provider reservation number
     */
    public String getProviderResNo() {
        return providerResNo;
    }

    /**
     * @return Session token
     */
    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param changeDetails Details of change
     */
    public void setChangeDetails(RideDetails changeDetails) {
        this.changeDetails = changeDetails;
    }

    /**
     * @param providerResNo Provider reservation number
     */
    public void setProviderResNo(String providerResNo) {
        this.providerResNo = providerResNo;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
