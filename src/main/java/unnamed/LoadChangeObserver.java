package unnamed;

/**
 * Registered with the application to hear when its load and stop data changed.
 */
public interface LoadChangeObserver {

    void onLoadChanged();
}
