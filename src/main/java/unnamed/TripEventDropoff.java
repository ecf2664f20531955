/*
 * Dropoff event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventDropoff extends BaseMessage {

	public TripEventDropoff() {
		super();
	}
}
