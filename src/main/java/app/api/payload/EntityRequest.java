/*
 * Carries an API key, a session token and an entity id as a ksoap2 KvmSerializable, which the
 * library reads and writes by index. getPropertyCount gives 3, and indexes 0, 1 and 2 map to those
 * three fields in the same order in getProperty, setProperty and getPropertyInfo.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class EntityRequest implements KvmSerializable {
    private String apiKey;//1
    private String sessionToken;//2
    private String entityId;//3


    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of cases handled below, because the serializer asks for every
        // index from 0 up to this count minus one.
        return 3;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Each value is stored through toString, so a null value throws NullPointerException. An
        // index outside 0 to 2 is ignored and leaves every field as it was.
        switch (i){
            case 0:
                apiKey = o.toString();
                break;
            case 1:
                sessionToken = o.toString();
                break;
            case 2:
                entityId = o.toString();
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
            case 2:
                return entityId;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        switch (i){
            case 0:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "apiKey";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "sessionToken";
                break;
            case 2:
                ktag.type = PropertyInfo.STRING_CLASS;
                // The element name here is "EntityId" with a capital E, while the other two names
                // start in lower case.
                ktag.name = "EntityId";
                break;
        }
    }
}
