/*
 * Skip action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionSkip extends BaseEvent {

	public TripActionSkip() {
		super();
	}
}
