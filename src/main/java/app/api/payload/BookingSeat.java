package app.api.payload;

/**
 * Booking seat payload
 */
public class BookingSeat extends BaseRecord {

    /**
     * Has only a setter, so seatCount stays 0 until it is called.
     */
    private int seatCount;

    public BookingSeat() {
    }

    /**
     * @param seatCount Number of seats to book
     */
    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }
}
