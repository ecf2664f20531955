/*
 * Registers the app for a user from the login screen and reports the outcome to a
 * LoginTaskListener. The constructor resets the client service. call() resolves the registration
 * URL, sends a "UserAppRegistration" message, with the email unless token mode is used, and
 * returns SUCCESS, FAILED or NOT_CONNECTED. onSuccess routes that status to the handlers, which
 * update the client service URLs and call the listener's onRegistrationResult or
 * onRegistrationError. The failure handlers also dismiss progress and call a matching listener
 * callback. onFinally finishes the listener and unbinds the location service when a binding was
 * requested.
 */
package unnamed;

import static unnamed.TaskResult.Status.FAILED;
import static unnamed.TaskResult.Status.NOT_CONNECTED;
import static unnamed.TaskResult.Status.SUCCESS;

import android.content.Context;

import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageRequest;
import com.priralor.mdm.iosagent.xml.MessageResponse;
import com.priralor.mdm.iosagent.xml.UserAppRegistrationResponse;
import com.priralor.mdm.iosagent.xml.UserLicense;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the user app registration request from the login screen. On success the client service
 * urls are updated and the result is passed to the {@link LoginTaskListener}.
 */
public class UserAppRegistrationTask extends
        AbstractDITask<UserAppRegistrationResponse> {

    private static Logger log = LoggerFactory
            .getLogger(UserAppRegistrationTask.class);

    /**
     * Email id of the user
     */
    private String email;

    /**
     * Determines app reg logic for session based or company based
     */
    private boolean useToken;

    private Context activity;

    private String registrationUrl;

    /**
     * Kept in a field as well as passed to the base class, because the callbacks below call it
     * directly.
     */
    private TaskListener listener;

    private DIClientServiceImpl clientService;

    /**
     * Prepares the client service for the registration request.
     *
     * @param context         Context
     * @param listener        TaskListener
     * @param registrationUrl registrationUrl
     * @param useToken        useToken
     * @param email           email
     */
    public UserAppRegistrationTask(final Context context,
                                   final TaskListener listener, final String registrationUrl,
                                   final boolean useToken, final String email) {
        super(context, listener);

        this.activity = context;
        this.listener = listener;
        this.registrationUrl = registrationUrl;
        this.useToken = useToken;
        this.email = email;

        // Same reset sequence as NotificationCheckRegTask: the client service is disposed and gets
        // a new socket factory and host verifier, and the trust manager is cleared and reloaded
        // from the key store, all before call() runs.
        this.clientService = diNetworkUtility.getClientService();
        this.clientService.dispose();
        this.clientService.genSocketFactory();
        this.clientService.genHostVerifier();
        this.diNetworkUtility.clearTrustManager();
        this.getTrustManager().loadKeyStore(context);

    }

    @Override
    public TaskResult<UserAppRegistrationResponse> call() throws Exception {
        // The email is passed where the resolver expects a company code. An email starting with
        // "@" therefore picks the non-production URL, or registrationUrl in a debug build, and any
        // other email, null included, picks the production URL. The choice is also saved as
        // "currentRegUrl".
        String url = RegistrationUrls.resolveRegistrationRegUrl(this.activity, this.registrationUrl, this.email);
        this.clientService.setAppRegisterUrl(url);
        log.info("set registration URL: " + this.clientService.getAppRegisterUrl());
        TaskResult<UserAppRegistrationResponse> userAppRegistrationResult = new TaskResult<UserAppRegistrationResponse>();

        // Reachability is tested on the URL read back from the client service. When it is
        // unreachable, progress is dismissed here and again in onSuccess, which also shows an
        // alert.
        if (!this.diNetworkUtility.isReachable(this.clientService
                .getAppRegisterUrl())) {
            listener.getActivity().dismissProgress();
            userAppRegistrationResult.setStatus(NOT_CONNECTED);
        } else {
            MDMXml mdmXml = diNetworkUtility.buildMDMBaseMessage(this.activity, "UserAppRegistration",
                    null);
            MessageRequest req = (MessageRequest) mdmXml.getMessage()
                    .getRequest();
            // In token mode, or without an email, the request carries no email.
            if (!useToken && email != null) {
                req.setEmail(email);
            }
            setLocationForRequest(req, true);
            mdmXml = (MDMXml) diNetworkUtility.sendMDMXmlMessage(mdmXml,
                    MDMXml.class);

            if (mdmXml != null) {
                Message mx = (Message) mdmXml.getMessage();
                if (mx != null) {
                    MessageResponse mxResp = (MessageResponse) mx
                            .getResponse();
                    // Success needs a null error message and a URL that passes isValidString. On
                    // failure the response is still attached, so onFailed can read its error code
                    // and message. If the reply, message or response is null, no status is set
                    // here.
                    if (mxResp != null) {
                        String updateUrl = mxResp.getUserAppRegistrationResponse()
                                .getRegistrationUrl();
                        if (mxResp.getUserAppRegistrationResponse().getErrorMessage() == null
                                && AndroidUtility
                                .isValidString(updateUrl)) {
                            userAppRegistrationResult
                                    .setResult(mxResp.getUserAppRegistrationResponse());
                            userAppRegistrationResult.setStatus(SUCCESS);
                        } else {
                            userAppRegistrationResult
                                    .setResult(mxResp.getUserAppRegistrationResponse());
                            userAppRegistrationResult.setStatus(FAILED);
                        }
                    }
                }

            }
        }
        return userAppRegistrationResult;
    }


    @Override
    protected boolean requiresValidSession() {
        return false;
    }

    @Override
    protected void onSuccess(TaskResult<UserAppRegistrationResponse> result) {
        // For NOT_CONNECTED the listener's onException runs, which in LoginTaskListener dismisses
        // progress and resets the login view, and then alert 299 is shown. A null listener skips
        // all three calls.
        if (NOT_CONNECTED == result.getStatus()) {
            log.warn("No connectivity!!");
            if (listener != null) {
                listener.getActivity().dismissProgress();
                listener.onException();
                listener.getActivity().showAlert(
                        299);
            }
        } else {
            if (SUCCESS == result.getStatus()) {
                onSuccessfulTransaction(result);
            } else if (FAILED == result.getStatus()) {
                onFailed(result);
            }
        }
    }

    @Override
    protected void onSuccessfulTransaction(
            TaskResult<UserAppRegistrationResponse> result) {
        // Token-mode example: URL "base/" and token "T1" give "base/T1" as the client's app URL.
        // Without token mode the client URLs change only when the license status is "10"; other
        // statuses still reach the listener but leave the URLs unchanged. An invalid URL does
        // nothing, and the listener is not notified.
        String updatedRegistrationURL = result.getResult()
                .getRegistrationUrl();
        if (AndroidUtility.isValidString(updatedRegistrationURL)) {
            UserLicense userLicense = result.getResult().getUserLicense();
            if (useToken) {
                String regUrl = updatedRegistrationURL
                        + result.getResult().getRegistrationToken();
                this.clientService.setAppUrls(regUrl);
            } else if (userLicense.getStatus().equals(
                    "10")) {
                this.clientService.setAppUrls(updatedRegistrationURL);
            }
            log.info("UserAppRegistration Status Code:"
                    + userLicense.getStatus());
            // useToken is passed as isSessionRegistration, and LoginTaskListener forwards it to
            // LoginActivity.handleRegistrationResponse.
            if (listener != null && listener instanceof LoginTaskListener) {
                ((LoginTaskListener) listener).onRegistrationResult(result.getResult(), userLicense,
                        useToken);

            }
        }

    }

    /**
     * listener.onException runs before onRegistrationError, so with LoginTaskListener the login
     * view is reset before the error is shown.
     */
    @Override
    protected void onFailed(TaskResult<UserAppRegistrationResponse> result) {
        super.onFailed(result);
        listener.getActivity().dismissProgress();
        listener.onException();
        if (listener != null && listener instanceof LoginTaskListener) {
            ((LoginTaskListener) listener).onRegistrationError(result.getResult().getErrorCode(),
                    result.getResult().getErrorMessage(), useToken);
        }
    }

    /**
     * An interrupt calls the listener's onException, while an exception calls onError;
     * LoginTaskListener handles both the same way.
     */
    @Override
    protected void onInterrupted(Exception interruptedEx) {
        super.onInterrupted(interruptedEx);
        log.error("onInterrupted:", interruptedEx);
        listener.getActivity().dismissProgress();
        listener.onException();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        log.error("onException:", e);
        listener.getActivity().dismissProgress();
        listener.onError();
    }

    /**
     * dismissProgress is called here, again inside LoginTaskListener.onFinish, and in the failure
     * handlers, so it can run more than once.
     */
    @Override
    protected void onFinally() {
        listener.getActivity().dismissProgress();
        listener.onFinish();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // is called only when a binding was requested.
        if (this.isLocationServiceBindRequested) {
            deliverItApp.unbindService(getmConnection());
        }
    }

}
