package app.api.payload;

/**
 * Ride vehicle item
 */
public class RideVehicleItem {

    /**
     * requestId has a setter but no getter, and toXml does not write it.
     */
    private String requestId;
    private String vehicleType;
    /**
     * Starts false. toXml writes it as the text "true" or "false".
     */
    private boolean shuttleShareRide;

    public RideVehicleItem() {
    }

    /**
     * @return Vehicle type
     */
    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * @return True if this is a shuttle sharable ride
     */
    public boolean isShuttleShareRide() {
        return shuttleShareRide;
    }

    /**
     * @param requestId Request ID
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @param shuttleShareRide True if this is a shuttle sharable ride
     */
    public void setShuttleShareRide(boolean shuttleShareRide) {
        this.shuttleShareRide = shuttleShareRide;
    }

    /**
     * @param vehicleType Vehicle type
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
