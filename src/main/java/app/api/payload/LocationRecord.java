/*
 * Result payload that adds a flight number, a ride code and a PassengerInfo destination to the
 * result code and description it inherits from BaseRecord.
 */
package app.api.payload;

public class LocationRecord extends app.api.payload.BaseRecord {

    private String flightNumber;
    private String rideCode;
    /**
     * Starts null until setDestination is called. getDestination returns the same reference that
     * was set.
     */
    private PassengerInfo destination;

    /**
     * @return Flight number
     */
    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * @return Destination
     */
    public PassengerInfo getDestination() {
        return destination;
    }

    /**
     * @param flightNumber Flight number
     */
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * @param rideCode Ride code
     */
    public void setRideCode(String rideCode) {
        this.rideCode = rideCode;
    }

    /**
     * @param destination Destination
     */
    public void setDestination(PassengerInfo destination) {
        this.destination = destination;
    }
}
