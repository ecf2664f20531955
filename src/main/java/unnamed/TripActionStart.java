/*
 * Start action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionStart extends BaseEvent {

	public TripActionStart() {
		super();
	}
}
