/*
 * Depart event type that adds no state to BaseMessage.
 */
package unnamed;

public class TripEventDepart extends BaseMessage {

	public TripEventDepart() {
		super();
	}
}
