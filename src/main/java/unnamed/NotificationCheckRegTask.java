/*
 * Asks the registration server which registration URL applies to the current company and, when the
 * answer holds a usable one, switches the client service to it and saves it in the active user
 * session. The constructor resets the client service and picks the check URL from the
 * "isProduction" preference. call() sends a "CheckRegistration" message and turns the reply into a
 * TaskResult with status NOT_CONNECTED, SUCCESS or FAILED, and onSuccess routes that status to
 * onSuccessfulTransaction or onFailed. The no-connection, failure, interrupt and exception paths
 * dispose the client service again, while the success path leaves it set up.
 */
package unnamed;

import static unnamed.TaskResult.Status.FAILED;
import static unnamed.TaskResult.Status.NOT_CONNECTED;
import static unnamed.TaskResult.Status.SUCCESS;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.CheckRegistrationResponse;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the registration with the registration server. If a valid registration url is returned, it is
 * stored in the active user session.
 */
public class NotificationCheckRegTask extends AbstractDITask<CheckRegistrationResponse> {

    final private static Logger log = LoggerFactory.getLogger(NotificationCheckRegTask.class);

    /**
     * Fixed once in the constructor; call() uses it both as the client's register URL and as the
     * reachability target.
     */
    private String checkRegUrl;

    private DIClientServiceImpl clientService;

    /**
     * May be null, in which case the request goes out without a company code.
     */
    private String companyCode;

    /**
     * Instantiates a new notification check reg task.
     *
     * @param activity    the activity
     * @param companyCode the company code
     */
    public NotificationCheckRegTask(final Context activity, String companyCode) {
        super(activity);
        // The client service comes from diNetworkUtility, as in UserAppRegistrationTask. It is
        // disposed, given a new socket factory and host verifier, and the trust manager is cleared
        // and reloaded from the key store, all in the constructor and so before call() sets the
        // register URL and sends.
        this.clientService = diNetworkUtility.getClientService();
        this.clientService.dispose();
        this.clientService.genSocketFactory();
        this.clientService.genHostVerifier();
        diNetworkUtility.clearTrustManager();
        this.getTrustManager().loadKeyStore(activity);
        this.companyCode = companyCode;
        this.checkRegUrl = resolveCheckRegUrl(activity);
    }

    /**
     * Resolves the check reg url for the current environment.
     *
     * @param context the context
     * @return the string
     */
    private String resolveCheckRegUrl(Context context) {
        String checkRegUrl;
        // Any exception while reading the preference or the application's debug flag falls back to
        // the production URL.
        try {
            checkRegUrl = AndroidUtility.getStringPreference(context, "isProduction");
            // Boolean.valueOf is true only for "true" in any letter case. A missing or different
            // value selects the non-production URL; a debug build keeps the registry typed at sign-in.
            if (!Boolean.valueOf(checkRegUrl))
                checkRegUrl = getDeliverItApp().debugBuild ? AndroidUtility.getStringPreference(context, "currentRegUrl")
                        : "https://appreg2.qa-registry.example/appregister/checkregistration/iosagent";
            else
                checkRegUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
        } catch (Exception e) {
            log.error("Exception while getting getCheckRegUrl for Notification checkReg flow.");
            checkRegUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
        }
        return checkRegUrl;
    }

