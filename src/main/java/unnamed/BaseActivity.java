package unnamed;

/**
 * The screen a background task reports to. Task listeners hold it, show their dialogs and
 * messages on it and tell it when their work has finished. AbstractDIActivity implements it, so
 * every screen is one. The tasks use several names for the same few actions; those are kept here
 * as defaults that hand on to the screen's own method.
 */
public interface BaseActivity {

	void dismissLoadingDialog();

	void showDialogByCode(int dialogCode);

	String getErrorMessage(String errorCode, String errorMessage);

	void refreshLoadListUi();

	/** A task (a custom command) finished with this result; a form screen hands it to its page. */
	void onTaskCompleted(String taskResult, boolean success, String errorCode, String errorMessage);

	/** Whether the screen is in front (between onResume and onPause). */
	boolean isActive();

	boolean isFinishing();

	void finishAffinity();

	default void dismissProgressDialog() {
		dismissLoadingDialog();
	}

	default void dismissProgress() {
		dismissLoadingDialog();
	}

	default void hideProgress() {
		dismissLoadingDialog();
	}

	default void showDialogById(int dialogCode) {
		showDialogByCode(dialogCode);
	}

	default void handleResponseCode(int dialogCode) {
		showDialogByCode(dialogCode);
	}

	default void showMessage(int dialogCode) {
		showDialogByCode(dialogCode);
	}

	default void showErrorDialog(int dialogCode) {
		showDialogByCode(dialogCode);
	}

	default void showAlert(int dialogCode) {
		showDialogByCode(dialogCode);
	}

	/** No connection: the same message SimpleDITask shows, dialog 299. */
	default void showNoNetworkMessage() {
		showDialogByCode(299);
	}

	default String getErrorText(String errorCode, String errorMessage) {
		return getErrorMessage(errorCode, errorMessage);
	}

	default void showMessage(String taskResult, boolean success, String errorCode, String errorMessage) {
		onTaskCompleted(taskResult, success, errorCode, errorMessage);
	}

	default String getErrorMessage2(String errorCode, String errorMessage) {
		return getErrorMessage(errorCode, errorMessage);
	}

	default String getErrorDisplayMessage(String errorCode, String errorMessage) {
		return getErrorMessage(errorCode, errorMessage);
	}

	default String buildErrorMessage(String errorCode, String errorMessage) {
		return getErrorMessage(errorCode, errorMessage);
	}

	/** A load list sync finished: the screen shows the new loads. */
	default void onTaskSucceeded() {
		refreshLoadListUi();
	}

	/** A multi-load check-in finished: the screen shows the checked-in loads. */
	default void onTaskCompleted() {
		refreshLoadListUi();
	}

	/** A task was cancelled: its progress display is closed. */
	default void onTaskCancelled() {
		dismissLoadingDialog();
	}

	/** The user and vehicle details were refreshed: the screen shows them. */
	default void onUserInfoUpdated() {
		refreshLoadListUi();
	}

	/** A forced user-info sync finished: the screen shows the synced details. */
	default void onForceSyncFinished() {
		refreshLoadListUi();
	}
}
