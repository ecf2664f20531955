/*
 * Confirm action type that adds no state to BaseEvent.
 */
package unnamed;

public class TripActionConfirm extends BaseEvent {

	public TripActionConfirm() {
		super();
	}
}
