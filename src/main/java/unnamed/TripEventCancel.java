/*
 * Cancel event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventCancel extends BaseMessage {

	public TripEventCancel() {
		super();
	}
}
