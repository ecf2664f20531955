package unnamed;

import com.priralor.di.android.activities.LoginActivity;
import com.priralor.mdm.iosagent.xml.UserAppRegistrationResponse;
import com.priralor.mdm.iosagent.xml.UserLicense;

/**
 * The Class LoginTaskListener.
 */
public class LoginTaskListener implements TaskListener {

    /**
     * The activity.
     */
    public DIActivityCallbacks activity;

    /**
     * The email.
     */
    public String email;

    /**
     * The show retry.
     */
    public boolean showRetry;

    /**
     * Instantiates a new login task listener.
     *
     * @param activity  the activity
     * @param email     the email
     * @param showRetry the show retry
     */
    public LoginTaskListener(final DIActivityCallbacks activity, String email,
                             boolean showRetry) {
        this.activity = activity;
        this.email = email;
        this.showRetry = showRetry;
    }

    /**
     * Gets the activity.
     *
     * @return the activity
     */
    @Override
    public DIActivityCallbacks getActivity() {
        return activity;
    }

    /**
     * Reset login view.
     */
    private void resetLoginView() {
        // When non-null, activity must be a LoginActivity or the cast throws ClassCastException.
        // With showRetry the register control is re-enabled; otherwise setLoadingState(true) is
        // called.
        if (activity != null) {
            if (showRetry) {
                ((LoginActivity) activity).setRegisterEnabled(true);
            } else {
                ((LoginActivity) activity).setLoadingState(true);
            }
        }
    }

    /**
     * Is cancelable.
     *
     * @return true, if successful
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onFinish() {
        // onFinish, onError and onException all dismiss the progress and reset the login view.
        // onCancel only dismisses the progress.
        if (activity != null) {
            activity.dismissProgress();
            resetLoginView();
        }
    }

    @Override
    public void onCancel() {
        if (activity != null)
        {
            activity.dismissProgress();
        }
    }

    @Override
    public void onDetach() {
        // Do nothing
    }

    @Override
    public void onError() {
        if (activity != null)
        {
            activity.dismissProgress();
            resetLoginView();
        }
    }

    @Override
    public void onException() {
        if (activity != null)
        {
            activity.dismissProgress();
            resetLoginView();

        }
    }

    /**
     * On registration result.
     *
     * @param userAppRegistrationResponse the user app registration response
     * @param userLicense                 the user license
     * @param isSessionRegistration       the is session registration
     */
    public void onRegistrationResult(UserAppRegistrationResponse userAppRegistrationResponse,
                                     UserLicense userLicense, boolean isSessionRegistration) {
        // Results reach only a LoginActivity. Any other activity drops them silently.
        if (activity != null && activity instanceof LoginActivity) {
            ((LoginActivity) activity).handleRegistrationResponse(userAppRegistrationResponse,
                    userLicense, isSessionRegistration);
        }
    }

    /**
     * On registration error.
     *
     * @param errorCode             the error code
     * @param errorMessage          the error message
     * @param isSessionRegistration the is session registration
     */
    public void onRegistrationError(String errorCode, String errorMessage,
                                    boolean isSessionRegistration) {
        // Errors follow the same rule: only a LoginActivity is told.
        if (activity != null && activity instanceof LoginActivity) {
            ((LoginActivity) activity).showRegistrationOrLoginError(errorCode, errorMessage,
                    isSessionRegistration);
        }
    }

}
