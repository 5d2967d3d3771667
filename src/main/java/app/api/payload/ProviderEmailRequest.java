/*
 * Carries an API key, a session token, a providerResNo and a destination email address as a ksoap2
 * KvmSerializable with four string properties. The fields are public and are set directly, since
 * the class has no setters. Indexes 0 to 3 follow the field order in all three switch methods.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class ProviderEmailRequest implements KvmSerializable {
    public String apiKey;
    public String sessionToken;
    public String providerResNo;
    public String toEmailAddress;

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled below.
        return 4;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Each value is stored through toString, so a null value throws NullPointerException.
        // Unknown indexes are ignored.
        switch (i){
            case 0:
                apiKey = o.toString();
                break;
            case 1:
                sessionToken = o.toString();
                break;
            case 2:
                providerResNo = o.toString();
                break;
            case 3:
                toEmailAddress = o.toString();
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
                return providerResNo;
            case 3:
                return toEmailAddress;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo ktag) {
        // All four properties are typed as strings and named after their fields. An unknown index
        // leaves ktag unchanged.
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
                ktag.name = "providerResNo";
                break;
            case 3:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "toEmailAddress";
                break;
        }
    }
}
