package app.api.payload;

import java.util.Hashtable;

import e.b.e.g;
import e.b.e.k;

/**
 * Indexes 0 to 2 line up across e, g and h, and c() returns 3 to match. The name set for index 2
 * is "newUserPaymentMethod", not the field name.
 */
public class NewPaymentMethodRequest implements g 
{
	// --------------- PROPERTIES ---------------
	
	private String apiKey;
	private String sessionToken;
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
	public int c()
	{
		return 3;
	}

	@Override
	public void e(int index,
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
			// Anything that is not a PaymentMethod throws ClassCastException. A null value is
			// stored as null.
			this.paymentMethod = (PaymentMethod)value;
		}
	}

	@Override
	public Object g(int index)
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
	public void h(int index,
				  Hashtable arg1,
				  k info) 
	{
		switch (index)
		{
		case 0:
			info.u = k.k;
			info.q = "apiKey";
			break;
		case 1:
			info.u = k.k;
			info.q = "sessionToken";
			break;
		case 2:
			info.u = PaymentMethod.class;
			info.q = "newUserPaymentMethod";
			break;
		}
	}
}
