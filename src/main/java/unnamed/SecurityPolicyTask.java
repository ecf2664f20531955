/*
 * Requests the password security policy for the user held in SecurityPolicyParams and hands its
 * rules to PasswordChangeActivity. call() checks that the client service URL is reachable and
 * sends the user name and session token with the company code. It then classifies the reply as
 * NOT_CONNECTED, SESSION_INVALID, SUCCESS or FAILED. onSuccess maps the three failure statuses to
 * error dialogs and SUCCESS to onSuccessfulTransaction. That method dismisses the progress dialog
 * and passes the policy's alpha, numeric and complex-character requirements and its minimum length
 * to the activity.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.activities.PasswordChangeActivity;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.SecurityPolicyRequest;
import com.priralor.mdm.iosagent.xml.SecurityPolicyResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityPolicyTask extends AbstractDITask<SecurityPolicyResponse> {
    private static Logger logger = LoggerFactory.getLogger(SecurityPolicyTask.class);
    private Context context;
    private SecurityPolicyParams params;
    private DIClientServiceImpl clientService;

    public SecurityPolicyTask(Context context, SecurityPolicyParams params) {
        super(context, params);
        this.context = context;
        this.params = params;
        // The client service is captured once at construction; call() uses its target URL for the
        // reachability check.
        clientService = diNetworkUtility.getClientService();
    }
    @Override
    public TaskResult<SecurityPolicyResponse> call() throws Exception {
        logger.info("Sending password security policy Request.");
        TaskResult<SecurityPolicyResponse> taskResult = new TaskResult<SecurityPolicyResponse>();
        boolean isNetworkReachable = diNetworkUtility.isReachable(clientService.getTargetURL());

        if(!isNetworkReachable) {
            taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
        } else{
            SecurityPolicyRequest securityPolicyRequest = new SecurityPolicyRequest();
            securityPolicyRequest.setUsername(params.userName);
            securityPolicyRequest.setSessionToken(params.sessionToken);
            // The envelope is built with a null session; the token is carried in the policy
            // request itself.
            DIXml baseMessage = diNetworkUtility.buildBaseMessage(this.context, "SecurityPolicy", null);
            DIMessageRequest _diMessageRequest = (DIMessageRequest)baseMessage.getMessage().getRequest();
            _diMessageRequest.setSecurityPolicyRequest(securityPolicyRequest);
            _diMessageRequest.setCompanyCode(params.companyCode);
            baseMessage = (DIXml)diNetworkUtility.sendDIXmlMessage(baseMessage, DIXml.class);
            DIMessageResponse response = diNetworkUtility.getDIMessageResponse(baseMessage);
            // Only a missing envelope response maps to FAILED; a present envelope goes through
            // isSessionValid.
            if (response != null ) {
                SecurityPolicyResponse securityPolicyResponse = response.getSecurityPolicyResponse();
                if (!isSessionValid(securityPolicyResponse)){
                    taskResult.setResult(securityPolicyResponse);
                    taskResult.setStatus(    TaskResult.Status.SESSION_INVALID);
                }
                else {
                taskResult.setStatus(TaskResult.Status.SUCCESS);
                taskResult.setResult(securityPolicyResponse);
                }
            }else
                taskResult.setStatus(TaskResult.Status.FAILED);
        }
        return taskResult;
    }
    @Override
    protected boolean requiresValidSession() { return true; }

    @Override
    protected void onSuccessfulTransaction(TaskResult<SecurityPolicyResponse> taskResult) {
        // The response is read without a null check, so SUCCESS requires call() to have stored a
        // policy response.
        SecurityPolicyResponse securityPolicyResponse = taskResult.getResult();

        // The dialog is dismissed before the rules are applied, so it closes even if the activity
        // cast below throws.
        params.getActivity().dismissProgressDialog();
        ((PasswordChangeActivity)params.getActivity()).setPasswordRules(
                securityPolicyResponse.getReqAlpha(),
                securityPolicyResponse.getReqNumeric(),
                securityPolicyResponse.getReqComplexChar(),
                securityPolicyResponse.getMinPassLength());
    }
    @Override
    protected void onSuccess(TaskResult<SecurityPolicyResponse> taskResult){
        if(taskResult.getStatus() == TaskResult.Status.NOT_CONNECTED) {
            logger.warn("No connectivity!!");
            // Only this branch checks delegate before touching the activity.
            if (delegate != null) {
                params.getActivity().dismissProgressDialog();
                params.getActivity().showErrorDialog(299);
            }
        } else if(taskResult.getStatus() == TaskResult.Status.SESSION_INVALID) {
            // This branch reads the stored response's error fields, so it relies on call() having
            // set the result together with SESSION_INVALID.
            logger.error("Pass Security session is not valid!! Error code: "+taskResult.getResult().getErrorCode()+" message: "+taskResult.getResult().getErrorMessage());
            params.getActivity().dismissProgressDialog();
            params.getActivity().showErrorDialog(199);
        } else if(taskResult.getStatus() == TaskResult.Status.SUCCESS) {
            // The qualified call runs this class's own onSuccessfulTransaction.
            SecurityPolicyTask.this.onSuccessfulTransaction(taskResult);
        } else if(taskResult.getStatus() == TaskResult.Status.FAILED) {
            logger.error("Password security policy failed");
            params.getActivity().dismissProgressDialog();
            params.getActivity().showErrorDialog(99);
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        // The progress dialog is dismissed after the parent's interruption handling has run.
        params.getActivity().dismissProgressDialog();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        params.getActivity().dismissProgressDialog();
    }

	@Override
	protected void onFailed(TaskResult<SecurityPolicyResponse> taskResult) {
		super.onFailed(taskResult);
	}

	@Override
	protected void onFinally() {
		// No cleanup of its own; the dialog is closed in the success, failure and exception paths
		// instead.
		super.onFinally();
	}
}
