package app.api.payload;

import e.b.e.k;

import java.util.Hashtable;

/**
 * Location label request
 */
public class LocationLabelRequest implements e.b.e.g {

    /**
     * Index order: apiKey 0, sessionToken 1, locationLabel 2. This differs from the field order.
     */
    private String apiKey;
    private String locationLabel;
    private String sessionToken;

    @Override
    public int c() {
        // Three indexed entries, 0 to 2, kept in step with e, g and h.
        return 3;
    }

    @Override
    public void e(int i, Object obj) {
        // A null obj throws NullPointerException on toString. Indices outside 0 to 2 are ignored.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
            locationLabel = obj.toString();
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
        // Any index other than 0 to 2 returns null.
        if (i != 2) {
            return null;
        }
        return locationLabel;
    }

    @Override
    public void h(int index, Hashtable hashtable, k info) {
        // Names are sent exactly as written. An unknown index leaves info unchanged.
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
            info.q = "locationLabel";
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
