package app.api.payload;

/**
 * A rate's thresholdMinutes: the minutes ahead of pickup for a new reservation, a change and a
 * cancellation. Each starts at -1, so an unset one is distinct from 0.
 */
public class SelectionIndices {
	public int newReservation = -1;
	public int changeReservation = -1;
	public int cancelReservation = -1;
}
