/*
 * Serializable holder for a ride id, a list of FlightInfo options and a display name. rideOptions
 * starts as an empty list and rideName as "Shuttle - Share Ride"; setRideOptions replaces the list
 * reference. Unlike the request types here, it has no ksoap2 property mapping.
 */
package app.api.payload;

import java.io.Serializable;
import java.util.ArrayList;

import com.tornelix.gw.structs.FlightInfo;

public class ShuttleShareRide implements Serializable 
{
	// --------------- PROPERTIES ---------------
	
	private int rideId;
	private ArrayList<FlightInfo> rideOptions = new ArrayList<FlightInfo>();
	private String rideName = "Shuttle - Share Ride";
	
	// --------------- ACCESSORS --------------- 
	
	public int getRideId() 
	{
		return rideId;
	}

	public ArrayList<FlightInfo> getRideOptions() 
	{
		return this.rideOptions;
	}
	
	public String getRideName() 
	{
		return this.rideName;
	}
	
	public void setRideId(int value) 
	{
		this.rideId = value;
	}

	public void setRideOptions(ArrayList<FlightInfo> value) 
	{
		this.rideOptions = value;
	}
	
	public void setRideName(String value) 
	{
		this.rideName = value;
	}
	
}
