/*
 * Pickup event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventPickup extends BaseMessage {

	public TripEventPickup() {
		super();
	}
}
