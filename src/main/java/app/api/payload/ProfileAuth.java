/*
 * Carries an API key, a session token and an int profile type for ksoap2 through KvmSerializable.
 * All three property methods use index 0 for apiKey, 1 for sessionToken and 2 for profileType,
 * which differs from the field order. A new field therefore needs the same index in each switch.
 */
package app.api.payload;

import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ProfileAuth implements KvmSerializable {
    private String apiKey;
    private int profileType;
    private String sessionToken;

    public void setApiKey(String value){
        apiKey=value;
    }

    public void setProfileType(int value){
        profileType=value;
    }

    @Override
    public int getPropertyCount() {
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
            // profileType comes back autoboxed as Integer, to match INTEGER_CLASS below; an index
            // outside 0 to 2 returns null.
            case 2: o=profileType; break;
        }
        return o;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index){
            case 0: info.type=PropertyInfo.STRING_CLASS; info.name="apiKey"; break;
            case 1: info.type=PropertyInfo.STRING_CLASS; info.name="sessionToken"; break;
            case 2: info.type=PropertyInfo.INTEGER_CLASS; info.name="profileType"; break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        switch (index){
            case 0: apiKey=object.toString(); break;
            case 1: sessionToken=object.toString(); break;
            // Integer.parseInt works on the text form, so "3" gives 3 and non-numeric text throws
            // NumberFormatException; a null object throws NullPointerException in every case.
            case 2: profileType=Integer.parseInt(object.toString()); break;
        }
    }
}
