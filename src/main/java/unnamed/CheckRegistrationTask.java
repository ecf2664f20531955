/*
 * Asks the server for the registration URL that belongs to a company code. When a valid URL comes
 * back, it is stored in the client service, and a password-reset screen continues its reset flow.
 * The constructor resets the shared client service's socket factory, host verifier and trust
 * store. call() then checks reachability, sends a CheckRegistration message and grades the reply.
 * onSuccess routes that status to onSuccessfulTransaction or onFailed, or dismisses the dialog and
 * reports response code 299. Failure and error paths dismiss the progress dialog through the
 * delegate when one is set.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.activities.PasswordResetActivity;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.CheckRegistrationResponse;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageResponse;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

/**
 * 
 * The Class CheckRegistrationTask.
 */
public class CheckRegistrationTask extends AbstractDITask<CheckRegistrationResponse>
{

	/**
	 * Delegate that supplies the activity; most handlers check it for null before using it.
	 */
	private TaskDelegate callback;

	private String serverUrl;

	private String companyCode;
	private Context context;
	private static Logger log = LoggerFactory.getLogger(CheckRegistrationTask.class);
	private DIClientServiceImpl clientService;

	/**
	 * Instantiates a new check registration task.
	 * 
	 * @param context
	 *            the context
	 * @param callback
	 *            the callback
	 * @param companyCode
	 *            the companyCode
	 * @param serverUrl
	 *            the serverUrl
	 */
	public CheckRegistrationTask(Context context, TaskDelegate callback, String companyCode,String serverUrl)
	{
	    super(context, callback);
        
		this.context = context;
		this.callback = callback;
		this.companyCode = companyCode;
		this.serverUrl = serverUrl;

		// The shared client service is reset, and its socket factory and host verifier rebuilt,
		// before the trust store is reloaded, so the request in call() runs on fresh connection
		// settings.
		clientService = diNetworkUtility.getClientService();

        clientService.dispose();
        clientService.genSocketFactory();
        clientService.genHostVerifier();
        
		diNetworkUtility.clearTrustManager();
		getTrustManager().loadKeyStore(context);
	}

	@Override
	public TaskResult<CheckRegistrationResponse> call() throws Exception
	{
		// The register URL must be set first, because both the reachability check and the log line
		// read it back from the client service.
		clientService.setAppRegisterUrl(RegistrationUrls.resolveLoginRegUrl(context,serverUrl, companyCode));
		log.info("set registration URL: " + clientService.getAppRegisterUrl());
		TaskResult<CheckRegistrationResponse> result = new TaskResult<CheckRegistrationResponse>();

		// When the host can't be reached, no request is sent; the dialog is dismissed here, and
		// onSuccess later maps NOT_CONNECTED to response code 299.
		if (!diNetworkUtility.isReachable(clientService.getAppRegisterUrl()))
		{
			if (callback != null)
			{
				callback.getActivity().dismissProgressDialog();
			}

			 // If no connectivity, return NOT_CONNECTED
			result.setStatus(Status.NOT_CONNECTED);
		}
		else
		{
			DIXml requestMessage = diNetworkUtility.buildBaseMessage(context, "CheckRegistration", null);

			DIMessageRequest diRequest = (DIMessageRequest) requestMessage.getMessage().getRequest();
			// The server gets the company code with its prefix stripped by RegistrationUrls. This
			// casts the delegate's activity to AbstractDIActivity, so callback must be non-null at
			// this point.
			String shortCompanyCode = RegistrationUrls.stripCompanyPrefix(
							(AbstractDIActivity) callback.getActivity(), companyCode);
			diRequest.setCompanyCode(shortCompanyCode);
			Message message = null;
			MDMXml messageResponse = diNetworkUtility.sendDIXmlMessage(requestMessage, MDMXml.class);
			if (messageResponse != null)
			{
				message = (Message) messageResponse.getMessage();
			}

			// If no message or no MessageResponse comes back, neither result nor status is set
			// here.
			if (message != null)
			{
				MessageResponse messageResponseRes = (MessageResponse) message.getResponse();
				if (messageResponseRes != null)
				{
					String regUrl = messageResponseRes.getCheckRegResponse().getRegistrationUrl();

					// SUCCESS needs both a null error message and a valid registration URL.
					// Otherwise the response is still attached, marked FAILED, so onFailed can
					// read its error code and message.
					if (messageResponseRes.getCheckRegResponse().getErrorMessage() == null
									&& AndroidUtility.isValidString(regUrl)){
						result.setResult(messageResponseRes.getCheckRegResponse());
						result.setStatus(Status.SUCCESS);
					}
					else{
						result.setResult(messageResponseRes.getCheckRegResponse());
						result.setStatus(Status.FAILED);
					}
				}
			}
		}

		return result;
	}

