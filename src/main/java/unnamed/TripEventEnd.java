/*
 * End event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventEnd extends BaseMessage {

	public TripEventEnd() {
		super();
	}
}
