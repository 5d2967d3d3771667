package app.api.payload;

/**
 * All indexes start at -1, outside any list position, so an unset index is distinct from position
 * 0.
 */
public class SelectionIndices {
	public int pickupIndex = -1;
	public int dropoffIndex = -1;
	public int vehicleIndex = -1;
}