	@Override
	public boolean requiresValidSession()
	{
		return false;
	}

	@Override
	protected void onSuccess(TaskResult<CheckRegistrationResponse> result)
	{
		// Statuses are checked in order; any status other than the three named ones, for example
		// SESSION_INVALID, gets the same dismissal and code 299 as NOT_CONNECTED.
		if (Status.NOT_CONNECTED == result.getStatus())
		{
			log.warn("No connectivity!!");

			if (callback != null)
			{
				callback.getActivity().dismissProgressDialog();
				callback.getActivity().handleResponseCode(299);
			}
		}
		else if (Status.SUCCESS == result.getStatus())
		{
			onSuccessfulTransaction(result);
		}
		else if (Status.FAILED == result.getStatus())
		{
			onFailed(result);
		}
		else if (callback != null)
		{
			callback.getActivity().dismissProgressDialog();
			callback.getActivity().handleResponseCode(299);
		}
	}

	@Override
	public void onSuccessfulTransaction(TaskResult<CheckRegistrationResponse> result)
	{
		// The URL is checked again here even though call() only returns SUCCESS with a valid one.
		String regUrl = result.getResult().getRegistrationUrl();
		log.warn("Received registration URL: " + regUrl);

		// server resolved the company code
		if (AndroidUtility.isValidString(regUrl))
		{
			// save urls
			clientService.setAppUrls(regUrl);

			String shortCompanyCode = RegistrationUrls.stripCompanyPrefix(
							(AbstractDIActivity) callback.getActivity(), companyCode);

			if (callback != null)
			{

				if(!callback.hasEnabled()){
					callback.getActivity().dismissProgressDialog();
				}
				// Only a PasswordResetActivity continues past this point, receiving the stripped
				// company code through dispatchResetMode.
				if(callback.getActivity() instanceof PasswordResetActivity){
					((PasswordResetActivity)callback.getActivity()).dispatchResetMode(shortCompanyCode, null, false);
				}
			}
		}
	}

	@Override
	protected void onFailed(TaskResult<CheckRegistrationResponse> result)
	{
		super.onFailed(result);
		
		if (callback != null)
		{
			callback.getActivity().dismissProgressDialog();
			
			if (callback.getActivity() instanceof PasswordResetActivity)
			{
				// The dialog text comes from the activity's getErrorDisplayMessage, using the
				// error code and message of the FAILED response; call() attaches that response on
				// every FAILED result.
				DialogHelper.showMessage(context, 
		                 ((PasswordResetActivity)callback.getActivity()).getSupportFragmentManager(),
		                 context.getString(R.string.reset_pass_error), 
		                 ((PasswordResetActivity)callback.getActivity()).getErrorDisplayMessage(result.getResult().getErrorCode(), result.getResult()
		                                               .getErrorMessage()), true);
			}
		}
	}
	
	@Override
	protected void onInterrupted(Exception ex) {
	    super.onInterrupted(ex);
	    // The base class handles the interruption first; then it is logged and the dialog is
	    // dismissed. onException below follows the same order.
	    log.error("DICheckRegTask onInterrupted:", ex);
        if (callback != null)
        {
            callback.getActivity().dismissProgressDialog();
        }
	}
	
    @Override
    protected void onException(Exception ex)
    {
        super.onException(ex);
        log.error("DICheckRegTask onException:", ex);
        if (callback != null)
        {
            callback.getActivity().dismissProgressDialog();
        }
    }
    
    @Override
    protected void onFinally(){
        if(isLocationServiceBindRequested){
            // Unbinds the location service connection only if a binding was requested.
            deliverItApp.unbindService(getmConnection());
        }
    }
}
