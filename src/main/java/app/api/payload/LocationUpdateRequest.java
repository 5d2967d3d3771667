/*
 * Carries an API key, a session token, an old location label and its replacement Address3 as a
 * ksoap2 KvmSerializable request. The serializer walks indexes 0 to 3 as given by
 * getPropertyCount. It reads each value with getProperty, and getPropertyInfo names and types it.
 * setProperty fills the fields back by the same indexes. The index order is apiKey 0, sessionToken
 * 1, oldLocationLabel 2, updatedLocation 3, not the order in which the fields are declared.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Location update request
 */
public class LocationUpdateRequest implements KvmSerializable {

    private String apiKey;
    private String sessionToken;
    /**
     * Unlike the other fields this is a nested object, and getProperty and setProperty pass it
     * through without conversion.
     */
    private Address3 updatedLocation;
    private String oldLocationLabel;

    @Override
    public int getPropertyCount() {
        // Four indexed entries, 0 to 3, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 4;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Indexes 0 to 2 store obj.toString() and throw NullPointerException on null. Index 3
        // casts obj, so anything other than an Address3 throws ClassCastException, while null is
        // stored as is. Other indexes are ignored.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            oldLocationLabel = obj.toString();
        } else if (i == 3) {
            updatedLocation = (Address3) obj;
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
            return oldLocationLabel;
        }
        // Indexes outside 0 to 3 yield null.
        if (i != 3) {
            return null;
        }
        return updatedLocation;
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
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "oldLocationLabel";
        } else if (index == 3) {
            // Index 3 is typed with Address3.class. The other three entries use
            // PropertyInfo.STRING_CLASS.
            info.type = Address3.class;
            info.name = "updatedLocation";
        }
    }

    public LocationUpdateRequest() {
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param oldLocationLabel Old location label
     */
    public void setOldLocationLabel(String oldLocationLabel) {
        this.oldLocationLabel = oldLocationLabel;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @param updatedLocation Updated location
     */
    public void setUpdatedLocation(Address3 updatedLocation) {
        this.updatedLocation = updatedLocation;
    }
}
