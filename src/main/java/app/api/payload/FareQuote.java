package app.api.payload;

import java.util.Date;

/**
 * Fare quote details
 */
public class FareQuote extends BaseRecord {

    /**
     * Only quoteId, pickupTime and roundTrip can be read back here. The other fields have setters
     * only.
     */
    private String quoteId;
    private String currency;
    private double baseFare;
    private double totalFare;
    private double surcharge;
    private double tollFee;
    private double serviceFee;
    private double tax;
    private double waitFee;
    private double discount;
    private double tip;
    private int passengerCount;
    private int luggageCount;
    private boolean roundTrip;
    private String vehicleClass;
    /**
     * notes and promoCode start as empty strings, unlike the other strings, which start null.
     */
    private String notes = "";
    private String promoCode = "";
    /**
     * Stays null until setPickupTime is called.
     */
    private Date pickupTime;

    public FareQuote() {
    }

    /**
     * @return The quote ID
     */
    public String getQuoteId() {
        return quoteId;
    }

    /**
     * @return Pickup time
     */
    public Date getPickupTime() {
        return pickupTime;
    }

    /**
     * @return True if round-trip
     */
    public boolean isRoundTrip() {
        return roundTrip;
    }

    /**
     * @param tip Tip amount
     */
    public void setTip(double tip) {
        this.tip = tip;
    }

    /**
     * @param tax Tax amount
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * @param baseFare Base fare amount
     */
    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * @param waitFee Waiting fee amount
     */
    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    /**
     * @param totalFare Total fare
     */
    public void setTotalFare(double totalFare) {
        // Stored as given. It is never computed from baseFare, surcharge, tollFee, serviceFee,
        // tax, waitFee, discount or tip, so those can disagree with it.
        this.totalFare = totalFare;
    }

    /**
     * @param serviceFee Service fee
     */
    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * @param discount Discount amount
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @param notes Notes for the quote
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @param promoCode Promotion code
     */
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * @param surcharge Surcharge amount
     */
    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * @param tollFee Toll fee
     */
    public void setTollFee(double tollFee) {
        this.tollFee = tollFee;
    }

    /**
     * @param luggageCount Number of luggage items
     */
    public void setLuggageCount(int luggageCount) {
        this.luggageCount = luggageCount;
    }

    /**
     * @param vehicleClass Vehicle class
     */
    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    /**
     * @param passengerCount Number of passengers
     */
    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    /**
     * @param quoteId The quote ID
     */
    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    /**
     * @param currency Currency code
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @param pickupTime Pickup time
     */
    public void setPickupTime(Date pickupTime) {
        // The Date is stored by reference, not copied, so later changes to the caller's Date show
        // through getPickupTime.
        this.pickupTime = pickupTime;
    }

    /**
     * @param roundTrip True if round-trip
     */
    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }
}
