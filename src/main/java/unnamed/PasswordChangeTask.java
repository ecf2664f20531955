/*
 * Sends a password change for the user held in PasswordChangeParams and reports the outcome to
 * PasswordChangeActivity. call() checks that the client service URL is reachable and wraps the
 * user name, session token and new password in a request tagged with the company code. It then
 * classifies the reply as NOT_CONNECTED, SESSION_INVALID, SUCCESS or FAILED. onSuccess turns that
 * status into an error dialog or, for SUCCESS, into onSuccessfulTransaction, which passes the
 * response's error code, error text and change status to the activity.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.activities.PasswordChangeActivity;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.PasswordChangeRequest;
import com.priralor.mdm.iosagent.xml.PasswordChangeResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordChangeTask extends AbstractDITask<PasswordChangeResponse> {
    private static Logger logger = LoggerFactory.getLogger(PasswordChangeTask.class);
    private Context context;

    private PasswordChangeParams params;
    private DIClientServiceImpl clientService;
    public PasswordChangeTask(Context context, PasswordChangeParams params) {
        super(context, params);
        this.context = context;
        this.params = params;
        // The client service is fetched once here, and call() later checks reachability against
        // its target URL.
        clientService = diNetworkUtility.getClientService();
    }

    @Override
    public TaskResult<PasswordChangeResponse> call() throws Exception {
        logger.info("Sending change password Request.");
        TaskResult<PasswordChangeResponse> taskResult = new TaskResult<PasswordChangeResponse>();
        boolean isNetworkReachable = diNetworkUtility.isReachable(clientService.getTargetURL());

        if(!isNetworkReachable) {
            taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
        } else{
            PasswordChangeRequest payload = new PasswordChangeRequest();
            payload.setUsername(params.userName);
            payload.setSessionToken(params.sessionToken);
            payload.setNewPwd(params.newPassword);

            // The envelope is built with a null session; the user's token travels inside the
            // payload instead.
            DIXml baseMessage = diNetworkUtility.buildBaseMessage(this.context, "PasswordChange", null);
            DIMessageRequest _diMessageRequest = (DIMessageRequest)baseMessage.getMessage().getRequest();
            _diMessageRequest.setPasswordChangeRequest(payload);
            // The company code is set on the request envelope, not on the payload.
            _diMessageRequest.setCompanyCode(params.companyCode);
            baseMessage = (DIXml)diNetworkUtility.sendDIXmlMessage(baseMessage, DIXml.class);
            DIMessageResponse response = diNetworkUtility.getDIMessageResponse(baseMessage);
            // Only a missing envelope response maps to FAILED; otherwise the status depends on
            // isSessionValid.
            if (response != null ) {
                PasswordChangeResponse passwordChangeResponse = response.getPasswordChangeResponse();
                if (!isSessionValid(passwordChangeResponse)){
                    taskResult.setResult(passwordChangeResponse);
                    taskResult.setStatus(    TaskResult.Status.SESSION_INVALID);
                }else{
                    taskResult.setStatus(TaskResult.Status.SUCCESS);
                    taskResult.setResult(passwordChangeResponse);
                }
            }else
                taskResult.setStatus(TaskResult.Status.FAILED);
        }
        return taskResult;
    }
    @Override
    protected void onSuccess(TaskResult<PasswordChangeResponse> taskResult) {
        // Only the NOT_CONNECTED branch checks delegate before using the activity; the other
        // branches call params.getActivity() directly.
        if(taskResult.getStatus() == TaskResult.Status.NOT_CONNECTED) {
            logger.warn("No connectivity!!");
            if (delegate != null) {
                params.getActivity().dismissProgressDialog();
                params.getActivity().showErrorDialog(299);
            }
        } else if(taskResult.getStatus() == TaskResult.Status.SESSION_INVALID) {
            // This reads the result's error fields, so this branch relies on call() having stored
            // the response alongside SESSION_INVALID.
            logger.error("Pass Security session is not valid!! Error code: "+taskResult.getResult().getErrorCode()+" message: "+taskResult.getResult().getErrorMessage());
            params.getActivity().dismissProgressDialog();
            params.getActivity().showErrorDialog(199);
        } else if(taskResult.getStatus() == TaskResult.Status.SUCCESS) {
            onSuccessfulTransaction(taskResult);
        } else if(taskResult.getStatus() == TaskResult.Status.FAILED) {
            params.getActivity().dismissProgressDialog();
            params.getActivity().showErrorDialog(99);
        }

    }
    @Override
    protected void onFailed(TaskResult<PasswordChangeResponse> taskResult) {
        super.onFailed(taskResult);
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        // The progress dialog is dismissed after the parent handler has run.
        params.getActivity().dismissProgressDialog();
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        params.getActivity().dismissProgressDialog();
    }

    @Override
    protected boolean requiresValidSession() { return true; }

    @Override
    protected void onSuccessfulTransaction(TaskResult<PasswordChangeResponse> taskResult) {
      PasswordChangeResponse passwordChangeResponse = taskResult.getResult();
      String errorText;
      // The activity is notified in both cases; without a response, all three arguments are null.
      if (passwordChangeResponse != null ) {
          // getErrorText builds the display text from both the server's code and its message.
          errorText =  params.getActivity().getErrorText(passwordChangeResponse.getErrorCode(),passwordChangeResponse.getErrorMessage());
          ((PasswordChangeActivity)params.getActivity()).onPasswordChangeResult(passwordChangeResponse.getErrorCode(),
                  errorText, passwordChangeResponse.getPasswordChangeStatus());
      } else {
          ((PasswordChangeActivity)params.getActivity()).onPasswordChangeResult(null, null, null);
      }
  }
}
