/*
 * Carries only an API key and a session token as a ksoap2 KvmSerializable, at indexes 0 and 1 in
 * each of its serialization methods.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class SessionRequest implements KvmSerializable {
    private String apiKey;//1
    private String sessionToken;//2


    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }


    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public int getPropertyCount() {
        // Must match the two cases handled below.
        return 2;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Values are stored through toString, so a null value throws NullPointerException. Any
        // other index is ignored.
        switch (i){
            case 0:
                apiKey = o.toString();
                break;
            case 1:
                sessionToken = o.toString();
                break;
        }
    }

    @Override
    public Object getProperty(int i) {
        switch (i){
            case 0:
                return apiKey;
            case 1:
                return sessionToken;
        }
        // Reached for any index other than 0 or 1.
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        // Both properties are strings named after their fields. An unknown index leaves ktag
        // unchanged.
        switch (i){
            case 0:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "apiKey";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "sessionToken";
                break;
        }
    }
}
