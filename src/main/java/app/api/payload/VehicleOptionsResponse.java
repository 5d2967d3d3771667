/*
 * Extends BaseRecord with a list of LocationRecord2 entries. The getter returns the stored list
 * itself, which is null until setVehicleOptions is called.
 */
package app.api.payload;

import java.util.List;

public class VehicleOptionsResponse extends BaseRecord 
{
	// --------------- PROPERTIES ---------------
	
	private List<LocationRecord2> vehicleOptions;
	
	// --------------- ACCESSORS --------------- 
	
	public List<LocationRecord2> getVehicleOptions() 
	{
		return vehicleOptions;
	}
	
	public void setVehicleOptions(List<LocationRecord2> vehicleOptions) 
	{
		this.vehicleOptions = vehicleOptions;
	}
	
}
