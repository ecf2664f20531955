package unnamed;

/**
 * Outcome of a call queued on an ApiClient.
 */
public interface Result {
}
