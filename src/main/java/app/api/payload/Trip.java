/*
 * A bean for provider settings. Most fields are private and filled through setters; the seven
 * public fields at the end are assigned directly and have no setter or getter. Only some settings
 * can be read back. The find-a-car options, flight-info service details, health-survey and
 * shuttle-share settings and several others are stored with no way to read them here. Lists and
 * nested objects are kept by reference, so the list getters hand out the stored lists themselves.
 */
package app.api.payload;

import java.util.ArrayList;
import java.util.List;

import com.tornelix.gw.structs.ActionOptions;
import com.tornelix.gw.structs.HealthSurvey;

/**
 * The provider settings of GetSessionProviderInfoForToken, held by ConfigHolder: one member per
 * server element, named after it.
 * Every member keeps the Java default (null, 0, false) until a reply sets it.
 */
public class Trip {
    /**
     * Read by getProviderId; null until set.
     */
    private String providerId;
    private String providerName;
    /**
     * Names the vehicle type to preselect; nothing here checks that vehicleTypes contains a
     * PassengerProfile with this id.
     */
    private String defaultVehicleTypeId;
    /**
     * Lead times in minutes; only the change-ride minimum has a getter, and the book-ride minimum
     * is stored only.
     */
    private int minimumMinutesAheadToBookRide;
    private int minimumMinutesAheadToChangeRide;
    private String websiteAddress;
    private String userProfileIntegrationMethod;
    /**
     * Vehicle types arrive as PassengerProfile objects and are kept as the List given.
     */
    private List<PassengerProfile> vehicleTypes;
    /**
     * Item.getDefaultOrder is the ascending sort key, but the list keeps the order it was given
     * and is not sorted here.
     */
    private ArrayList<Item> paymentMethodConfigs;
    private String phoneNumberReservations;
    private int contactUsOption;
    /**
     * Payment types as boxed Integers, separate from paymentMethodConfigs; stored only, and
     * nothing keeps the two lists consistent.
     */
    private ArrayList<Integer> paymentMethodTypes;
    private int maximumLocationsAllowedPerUser;
    private int maximumPaymentMethodsAllowedPerUser;
    private int locateMyDriverOption;
    private int addressGeocodeOption;
    /**
     * Read by getRateDisplayOption; 0 until set.
     */
    private int rateDisplayOption;
    private int flightInfoInputOption;
    private String bookingPickupTimeUnderThresholdMessage;
    private String driverFieldName;
    private int findACarOption;
    private int findACarMinutesToAddToEta;
    /**
     * getRideReviewSettings returns this ReviewDraft and its comment says how the members are
     * used.
     */
    private ReviewDraft rideReviewSettings;
    private int findACarVehicleDisplayMethod;
    private boolean findACarSetPreferredVehicle;
    private String providerRideFieldsName;
    private int authorizedWaitFieldActiveOption; // 0 off; 2 or 3 place the row
    /**
     * Name, help text and type of the authorized-wait row; all have getters, so a reader can take
     * them together with the option above.
     */
    private String authorizedWaitFieldHelpText;
    private String authorizedWaitFieldName;
    private int authorizedWaitFieldType;
    private int canEditPRFValuesOption;
    /**
     * Read by getMeetPointFieldActiveOption; 0 until set.
     */
    private int meetPointFieldActiveOption;
    private int pickupDateTimeInputOption;
    /**
     * Three separate Google keys for geocoding, distance matrix and places; each is null until
     * set, and nothing here falls back from one to another.
     */
    private String googleGeocodingApiKey;
    private String googleDistanceMatrixApiKey;
    private String googlePlacesApiKey;
    private int vehicleTypeInputOption;
    /**
     * The provider's default location as a Coordinate; stored only.
     */
    private Coordinate providerDefaultLocation;
    /**
     * Only the active option of the passenger-count field has a getter; its name, help text and
     * type are stored only.
     */
    private int numberOfPassengersFieldActiveOption;
    private String numberOfPassengersFieldName;
    private String numberOfPassengersFieldHelpText;
    private int numberOfPassengersFieldType;
    private int generalNotesFieldActiveOption;
    private int getRateMultipleVehicleTypesOption;
    private int distanceDisplayUnitOption;
    private int recentLocationsOption;
    /**
     * Flight-info service address, user name and password, stored as Strings with no getters.
     */
    private String flightInfoWebServiceUrl;
    private String flightInfoWebServiceUsername;
    private String flightInfoWebServicePassword;
    /**
     * The flag and its text are set separately, and only the text has a getter.
     */
    private boolean locationGeoTypeAsDirectedEnabled;
    private String locationGeoTypeAsDirectedText;
    private HealthSurvey healthSurveySettings;
    private ShuttleShareRide shuttleShareSettings;
    /**
     * Definitions whose tag names key the XmlField values of a Fare; getProviderRideFields returns
     * this list itself.
     */
    private ArrayList<AddOn> providerRideFields;
    private boolean providerSpecifiedAirports;
    private boolean providerSpecifiedAirlines;

