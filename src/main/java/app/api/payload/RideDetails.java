/*
 * Holds every field of one ride and exposes them to ksoap2 by index: time, pickup, dropoff and
 * stops, passenger and party counts, payment and card fields, preferences and route estimates.
 * Calling code fills it through the typed setters. The serializer reads getPropertyCount, then for
 * each index getPropertyInfo for the element name and type and getProperty for the value.
 * setProperty writes fields back from an incoming object, parsing text into ints, booleans and a
 * Date. The private list helper wraps stops and options in a SoapObject so that each item becomes
 * its own child element.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import com.tornelix.gw.utils.AppUtils;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Indexes 0 to 33 map one-to-one onto fields in setProperty, getProperty and getPropertyInfo, and
 * getPropertyCount() returns 34 to match. A new field needs a new index in all four places. The
 * stops (32) and options (33) go as lists, under the names the ride's reply uses for them.
 */
public class RideDetails implements KvmSerializable, Serializable
{
	// --------------- PROPERTIES ---------------
	
	private Date pickupDateTimeLocal;
	/**
	 * Both stay null until set; getProperty passes that null through for the pickup and dropoff
	 * indexes.
	 */
	private Address3 pickup = null, dropoff = null;
    
	/**
	 * Has a getter but no setter, so only setProperty can change it from 0.
	 */
	private int meetGreetRequested = 0;
    
    private int rideType = 0;
    private int hourlyRideMinutes = 0;
    
    /**
     * Starts at one passenger, the same way numberOfAdults starts at one.
     */
    private int numberOfPassengers = 1;
    
    /**
     * Starts at 0 like the card month, year and type below, since Java zeroes int fields that have
     * no initializer.
     */
    private int paymentMethod;
    private String passengerFirstName = "";
    private String passengerLastName = "";
    private String creditCardNo = "";
    private String creditCardHolderName = "";
    private int creditCardExpMonth, creditCardExpYear;
    private String creditCardSecurityCode = "";
    private int creditCardType;
    
    private String userComments = "";
    private String preferredVehicleNo = "";
    /**
     * False and 0 until set. Both are sent, the boolean as BOOLEAN_CLASS and the minutes as
     * INTEGER_CLASS.
     */
    private boolean authorizedWait;
    private int authorizedWaitMinutes;
    private int selectedPassengerMode = 0;
    private String selectedPassengerProfileId = "";
    
    /**
     * Null until set, and getProperty(32) then returns null rather than an empty Stops element.
     */
    private ArrayList<Address3> stops;
    private String vehicleTypeRequested = "";
    
    /**
     * Starts as "R" and can be changed through setResType or setProperty(23). No getter exists, so
     * only getProperty(23) reads it back.
     */
    private String resType = "R";
    private int pricingMethod = 0;
    private String creditCardPostalCode = "";
    
    public int getRouteEstimateDistanceMeters() {
		return routeEstimateDistanceMeters;
	}

	public void setRouteEstimateDistanceMeters(int routeEstimateDistanceMeters) {
		this.routeEstimateDistanceMeters = routeEstimateDistanceMeters;
	}

	public int getRouteEstimateDurationSeconds() {
		return routeEstimateDurationSeconds;
	}

	public void setRouteEstimateDurationSeconds(int routeEstimateDurationSeconds) {
		this.routeEstimateDurationSeconds = routeEstimateDurationSeconds;
	}

	/**
	 * These are declared after their accessors, which Java allows. Both start at 0 until a route
	 * estimate is stored.
	 */
	private int routeEstimateDistanceMeters = 0;
    private int routeEstimateDurationSeconds = 0;
    /**
     * Sent as "IsShuttleShareRide"; its accessors are isShuttleShareRide() and
     * setShuttleShareRide().
     */
    private boolean isShuttleShareRide = false;

    private int numberOfAdults = 1;
	private int numberOfChildren = 0;
	private int numberOfBags = 0;
    
