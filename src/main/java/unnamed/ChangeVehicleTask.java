/*
 * Sends a change-vehicle request for the vehicle and session carried in a LoggingTaskListener2 and
 * reports the outcome through a ResultCallback. call() checks that the target URL is reachable,
 * wraps a DIChangeVehicleRequest with location in a base message, sends it, and maps the reply to
 * a TaskResult status. The hook methods then pass the response to the callback, and onFinally
 * dismisses the loading dialog.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.app.xml.DIChangeVehicleRequest;
import com.priralor.di.app.xml.DIChangeVehicleResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class ChangeVehicleTask extends AbstractDITask<DIChangeVehicleResponse>{
	private static final Logger LOG = LoggerFactory.getLogger(ChangeVehicleTask.class);
	
	private Context context;
	/**
	 * Also supplies the session and vehicle; the constructor reads params.session directly, so
	 * params must not be null.
	 */
	private LoggingTaskListener2 params;
	private UserSession session;
	private ResultCallback<DIChangeVehicleResponse> callback;
	


	public ChangeVehicleTask(Context context, LoggingTaskListener2 params,
			ResultCallback<DIChangeVehicleResponse> callback) {
		super(context, params);
		this.context = context;
		this.params = params;
		this.session = params.session;
		this.callback = callback;
	}

	@Override
	public TaskResult<DIChangeVehicleResponse> call() throws Exception 
	{
       
        
        LOG.info("Sending Change Vehicle Request." );
        
        TaskResult<DIChangeVehicleResponse> taskResult = new TaskResult<DIChangeVehicleResponse>();
        if(session != null)
        {
	        String targetURL = diNetworkUtility.getClientService().getTargetURL();
			boolean canReach = diNetworkUtility.isReachable(targetURL);
			// When the URL is unreachable, no request is built and the result carries
			// NOT_CONNECTED with no payload.
			if(! canReach)
			{
				taskResult.setStatus(Status.NOT_CONNECTED);
			}
			else
			{
				final DIChangeVehicleRequest changeVehicleRequest = new DIChangeVehicleRequest();
		        changeVehicleRequest.setVehicle(params.vehicle);
		        changeVehicleRequest.setSessionToken(session.getSessionToken());
		        
		        //construct the change vehicle request message.
		        DIXml diXml = diNetworkUtility.buildBaseMessage(context, "ChangeVehicle", session);
				DIMessageRequest diRequest = (DIMessageRequest) diXml.getMessage().getRequest();
				diRequest.setChangeVehicleRequest( changeVehicleRequest );
				
				//set location.
				setLocationForRequest(diRequest, true);
					
				//send the xml request over the wire.
				DIXml response =  (DIXml) diNetworkUtility.sendDIXmlMessage( diXml  , DIXml.class );
				DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(response);
				
				
				// If the response envelope is null, neither status nor result is set, so the
				// caller gets a TaskResult whose status is still null.
				if(diMessageResponse != null){
					
					DIChangeVehicleResponse changeVehicleResponse = diMessageResponse.getChangeVehicleResponse();
					// Both branches store the same response and differ only in status, so code
					// handling SESSION_INVALID can still read it.
					if( ! isSessionValid(changeVehicleResponse)){
	
						taskResult.setResult(changeVehicleResponse);
						taskResult.setStatus(Status.SESSION_INVALID);
					}
					else{
						taskResult.setStatus(Status.SUCCESS);
						taskResult.setResult( changeVehicleResponse );
					}
		        }
	
			}
        }
        else
        {
        	LOG.error("No Valid Session");
        	taskResult.setStatus(Status.FAILED);
        }
		
		return taskResult;
	}
			
	@Override
	protected void onFailed(TaskResult<DIChangeVehicleResponse> result) {
		super.onFailed(result);
		if(callback != null)
		{
			// The result can be null here, as on the FAILED path for a missing session, so the
			// callback must accept a null response; the second argument is always null.
			callback.onFailure(result.getResult(), null);
		}
	}

	@Override
	protected void onInterrupted(Exception interruptedException) {
		super.onInterrupted(interruptedException);
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
	}
	
	@Override
	protected boolean requiresValidSession() {
		return true;
	}
	
	@Override
	protected void onSuccessfulTransaction(TaskResult<DIChangeVehicleResponse> result) 
	{
		DIChangeVehicleResponse response = result.getResult();
		// A SUCCESS result whose change-vehicle part was null is only logged, and the callback is
		// not invoked.
		if(response != null)
		{
			if(callback != null)
			{
				callback.onSuccess(response);
			}
		} 
		else
		{
			LOG.info("Reset Vehicle Change success transaction but DIChangeVehicleResponse null");
		} 
	}
	
	@Override
	protected void onFinally() {
		super.onFinally();
		// Dismisses only when an activity is attached and not finishing, so the dialog of a
		// closing screen is left alone.
		if(params != null && params.getActivity() != null && ! params.getActivity().isFinishing()){
			params.getActivity().dismissLoadingDialog();
		}
	}
}
