/*
 * Carries an API key, a session token and a providerResNo string for ksoap2 through
 * KvmSerializable. All three property methods index them as 0 apiKey, 1 sessionToken, 2
 * providerResNo, which differs from the field order. All three fields are null until set.
 */
package app.api.payload;

import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ProviderAuth implements KvmSerializable {
    private String apiKey;
    private String providerResNo;
    private String sessionToken;

    public void setApiKey(String value){
        apiKey=value;
    }

    public void setProviderResNo(String value){
        providerResNo=value;
    }

    @Override
    public int getPropertyCount() {
        // Counts indexes 0 to 2; raise it together with a new case in each switch.
        return 3;
    }

    public void setSessionToken(String value){
        sessionToken=value;
    }

    @Override
    public Object getProperty(int index) {
        Object o=null;
        switch (index){
            case 0: o=apiKey; break;
            case 1: o=sessionToken; break;
            case 2: o=providerResNo; break;
        }
        return o;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index){
            case 0: info.type=PropertyInfo.STRING_CLASS; info.name="apiKey"; break;
            case 1: info.type=PropertyInfo.STRING_CLASS; info.name="sessionToken"; break;
            case 2: info.type=PropertyInfo.STRING_CLASS; info.name="providerResNo"; break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        switch (index){
            // Each value is taken from toString, so a null object throws NullPointerException, and
            // an index outside 0 to 2 is ignored.
            case 0: apiKey=object.toString(); break;
            case 1: sessionToken=object.toString(); break;
            case 2: providerResNo=object.toString(); break;
        }
    }
}