    /**
     * Null until set, and getProperty(33) then returns null rather than an empty
     * ProviderRideFields element.
     */
    private ArrayList<XmlField> options;
    
    
    // --------------- ACCESSORS --------------- 
    
    public boolean isAuthorizedWait() {
		return authorizedWait;
	}

	public void setAuthorizedWait(boolean authorizedWait) {
		this.authorizedWait = authorizedWait;
	}

	public int getAuthorizedWaitMinutes() {
		return authorizedWaitMinutes;
	}

	public void setAuthorizedWaitMinutes(int authorizedWaitMinutes) {
		this.authorizedWaitMinutes = authorizedWaitMinutes;
	}

	
   
    public String getPreferredVehicleNo()
    {
		return this.preferredVehicleNo;
	}
    
    public void setPreferredVehicleNo(String value)
    {
		this.preferredVehicleNo = value;
	}
    
    public Date getPickupDateTimeLocal() 
    {
		// Returns the stored Date itself, so changing that object changes the time this ride
		// sends.
		return pickupDateTimeLocal;
	}

	public void setPickupDateTimeLocal(Date pickupDateTimeLocal) 
	{
		this.pickupDateTimeLocal = pickupDateTimeLocal;
	}

	public Address3 getPickup() 
	{
		return pickup;
	}
	
	public void setPickup(Address3 pickup) 
	{
		this.pickup = pickup;
	}

	public Address3 getDropoff()
	{
		return this.dropoff;
	}
	
	public void setDropoff(Address3 dropoff) 
	{
		this.dropoff = dropoff;
	}
	
	/**
	 * The only way to set this value is setProperty(4), since no setter exists.
	 */
	public int getMeetGreetRequested() 
	{
		return meetGreetRequested;
	}
	
	public int getRideType()
	{
		return this.rideType;
	}
	
	public void setRideType(int value)
	{
		this.rideType = value;
	}
	
	public int getHourlyRideMinutes()
	{
		return this.hourlyRideMinutes;
	}
	
	public void setHourlyRideMinutes(int value)
	{
		this.hourlyRideMinutes = value;
	}
	
	public int getNumberOfPassengers()
	{
		return this.numberOfPassengers;
	}
	
	public void setNumberOfPassengers(int value)
	{
		this.numberOfPassengers = value;
	}
	
	public int getPaymentMethod() 
	{
		return paymentMethod;
	}

	public void setPaymentMethod(int paymentMethod) 
	{
		this.paymentMethod = paymentMethod;
	}
	
	public String getPassengerFirstName() 
	{
		return passengerFirstName;
	}

	public void setPassengerFirstName(String passengerFirstName) 
	{
		// The setter trims, so "  Ann " becomes "Ann". A null argument throws
		// NullPointerException. Index 9 in setProperty() stores the value untrimmed.
		this.passengerFirstName = passengerFirstName.trim();
	}
	
	public String getPassengerLastName() 
	{
		return passengerLastName;
	}

	public void setPassengerLastName(String passengerLastName) 
	{
		// Trimmed like the first name. Index 10 in setProperty() stores the value untrimmed.
		this.passengerLastName = passengerLastName.trim();
	}

	public String getCreditCardNo() 
	{
		return creditCardNo;
	}

	public void setCreditCardNo(String creditCardNo) 
	{
		// Stored as given, with no trimming or checks, unlike the passenger name setters.
		this.creditCardNo = creditCardNo;
	}

	public String getCreditCardHolderName() 
	{
		return creditCardHolderName;
	}

	public void setCreditCardHolderName(String creditCardHolderName) 
	{
		this.creditCardHolderName = creditCardHolderName;
	}

	public int getCreditCardExpMonth() 
	{
		return creditCardExpMonth;
	}

	public void setCreditCardExpMonth(int creditCardExpMonth) 
	{
		this.creditCardExpMonth = creditCardExpMonth;
	}

	public int getCreditCardExpYear() 
	{
		return creditCardExpYear;
	}

