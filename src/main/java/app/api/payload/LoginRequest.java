/*
 * Builds the body of a login call as a ksoap2 KvmSerializable with nine properties: credentials,
 * device details, the app version, a session provider id, an activation code and a profile choice.
 * The library walks indexes 0 to 8. getProperty, setProperty and getPropertyInfo must keep the
 * same index-to-field order, and each index is one less than the field's trailing number comment.
 * Two fields are ints and are typed INTEGER_CLASS; the other seven are strings.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;

public class LoginRequest implements KvmSerializable {
    private String apiKey;//1
    private String emailAddress;//2
    private String userPassword;//3
    /**
     * getProperty returns this boxed as an Integer, and setProperty parses it from text.
     */
    private int deviceType;//4
    private String deviceId;//5
    private String clientAppVersion;//6
    private String sessionProviderId;//7
    /**
     * No setter exists for this field, so only setProperty at index 7 fills it; until then
     * getProperty returns null for it.
     */
    private String deviceActivationCode;//8
    private int profileChoice;//9

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setClientAppVersion(String clientAppVersion) {
        this.clientAppVersion = clientAppVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setProfileChoice(int profileChoice) {
        this.profileChoice = profileChoice;
    }

    public void setSessionProviderId(String sessionProviderId) {
        this.sessionProviderId = sessionProviderId;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getClientAppVersion() {
        return clientAppVersion;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at 9. Adding a field means raising this number and adding a case at the same index
        // in all three switch methods.
        return 9;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Values arrive as objects and are converted through toString, so a null value throws
        // NullPointerException. An unknown index is ignored and leaves every field as it was.
        switch (i){
            case 0:
                apiKey = o.toString();
                break;
            case 1:
                emailAddress = o.toString();
                break;
            case 2:
                userPassword = o.toString();
                break;
            case 3:
                // Integer.parseInt accepts an Integer or its text, such as "2". Non-numeric text
                // such as "phone" throws NumberFormatException.
                deviceType = Integer.parseInt(o.toString());
                break;
            case 4:
                deviceId = o.toString();
                break;
            case 5:
                clientAppVersion = o.toString();
                break;
            case 6:
                sessionProviderId = o.toString();
                break;
            case 7:
                deviceActivationCode = o.toString();
                break;
            case 8:
                profileChoice = Integer.parseInt(o.toString());
                break;
        }
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public Object getProperty(int i) {
        // The two int fields come back autoboxed, and the default case returns null for any index
        // outside 0 to 8.
        switch (i){
            case 0:
                return apiKey;
            case 1:
                return emailAddress;
            case 2:
                return userPassword;
            case 3:
                return deviceType;
            case 4:
                return deviceId;
            case 5:
                return clientAppVersion;
            case 6:
                return sessionProviderId;
            case 7:
                return deviceActivationCode;
            case 8:
                return profileChoice;
            default:
                return null;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable table, PropertyInfo ktag) {
        // Each case sets the wire type and the element name for one index, and each name matches
        // its field name exactly. An unknown index leaves ktag untouched.
        switch (i){
            case 0:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "apiKey";
                break;
            case 1:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "emailAddress";
                break;
            case 2:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "userPassword";
                break;
            case 3:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "deviceType";
                break;
            case 4:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "deviceId";
                break;
            case 5:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "clientAppVersion";
                break;
            case 6:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "sessionProviderId";
                break;
            case 7:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "deviceActivationCode";
                break;
            case 8:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "profileChoice";
                break;
        }
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public int getProfileChoice() {
        return profileChoice;
    }

    public String getSessionProviderId() {
        return sessionProviderId;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
