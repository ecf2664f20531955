/*
 * No-show event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventNoShow extends BaseMessage {

	public TripEventNoShow() {
		super();
	}
}
