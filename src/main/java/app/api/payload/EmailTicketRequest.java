package app.api.payload;

import e.b.e.g;
import e.b.e.k;
import java.util.Hashtable;

/**
 * c reports 4, matching indexes 0–3 in e, g and h, which must stay aligned when a field is added.
 * All fields are strings and start as null. e calls toString on the value, so a null value throws.
 * An unknown index is ignored by e and gives null from g.
 */
public class EmailTicketRequest implements g {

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
    public int c() {
        return 4;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public void e(int index, Object value) {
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
    public Object g(int index) {
        switch (index) {
            case 0: return apiKey;
            case 1: return sessionToken;
            case 2: return providerResNo;
            case 3: return toEmailAddress;
        }
        return null;
    }

    @Override
    public void h(int i, Hashtable h, k propertyInfo) {
        switch (i) {
            case 0: propertyInfo.u = k.k; propertyInfo.q = "apiKey"; break;
            case 1: propertyInfo.u = k.k; propertyInfo.q = "sessionToken"; break;
            case 2: propertyInfo.u = k.k; propertyInfo.q = "providerResNo"; break;
            case 3: propertyInfo.u = k.k; propertyInfo.q = "toEmailAddress"; break;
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
