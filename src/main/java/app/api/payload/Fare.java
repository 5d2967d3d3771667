/*
 * A plain bean for one ride. The setters store each element value and the getters return it
 * unchanged, with no conversion, check or derived value between them. The string fields start as
 * "", so a getter returns null only after a setter stored null. The Date, the two addresses and
 * both lists are null until set. They are held by reference, so a caller that changes a returned
 * list or Date also changes this ride. Payment holds one of these as its charge.
 */
package app.api.payload;

import java.util.ArrayList;
import java.util.Date;

/**
 * The details of one ride as the server returns them (GetRideDetails, GetUpcomingRideDetail): one
 * field per element of the ride; the comment beside a field names its element where the two
 * differ. The strings start as "", the numbers at 0 and the flags false; the date, the addresses
 * and the lists stay null until set.
 * Fields that no screen reads have a setter only.
 */
public class Fare {
    /**
     * getIssuedDate returns this same Date object, so changing it changes the ride's pickup time.
     */
    private Date issuedDate; // PickupDateTimeLocal
    /**
     * The requested vehicle type as text; it stays "" when it was never set.
     */
    private String code = ""; // VehicleTypeRequested
    /**
     * Pickup and drop-off are null until set, so readers must check them before use.
     */
    private Address3 pickup;
    private Address3 dropoff;
    /**
     * Intermediate stops, kept in the order of the list given; null, not empty, when never set.
     */
    private ArrayList<Address3> locations; // Stops
    /**
     * MeetGreetRequested is held as an int, not a boolean.
     */
    private int minFare; // MeetGreetRequested
    /**
     * Requested hourly minutes; 0 when unset, so 0 cannot tell an unset value from a zero request.
     */
    private int maxFare; // HourlyRideMinutesRequested
    /**
     * Read with getZoneCount; 0 until set.
     */
    private int zoneCount; // NumberOfPassengers
    /**
     * The payment method as a number, returned by getMinutes.
     */
    private int minutes; // PaymentMethod
    private String remark = ""; // AccountNo
    private String label = ""; // DeptNo
    private String reference = ""; // PassengerFirstName
    private String unit = ""; // PassengerLastName
    private String distanceLabel = ""; // PassengerPhoneNo
    private String timeLabel = ""; // PassengerEmailAddress
    private String startName = ""; // CreditCardNo
    private String endName = ""; // CreditCardHolderName
    /**
     * Expiry month and year are separate ints, each 0 until set.
     */
    private int rideId; // CreditCardExpMonth
    private int waitTime; // CreditCardExpYear
    private String summary = ""; // CreditCardSecurityCode
    /**
     * A card name gives 0 to 6, an index into CreditCardTypeMapper.NAMES (for example "Amex" is
     * stored as 3); numeric text is stored as it is and may fall outside NAMES.
     */
    private int tollCount; // CreditCardType, as CreditCardTypeMapper.map gives it
    private String ratePlan = ""; // CreditCardPostalCode
    private String category = ""; // UserComments
    private String vehicleType = ""; // CurrencyCode
    /**
     * Not tied to any element; kept apart from vehicleType, which holds CurrencyCode.
     */
    private String currencySymbol = "";
    /**
     * The amounts are doubles stored as given; nothing here sums or rounds them, so totalAmount is
     * not worked out from the other charges.
     */
    private double baseAmount; // EstimatedTotalCharge
    private double surchargeAmount; // EstimatedRatePerHour
    private double totalAmount; // Charges_FlatRate
    private double tipAmount; // Charges_Parking
    private double taxAmount; // Charges_Tolls
    private double discountAmount; // Charges_AirportFee
    private double feeAmount; // Charges_Taxes
    /**
     * Holds a gratuity percentage, though it is typed like the money amounts around it.
     */
    private double serviceAmount; // Charges_GratuityPercent
    private double extraAmount; // Charges_Gratuity
    /**
     * The pricing method as a number, read by getPaymentStatus.
     */
    private int paymentStatus; // PricingMethod
    /**
     * Status in two forms, text here and a number in statusCode; they are set separately and
     * nothing here keeps them in step.
     */
    private String breakdown = ""; // ResStatus
    private int statusCode; // ResStatusInt
    /**
     * The action flags are false until set, so with no setter call every action reads as not
     * allowed.
     */
    private boolean canEditRide;
    private boolean canCancelRide;
    private boolean canRequestReceipt;
    private boolean canLocateMyDriver;
    private boolean canReviewRide;
    private boolean canGetRideFinalActions;
    /**
     * VehicleNo as text.
     */
    private String subtotal = ""; // VehicleNo
    /**
     * Has no element comment; "" until set.
     */
    private String etaToPickup = "";
    /**
     * Read by isRateAvailable; false until set.
     */
    private boolean rateAvailable;
    private boolean billed; // IsBilled
    /**
     * All rate disclaimers in one string, "" when none were set.
     */
    private String comment = ""; // RateDisclaimers
    /**
     * Provider ride field values; each XmlField carries the tag name of an AddOn definition.
     */
    private ArrayList<XmlField> adjustments; // ProviderRideFields
    /**
     * The authorized-wait flag has no getter; the minutes in cityCode are read with getCityCode.
     */
    private boolean authorizedWait;
    private int cityCode; // AuthorizedWaitMinutes
    /**
     * The selected passenger mode as a number, and in tariffCode the profile id as text.
     */
    private int queueIndex; // SelectedPassengerMode
    private String tariffCode = ""; // SelectedPassengerProfileId
    /**
     * ResType as text, read by getRateClass.
     */
    private String rateClass = ""; // ResType
    private boolean shuttleShareRide; // IsShuttleShareRide
    /**
     * Adults, children and bags in multiplier, weightCode and maxCount, each 0 until set.
     */
    private int multiplier; // NumberOfAdults
    private int weightCode; // NumberOfChildren
    private int maxCount; // NumberOfBags

