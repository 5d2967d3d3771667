/*
 * A bean for the user's own details. The trailing comments name the element that each generically
 * named field holds. Only label, addressLine and city (e-mail, first name and last name) can be
 * read back. The phone numbers, default provider, the two flags and legs have setters only, and
 * options is a public field assigned directly.
 */
package app.api.payload;

import com.tornelix.gw.structs.FlightInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own details from GetUserInfo2 (held by MetadataHolder): e-mail, name, phone numbers
 * and two settings, with the nearest airports and the provider's ride-field definitions. Every
 * field stays null or false until set.
 */
public class Address2 implements Serializable {
    /**
     * Read back by getLabel; null until setLabel is called.
     */
    private String label;        // emailAddress
    private String addressLine;  // firstName
    private String city;         // lastName
    private String state;        // userPhoneNumber
    private String country;      // devicePhoneNumber
    private String zip;          // defaultProviderId
    /**
     * canLoginWithoutPin and showRecentLocations are both false until set.
     */
    private boolean ready;       // canLoginWithoutPin
    private boolean verified;    // showRecentLocations
    /**
     * setLegs stores the list reference it is given, so later changes to that list show here.
     */
    private List<AddOn> legs;    // providerRideFields
    /**
     * nearestAirports, public and null until assigned.
     */
    public List<FlightInfo> options;

    public void setLabel(String value){
        label=value;
    }

    public void setAddressLine(String value){
        addressLine=value;
    }

    public void setCity(String value){
        city=value;
    }

    public void setState(String value){
        state=value;
    }

    public void setCountry(String value){
        country=value;
    }

    public void setZip(String value){
        zip=value;
    }

    public void setReady(boolean value){
        ready=value;
    }

    public void setVerified(boolean value){
        verified=value;
    }

    public void setLegs(List<AddOn> value){
        legs=value;
    }

    /**
     * Returns the e-mail address, not a label text.
     */
    public String getLabel(){
        return label;
    }

    public String getAddressLine(){
        return addressLine;
    }

    public String getCity(){
        return city;
    }
}
