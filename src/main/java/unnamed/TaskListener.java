package unnamed;

/**
 * Listener a task reports its outcome to. It holds the activity the task shows its progress and
 * dialogs on; every callback does nothing unless the listener overrides it.
 */
public interface TaskListener {

    BaseActivity getActivity();

    /**
     * When true, the task shows the progress dialog before it starts and dismisses it when done.
     */
    default boolean isShowingProgress() {
        return false;
    }

    default void onSuccess() {
    }

    default void onException() {
    }

    default void onNoResult() {
    }

    default void onFailed() {
    }

    default void onError() {
    }

    default void onFinally() {
    }

    default void onFinish() {
    }

    default void onComplete() {
    }

    default void onSyncFinished() {
    }

    default boolean isCancelable() {
        return false;
    }

    default void onCancel() {
    }

    default void cancelTask() {
    }

    default void onDetach() {
    }

    default void onReset() {
    }
}