	public void setCreditCardExpYear(int creditCardExpYear) 
	{
		this.creditCardExpYear = creditCardExpYear;
	}

	public String getCreditCardSecurityCode() 
	{
		return creditCardSecurityCode;
	}

	public void setCreditCardSecurityCode(String creditCardSecurityCode) 
	{
		this.creditCardSecurityCode = creditCardSecurityCode;
	}

	public int getCreditCardType() 
	{
		return creditCardType;
	}

	public void setCreditCardType(int creditCardType) 
	{
		this.creditCardType = creditCardType;
	}
	
	public String getVehicleTypeRequested() 
	{
		return this.vehicleTypeRequested;
	}
	
	public String getUserComments() 
	{
		return this.userComments;
	}

	/**
	 * Writes the same field as index 17 in setProperty().
	 */
	public void setUserComments(String value) 
	{
		this.userComments = value;
	}

	// --------------- SUPER IMPLEMENTATIONS --------------- 
	
	@Override
	public int getPropertyCount()
	{
		return 34;
	}

	@Override
	public void setProperty(int index, 
				  Object value)
	{
		// Every index except 2, 3, 32 and 33 calls value.toString(), so a null value throws
		// NullPointerException there, while those four cast and accept null. Numeric indexes use
		// Integer.parseInt, so "3" gives 3, and "3.0" or "" throws NumberFormatException. Indexes
		// outside 0 to 33 are ignored.
		switch (index)
		{
		case 0:
			// The text goes through AppUtils.parseDate, and whatever it returns is stored.
			this.pickupDateTimeLocal = AppUtils.parseDate(value.toString());
			break;
		case 1:
			this.vehicleTypeRequested = value.toString();
			break;
		case 2:
			this.pickup = (Address3)value;
			break;
		case 3:
			this.dropoff = (Address3)value;
			break;
		case 4:
			this.meetGreetRequested = Integer.parseInt(value.toString());
			break;
		case 5:
			this.rideType = Integer.parseInt(value.toString());
			break;
		case 6:
			this.hourlyRideMinutes = Integer.parseInt(value.toString());
			break;
		case 7:
			this.numberOfPassengers = Integer.parseInt(value.toString());
			break;
		case 8:
			this.paymentMethod = Integer.parseInt(value.toString());
			break;
		case 9:
			this.passengerFirstName = value.toString();
			break;
		case 10:
			this.passengerLastName = value.toString();
			break;
		case 11:
			this.creditCardNo = value.toString();
			break;
		case 12:
			this.creditCardHolderName = value.toString();
			break;
		case 13:
			this.creditCardExpMonth = Integer.parseInt(value.toString());
			break;
		case 14:
			this.creditCardExpYear = Integer.parseInt(value.toString());
			break;
		case 15:
			this.creditCardSecurityCode = value.toString();
			break;
		case 16:
			this.creditCardType = Integer.parseInt(value.toString());
			break;
		case 17:
			this.userComments = value.toString();
			break;
		case 18:
			this.preferredVehicleNo = value.toString();
			break;
		case 19:
			// Boolean.parseBoolean gives true only for "true" in any letter case. "1", "yes" or ""
			// all give false and never throw.
			this.authorizedWait = Boolean.parseBoolean(value.toString());
			break;
		case 20:
			this.authorizedWaitMinutes = Integer.parseInt(value.toString());
			break;
		case 21:
			this.selectedPassengerMode = Integer.parseInt(value.toString());
			break;
		case 22:
			this.selectedPassengerProfileId = value.toString();
			break;
		case 23:
			this.resType = value.toString();
			break;
		case 24:
			this.pricingMethod = Integer.parseInt(value.toString());
			break;
		case 25:
			this.creditCardPostalCode = value.toString();
			break;
		case 26:
			this.routeEstimateDistanceMeters = Integer.parseInt(value.toString());
			break;
		case 27:
			this.routeEstimateDurationSeconds = Integer.parseInt(value.toString());
			break;
		case 28:
			this.isShuttleShareRide = Boolean.parseBoolean(value.toString());
			break;
		case 29:
			this.numberOfAdults = Integer.parseInt(value.toString());
			break;
		case 30:
			this.numberOfChildren = Integer.parseInt(value.toString());
			break;
		case 31:
			this.numberOfBags = Integer.parseInt(value.toString());
			break;
		case 32:
			// setProperty needs an ArrayList here, while getProperty returns a SoapObject for the
			// same index. The generic cast is unchecked, so wrong element types only fail later,
			// when an item is read as Address3.
			this.stops = (ArrayList<Address3>) value;
			break;
		case 33:
			// The same unchecked cast as for stops: a non-ArrayList throws at once, and wrong
			// element types fail only when read.
			this.options = (ArrayList<XmlField>) value;
			break;
		}
		
	}
	
