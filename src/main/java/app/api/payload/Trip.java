package app.api.payload;

import java.util.ArrayList;
import java.util.List;

import com.tornelix.gw.structs.ActionOptions;
import com.tornelix.gw.structs.HealthSurvey;

/**
 * The provider settings of GetSessionProviderInfoForToken, held by ConfigHolder. There is one
 * member per server element, under the name its readers use; the element is noted on each.
 * Every member keeps the Java default (null, 0, false) until a reply sets it.
 */
public class Trip {
    private String dispatcherId;            // ProviderId
    private String pickupAddress;           // ProviderName
    private String dropoffAddress;          // DefaultVehicleTypeId
    private int distanceMeters;             // MinimumMinutesAheadToBookRide
    private int maxPassengers;              // MinimumMinutesAheadToChangeRide
    private String driverNotes;             // WebsiteAddress
    private String reference;               // UserProfileIntegrationMethod
    private List<PassengerProfile> stops;   // VehicleTypes
    private ArrayList<Item> items;          // PaymentMethodConfigs
    private String routeName;               // PhoneNumberReservations
    private int sequence;                   // ContactUsOption
    private ArrayList<Integer> stopIds;     // PaymentMethodTypes
    private int priority;                   // MaximumLocationsAllowedPerUser
    private int minWait;                    // MaximumPaymentMethodsAllowedPerUser
    private int maxWait;                    // LocateMyDriverOption
    private int extraCharge;                // AddressGeocodeOption
    private int seatCount;                  // RateDisplayOption
    private int stopCount;                  // FlightInfoInputOption
    private String pickupNote;              // BookingPickupTimeUnderThresholdMessage
    private String driverLabel;             // DriverFieldName
    private int baseFare;                   // FindACarOption
    private int timeoutSeconds;             // FindACarMinutesToAddToEta
    private ReviewDraft route;              // RideReviewSettings
    private int bagCount;                   // FindACarVehicleDisplayMethod
    private boolean shared;                 // FindACarSetPreferredVehicle
    private String specialFields;           // ProviderRideFieldsName
    private int stopIndex;                  // AuthorizedWaitFieldActiveOption: 0 off; 2 or 3 place the row
    private String endLabel;                // AuthorizedWaitFieldHelpText
    private String startLabel;              // AuthorizedWaitFieldName
    private int waypointCount;              // AuthorizedWaitFieldType
    private int totalStops;                 // CanEditPRFValuesOption
    private int queuePosition;              // MeetPointFieldActiveOption
    private int rideCount;                  // PickupDateTimeInputOption
    private String dropoffCity;             // GoogleGeocodingApiKey
    private String pickupCity;              // GoogleDistanceMatrixApiKey
    private String mapsApiKey;              // GooglePlacesApiKey
    private int fareCents;                  // VehicleTypeInputOption
    private Coordinate fare;                // ProviderDefaultLocation
    private int chargeCount;                // NumberOfPassengersFieldActiveOption
    private String zone;                    // NumberOfPassengersFieldName
    private String region;                  // NumberOfPassengersFieldHelpText
    private int tipCents;                   // NumberOfPassengersFieldType
    private int showNotes;                  // GeneralNotesFieldActiveOption
    private int waitCount;                  // GetRateMultipleVehicleTypesOption
    private int etaMinutes;                 // DistanceDisplayUnitOption
    private int rating;                     // RecentLocationsOption
    private String flightInfoWebServiceUrl; // FlightInfoWebServiceUrl
    private String dropoffNotes;            // FlightInfoWebServiceUsername
    private String cancelNotes;             // FlightInfoWebServicePassword
    private boolean verified;               // LocationGeoTypeAsDirectedEnabled
    private String pricingMode;             // LocationGeoTypeAsDirectedText
    private HealthSurvey healthSurvey;      // HealthSurveySettings
    private ShuttleShareRide shuttleShare;  // ShuttleShareSettings
    private ArrayList<AddOn> providerRideFields; // ProviderRideFields
    private boolean autoAssign;             // ProviderSpecifiedAirports
    private boolean prepaid;                // ProviderSpecifiedAirlines

    public String pointToPointLabel;        // PricingMethodFlatTextLong
    public String ptpCode;                  // PricingMethodFlatTextShort
    public String extraInfo;                // ServiceAreaRequiredMessage
    public int ratingCount;                 // VehicleTypeByServiceAreaOption
    public String hourlyDisclaimer;         // HourlyDisclaimer
    public String transferDisclaimer;       // TransferDisclaimer
    public ActionOptions autoLogoutSettings; // AutoLogoutSettings

    public int getMaxPassengers() {
        return maxPassengers;
    }

    public String getPhoneNumber() {
        return routeName;
    }

    public String getDriverLabel() {
        return driverLabel;
    }

