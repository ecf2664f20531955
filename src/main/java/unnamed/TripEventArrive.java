/*
 * Arrive event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventArrive extends BaseMessage {

	public TripEventArrive() {
		super();
	}
}
