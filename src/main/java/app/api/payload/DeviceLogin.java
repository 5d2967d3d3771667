/*
 * Carries login credentials and device details for ksoap2 through KvmSerializable. The library
 * reads getPropertyCount, then for each index 0 to 9 it calls getPropertyInfo for the name and
 * type and getProperty for the value. setProperty fills the fields back in from incoming values.
 * Each index must mean the same field in all three switches, and the count must match them. Plain
 * getters and setters sit beside these methods.
 */
package app.api.payload;

import java.util.Hashtable;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeviceLogin implements KvmSerializable {
    private String apiKey;
    private String userPassword;
    private int deviceType;
    private String deviceId;
    private String clientAppVersion;
    private String sessionProviderId;
    /**
     * deviceActivationCode and referenceNumber start as empty strings and supportsPasswordType
     * starts true. The other strings stay null until set.
     */
    private String deviceActivationCode="";
    private boolean supportsPasswordType=true;
    private int passwordType;
    private String referenceNumber="";

    public String getApiKey(){
        return apiKey;
    }

    public String getClientAppVersion(){
        return clientAppVersion;
    }

    @Override
    public int getPropertyCount() {
        // Must match the ten indexes, 0 to 9, handled by the three switches; a new field means
        // raising this and adding a case to each switch.
        return 10;
    }

    @Override
    public Object getProperty(int index) {
        Object o=null;
        // deviceType and passwordType come back autoboxed as Integer and supportsPasswordType as
        // Boolean. An index outside 0 to 9 matches no case and returns null.
        switch (index){
            case 0: o=apiKey; break;
            case 1: o=userPassword; break;
            case 2: o=deviceType; break;
            case 3: o=deviceId; break;
            case 4: o=clientAppVersion; break;
            case 5: o=sessionProviderId; break;
            case 6: o=deviceActivationCode; break;
            case 7: o=supportsPasswordType; break;
            case 8: o=passwordType; break;
            case 9: o=referenceNumber; break;
        }
        return o;
    }

    public String getDeviceActivationCode(){
        return deviceActivationCode;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // Each type constant tells ksoap2 how to encode the value getProperty returns for the same
        // index, and the name becomes the element name. An unknown index leaves info untouched.
        switch (index){
            case 0: info.type=PropertyInfo.STRING_CLASS; info.name="apiKey"; break;
            case 1: info.type=PropertyInfo.STRING_CLASS; info.name="userPassword"; break;
            case 2: info.type=PropertyInfo.INTEGER_CLASS; info.name="deviceType"; break;
            case 3: info.type=PropertyInfo.STRING_CLASS; info.name="deviceId"; break;
            case 4: info.type=PropertyInfo.STRING_CLASS; info.name="clientAppVersion"; break;
            case 5: info.type=PropertyInfo.STRING_CLASS; info.name="sessionProviderId"; break;
            case 6: info.type=PropertyInfo.STRING_CLASS; info.name="deviceActivationCode"; break;
            case 7: info.type=PropertyInfo.BOOLEAN_CLASS; info.name="supportsPasswordType"; break;
            case 8: info.type=PropertyInfo.INTEGER_CLASS; info.name="passwordType"; break;
            case 9: info.type=PropertyInfo.STRING_CLASS; info.name="referenceNumber"; break;
        }
    }

    @Override
    public void setProperty(int index, Object object) {
        switch (index){
            // Every case calls toString on the incoming object, so a null value throws
            // NullPointerException; an unknown index changes nothing.
            case 0: apiKey=object.toString(); break;
            case 1: userPassword=object.toString(); break;
            // Integer.parseInt works on the text form, so "2" gives 2, while non-numeric text
            // throws NumberFormatException.
            case 2: deviceType=Integer.parseInt(object.toString()); break;
            case 3: deviceId=object.toString(); break;
            case 4: clientAppVersion=object.toString(); break;
            case 5: sessionProviderId=object.toString(); break;
            case 6: deviceActivationCode=object.toString(); break;
            // Boolean.parseBoolean yields true only for the text true in any letter case; any
            // other text, including yes or 1, sets false.
            case 7: supportsPasswordType=Boolean.parseBoolean(object.toString()); break;
            case 8: passwordType=Integer.parseInt(object.toString()); break;
            case 9: referenceNumber=object.toString(); break;
        }
    }

    public String getDeviceId(){
        return deviceId;
    }

    public int getDeviceType(){
        return deviceType;
    }

    public int getPasswordType(){
        return passwordType;
    }

    public String getReferenceNumber(){
        return referenceNumber;
    }

    public String getSessionProviderId(){
        return sessionProviderId;
    }

    public String getUserPassword(){
        return userPassword;
    }

    public boolean isSupportsPasswordType(){
        return supportsPasswordType;
    }

    public void setApiKey(String value){
        apiKey=value;
    }

    public void setClientAppVersion(String value){
        clientAppVersion=value;
    }

    public void setDeviceId(String value){
        deviceId=value;
    }

    public void setDeviceType(int value){
        deviceType=value;
    }

    public void setPasswordType(int value){
        passwordType=value;
    }

    public void setReferenceNumber(String value){
        referenceNumber=value;
    }

    public void setSessionProviderId(String value){
        sessionProviderId=value;
    }

    public void setUserPassword(String value){
        userPassword=value;
    }
}
