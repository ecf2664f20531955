package unnamed;

/**
 * The callbacks every screen of the app answers: those of a task's host (BaseActivity), the
 * application's load changes, and the GPS and network state.
 */
public interface DIActivityCallbacks extends BaseActivity, LoadChangeObserver {

	boolean isGpsDisabled();

	void onConnectivityChanged(String event, boolean connected, String localeId, String locCode);

	void onNoNetwork();
}