    /**
     * Assigned directly by callers with no setter; null until assigned, like the other public
     * fields here.
     */
    public String pointToPointLabel; // PricingMethodFlatTextLong
    public String ptpCode; // PricingMethodFlatTextShort
    public String serviceAreaRequiredMessage;
    /**
     * Public int with no setter or getter; 0 until assigned.
     */
    public int vehicleTypeByServiceAreaOption;
    public String hourlyDisclaimer;
    public String transferDisclaimer;
    /**
     * Auto-logout settings as ActionOptions; null until assigned.
     */
    public ActionOptions autoLogoutSettings;

    public int getMinimumMinutesAheadToChangeRide() {
        return minimumMinutesAheadToChangeRide;
    }

    public String getPhoneNumberReservations() {
        return phoneNumberReservations;
    }

    public String getDriverFieldName() {
        return driverFieldName;
    }

    public String getProviderRideFieldsName() {
        return providerRideFieldsName;
    }

    public int getAuthorizedWaitFieldActiveOption() {
        return authorizedWaitFieldActiveOption;
    }

    public String getAuthorizedWaitFieldHelpText() {
        return authorizedWaitFieldHelpText;
    }

    public String getAuthorizedWaitFieldName() {
        return authorizedWaitFieldName;
    }

    public int getAuthorizedWaitFieldType() {
        return authorizedWaitFieldType;
    }

    public String getGoogleGeocodingApiKey() {
        return googleGeocodingApiKey;
    }

    public String getGoogleDistanceMatrixApiKey() {
        return googleDistanceMatrixApiKey;
    }

    public String getGooglePlacesApiKey() {
        return googlePlacesApiKey;
    }

    public int getVehicleTypeInputOption() {
        return vehicleTypeInputOption;
    }

    public int getNumberOfPassengersFieldActiveOption() {
        return numberOfPassengersFieldActiveOption;
    }

    public int getGeneralNotesFieldActiveOption() {
        return generalNotesFieldActiveOption;
    }

    public String getLocationGeoTypeAsDirectedText() {
        return locationGeoTypeAsDirectedText;
    }

    /**
     * Returns the stored list, or null before setVehicleTypes is called.
     */
    public List<PassengerProfile> getVehicleTypes() {
        return vehicleTypes;
    }

    public String getDefaultVehicleTypeId() {
        return defaultVehicleTypeId;
    }

    /**
     * Returns the stored list in the order it was given, not sorted by default order.
     */
    public ArrayList<Item> getPaymentMethodConfigs() {
        return paymentMethodConfigs;
    }

    public ArrayList<AddOn> getProviderRideFields() {
        return providerRideFields;
    }

    public int getRateDisplayOption() {
        return rateDisplayOption;
    }

    public String getBookingPickupTimeUnderThresholdMessage() {
        return bookingPickupTimeUnderThresholdMessage;
    }

    public int getMeetPointFieldActiveOption() {
        return meetPointFieldActiveOption;
    }

    public void setProviderId(String value) {
        providerId = value;
    }

    public void setProviderName(String value) {
        providerName = value;
    }

    public void setDefaultVehicleTypeId(String value) {
        defaultVehicleTypeId = value;
    }

    public void setMinimumMinutesAheadToBookRide(int value) {
        minimumMinutesAheadToBookRide = value;
    }

    public void setMinimumMinutesAheadToChangeRide(int value) {
        minimumMinutesAheadToChangeRide = value;
    }

    public void setWebsiteAddress(String value) {
        websiteAddress = value;
    }

    public void setUserProfileIntegrationMethod(String value) {
        userProfileIntegrationMethod = value;
    }

    public void setVehicleTypes(List<PassengerProfile> value) {
        vehicleTypes = value;
    }

    public void setPaymentMethodConfigs(ArrayList<Item> value) {
        paymentMethodConfigs = value;
    }

    public void setPhoneNumberReservations(String value) {
        phoneNumberReservations = value;
    }

    public void setContactUsOption(int value) {
        contactUsOption = value;
    }

    public void setPaymentMethodTypes(ArrayList<Integer> value) {
        paymentMethodTypes = value;
    }

    public void setMaximumLocationsAllowedPerUser(int value) {
        maximumLocationsAllowedPerUser = value;
    }

    public void setMaximumPaymentMethodsAllowedPerUser(int value) {
        maximumPaymentMethodsAllowedPerUser = value;
    }

