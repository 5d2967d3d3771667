package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * Provider reservation request
 */
public class ProviderResRequest implements KvmSerializable {

    /**
     * Index order: apiKey 0, sessionToken 1, providerResNo 2. There are no getters, so values are
     * read only through getProperty.
     */
    private String apiKey;
    private String sessionToken;
    private String providerResNo;

    @Override
    public int getPropertyCount() {
        // Three indexed entries, 0 to 2. Change this together with setProperty, getProperty and
        // getPropertyInfo.
        return 3;
    }

    @Override
    public void setProperty(int i, Object obj) {
        // A null obj throws NullPointerException on toString. Indices outside 0 to 2 are ignored.
        if (i == 0) {
            apiKey = obj.toString();
        } else if (i == 1) {
            sessionToken = obj.toString();
        } else if (i == 2) {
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
        // Any index other than 0 to 2 returns null.
        if (i != 2) {
            return null;
        }
        return providerResNo;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // Names are sent exactly as written. An unknown index leaves info unchanged.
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
            info.name = "providerResNo";
        }
    }

    public ProviderResRequest() {
    }

    /**
     * @param apiKey API key
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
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
