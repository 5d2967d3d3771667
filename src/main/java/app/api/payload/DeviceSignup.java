/*
 * Carries signup data, an email address, a password and device details, for ksoap2 through
 * KvmSerializable. It follows the same index-driven pattern as DeviceLogin, but emailAddress sits
 * at index 1 and there is no referenceNumber. Every string starts empty rather than null,
 * supportsPasswordType starts true and the ints start at zero. Only setters are provided, so the
 * values are read back solely through getProperty.
 */
package app.api.payload;

import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceSignup implements KvmSerializable {
    private String apiKey="";
    private String emailAddress="";
    private String userPassword="";
    private int deviceType;
    private String deviceId="";
    private String clientAppVersion="";
    private String sessionProviderId="";
    private String deviceActivationCode="";
    private boolean supportsPasswordType=true;
    private int passwordType;

    public void setApiKey(String value){
        apiKey=value;
    }

    public void setClientAppVersion(String value){
        clientAppVersion=value;
    }

    @Override
    public int getPropertyCount() {
        // Matches indexes 0 to 9 in the three switches; adding a field means raising this count
        // and adding a case to each switch.
        return 10;
    }

    public void setDeviceActivationCode(String value){
        deviceActivationCode=value;
    }

    @Override
    public Object getProperty(int index) {
        Object o=null;
        // Each index must line up with the same index in getPropertyInfo and setProperty.
        // deviceType and passwordType come back as Integer and supportsPasswordType as Boolean,
        // and an unknown index returns null.
        switch (index){
            case 0: o=apiKey; break;
            case 1: o=emailAddress; break;
            case 2: o=userPassword; break;
            case 3: o=deviceType; break;
            case 4: o=deviceId; break;
            case 5: o=clientAppVersion; break;
            case 6: o=sessionProviderId; break;
            case 7: o=deviceActivationCode; break;
            case 8: o=supportsPasswordType; break;
            case 9: o=passwordType; break;
        }
        return o;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // The names become the element names ksoap2 writes. With emailAddress at index 1, every
        // later index is one higher than the matching field in DeviceLogin.
        switch (index){
            case 0: info.type=PropertyInfo.STRING_CLASS; info.name="apiKey"; break;
            case 1: info.type=PropertyInfo.STRING_CLASS; info.name="emailAddress"; break;
            case 2: info.type=PropertyInfo.STRING_CLASS; info.name="userPassword"; break;
            case 3: info.type=PropertyInfo.INTEGER_CLASS; info.name="deviceType"; break;
            case 4: info.type=PropertyInfo.STRING_CLASS; info.name="deviceId"; break;
            case 5: info.type=PropertyInfo.STRING_CLASS; info.name="clientAppVersion"; break;
            case 6: info.type=PropertyInfo.STRING_CLASS; info.name="sessionProviderId"; break;
            case 7: info.type=PropertyInfo.STRING_CLASS; info.name="deviceActivationCode"; break;
            case 8: info.type=PropertyInfo.BOOLEAN_CLASS; info.name="supportsPasswordType"; break;
            case 9: info.type=PropertyInfo.INTEGER_CLASS; info.name="passwordType"; break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        // Converts each value from its text form. Integer.parseInt throws NumberFormatException on
        // non-numeric text, Boolean.parseBoolean sets false for anything but true, and a null
        // object throws NullPointerException.
        switch (index){
            case 0: apiKey=object.toString(); break;
            case 1: emailAddress=object.toString(); break;
            case 2: userPassword=object.toString(); break;
            case 3: deviceType=Integer.parseInt(object.toString()); break;
            case 4: deviceId=object.toString(); break;
            case 5: clientAppVersion=object.toString(); break;
            case 6: sessionProviderId=object.toString(); break;
            case 7: deviceActivationCode=object.toString(); break;
            case 8: supportsPasswordType=Boolean.parseBoolean(object.toString()); break;
            case 9: passwordType=Integer.parseInt(object.toString()); break;
        }
    }

    public void setDeviceId(String value){
        deviceId=value;
    }

    public void setDeviceType(int value){
        deviceType=value;
    }

    public void setEmailAddress(String value){
        emailAddress=value;
    }

    public void setPasswordType(int value){
        passwordType=value;
    }

    public void setSessionProviderId(String value){
        sessionProviderId=value;
    }

    public void setUserPassword(String value){
        userPassword=value;
    }
}