    public String getSpecialFields() {
        return specialFields;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    public String getEndLabel() {
        return endLabel;
    }

    public String getStartLabel() {
        return startLabel;
    }

    public int getWaypointCount() {
        return waypointCount;
    }

    public String getDropoffCity() {
        return dropoffCity;
    }

    public String getPickupCity() {
        return pickupCity;
    }

    public String getMapsApiKey() {
        return mapsApiKey;
    }

    public int getFareCents() {
        return fareCents;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public int getGeneralNotesFlag() {
        return showNotes;
    }

    public String getCustomLocationLabel() {
        return pricingMode;
    }

    public List<PassengerProfile> getVehicleTypes() {
        return stops;
    }

    public String getDefaultVehicleId() {
        return dropoffAddress;
    }

    public ArrayList<Item> getFareItems() {
        return items;
    }

    public ArrayList<AddOn> getNotesItems() {
        return providerRideFields;
    }

    public int getRateDisplayMode() {
        return seatCount;
    }

    public String getSupportMessage() {
        return pickupNote;
    }

    public int getLoginMode() {
        return queuePosition;
    }

    public void setDispatcherId(String value) {
        dispatcherId = value;
    }

    public void setPickupAddress(String value) {
        pickupAddress = value;
    }

    public void setDropoffAddress(String value) {
        dropoffAddress = value;
    }

    public void setDistanceMeters(int value) {
        distanceMeters = value;
    }

    public void setMaxPassengers(int value) {
        maxPassengers = value;
    }

    public void setDriverNotes(String value) {
        driverNotes = value;
    }

    public void setReference(String value) {
        reference = value;
    }

    public void setStops(List<PassengerProfile> value) {
        stops = value;
    }

    public void setItems(ArrayList<Item> value) {
        items = value;
    }

    public void setRouteName(String value) {
        routeName = value;
    }

    public void setSequence(int value) {
        sequence = value;
    }

    public void setStopIds(ArrayList<Integer> value) {
        stopIds = value;
    }

    public void setPriority(int value) {
        priority = value;
    }

    public void setMinWait(int value) {
        minWait = value;
    }

    public void setMaxWait(int value) {
        maxWait = value;
    }

    public void setExtraCharge(int value) {
        extraCharge = value;
    }

    public void setSeatCount(int value) {
        seatCount = value;
    }

    public void setStopCount(int value) {
        stopCount = value;
    }

    public void setPickupNote(String value) {
        pickupNote = value;
    }

    public void setDriverLabel(String value) {
        driverLabel = value;
    }

    public void setBaseFare(int value) {
        baseFare = value;
    }

    public void setTimeoutSeconds(int value) {
        timeoutSeconds = value;
    }

    public void setRoute(ReviewDraft value) {
        route = value;
    }

    public void setBagCount(int value) {
        bagCount = value;
    }

    public void setShared(boolean value) {
        shared = value;
    }

    public void setSpecialFields(String value) {
        specialFields = value;
    }

    public void setStopIndex(int value) {
        stopIndex = value;
    }

    public void setEndLabel(String value) {
        endLabel = value;
    }

    public void setStartLabel(String value) {
        startLabel = value;
    }

    public void setWaypointCount(int value) {
        waypointCount = value;
    }

    public void setTotalStops(int value) {
        totalStops = value;
    }

    public void setQueuePosition(int value) {
        queuePosition = value;
    }

    public void setRideCount(int value) {
        rideCount = value;
    }

    public void setDropoffCity(String value) {
        dropoffCity = value;
    }

    public void setPickupCity(String value) {
        pickupCity = value;
    }

    public void setMapsApiKey(String value) {
        mapsApiKey = value;
    }

    public void setFareCents(int value) {
        fareCents = value;
    }

    public void setFare(Coordinate value) {
        fare = value;
    }

    public void setChargeCount(int value) {
        chargeCount = value;
    }

    public void setZone(String value) {
        zone = value;
    }

    public void setRegion(String value) {
        region = value;
    }

    public void setTipCents(int value) {
        tipCents = value;
    }

    public void setShowNotes(int value) {
        showNotes = value;
    }

    public void setWaitCount(int value) {
        waitCount = value;
    }

    public void setEtaMinutes(int value) {
        etaMinutes = value;
    }

    public void setRating(int value) {
        rating = value;
    }

    public void setFlightInfoWebServiceUrl(String value) {
        flightInfoWebServiceUrl = value;
    }

    public void setDropoffNotes(String value) {
        dropoffNotes = value;
    }

    public void setCancelNotes(String value) {
        cancelNotes = value;
    }

    public void setVerified(boolean value) {
        verified = value;
    }

    public void setPricingMode(String value) {
        pricingMode = value;
    }

    public void setHealthSurvey(HealthSurvey value) {
        healthSurvey = value;
    }

    public void setShuttleShare(ShuttleShareRide value) {
        shuttleShare = value;
    }

    public void setProviderRideFields(ArrayList<AddOn> value) {
        providerRideFields = value;
    }

    public void setAutoAssign(boolean value) {
        autoAssign = value;
    }

    public void setPrepaid(boolean value) {
        prepaid = value;
    }

    /** RideReviewSettings: option as score, main title as description, button title as title. */
    public ReviewDraft getRoute() {
        return route;
    }

    /** ProviderId. */
    public String getDispatcherId() {
        return dispatcherId;
    }
}
