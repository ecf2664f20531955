/*
 * Requests a password reset for a username and company code without a user session, then reports
 * the outcome to a PasswordResetActivity. call() checks reachability, sends a PasswordReset
 * message and sets SUCCESS or FAILED by whether a response envelope arrived. The overridden
 * onSuccess dispatches on that status, dismissing the loading dialog and either showing a dialog
 * code or passing the response to onSuccessfulTransaction.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.activities.PasswordResetActivity;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.PasswordResetRequest;
import com.priralor.mdm.iosagent.xml.PasswordResetResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class PasswordResetTask extends AbstractDITask<PasswordResetResponse>{

	private static Logger LOG = LoggerFactory
			.getLogger(PasswordResetTask.class);
	private Context context ;
	private PasswordResetParams params;
	private DIClientServiceImpl clientService;
		
	public PasswordResetTask(Context context, PasswordResetParams params) {
		super(context, params);
		this.context = context ;
		this.params = params;
		
		this.clientService = diNetworkUtility.getClientService();
	}
	
	
	@Override
	public TaskResult<PasswordResetResponse> call() throws Exception {
		
		LOG.info("Sending Forgotpass/Reset Pass Request." );
		
		TaskResult<PasswordResetResponse> taskResult = new TaskResult<PasswordResetResponse>();
		
		String targetURL = clientService.getTargetURL();
		boolean canReach = diNetworkUtility.isReachable(targetURL);
		if(! canReach){
			taskResult.setStatus(Status.NOT_CONNECTED);
		}
		else{
			
			PasswordResetRequest passwordResetRequest = new PasswordResetRequest();
			passwordResetRequest.setUsername(params.username);
			
			// No session is passed; the company code is set on the request directly instead, and
			// requiresValidSession returns false to match.
			DIXml diXml = diNetworkUtility.buildBaseMessage(context, "PasswordReset", null);
			DIMessageRequest diRequest = (DIMessageRequest) diXml.getMessage().getRequest();
			diRequest.setPasswordResetRequest(passwordResetRequest);
			diRequest.setCompanyCode(params.companyCode);
				
			//send the xml request over the wire.
			DIXml response = (DIXml) diNetworkUtility.sendDIXmlMessage( diXml , DIXml.class );
			
			DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(response);
			// Any envelope counts as SUCCESS, even if its password-reset part is null;
			// onSuccessfulTransaction handles that case.
			if(diMessageResponse != null){
				PasswordResetResponse passwordResetResponse = diMessageResponse.getPasswordResetResponse();
				taskResult.setStatus(Status.SUCCESS);
				taskResult.setResult(passwordResetResponse);
			}
			else
				taskResult.setStatus(Status.FAILED);
		}
		
		return taskResult;
	}
	
	@Override
	protected void onSuccess(TaskResult<PasswordResetResponse> result) {
		
		// Only NOT_CONNECTED, SUCCESS and FAILED are handled; SESSION_INVALID, NO_RESULT,
		// RESET_APP or a null status get no handling here.
		if(result.getStatus() == Status.NOT_CONNECTED){
			LOG.warn("No connectivity!!");
			if( params != null ){
				params.getActivity().dismissLoadingDialog();
				params.getActivity().showDialogByCode(299);
			}
		}
		else if(result.getStatus() == Status.SUCCESS){
			params.getActivity().dismissLoadingDialog();
			onSuccessfulTransaction(result);
		}
		else if(result.getStatus() == Status.FAILED){
			
			LOG.info("Forgot password reset failed!!!");
			params.getActivity().dismissLoadingDialog();
			params.getActivity().showDialogByCode(1114);
		}
	}
	
	@Override
	protected void onFailed(TaskResult<PasswordResetResponse> result) {
		super.onFailed(result);
	
	}

	@Override
	protected void onInterrupted(Exception interruptedException) {
		super.onInterrupted(interruptedException);
		// Interrupt and exception paths dismiss the dialog after the base handling, so the screen
		// does not stay blocked.
		params.getActivity().dismissLoadingDialog();
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		params.getActivity().dismissLoadingDialog();
	}
	
	@Override
	protected boolean requiresValidSession() {
		return false;
	}
	
	@Override
	protected void onSuccessfulTransaction( TaskResult<PasswordResetResponse> result) {
		
		PasswordResetResponse response = result.getResult();
		if(response != null){
			LOG.info("Reset password success transaction");

			((PasswordResetActivity) (params.getActivity())).onPasswordResetResult(response.getErrorCode(), params.getActivity().getErrorMessage2(response.getErrorCode(), response.getErrorMessage()), response.getPasswordResetStatus());
		}
		else{
			LOG.info("Reset password success transaction but PasswordResetResponse null");

			((PasswordResetActivity) (params.getActivity())).onPasswordResetResult( null, null, null);
		}
	}
	
	@Override
	protected void onFinally() {
		super.onFinally();
	}
}
