/*
 * Reject action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionReject extends BaseEvent {

	public TripActionReject() {
		super();
	}
}
