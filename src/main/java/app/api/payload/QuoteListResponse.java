/*
 * Extends BaseRecord with a message and a list of KeyValue quotes. The message can be set but has
 * no getter here, and the quotes list is stored and returned as the same reference.
 */
package app.api.payload;

import java.util.ArrayList;

public class QuoteListResponse extends 
							   		   BaseRecord
{
	// --------------- PROPERTIES ---------------
	
	private String message; 
	private ArrayList<KeyValue> quotes;
	
	// --------------- ACCESSORS --------------- 
	
	public ArrayList<KeyValue> getQuotes() 
	{
		return this.quotes;
	}
	
	public void setMessage(String value) 
	{
		this.message = value;
	}
	
	public void setQuotes(ArrayList<KeyValue> value) 
	{
		this.quotes = value;
	}
}
