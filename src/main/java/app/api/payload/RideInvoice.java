package app.api.payload;

/**
 * Ride invoice details
 */
public class RideInvoice extends BaseRecord {

    /**
     * thresholdMinutes and driver have no default and start null. driver is public with no
     * accessor.
     */
    private SelectionIndices thresholdMinutes;
    public PassengerProfile driver;
    /**
     * The strings start as "", the amounts at 0.0 and passengerCount at 0. Getters return null
     * only after a null is set.
     */
    private String pickupLocation = "";
    /**
     * Write-only here: there is no getter for dropoffLocation.
     */
    private String dropoffLocation = "";
    private double baseFare = 0.0;
    private double surcharge = 0.0;
    private int passengerCount = 0;
    private String currency = "";
    private double tipAmount = 0.0;
    private String paymentMethod = "";
    private String receiptNumber = "";
    /**
     * Starts false and changes only through setPaid. Nothing here links it to receiptNumber or
     * paymentMethod.
     */
    private boolean paid = false;

    public RideInvoice() {
    }

    /**
     * @return Tip amount
     */
    public double getTipAmount() {
        return tipAmount;
    }

    /**
     * @return Pickup location
     */
    public String getPickupLocation() {
        return pickupLocation;
    }

    /**
     * @return Surcharge
     */
    public double getSurcharge() {
        return surcharge;
    }

    /**
     * @return Base fare
     */
    public double getBaseFare() {
        return baseFare;
    }

    /**
     * @return Passenger count
     */
    public int getPassengerCount() {
        return passengerCount;
    }

    /**
     * @return Currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @return Payment method
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * @return Minutes ahead of pickup for a new reservation, a change and a cancellation
     */
    public SelectionIndices getThresholdMinutes() {
        return thresholdMinutes;
    }

    /**
     * @return Receipt number
     */
    public String getReceiptNumber() {
        return receiptNumber;
    }

    /**
     * @return Paid status
     */
    public boolean isPaid() {
        return paid;
    }

    /**
     * @param tipAmount Tip amount
     */
    public void setTipAmount(double tipAmount) {
        // No check ties tipAmount to baseFare or surcharge. Negative amounts are accepted.
        this.tipAmount = tipAmount;
    }

    /**
     * @param pickupLocation Pickup location
     */
    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    /**
     * @param dropoffLocation Dropoff location
     */
    public void setDropoffLocation(String dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }

    /**
     * @param paid Paid status
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * @param surcharge Surcharge
     */
    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * @param baseFare Base fare
     */
    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * @param passengerCount Passenger count
     */
    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    /**
     * @param currency Currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @param paymentMethod Payment method
     */
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * @param thresholdMinutes Minutes ahead of pickup for a new reservation, a change and a
     *        cancellation
     */
    public void setThresholdMinutes(SelectionIndices thresholdMinutes) {
        this.thresholdMinutes = thresholdMinutes;
    }

    /**
     * @param receiptNumber Receipt number
     */
    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }
}
