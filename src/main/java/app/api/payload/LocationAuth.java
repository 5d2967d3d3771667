/*
 * Carries an API key, a session token and a user position for ksoap2 through KvmSerializable. All
 * three property methods index them as 0 apiKey, 1 sessionToken, 2 userCoordinate.
 */
package app.api.payload;

import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LocationAuth implements KvmSerializable {
    private String apiKey;
    /**
     * Starts as a Coordinate at 0,0 rather than null; the field is public and can be replaced
     * directly or through setProperty.
     */
    public Coordinate userCoordinate = new Coordinate(0,0);
    private String sessionToken;

    public void setApiKey(String value){
        apiKey=value;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    public String getSessionToken(){
        return sessionToken;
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
            case 2: o=userCoordinate; break;
        }
        return o;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index){
            case 0: info.type=PropertyInfo.STRING_CLASS; info.name="apiKey"; break;
            case 1: info.type=PropertyInfo.STRING_CLASS; info.name="sessionToken"; break;
            // Uses Coordinate.class rather than a primitive type constant, because the value at
            // this index is a whole Coordinate object.
            case 2: info.type=Coordinate.class; info.name="userCoordinate"; break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        switch (index){
            case 0: apiKey=object.toString(); break;
            case 1: sessionToken=object.toString(); break;
            // Casts instead of parsing, so the object passed in must already be a Coordinate;
            // anything else throws ClassCastException.
            case 2: userCoordinate =(Coordinate)object; break;
        }
    }
}
