/*
 * Carries one location between app code and a SOAP service through kSOAP's KvmSerializable index
 * protocol: street address parts, airport, airline, flight, train, phone and meet-point details,
 * an optional coordinate and an optional local flight time. A serialiser walks indexes 0 to
 * getPropertyCount()-1, taking each element's name and type from getPropertyInfo and its value
 * from getProperty. A deserialiser calls setProperty by index. Two static helpers read the same
 * fields through the getters: formatAddress builds a one-line readable address, and toXml writes
 * the fields as a run of XML elements named as getPropertyInfo names them.
 */
package app.api.payload;

import com.tornelix.gw.utils.AppUtils;
import com.tornelix.gw.utils.RequestBuilder;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Fields are exchanged by index through getPropertyCount, setProperty, getProperty and
 * getPropertyInfo, so those four must agree: a new field needs the same new index in setProperty,
 * getProperty and getPropertyInfo and a higher count from getPropertyCount. String fields start as
 * "", so formatAddress and toXml see empty text rather than null unless a setter stores null.
 */
public class Address3 implements KvmSerializable, Serializable {

	private String locationLabel = "";
	private String landmarkName = "";
	private String buildingNumber = "";
	private String streetName = "";
	private String roomNumber = "";
	private String addressLine2 = "";
	private String addressLine3 = "";
	private String addressLine4 = "";
	private String city = "";
	private String stateProvince = "";
	private String postalCode = "";
	private String countryCode = "";
    private String airportCode = "";
    private String airportName = "";
    private String airlineCode = "";
    private String airlineName = "";
    private String flightNumber = "";
    private String trainStationName = "";
    private String trainNumber = "";
    private String phoneNumber = "";
    private String meetPointCode = "";
    /**
     * Stays null until set; toXml then leaves out the Coordinate element entirely instead of
     * writing an empty one.
     */
    private Coordinate coordinate = null;
    /**
     * Null means toXml writes no FlightTimeLocal element. When set, the value is formatted without
     * a time zone, so the text reflects the JVM's default zone.
     */
    private Date flightTimeLocal = null;
    /**
     * Primitive, so it defaults to 0, and toXml always writes a LocationGeoType element even when
     * it was never set.
     */
    private int geoType;

	String remarks = "";

	public Address3() { }

