/*
 * Carries an API key, a session token and a location label as a ksoap2 KvmSerializable request, so
 * the serializer can read and write the three values by index through getPropertyCount,
 * getProperty, setProperty and getPropertyInfo. The index order is apiKey 0, sessionToken 1,
 * locationLabel 2, which differs from the order in which the fields are declared.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Location label request
 */
public class LocationLabelRequest implements KvmSerializable {

    private String apiKey;
    private String locationLabel;
    private String sessionToken;

    @Override
    public int getPropertyCount() {
        // Three indexed entries, 0 to 2, kept in step with setProperty, getProperty and
        // getPropertyInfo.
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // Each branch stores obj.toString(), so a null obj throws NullPointerException. An index
        // outside 0 to 2 changes nothing.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            locationLabel = obj.toString();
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
        // Indexes outside 0 to 2 yield null.
        if (i != 2) {
            return null;
        }
        return locationLabel;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // An index outside 0 to 2 leaves info as it was passed in. The names set here must follow
        // the same index order as getProperty and setProperty.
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
            info.name = "locationLabel";
        }
    }

    public LocationLabelRequest() {
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param locationLabel Location label
     */
    public void setLocationLabel(String locationLabel) {
        this.locationLabel = locationLabel;
    }

    /**
     * @param sessionToken Session token
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
