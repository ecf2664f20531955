package unnamed;

/**
 * Listener added to an ApiClient to hear about its status.
 */
public interface StatusListener {
}
