package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import java.util.Hashtable;

/**
 * getPropertyCount reports 4, matching indexes 0–3 in setProperty, getProperty and
 * getPropertyInfo, which must stay aligned when a field is added. All fields are strings and start
 * as null. setProperty calls toString on the value, so a null value throws. An unknown index is
 * ignored by setProperty and gives null from getProperty.
 */
public class EmailTicketRequest implements KvmSerializable {

	private String apiKey;
    private String sessionToken;
    private String providerResNo;
    private String toEmailAddress;

    public String getApiKey() {
        return apiKey;
    }

    public String getProviderResNo() {
        return providerResNo;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: sessionToken = value.toString(); break;
            case 2: providerResNo = value.toString(); break;
            case 3: toEmailAddress = value.toString(); break;

        }
    }

    public String getToEmailAddress() {
        return toEmailAddress;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return apiKey;
            case 1: return sessionToken;
            case 2: return providerResNo;
            case 3: return toEmailAddress;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable h, PropertyInfo propertyInfo) {
        switch (i) {
            case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "apiKey"; break;
            case 1: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "sessionToken"; break;
            case 2: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "providerResNo"; break;
            case 3: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "toEmailAddress"; break;
        }
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setProviderResNo(String providerResNo) {
        this.providerResNo = providerResNo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setToEmailAddress(String toEmailAddress) {
        this.toEmailAddress = toEmailAddress;
    }
}
