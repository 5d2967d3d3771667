package app.api.payload;

/**
 * Place address details
 */
public class PlaceAddress {

    /**
     * All strings start as "" and both ids start at 0, so getters return null only if a setter was
     * given null.
     */
    private String name = "";
    private String street = "";
    private String city = "";
    private String zipCode = "";
    /**
     * Both ids are plain ints with no range check, so any value, including negatives, is accepted.
     */
    private int countryId = 0;
    private int stateId = 0;

    public PlaceAddress() {
    }

    /**
     * @return State/Region ID
     */
    public int getStateId() {
        return stateId;
    }

    /**
     * @return ZIP or postal code
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * @return Street address
     */
    public String getStreet() {
        return street;
    }

    /**
     * @return City name
     */
    public String getCity() {
        return city;
    }

    /**
     * @return Country ID code
     */
    public int getCountryId() {
        return countryId;
    }

    /**
     * @return Name of the place
     */
    public String getName() {
        return name;
    }

    /**
     * @param stateId State/Region ID
     */
    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    /**
     * @param zipCode ZIP or postal code
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @param street Street address
     */
    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * @param city City name
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param countryId Country ID code
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * @param name Name of the place
     */
    public void setName(String name) {
        this.name = name;
    }
}