    public void setLocateMyDriverOption(int value) {
        locateMyDriverOption = value;
    }

    public void setAddressGeocodeOption(int value) {
        addressGeocodeOption = value;
    }

    public void setRateDisplayOption(int value) {
        rateDisplayOption = value;
    }

    public void setFlightInfoInputOption(int value) {
        flightInfoInputOption = value;
    }

    public void setBookingPickupTimeUnderThresholdMessage(String value) {
        bookingPickupTimeUnderThresholdMessage = value;
    }

    public void setDriverFieldName(String value) {
        driverFieldName = value;
    }

    public void setFindACarOption(int value) {
        findACarOption = value;
    }

    public void setFindACarMinutesToAddToEta(int value) {
        findACarMinutesToAddToEta = value;
    }

    public void setRideReviewSettings(ReviewDraft value) {
        rideReviewSettings = value;
    }

    public void setFindACarVehicleDisplayMethod(int value) {
        findACarVehicleDisplayMethod = value;
    }

    public void setFindACarSetPreferredVehicle(boolean value) {
        findACarSetPreferredVehicle = value;
    }

    public void setProviderRideFieldsName(String value) {
        providerRideFieldsName = value;
    }

    public void setAuthorizedWaitFieldActiveOption(int value) {
        authorizedWaitFieldActiveOption = value;
    }

    public void setAuthorizedWaitFieldHelpText(String value) {
        authorizedWaitFieldHelpText = value;
    }

    public void setAuthorizedWaitFieldName(String value) {
        authorizedWaitFieldName = value;
    }

    public void setAuthorizedWaitFieldType(int value) {
        authorizedWaitFieldType = value;
    }

    public void setCanEditPRFValuesOption(int value) {
        canEditPRFValuesOption = value;
    }

    public void setMeetPointFieldActiveOption(int value) {
        meetPointFieldActiveOption = value;
    }

    public void setPickupDateTimeInputOption(int value) {
        pickupDateTimeInputOption = value;
    }

    public void setGoogleGeocodingApiKey(String value) {
        googleGeocodingApiKey = value;
    }

    public void setGoogleDistanceMatrixApiKey(String value) {
        googleDistanceMatrixApiKey = value;
    }

    public void setGooglePlacesApiKey(String value) {
        googlePlacesApiKey = value;
    }

    public void setVehicleTypeInputOption(int value) {
        vehicleTypeInputOption = value;
    }

    public void setProviderDefaultLocation(Coordinate value) {
        providerDefaultLocation = value;
    }

    public void setNumberOfPassengersFieldActiveOption(int value) {
        numberOfPassengersFieldActiveOption = value;
    }

    public void setNumberOfPassengersFieldName(String value) {
        numberOfPassengersFieldName = value;
    }

    public void setNumberOfPassengersFieldHelpText(String value) {
        numberOfPassengersFieldHelpText = value;
    }

    public void setNumberOfPassengersFieldType(int value) {
        numberOfPassengersFieldType = value;
    }

    public void setGeneralNotesFieldActiveOption(int value) {
        generalNotesFieldActiveOption = value;
    }

    public void setGetRateMultipleVehicleTypesOption(int value) {
        getRateMultipleVehicleTypesOption = value;
    }

    public void setDistanceDisplayUnitOption(int value) {
        distanceDisplayUnitOption = value;
    }

    public void setRecentLocationsOption(int value) {
        recentLocationsOption = value;
    }

    public void setFlightInfoWebServiceUrl(String value) {
        flightInfoWebServiceUrl = value;
    }

    public void setFlightInfoWebServiceUsername(String value) {
        flightInfoWebServiceUsername = value;
    }

    public void setFlightInfoWebServicePassword(String value) {
        flightInfoWebServicePassword = value;
    }

    public void setLocationGeoTypeAsDirectedEnabled(boolean value) {
        locationGeoTypeAsDirectedEnabled = value;
    }

    public void setLocationGeoTypeAsDirectedText(String value) {
        locationGeoTypeAsDirectedText = value;
    }

    public void setHealthSurveySettings(HealthSurvey value) {
        healthSurveySettings = value;
    }

    public void setShuttleShareSettings(ShuttleShareRide value) {
        shuttleShareSettings = value;
    }

    public void setProviderRideFields(ArrayList<AddOn> value) {
        providerRideFields = value;
    }

    public void setProviderSpecifiedAirports(boolean value) {
        providerSpecifiedAirports = value;
    }

    public void setProviderSpecifiedAirlines(boolean value) {
        providerSpecifiedAirlines = value;
    }

    /** Option as score, main title as description, button title as title. */
    public ReviewDraft getRideReviewSettings() {
        return rideReviewSettings;
    }

    public String getProviderId() {
        return providerId;
    }
}