	public void setOptions(ArrayList<XmlField> options) 
	{
		// Replaces the list reference, and later changes to that list show up in the next
		// getProperty(33).
		this.options = options;
	}
    
    public List<XmlField> getOptions() 
    {
    	// Returns the stored list itself, or null if none was set.
    	return this.options;
    }

	@Override
	public Object getProperty(int index)
	{
		// Int and boolean fields come back boxed. Any index outside 0 to 33 returns null.
		switch (index)
		{
		case 0:
			return this.pickupDateTimeLocal;
		case 1:
			return this.vehicleTypeRequested;
		case 2:
			return this.pickup;
		case 3:
			return this.dropoff;
		case 4:
			return this.meetGreetRequested;
		case 5:
			return this.rideType;
		case 6:
			return this.hourlyRideMinutes;
		case 7:
			return this.numberOfPassengers;
		case 8:
			return this.paymentMethod;
		case 9:
			return this.passengerFirstName;
		case 10:
			return this.passengerLastName;
		case 11:
			return this.creditCardNo;
		case 12:
			return this.creditCardHolderName;
		case 13:
			return this.creditCardExpMonth;
		case 14:
			return this.creditCardExpYear;
		case 15:
			return this.creditCardSecurityCode;
		case 16:
			return this.creditCardType;
		case 17:
			return this.userComments;
		case 18:
			return this.preferredVehicleNo;
		case 19:
			return this.authorizedWait;
		case 20:
			return this.authorizedWaitMinutes;
		case 21:
			return this.selectedPassengerMode;
		case 22:
			return this.selectedPassengerProfileId;
		case 23:
			return this.resType;
		case 24:
			return this.pricingMethod;
		case 25:
			return this.creditCardPostalCode;
		case 26:
			return this.routeEstimateDistanceMeters;
		case 27:
			return this.routeEstimateDurationSeconds;
		case 28:
			return this.isShuttleShareRide;
		case 29:
			return this.numberOfAdults;
		case 30:
			return this.numberOfChildren;
		case 31:
			return this.numberOfBags;
		case 32:
			// A new SoapObject is built on each call. For example, two stops give one Stops
			// element with two Location children, in list order.
			return list("Stops", "Location", stops);
		case 33:
			return list("ProviderRideFields", "ProviderRideField", options);
		default:
			return null;
		}
	}

	/**
	 * A list as the envelope writes it: one SoapObject holding an element per item (a plain list
	 * would go as its toString()); null stays null.
	 */
	private static SoapObject list(String name, String itemName, List<?> items)
	{
		if (items == null) {
			return null;
		}
		// The wrapper gets a null namespace and the given name, so it is written as a bare
		// element.
		SoapObject list = new SoapObject(null, name);
		for (Object item : items) {
			// Every item goes under the same child name, so repeated children make up the list.
			list.addProperty(itemName, item);
		}
		return list;
	}

