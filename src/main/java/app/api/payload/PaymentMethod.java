/*
 * Describes one payment method, mostly card details, and serves both as a ksoap2 KvmSerializable
 * and as a Java Serializable. The library reads and writes it by indexes 0 to 8. These follow the
 * field order and are one less than each field's trailing number comment, and getProperty,
 * setProperty and getPropertyInfo must keep that order. Element names start with a capital letter.
 * The flag stored in defaultFlag is written under the name IsDefault. Plain getters and setters
 * give typed access to the same fields.
 */
package app.api.payload;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class PaymentMethod implements KvmSerializable, Serializable {
    private int paymentMethodId;//1
    /**
     * Exposed through isDefault and setDefault rather than through accessors named after the
     * field.
     */
    private boolean defaultFlag;//2
    private int paymentMethodType;//3
    private String creditCardNumber;//4
    private String creditCardHolderName;//5
    private int creditCardExpMonth;//6
    private int creditCardExpYear;//7
    private String creditCardType;//8
    private String creditCardPostalCode;//9

    public int getCreditCardExpMonth() {
        return creditCardExpMonth;
    }

    public int getCreditCardExpYear() {
        return creditCardExpYear;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at 9, one for each case in the three switch methods below.
        return 9;
    }

    public String getCreditCardHolderName() {
        return creditCardHolderName;
    }

    @Override
    public void setProperty(int i, Object o) {
        // Values are converted through toString, so a null value throws NullPointerException. An
        // index outside 0 to 8 changes nothing.
        switch (i){
            case 0:
                paymentMethodId = Integer.parseInt(o.toString());
                break;
            case 1:
                // Boolean.parseBoolean gives true only for "true" in any letter case. "1", "yes"
                // and an empty string all give false without throwing.
                defaultFlag = Boolean.parseBoolean(o.toString());
                break;
            case 2:
                paymentMethodType = Integer.parseInt(o.toString());
                break;
            case 3:
                creditCardNumber = o.toString();
                break;
            case 4:
                creditCardHolderName = o.toString();
                break;
            case 5:
                // Parsed from text, so "12" becomes 12, while non-numeric text such as "MM" throws
                // NumberFormatException. Nothing here checks that the month lies between 1 and 12.
                creditCardExpMonth = Integer.parseInt(o.toString());
                break;
            case 6:
                creditCardExpYear = Integer.parseInt(o.toString());
                break;
            case 7:
                creditCardType = o.toString();
                break;
            case 8:
                creditCardPostalCode = o.toString();
                break;
        }
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    @Override
    public Object getProperty(int i) {
        // The int and boolean fields come back boxed as Integer and Boolean, and the default case
        // returns null.
        switch (i){
            case 0:
                return paymentMethodId;
            case 1:
                return defaultFlag;
            case 2:
                return paymentMethodType;
            case 3:
                return creditCardNumber;
            case 4:
                return creditCardHolderName;
            case 5:
                return creditCardExpMonth;
            case 6:
                return creditCardExpYear;
            case 7:
                return creditCardType;
            case 8:
                return creditCardPostalCode;
            default:
                return null;
        }
    }

    @Override
    public void getPropertyInfo(int i, Hashtable table, PropertyInfo ktag) {
        // The four int fields are typed INTEGER_CLASS, the flag is typed BOOLEAN_CLASS and the
        // remaining four are strings. An unknown index leaves ktag unchanged.
        switch (i){
            case 0:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "PaymentMethodId";
                break;
            case 1:
                ktag.type = PropertyInfo.BOOLEAN_CLASS;
                ktag.name = "IsDefault";
                break;
            case 2:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "PaymentMethodType";
                break;
            case 3:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "CreditCardNumber";
                break;
            case 4:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "CreditCardHolderName";
                break;
            case 5:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "CreditCardExpMonth";
                break;
            case 6:
                ktag.type = PropertyInfo.INTEGER_CLASS;
                ktag.name = "CreditCardExpYear";
                break;
            case 7:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "CreditCardType";
                break;
            case 8:
                ktag.type = PropertyInfo.STRING_CLASS;
                ktag.name = "CreditCardPostalCode";
                break;
        }
    }

    public String getCreditCardPostalCode() {
        return creditCardPostalCode;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public int getPaymentMethodType() {
        return paymentMethodType;
    }

    public boolean isDefault() {
        return defaultFlag;
    }

    public void setCreditCardExpMonth(int creditCardExpMonth) {
        this.creditCardExpMonth = creditCardExpMonth;
    }

    public void setCreditCardExpYear(int creditCardExpYear) {
        this.creditCardExpYear = creditCardExpYear;
    }

    public void setCreditCardHolderName(String creditCardHolderName) {
        this.creditCardHolderName = creditCardHolderName;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardPostalCode(String creditCardPostalCode) {
        this.creditCardPostalCode = creditCardPostalCode;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    /**
     * Sets the same field that getPropertyInfo names IsDefault.
     */
    public void setDefault(boolean aDefault) {
        defaultFlag = aDefault;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }
}
