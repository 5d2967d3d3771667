/*
 * Holds the seven values of a ResetUserPassword call and hands them to the ksoap2 serializer
 * through KvmSerializable, which reads them by index rather than by field. Callers fill it with
 * the setters. The serializer then asks getPropertyCount and, for each index 0 to 6, calls
 * getPropertyInfo for the element name and type and getProperty for the value. The three switch
 * methods must keep the same index order, or a value would be sent under another element's name.
 */
package app.api.client.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

/**
 * ResetUserPassword request: the e-mail whose password is reset and the device asking.
 */
public class PasswordResetRequest implements KvmSerializable {
    private String apiKey;
    private String providerId;
    private String email;
    private int platformType;
    private String deviceId;
    private String appVersion;
    private String deviceModel;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in the switches below, which cover indexes 0 to 6.
        return 7;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0: return apiKey;
            case 1: return providerId;
            case 2: return email;
            // The int is boxed to an Integer here, so an unset platformType is sent as 0.
            case 3: return platformType;
            case 4: return deviceId;
            case 5: return appVersion;
            case 6: return deviceModel;
        }
        // Any index outside 0 to 6 gives null.
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            // Every case calls toString on o, so o must not be null.
            case 0: apiKey = o.toString(); break;
            case 1: providerId = o.toString(); break;
            case 2: email = o.toString(); break;
            // Parses the text form of the value, so text that is not a number throws
            // NumberFormatException.
            case 3: platformType = Integer.parseInt(o.toString()); break;
            case 4: deviceId = o.toString(); break;
            case 5: appVersion = o.toString(); break;
            case 6: deviceModel = o.toString(); break;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        // Only platformType is typed as an integer; every other index, including one out of range,
        // is typed as a string.
        info.type = i == 3 ? PropertyInfo.INTEGER_CLASS : PropertyInfo.STRING_CLASS;
        // Some element names differ from the field names: email is sent as emailAddress and
        // appVersion as clientAppVersion.
        switch (i) {
            case 0: info.name = "apiKey"; break;
            case 1: info.name = "providerId"; break;
            case 2: info.name = "emailAddress"; break;
            case 3: info.name = "platformType"; break;
            case 4: info.name = "deviceId"; break;
            case 5: info.name = "clientAppVersion"; break;
            case 6: info.name = "deviceModel"; break;
        }
    }
}