    public Date getIssuedDate() {
        return issuedDate;
    }

    public String getCode() {
        return code;
    }

    public Address3 getPickup() {
        return pickup;
    }

    public Address3 getDropoff() {
        return dropoff;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public ArrayList<Address3> getLocations() {
        return locations;
    }

    public int getMaxFare() {
        return maxFare;
    }

    public int getZoneCount() {
        return zoneCount;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getReference() {
        return reference;
    }

    public String getUnit() {
        return unit;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public int getRideId() {
        return rideId;
    }

    public int getWaitTime() {
        return waitTime;
    }

    /**
     * The card type number described at tollCount.
     */
    public int getTollCount() {
        return tollCount;
    }

    public String getRatePlan() {
        return ratePlan;
    }

    public String getCategory() {
        return category;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    /**
     * Returns Charges_FlatRate, not a total worked out from the other charges.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getBreakdown() {
        return breakdown;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean canEditRide() {
        return canEditRide;
    }

    public boolean canCancelRide() {
        return canCancelRide;
    }

    public boolean canRequestReceipt() {
        return canRequestReceipt;
    }

    public boolean canLocateMyDriver() {
        return canLocateMyDriver;
    }

    public boolean canReviewRide() {
        return canReviewRide;
    }

    public boolean canGetRideFinalActions() {
        return canGetRideFinalActions;
    }

    public boolean isRateAvailable() {
        return rateAvailable;
    }

    public boolean isBilled() {
        return billed;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public ArrayList<XmlField> getAdjustments() {
        return adjustments;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public String getRateClass() {
        return rateClass;
    }

    public boolean isShuttleShareRide() {
        return shuttleShareRide;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getWeightCode() {
        return weightCode;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setIssuedDate(Date value) {
        issuedDate = value;
    }

    public void setCode(String value) {
        code = value;
    }

    public void setPickup(Address3 value) {
        pickup = value;
    }

    public void setDropoff(Address3 value) {
        dropoff = value;
    }

    public void setLocations(ArrayList<Address3> value) {
        locations = value;
    }

    public void setMinFare(int value) {
        minFare = value;
    }

    public void setMaxFare(int value) {
        maxFare = value;
    }

    public void setZoneCount(int value) {
        zoneCount = value;
    }

    public void setMinutes(int value) {
        minutes = value;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    public void setReference(String value) {
        reference = value;
    }

    public void setUnit(String value) {
        unit = value;
    }

    public void setDistanceLabel(String value) {
        distanceLabel = value;
    }

    public void setTimeLabel(String value) {
        timeLabel = value;
    }

    public void setStartName(String value) {
        startName = value;
    }

    public void setEndName(String value) {
        endName = value;
    }

    public void setRideId(int value) {
        rideId = value;
    }

    public void setWaitTime(int value) {
        waitTime = value;
    }

    public void setSummary(String value) {
        summary = value;
    }

    public void setTollCount(int value) {
        tollCount = value;
    }

    public void setRatePlan(String value) {
        ratePlan = value;
    }

    public void setCategory(String value) {
        category = value;
    }

    public void setVehicleType(String value) {
        vehicleType = value;
    }

    public void setCurrencySymbol(String value) {
        currencySymbol = value;
    }

    public void setBaseAmount(double value) {
        baseAmount = value;
    }

    public void setSurchargeAmount(double value) {
        surchargeAmount = value;
    }

    public void setTotalAmount(double value) {
        totalAmount = value;
    }

    public void setTipAmount(double value) {
        tipAmount = value;
    }

    public void setTaxAmount(double value) {
        taxAmount = value;
    }

    public void setDiscountAmount(double value) {
        discountAmount = value;
    }

    public void setFeeAmount(double value) {
        feeAmount = value;
    }

    public void setServiceAmount(double value) {
        serviceAmount = value;
    }

    public void setExtraAmount(double value) {
        extraAmount = value;
    }

    public void setPaymentStatus(int value) {
        paymentStatus = value;
    }

    public void setBreakdown(String value) {
        breakdown = value;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public void setCanEditRide(boolean value) {
        canEditRide = value;
    }

    public void setCanCancelRide(boolean value) {
        canCancelRide = value;
    }

    public void setCanRequestReceipt(boolean value) {
        canRequestReceipt = value;
    }

    public void setCanLocateMyDriver(boolean value) {
        canLocateMyDriver = value;
    }

    public void setCanReviewRide(boolean value) {
        canReviewRide = value;
    }

    public void setCanGetRideFinalActions(boolean value) {
        canGetRideFinalActions = value;
    }

    public void setSubtotal(String value) {
        subtotal = value;
    }

    public void setEtaToPickup(String value) {
        etaToPickup = value;
    }

    public void setRateAvailable(boolean value) {
        rateAvailable = value;
    }

    public void setBilled(boolean value) {
        billed = value;
    }

    public void setComment(String value) {
        comment = value;
    }

    public void setAdjustments(ArrayList<XmlField> value) {
        adjustments = value;
    }

    public void setAuthorizedWait(boolean value) {
        authorizedWait = value;
    }

    public void setCityCode(int value) {
        cityCode = value;
    }

    public void setQueueIndex(int value) {
        queueIndex = value;
    }

    public void setTariffCode(String value) {
        tariffCode = value;
    }

    public void setRateClass(String value) {
        rateClass = value;
    }

    public void setShuttleShareRide(boolean value) {
        shuttleShareRide = value;
    }

    public void setMultiplier(int value) {
        multiplier = value;
    }

    public void setWeightCode(int value) {
        weightCode = value;
    }

    public void setMaxCount(int value) {
        maxCount = value;
    }
}
