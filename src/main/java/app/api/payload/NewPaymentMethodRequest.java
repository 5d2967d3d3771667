/*
 * Carries an API key, a session token and one PaymentMethod as a ksoap2 KvmSerializable object. It
 * has setters only, so calling code fills it and the serializer reads it back out by index through
 * getProperty and getPropertyInfo. Unlike BookRideRequest it is not java.io.Serializable.
 */
package app.api.payload;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Indexes 0 to 2 line up across setProperty, getProperty and getPropertyInfo, and
 * getPropertyCount() returns 3 to match. The name set for index 2 is "newUserPaymentMethod", not
 * the field name.
 */
public class NewPaymentMethodRequest implements KvmSerializable 
{
	// --------------- PROPERTIES ---------------
	
	private String apiKey;
	private String sessionToken;
	/**
	 * Null until setPaymentMethod or setProperty fills it; getProperty then returns null for this
	 * index.
	 */
	private PaymentMethod paymentMethod;
	
	// --------------- ACCESSORS --------------- 
	
	public void setApiKey(String value) 
	{
		this.apiKey = value;
	}

	public void setPaymentMethod(PaymentMethod value) 
	{
		this.paymentMethod = value;
	}

	public void setSessionToken(String value) 
	{
		this.sessionToken = value;
	}
	
	// --------------- SUPER IMPLEMENTATIONS --------------- 
	
	@Override
	public int getPropertyCount()
	{
		return 3;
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
			// A non-PaymentMethod value throws ClassCastException, and any index outside 0 to 2 is
			// ignored.
			this.paymentMethod = (PaymentMethod)value;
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
			return this.paymentMethod;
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
			// The element type is the PaymentMethod class itself, so that object's own property
			// mapping is used for the nested content.
			info.type = PaymentMethod.class;
			info.name = "newUserPaymentMethod";
			break;
		}
	}
}
