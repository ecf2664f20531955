/*
 * Reschedule action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionReschedule extends BaseEvent {

	public TripActionReschedule() {
		super();
	}
}