	@Override
	public void getPropertyInfo(int index,
				  Hashtable arg1,
				  PropertyInfo info)
	{
		// The names here are the element names written, and several differ from the fields:
		// rideType goes as rideTypeRequested, hourlyRideMinutes as hourlyRideMinutesRequested, and
		// indexes 23, 24 and 28 to 31 start with a capital letter. Renaming a field changes
		// nothing sent, while changing a name here does.
		switch (index)
		{
		case 0:
			info.type = Date.class;
			info.name = "pickupDateTimeLocal";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vehicleTypeRequested";
			break;
		case 2:
			info.type = Address3.class;
			info.name = "pickup";
			break;
		case 3:
			info.type = Address3.class;
			info.name = "dropoff";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "meetGreetRequested";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "rideTypeRequested";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "hourlyRideMinutesRequested";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "numberOfPassengers";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "paymentMethod";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerFirstName";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerLastName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "creditCardNo";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "creditCardHolderName";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "creditCardExpMonth";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "creditCardExpYear";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "creditCardSecurityCode";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "creditCardType";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userComments";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "preferredVehicleNo";
			break;
		case 19:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "authorizedWait";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "authorizedWaitMinutes";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "selectedPassengerMode";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "selectedPassengerProfileId";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResType";
			break;
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PricingMethod";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "creditCardPostalCode";
			break;
		case 26:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "routeEstimateDistanceMeters";
			break;
		case 27:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "routeEstimateDurationSeconds";
			break;
		case 28:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsShuttleShareRide";
			break;
		case 29:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumberOfAdults";
			break;
		case 30:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumberOfChildren";
			break;
		case 31:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumberOfBags";
			break;
		case 32:
			// Declared as SoapObject because getProperty returns the wrapper built by list(), not
			// the ArrayList itself.
			info.type = SoapObject.class;
			info.name = "Stops";
			break;
		case 33:
			info.type = SoapObject.class;
			info.name = "ProviderRideFields";
			break;
		}
		
	}

	public int getSelectedPassengerMode() {
		return selectedPassengerMode;
	}

	public void setSelectedPassengerMode(int selectedPassengerMode) {
		this.selectedPassengerMode = selectedPassengerMode;
	}

	public String getSelectedPassengerProfileId() {
		return selectedPassengerProfileId;
	}
	
	public String getCreditCardPostalCode()
	{
		return creditCardPostalCode;
	}

	public void setCreditCardPostalCode(String creditCardPostalCode)
	{
		this.creditCardPostalCode = creditCardPostalCode;
	}

	public void setSelectedPassengerProfileId(String selectedPassengerProfileId) {
		this.selectedPassengerProfileId = selectedPassengerProfileId;
	}

	public List<Address3> getStops() {
		// Returns the stored list itself, or null if never set, so edits to it change the next
		// getProperty(32).
		return stops;
	}

	public void setStops(ArrayList<Address3> stops) {
		this.stops = stops;
	}

	/**
	 * This is the only setter for resType; the sole read is getProperty(23).
	 */
	public void setResType(String resType) {
		this.resType = resType;
	}
	
	public void setPricingMethod(int value)
	{
		this.pricingMethod = value;
	}
	
	public int getPricingMethod()
	{
		return this.pricingMethod;
	}

	public void setVehicleTypeRequested(String vehicleTypeRequested) {
		this.vehicleTypeRequested = vehicleTypeRequested;
	}

	public boolean isShuttleShareRide() {
		return isShuttleShareRide;
	}

	public void setShuttleShareRide(boolean isShuttleShareRide) {
		this.isShuttleShareRide = isShuttleShareRide;
	}

	public int getNumberOfAdults() 
	{
		return numberOfAdults;
	}

	public void setNumberOfAdults(int numberOfAdults) 
	{
		this.numberOfAdults = numberOfAdults;
	}

	public int getNumberOfChildren() 
	{
		return numberOfChildren;
	}

	public void setNumberOfChildren(int numberOfChildren) 
	{
		this.numberOfChildren = numberOfChildren;
	}

	public int getNumberOfBags() 
	{
		return numberOfBags;
	}

	public void setNumberOfBags(int numberOfBags) 
	{
		this.numberOfBags = numberOfBags;
	}
}
