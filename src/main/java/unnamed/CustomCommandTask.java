/*
 * Sends a named custom command, with optional user data, to the server under the active session
 * and returns the server's reply text. call() builds and sends the request.
 * onSuccessfulTransaction hands the reply to an ActivityTaskCallback delegate, whose onSuccess
 * shows it.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DICustomCmdRequest;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

/**
 * Implementation of Custom call to the server. 
 */
public class CustomCommandTask<T> extends AbstractDITask<String>
{
	private String customCommand;
	private String userData;
	private static Logger log = LoggerFactory.getLogger(CustomCommandTask.class);
	public CustomCommandTask(Context context, TaskListener listener, String customCommand, String userData)
	{
		super(context,listener);
		this.customCommand = customCommand;
		this.userData = userData;
	}

	@Override
	public TaskResult<String> call() throws Exception
	{
		// check if online
		TaskResult<String> result = new TaskResult<String>();
		String targetUrl = diNetworkUtility.getClientService().getTargetURL();

		// An unreachable target URL ends with NOT_CONNECTED before any session lookup.
		if (!diNetworkUtility.isReachable(targetUrl))
		{
			result.setStatus(Status.NOT_CONNECTED);
		}
		else
		{

			UserSession activeSession = diNetworkUtility.getValidActiveSession();
			// Without a valid session, no request is sent and the status is SESSION_INVALID.
			if (null != activeSession)
			{
				DIXml requestMessage = diNetworkUtility.buildBaseMessage(context,
								"CustomCommand", activeSession);
				DICustomCmdRequest customCmdRequest = new DICustomCmdRequest();
				customCmdRequest.setSessionToken(activeSession.getSessionToken());
				customCmdRequest.setCustomCmd(customCommand);
				// User data is attached only when AndroidUtility.isValidString accepts it;
				// otherwise it is left unset.
				if(AndroidUtility.isValidString(userData)){
				    customCmdRequest.setUserData(userData);
				}
				((DIMessageRequest) requestMessage.getMessage().getRequest())
								.setCustomCmdRequest(customCmdRequest);
				DIXml loginResponse = diNetworkUtility.sendDIXmlMessage(requestMessage,
								DIXml.class);
				DIMessageResponse messageRes = diNetworkUtility
								.getDIMessageResponse(loginResponse);
				// A missing message response or a null custom-command reply both give FAILED; any
				// non-null reply string, even an empty one, gives SUCCESS.
				if (messageRes != null)
				{
				    String response = messageRes.getCustomCmdResponse();
					if (response != null)
					{
					    result.setResult(response);
						result.setStatus(Status.SUCCESS);
					}
					else
					{
						result.setStatus(Status.FAILED);
					}
				}
				else
				{
					result.setStatus(Status.FAILED);
				}
			}
			else
			{
				result.setStatus(Status.SESSION_INVALID);
			}
		}// end outer else

		return result;
	}

	@Override
	protected boolean requiresValidSession()
	{
		return true;
	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<String> result)
	{
		log.info("CustomCmd request succeeded:Response:>>"+result.getResult());
		// Only an ActivityTaskCallback delegate receives the reply; any other delegate just gets
		// the log line.
		if (delegate != null)
		{
			if(delegate instanceof ActivityTaskCallback){
				((ActivityTaskCallback) delegate).setMessage(result.getResult());
			}
		}
	}

	@Override
    protected void onException(Exception ex)
    {
        super.onException(ex);
    }
    @Override
    protected void onInterrupted(Exception ex){
    	// Interruptions are handed to the base onException handler.
    	super.onException(ex);
    }
}
