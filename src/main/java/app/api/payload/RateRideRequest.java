/*
 * Carries an API key, a session token and one RideDetails for ksoap2, indexed 0 to 2 across the
 * four KvmSerializable methods. It is the same shape as BookRideRequest and differs only in the
 * element name used for the ride details. Calling code fills it through the accessors, and it is
 * also java.io.Serializable.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RateRideRequest implements 
										KvmSerializable, 
										Serializable
{
	// --------------- PROPERTIES ---------------
	
	private RideDetails rideDetails;
	private String apiKey;
	private String sessionToken;
	
	// --------------- ACCESSORS --------------- 
	
	public String getApiKey() 
	{
		return this.apiKey;
	}
	
	public RideDetails getRideDetails() 
	{
		return this.rideDetails;
	}
	
	public String getSessionToken() 
	{
		return this.sessionToken;
	}

	public void setApiKey(String value) 
	{
		this.apiKey = value;
	}
	
	public void setRideDetails(RideDetails value) 
	{
		this.rideDetails = value;
	} 
	
	public void setSessionToken(String value) 
	{
		this.sessionToken = value;
	}

	// --------------- SUPER IMPLEMENTATIONS --------------- 
	
	@Override
	public int getPropertyCount() 
	{
		// Must equal the number of indexes handled below. A larger count would make the serializer
		// ask for an index that getProperty answers with null.
		return 3;
	}

	@Override
	public void setProperty(int index,Object value) 
	{
		switch (index)
		{
		case 0:
			this.apiKey = value.toString();
			break;
		case 1:
			this.sessionToken = value.toString();
			break;
		case 2:
			// A value that is not a RideDetails throws ClassCastException.
			this.rideDetails = (RideDetails)value;
			break;
		}
	}

	@Override
	public Object getProperty(int index) 
	{
		switch (index)
		{
		case 0:
			return this.apiKey;
		case 1:
			return this.sessionToken;
		case 2:
			return this.rideDetails;
		default:
			return null;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "apiKey";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sessionToken";
			break;
		case 2:
			info.type = RideDetails.class;
			// The ride details go under "getRateRideDetails", not the field name. Renaming the
			// field changes nothing sent, while changing this string does.
			info.name = "getRateRideDetails";
			break;
		}
	}
}
