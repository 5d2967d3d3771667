/*
 * Holds one booking's record locator, booker, origin, destination, carrier, ticket, status and
 * currency strings, plus lists of legs and travelers, on top of what BaseRecord provides. It is a
 * plain holder with no serialisation methods here, and every field starts as null until its setter
 * runs.
 */
package app.api.payload;

import java.util.List;

@SuppressWarnings("unused")
public class TravelBooking extends BaseRecord {

    private String recordLocator;
    private String bookerName;
    /**
     * Legs hold Order elements and travelers hold Preference elements. The setters keep the
     * caller's list object itself, so later changes to that list show through getLegs and
     * getTravelers.
     */
    private List<Order> legs;
    private List<Preference> travelers;
    private String originCode;
    private String destinationCode;
    private String carrierCode;
    private String ticketNumber;
    private String statusCode;
    private String currency;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public List<Order> getLegs() {
        return legs;
    }

    public String getOriginCode() {
        return originCode;
    }

    public List<Preference> getTravelers() {
        return travelers;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setBookerName(String bookerName) {
        this.bookerName = bookerName;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    /**
     * No null check: passing null leaves the field null, and getLegs then returns null.
     */
    public void setLegs(List<Order> legs) {
        this.legs = legs;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public void setTravelers(List<Preference> travelers) {
        this.travelers = travelers;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setRecordLocator(String recordLocator) {
        this.recordLocator = recordLocator;
    }
}
