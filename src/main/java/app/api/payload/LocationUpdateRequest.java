package app.api.payload;

import e.b.e.k;

import java.util.Hashtable;

/**
 * Location update request
 */
public class LocationUpdateRequest implements e.b.e.g {

    /**
     * Index order: apiKey 0, sessionToken 1, oldLocationLabel 2, updatedLocation 3. This differs
     * from the field order.
     */
    private String apiKey;
    private String sessionToken;
    private Address3 updatedLocation;
    private String oldLocationLabel;

    @Override
    public int c() {
        // Four indexed entries, 0 to 3, kept in step with e, g and h.
        return 4;
    }

    @Override
    public void e(int i, Object obj) {
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            oldLocationLabel = obj.toString();
        } else if (i == 3) {
            // obj must be an Address3, or the cast throws ClassCastException.
            updatedLocation = (Address3) obj;
        }
    }

    @Override
    public Object g(int i) {
        if (i == 0) {
            return apiKey;
        }
        if (i == 1) {
            return sessionToken;
        }
        if (i == 2) {
            return oldLocationLabel;
        }
        // Any index other than 0 to 3 returns null.
        if (i != 3) {
            return null;
        }
        return updatedLocation;
    }

    @Override
    public void h(int index, Hashtable hashtable, k info) {
        if (index == 0) {
            info.u = k.k;
            info.q = "apiKey";
            return;
        }
        if (index == 1) {
            info.u = k.k;
            info.q = "sessionToken";
        } else if (index == 2) {
            info.u = k.k;
            info.q = "oldLocationLabel";
        } else if (index == 3) {
            // Index 3 is typed with Address3.class. The other three entries use k.k.
            info.u = Address3.class;
            info.q = "updatedLocation";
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
