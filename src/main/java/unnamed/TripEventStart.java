/*
 * Start event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventStart extends BaseMessage {

	public TripEventStart() {
		super();
	}
}
