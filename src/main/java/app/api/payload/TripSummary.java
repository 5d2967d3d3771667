package app.api.payload;

import java.util.Date;

/**
 * Trip summary details
 */
public class TripSummary extends BaseRecord {

    /**
     * Only startTime can be read back here. The other fields have setters only.
     */
    private String ticketId;
    /**
     * origin and destination start as ""; the other strings start null.
     */
    private String origin = "";
    private String destination = "";
    /**
     * The numbers start at 0. No unit or range is enforced, and negatives are accepted.
     */
    private double distance;
    private double duration;
    private double estimate;
    private double waitTime;
    private double tollFee;
    private double tax;
    private double basePrice;
    private double discount;
    /**
     * Stored as given and never derived from basePrice, tollFee, tax or discount, so they can
     * disagree.
     */
    private double totalPrice;
    private String serviceType;
    private int passengerCount;
    private int seatCount;
    private Date startTime;
    /**
     * Stays null until setRouteInfo is called.
     */
    private PassengerInfo routeInfo;

    public TripSummary() {
    }

    /**
     * @return Start time
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @param basePrice Base price
     */
    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * @param estimate Estimate
     */
    public void setEstimate(double estimate) {
        this.estimate = estimate;
    }

    /**
     * @param tollFee Toll fee
     */
    public void setTollFee(double tollFee) {
        this.tollFee = tollFee;
    }

    /**
     * @param tax Tax
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * @param waitTime Wait time
     */
    public void setWaitTime(double waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * @param totalPrice Total price
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * @param discount Discount
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @param origin Origin
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * @param destination Destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @param duration Duration
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * @param distance Distance
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * @param passengerCount Passenger count
     */
    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    /**
     * @param ticketId Ticket ID
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * @param seatCount Seat count
     */
    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    /**
     * @param serviceType Service type
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @param startTime Start time
     */
    public void setStartTime(Date startTime) {
        // The Date is stored by reference, not copied, so later changes to the caller's Date show
        // through getStartTime.
        this.startTime = startTime;
    }

    /**
     * @param routeInfo Route information
     */
    public void setRouteInfo(PassengerInfo routeInfo) {
        this.routeInfo = routeInfo;
    }
}