    @Override
    public TaskResult<CheckRegistrationResponse> call() throws Exception {
        // The client service is pointed at the check URL before any request is built.
        this.clientService.setAppRegisterUrl(this.checkRegUrl);
        log.info("Notification checkReg registration URL: " + this.checkRegUrl);
        TaskResult<CheckRegistrationResponse> checkRegResult = new TaskResult<CheckRegistrationResponse>();
        // When the URL is unreachable, no message is built or sent. The result carries
        // NOT_CONNECTED and no response, and onSuccess answers that by disposing the client.
        if (!this.diNetworkUtility.isReachable(this.checkRegUrl)) {
            checkRegResult.setStatus(NOT_CONNECTED);

        } else {
            // The base message is built with a null third argument. The company code, when
            // present, is the only field this task adds to the request.
            DIXml diXml = diNetworkUtility.buildBaseMessage(this.context, "CheckRegistration", null);
            DIMessageRequest reqCheckReg = (DIMessageRequest) (diXml.getMessage().getRequest());
            if (this.companyCode != null) {
                reqCheckReg.setCompanyCode(this.companyCode);
            }
            MDMXml mdmXml = (MDMXml) diNetworkUtility.sendDIXmlMessage(diXml, MDMXml.class);

            // If the reply, its message or its response is null, none of the branches below runs,
            // and the result goes back with no status or response set by this method.
            if (mdmXml != null) {
                Message mx = (Message) mdmXml.getMessage();
                if (mx != null) {
                    MessageResponse mxResp = (MessageResponse) mx.getResponse();
                    // A response without a check-registration part is FAILED with no result
                    // attached; onFailed here only logs and disposes, so it never reads the
                    // result.
                    if (mxResp != null && mxResp.getCheckRegResponse() == null) {
                        checkRegResult.setStatus(FAILED);
                    } else if (mxResp != null) {
                        String updateUrl = mxResp.getCheckRegResponse().getRegistrationUrl();
                        // Success needs both a null error message and a registration URL that
                        // passes isValidTrimmedString. For example, a reply with a URL and also an
                        // error message is FAILED. The response is attached in both cases.
                        if (mxResp.getCheckRegResponse().getErrorMessage() == null && AndroidUtility.isValidTrimmedString(updateUrl)) {
                            checkRegResult.setResult(mxResp.getCheckRegResponse());
                            checkRegResult.setStatus(SUCCESS);
                        } else {
                            checkRegResult.setResult(mxResp.getCheckRegResponse());
                            checkRegResult.setStatus(FAILED);

                        }
                    }
                }
            }
        }
        return checkRegResult;
    }

    @Override
    protected boolean requiresValidSession() {
        return false;
    }

    @Override
    protected void onSuccess(TaskResult<CheckRegistrationResponse> result) {
        // NOT_CONNECTED only logs and disposes, SUCCESS and FAILED go to their handlers, and any
        // other status is ignored.
        if (NOT_CONNECTED == result.getStatus()) {
            log.info("Notification checkReg No connectivity!!");
            disposeClient();
        } else {
            if (SUCCESS == result.getStatus()) {
                onSuccessfulTransaction(result);
            } else if (FAILED == result.getStatus()) {
                onFailed(result);
            }
        }
    }

    @Override
    protected void onSuccessfulTransaction(TaskResult<CheckRegistrationResponse> result) {

        // call() sets SUCCESS only together with an attached response that has a valid URL, so the
        // result is non-null when this is reached through onSuccess.
        String updatedRegistrationURL = result.getResult().getRegistrationUrl();
        log.info("Notification checkReg received new instance URL: " + updatedRegistrationURL);

        try {
            // The URL is checked again. Then the client service URLs, the session object and its
            // database row are updated in that order. Without an active session nothing changes,
            // not even the client URLs.
            if (AndroidUtility.isValidTrimmedString(updatedRegistrationURL)) {
                UserSession session = getDeliverItApp().getUserSession();
                if (session != null) {
                    this.clientService.setAppUrls(updatedRegistrationURL);
                    session.setRegistrationURL(updatedRegistrationURL);
                    getDbHelper().getUserSessionDao().update(session);
                } else {
                    log.info("Notification checkReg active session did not find.");
                }
            }
        } catch (Exception e) {
            log.error("Exception while notification checkReg onSuccessfulTransaction : " + e);
        }
    }

    @Override
    protected void onFailed(TaskResult<CheckRegistrationResponse> result) {
        log.error("Notification checkReg failed...");
        disposeClient();
    }

    /**
     * Interrupts and exceptions are handled alike: log, then dispose the client.
     */
    @Override
    protected void onInterrupted(Exception interruptedEx) {
        log.error("Notification checkReg onInterrupted...", interruptedEx);
        disposeClient();
    }

    @Override
    protected void onException(Exception e) {
        log.error("Notification checkReg onInterrupted...", e);
        disposeClient();
    }

    private void disposeClient() {
        this.clientService.dispose();
    }
}