	/**
	 * Joins building, street, city, state and postal code in that order. A space goes between
	 * building and street. Before city, state or postal code it adds ", " when the field just
	 * before is non-empty and a single space otherwise. With building "B", street "S", city "C",
	 * state "" and postal "P" the trace is "B", then "B S", then "B S, C", state skipped, then "B
	 * S, C P".
	 */
	public static String formatAddress(Address3 addrObj) {
		String returnVal = "";
		// Each part has its own try, so a failure in one part is logged and the later parts still
		// run. A null addrObj makes all five parts fail, and the method returns an empty string.
		try {
			if (!addrObj.getBuildingNumber().isEmpty()) {
			returnVal += addrObj.getBuildingNumber();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		try {
			// A null field throws where it is tested, and the exception is logged. Each later
			// block re-reads the previous field for its separator, so a null building also drops
			// the street, a null street also drops the city, and so on down the chain.
			if (! addrObj.getStreetName().equals("")) {
				if (! addrObj.getBuildingNumber().equals("")) {
					returnVal += " ";
				}

				returnVal += addrObj.getStreetName();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		try {
			if (! addrObj.getCity().equals("")) {
				// Tests the street name, not returnVal: with building "B", street "" and city "C"
				// the city still gets a single space, giving "B C".
				if (! addrObj.getStreetName().equals("")) {
					returnVal += ", ";
				} else {
					returnVal += " ";
				}

				returnVal += addrObj.getCity();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		try {
			if (! addrObj.getStateProvince().equals("")) {
				if (! addrObj.getCity().equals("")) {
					returnVal += ", ";
				} else {
					returnVal += " ";
				}

				returnVal += addrObj.getStateProvince();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		try {
			if (! addrObj.getPostalCode().equals("")) {
				if (! addrObj.getStateProvince().equals("")) {
					returnVal += ", ";
				} else {
					returnVal += " ";
				}

				returnVal += addrObj.getPostalCode();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		// The trim removes the leading space left when earlier parts are empty, so a postal code
		// "P" on its own gives "P" rather than " P".
		return returnVal.trim();
	}

    /**
     * Produces element content only, with no enclosing root, so the caller must wrap it in a
     * parent element. String fields pass through RequestBuilder.escapeXml. geoType, the formatted
     * date and the coordinate's latitude and longitude are concatenated as text without escaping.
     */
    public static String toXml(Address3 addr) {
        String coordinateStr = "";
        // Coordinate and FlightTimeLocal are appended last, FlightTimeLocal first, which is the
        // reverse of their property indexes 22 and 23.
        if (addr.getCoordinate() != null)
            coordinateStr = "<Coordinate><Latitude>" + addr.getCoordinate().getLatitude() + "</Latitude><Longitude>" + addr.getCoordinate().getLongitude() + "</Longitude></Coordinate>";
        String flightTimeLocalStr = "";
        // A new SimpleDateFormat per call means no formatter instance is shared between threads,
        // since SimpleDateFormat holds mutable state. The pattern keeps whole seconds, so
        // milliseconds are dropped.
        if (addr.flightTimeLocal != null)
            flightTimeLocalStr = "<FlightTimeLocal>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(addr.flightTimeLocal) + "</FlightTimeLocal>";

        // Element order is fixed here and follows property indexes 0 to 21. A field added to the
        // index mapping does not appear in this output unless it is also appended to this chain.
        return "<LocationLabel>" + RequestBuilder.escapeXml(addr.getLocationLabel()) + "</LocationLabel>" +
                "<LocationGeoType>" + addr.getGeoType() + "</LocationGeoType>" +
                "<LandmarkName>" + RequestBuilder.escapeXml(addr.getLandmarkName()) + "</LandmarkName>" +
                "<BuildingNumber>" + RequestBuilder.escapeXml(addr.getBuildingNumber()) + "</BuildingNumber>" +
                "<StreetName>" + RequestBuilder.escapeXml(addr.getStreetName()) + "</StreetName>" +
                "<RoomNumber>" + RequestBuilder.escapeXml(addr.getRoomNumber()) + "</RoomNumber>" +
                "<AddressLine2>" + RequestBuilder.escapeXml(addr.getAddressLine2()) + "</AddressLine2>" +
                "<AddressLine3>" + RequestBuilder.escapeXml(addr.getAddressLine3()) + "</AddressLine3>" +
                "<AddressLine4>" + RequestBuilder.escapeXml(addr.getAddressLine4()) + "</AddressLine4>" +
                "<City>" + RequestBuilder.escapeXml(addr.getCity()) + "</City>" +
                "<StateProvince>" + RequestBuilder.escapeXml(addr.getStateProvince()) + "</StateProvince>" +
                "<PostalCode>" + RequestBuilder.escapeXml(addr.getPostalCode()) + "</PostalCode>" +
                "<CountryCode>" + RequestBuilder.escapeXml(addr.getCountryCode()) + "</CountryCode>" +
                "<AirportCode>" + RequestBuilder.escapeXml(addr.getAirportCode()) + "</AirportCode>" +
                "<AirportName>" + RequestBuilder.escapeXml(addr.getAirportName()) + "</AirportName>" +
                "<AirlineCode>" + RequestBuilder.escapeXml(addr.getAirlineCode()) + "</AirlineCode>" +
                "<AirlineName>" + RequestBuilder.escapeXml(addr.getAirlineName()) + "</AirlineName>" +
                "<FlightNumber>" + RequestBuilder.escapeXml(addr.getFlightNumber()) + "</FlightNumber>" +
                "<TrainStationName>" + RequestBuilder.escapeXml(addr.getTrainStationName()) + "</TrainStationName>" +
                "<TrainNumber>" + RequestBuilder.escapeXml(addr.getTrainNumber()) + "</TrainNumber>" +
                "<PhoneNumber>" + RequestBuilder.escapeXml(addr.getPhoneNumber()) + "</PhoneNumber>" +
                "<MeetPointCode>" + RequestBuilder.escapeXml(addr.getMeetPointCode()) + "</MeetPointCode>" +
                flightTimeLocalStr +
                coordinateStr;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainStationName() {
        return trainStationName;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setAddressLine4(String addressLine4) {
        this.addressLine4 = addressLine4;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    /**
     * Stored as given with no null check; a null building number later makes formatAddress log an
     * exception and skip both the building and the street.
     */
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stored by reference. Null turns the Coordinate element off in toXml and makes
     * getProperty(22) return null.
     */
    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Stored by reference, so later changes to the caller's Date object show up in toXml output
     * and in getProperty(23).
     */
    public void setFlightTimeLocal(Date flightTimeLocal) {
        this.flightTimeLocal = flightTimeLocal;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    /**
     * No range is checked; the number is written as is by toXml and returned boxed by
     * getProperty(1).
     */
    public void setGeoType(int locationGeoType) {
        this.geoType = locationGeoType;
    }

    public void setLocationLabel(String locationLabel) {
        this.locationLabel = locationLabel;
    }

    public void setMeetPointCode(String meetPointCode) {
        this.meetPointCode = meetPointCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setTrainStationName(String trainStationName) {
        this.trainStationName = trainStationName;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCity() {
        return city;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public Date getFlightTimeLocal() {
        return flightTimeLocal;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public int getGeoType() {
        return geoType;
    }

    public String getLocationLabel() {
        return locationLabel;
    }

    public String getMeetPointCode() {
        return meetPointCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    /**
     * 24 is the number of indexes, 0 through 23, handled by setProperty, getProperty and
     * getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 24;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Every case except 22 calls value.toString(), so a null value throws NullPointerException
        // there. Index 1 also throws NumberFormatException for text such as "2.0" or an empty
        // string. An index outside 0 to 23 is silently ignored.
        switch (index) {
            case 0: locationLabel = value.toString(); break;
            case 1: geoType = Integer.parseInt(value.toString()); break;
            case 2: landmarkName = value.toString(); break;
            case 3: buildingNumber = value.toString(); break;
            case 4: streetName = value.toString(); break;
            case 5: roomNumber = value.toString(); break;
            case 6: addressLine2 = value.toString(); break;
            case 7: addressLine3 = value.toString(); break;
            case 8: addressLine4 = value.toString(); break;
            case 9: city = value.toString(); break;
            case 10: stateProvince = value.toString(); break;
            case 11: postalCode = value.toString(); break;
            case 12: countryCode = value.toString(); break;
            case 13: airportCode = value.toString(); break;
            case 14: airportName = value.toString(); break;
            case 15: airlineCode = value.toString(); break;
            case 16: airlineName = value.toString(); break;
            case 17: flightNumber = value.toString(); break;
            case 18: trainStationName = value.toString(); break;
            case 19: trainNumber = value.toString(); break;
            case 20: phoneNumber = value.toString(); break;
            case 21: meetPointCode = value.toString(); break;
            // A value that is not a Coordinate throws ClassCastException; a null value simply
            // clears the coordinate.
            case 22: coordinate = (Coordinate) value; break;
            // Parsed from text through AppUtils.parseDate, while getProperty returns the Date
            // object itself.
            case 23: flightTimeLocal = AppUtils.parseDate(value.toString()); break;
        }
    }

    @Override
    public Object getProperty(int index) {
        // geoType comes back boxed as an Integer. An index outside 0 to 23 falls through to the
        // final return null.
        switch (index) {
            case 0: return locationLabel;
            case 1: return geoType;
            case 2: return landmarkName;
            case 3: return buildingNumber;
            case 4: return streetName;
            case 5: return roomNumber;
            case 6: return addressLine2;
            case 7: return addressLine3;
            case 8: return addressLine4;
            case 9: return city;
            case 10: return stateProvince;
            case 11: return postalCode;
            case 12: return countryCode;
            case 13: return airportCode;
            case 14: return airportName;
            case 15: return airlineCode;
            case 16: return airlineName;
            case 17: return flightNumber;
            case 18: return trainStationName;
            case 19: return trainNumber;
            case 20: return phoneNumber;
            case 21: return meetPointCode;
            case 22: return coordinate;
            case 23: return flightTimeLocal;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable h, PropertyInfo propertyInfo) {
        // Element names are the same strings toXml uses as tags, so both outputs name the fields
        // identically. An index outside 0 to 23 leaves propertyInfo unchanged.
        switch (i) {
            case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "LocationLabel"; break;
            // INTEGER_CLASS matches the boxed Integer that getProperty returns and the
            // Integer.parseInt in setProperty for index 1.
            case 1: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "LocationGeoType"; break;
            case 2: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "LandmarkName"; break;
            case 3: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "BuildingNumber"; break;
            case 4: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "StreetName"; break;
            case 5: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "RoomNumber"; break;
            case 6: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AddressLine2"; break;
            case 7: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AddressLine3"; break;
            case 8: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AddressLine4"; break;
            case 9: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "City"; break;
            case 10: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "StateProvince"; break;
            case 11: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PostalCode"; break;
            case 12: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "CountryCode"; break;
            case 13: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AirportCode"; break;
            case 14: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AirportName"; break;
            case 15: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AirlineCode"; break;
            case 16: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "AirlineName"; break;
            case 17: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "FlightNumber"; break;
            case 18: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "TrainStationName"; break;
            case 19: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "TrainNumber"; break;
            case 20: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PhoneNumber"; break;
            case 21: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "MeetPointCode"; break;
            // Declared by class rather than by a constant, matching the cast in setProperty at the
            // same index.
            case 22: propertyInfo.type = Coordinate.class; propertyInfo.name = "Coordinate"; break;
            case 23: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "FlightTimeLocal"; break;
        }
    }


}
