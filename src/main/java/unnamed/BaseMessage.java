package unnamed;

/**
 * Base of the TripEvent* JSON payloads; it carries no fields of its own yet.
 */
public class BaseMessage {

}
