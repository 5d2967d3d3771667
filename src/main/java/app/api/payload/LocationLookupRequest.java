/*
 * Builds a lookup request of API key, session token, a numeric context and two code strings for
 * ksoap2, mapped by index through the KvmSerializable methods. Callers set the key and token
 * through setters and set the other three public fields directly. The serializer reads the count,
 * then each index's name and type from getPropertyInfo and its value from getProperty, and
 * setProperty parses incoming text back into the same fields.
 */
package app.api.payload;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Indexes 0 to 4 map to the same fields in setProperty, getProperty and getPropertyInfo, and
 * getPropertyCount() returns 5 to match. A new field needs the same index in all four places.
 */
public class LocationLookupRequest implements KvmSerializable 
{
	// --------------- PROPERTIES ---------------
	
	private String apiKey;
	private String sessionToken;
	
	/**
	 * Public and preset to 0 and empty strings, so a request sent without touching them still
	 * carries a value for each of these three. No accessors exist for them.
	 */
	public int locationContext = 0;
	public String airportCode = "";
	public String airlineCode = "";
	
	// --------------- ACCESSORS --------------- 
	
	public void setApiKey(String value) 
	{
		this.apiKey = value;
	}

	public void setSessionToken(String value) 
	{
		this.sessionToken = value;
	}

	// --------------- SUPER IMPLEMENTATIONS --------------- 
	
	@Override
	public int getPropertyCount() 
	{
		return 5;
	}

	@Override
	public void setProperty(int index,
				  Object value) 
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
			// Integer.parseInt turns "2" into 2, while "" or "2.5" throws NumberFormatException. A
			// null value throws NullPointerException at toString().
			this.locationContext = Integer.parseInt(value.toString());
			break;
		case 3:
			this.airportCode = value.toString();
			break;
		case 4:
			this.airlineCode = value.toString();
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
			// Autoboxed to Integer, which matches INTEGER_CLASS declared for this index in
			// getPropertyInfo.
			return this.locationContext;
		case 3:
			return this.airportCode;
		case 4:
			return this.airlineCode;
		default:
			return null;
		}
	}

	@Override
	public void getPropertyInfo(int index, 
				  Hashtable arg1,
				  PropertyInfo info) 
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
			info.type = PropertyInfo.INTEGER_CLASS;
			// From this index on the element names start with a capital letter, unlike apiKey and
			// sessionToken. The name here is the element name written, so its case is what goes on
			// the wire.
			info.name = "LocationContext";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AirportCode";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AirlineCode";
		}
	}
}
