package unnamed;

/**
 * Callbacks of a call to the server made by a task, an intent service or a presenter.
 */
public interface ServiceCallback {

    /**
     * Longest company code that may follow the "@" prefix.
     */
    int maxCompanyCodeLength = 10;

    default boolean isReady() {
        return true;
    }

    default void onStart() {
    }

    default void onFailure() {
    }

    default void onCancelled() {
    }
}
