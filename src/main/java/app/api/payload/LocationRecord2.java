/*
 * Holds a coordinate, a timestamp and address text for one location, and is Serializable so it can
 * be stored or passed as a whole.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.Date;

public class LocationRecord2 implements Serializable {

	private Coordinate coordinate;
	private Date timestamp;
	/**
	 * The address line and zip code start as empty strings rather than null, so readers can use
	 * them without a null check.
	 */
	private String addressLine = "";
	private String zipCode = "";

    public double distance = 0.0;
    /**
     * distance starts at 0.0 and label at "n/a" until a caller sets them.
     */
    public String label = "n/a";

	public Coordinate getCoordinate() {
		return coordinate;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setCoordinate(Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
