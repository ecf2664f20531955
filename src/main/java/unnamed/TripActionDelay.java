/*
 * Delay action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionDelay extends BaseEvent {

	public TripActionDelay() {
		super();
	}
}
