/*
 * Collects the data for creating an account on a device and exposes it through kSOAP's
 * KvmSerializable index protocol. It holds credentials, device identity and version, names, phone
 * numbers, a provider, an activation code, an initial payment method and password-type values.
 * Values arrive either through the typed setters or through setProperty by index. A serialiser
 * reads them back with getPropertyInfo and getProperty.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import java.util.Hashtable;

/**
 * Indexes 0–15 must mean the same field in setProperty, getProperty and getPropertyInfo and must
 * match the count from getPropertyCount. Element names here are camelCase, unlike the capitalised
 * names in Address3. Every field except supportsPasswordType starts as null, 0 or false.
 */
public class RegistrationRequest implements KvmSerializable {

    private String apiKey;
    private String emailAddress;
    private String userPassword;
    /**
     * Primitive, like passwordType, so both are sent as 0 when never set.
     */
    private int deviceType;

    /**
     * Stored as given with no check; it is sent at index 15, the last index.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * 16 is the number of indexes, 0 through 15, handled by setProperty, getProperty and
     * getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    public void setClientAppVersion(String clientAppVersion) {
        this.clientAppVersion = clientAppVersion;
    }

    /**
     * Fields declared here share the same index mapping as those above. Index order follows
     * neither declaration order: accountNumber is index 15 and defaultProviderId is index 10.
     */
    private String deviceId;
    private String clientAppVersion;
    private String firstName;
    private String lastName;
    private String devicePhoneNumber;
    private String otherPhoneNumber;
    /**
     * The only field that starts with a non-default value. No setter changes it, so it stays true
     * unless setProperty is called with index 13.
     */
    private boolean supportsPasswordType = true;
    private int passwordType;
    private String accountNumber;
    private String defaultProviderId;
    private PaymentMethod initialUserPaymentMethod;
    private String deviceActivationCode;

    @Override
    public void setProperty(int index, Object value) {
        // Every case except 12 calls value.toString(), so a null value throws
        // NullPointerException. Indexes 3 and 14 throw NumberFormatException for non-integer text.
        switch (index) {
            case 0: apiKey = value.toString(); break;
            case 1: emailAddress = value.toString(); break;
            case 2: userPassword = value.toString(); break;
            case 3: deviceType = Integer.parseInt(value.toString()); break;
            case 4: deviceId = value.toString(); break;
            case 5: clientAppVersion = value.toString(); break;
            case 6: firstName = value.toString(); break;
            case 7: lastName = value.toString(); break;
            case 8: devicePhoneNumber = value.toString(); break;
            case 9: otherPhoneNumber = value.toString(); break;
            case 10: defaultProviderId = value.toString(); break;
            case 11: deviceActivationCode = value.toString(); break;
            // Throws ClassCastException for a value that is not a PaymentMethod; a null value
            // stores null.
            case 12: initialUserPaymentMethod = (PaymentMethod) value; break;
            // Boolean.parseBoolean gives true only for "true" in any letter case. "yes", "1" or an
            // empty string all store false, replacing the default true.
            case 13: supportsPasswordType = Boolean.parseBoolean(value.toString()); break;
            case 14: passwordType = Integer.parseInt(value.toString()); break;
            case 15: accountNumber = value.toString(); break;
        }
    }

    public void setDefaultProviderId(String defaultProviderId) {
        this.defaultProviderId = defaultProviderId;
    }

    @Override
    public Object getProperty(int index) {
        // deviceType, supportsPasswordType and passwordType come back boxed as Integer, Boolean
        // and Integer. An index outside 0 to 15 returns null.
        switch (index) {
            case 0: return apiKey;
            case 1: return emailAddress;
            case 2: return userPassword;
            case 3: return deviceType;
            case 4: return deviceId;
            case 5: return clientAppVersion;
            case 6: return firstName;
            case 7: return lastName;
            case 8: return devicePhoneNumber;
            case 9: return otherPhoneNumber;
            case 10: return defaultProviderId;
            case 11: return deviceActivationCode;
            case 12: return initialUserPaymentMethod;
            case 13: return supportsPasswordType;
            case 14: return passwordType;
            case 15: return accountNumber;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable h, PropertyInfo propertyInfo) {
        // Declared types pair with getProperty's values: INTEGER_CLASS at 3 and 14, BOOLEAN_CLASS
        // at 13, PaymentMethod.class at 12 and STRING_CLASS elsewhere. An unknown index leaves
        // propertyInfo untouched.
        switch (i) {
            case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "apiKey"; break;
            case 1: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "emailAddress"; break;
            case 2: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "userPassword"; break;
            case 3: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "deviceType"; break;
            case 4: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "deviceId"; break;
            case 5: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "clientAppVersion"; break;
            case 6: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "firstName"; break;
            case 7: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "lastName"; break;
            case 8: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "devicePhoneNumber"; break;
            case 9: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "otherPhoneNumber"; break;
            case 10: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "defaultProviderId"; break;
            case 11: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "deviceActivationCode"; break;
            case 12: propertyInfo.type = PaymentMethod.class; propertyInfo.name = "initialUserPaymentMethod"; break;
            case 13: propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; propertyInfo.name = "supportsPasswordType"; break;
            case 14: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "passwordType"; break;
            case 15: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "accountNumber"; break;
        }

    }

    public void setDeviceActivationCode(String deviceActivationCode) {
        this.deviceActivationCode = deviceActivationCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicePhoneNumber(String devicePhoneNumber) {
        this.devicePhoneNumber = devicePhoneNumber;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Trims, so a null name throws NullPointerException. setProperty at index 6 stores the text
     * without trimming.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName.trim();
    }

    public void setInitialUserPaymentMethod(PaymentMethod initialUserPaymentMethod) {
        this.initialUserPaymentMethod = initialUserPaymentMethod;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * No range check; the int is sent unchanged at index 14.
     */
    public void setPasswordType(int passwordType) { this.passwordType = passwordType; }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
