/*
 * Complete action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionComplete extends BaseEvent {

	public TripActionComplete() {
		super();
	}
}
