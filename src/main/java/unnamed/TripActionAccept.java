/*
 * Accept action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionAccept extends BaseEvent {

	public TripActionAccept() {
		super();
	}
}
