package unnamed;

/**
 * JSON request payload held in one slot of MessageRequest; it carries no fields of its own yet.
 */
public class ReceiveReturnStopListRequest {

}
