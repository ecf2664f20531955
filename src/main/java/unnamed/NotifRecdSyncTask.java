/*
 * Tells the server which notification messages were received. It sends either every stored message
 * in status 0 or one given message id, as a comma-separated list tagged "NotifRecd" with ack mode
 * "only". The constructor fixes which source is used: the one-argument form queries status 0, and
 * the two-argument form keeps only the id. call() checks reachability and a valid session, then
 * sends and returns SUCCESS when the reply carries an ack. onSuccessfulTransaction then sets
 * status 60 on every message that was included.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.APNSMessage;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.NotificationAckRequest;
import com.priralor.mdm.iosagent.xml.NotificationAckResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class NotifRecdSyncTask extends AbstractDITask<NotificationAckResponse> {

    private static Logger logger = LoggerFactory.getLogger(NotifRecdSyncTask.class);
    private DINetworkUtility networkUtility = deliverItApp.getNetworkUtility();

    /**
     * Set only by the two-argument constructor; unreceivedMessages stays null in that case.
     */
    private Integer singleMessageId;
    private List<APNSMessage> unreceivedMessages;
    
    public NotifRecdSyncTask(Context context) {
        super(context);
        try {
            // A failed query leaves the list null, which call() treats as nothing to send.
            unreceivedMessages = getDbHelper().getApnsMessageDao().findByStatus(0);
        }
        catch(Exception ex) {
            logger.error("Exception querying database!!", ex);
        }
    }
    public NotifRecdSyncTask(Context context, Integer msgId) {
        super(context);
        singleMessageId = msgId;
    }

    @Override
    public TaskResult<NotificationAckResponse> call() throws Exception {
        TaskResult<NotificationAckResponse> result = new TaskResult<NotificationAckResponse>();

        // An unreachable server ends the task as NOT_CONNECTED before the session check.
        if (!networkUtility.isReachable(networkUtility.getClientService().getTargetURL())) {
            result.setStatus(Status.NOT_CONNECTED);
            return result;
        }

        UserSession validActiveSession = getDbHelper().getUserSessionDao().getValidActiveSession();
        if(validActiveSession != null) {
        	StringBuilder messageIdsAsString = new StringBuilder(); 
        	// The queried list takes priority over singleMessageId. Ids 3 and 5 give "3,5", and a
        	// lone id 12 gives "12".
        	if(unreceivedMessages != null && unreceivedMessages.size() > 0) {  	    	
		        
		        for(int i=0; i<unreceivedMessages.size(); i++) {
		        	messageIdsAsString.append(unreceivedMessages.get(i).getMessageId());
		        	if(i < unreceivedMessages.size()-1) {
		        		messageIdsAsString.append(",");
		        	}
		        }
        	} else if(singleMessageId != null){
        		messageIdsAsString.append(singleMessageId);
        	}		
        	// An empty id string sends nothing; the task ends as NO_RESULT.
        	if(messageIdsAsString.length() > 0) {
        		// Create DIXML
		        DIXml diMessage = networkUtility.buildBaseMessage(context, "NotifRecd", validActiveSession);
		        DIMessageRequest diMessageRequest = (DIMessageRequest) diMessage.getMessage().getRequest();
		        
		        NotificationAckRequest notifAckRequest = new NotificationAckRequest();

		        notifAckRequest.setAckMode("only");
		        notifAckRequest.setMsgIds(messageIdsAsString.toString());
		
		        diMessageRequest.setNotifAckRequest(notifAckRequest);
		
		        // Send the data
	            DIXml receivedXml = networkUtility.sendDIXmlMessage(diMessage, DIXml.class);
	
	            // Get the response
	            DIMessageResponse diResponse = networkUtility.getDIMessageResponse(receivedXml);
				// A missing response or a missing ack falls through to NO_RESULT, while send
				// failures propagate to onException.
				if (diResponse != null) {
					NotificationAckResponse notifAckResponse = diResponse.getNotifAckResponse();
					if (notifAckResponse != null) {
						
						// App sync with the response's app data runs before SUCCESS is returned.
						networkUtility.doAppSync(context, diResponse.getAppData(), diResponse.getAppUpdate());
						
						result.setResult(notifAckResponse);
						result.setStatus(TaskResult.Status.SUCCESS);
	
						return result;
					}
				}
			} else {
				if(logger.isDebugEnabled()) {
					logger.debug("No APNS Message to be synced as Received Status");
				}
			}
			result.setStatus(Status.NO_RESULT);
        }
        else {
            logger.error("No Valid Session.");
            // Without a valid session the result is FAILED.
            result.setStatus(Status.FAILED);
        }

        return result;
    }

    @Override
    public boolean requiresValidSession() {
        // Returning false means a SESSION_INVALID result would be handled like SUCCESS by the base
        // class.
        return false;
    }

    @Override
    public void onSuccessfulTransaction(TaskResult<NotificationAckResponse> result) {
    	try {
    		// Both sources are checked, so whichever constructor was used, each included message
    		// gets status 60 by its id.
    		if(unreceivedMessages != null) {
    			for(APNSMessage msg : unreceivedMessages) {
    				getDbHelper().getApnsMessageDao().updateStatus(msg.getMessageId(), 60);
    			}
    		}
    		if(singleMessageId != null) {
    			getDbHelper().getApnsMessageDao().updateStatus(singleMessageId, 60);
    		}
    		logger.info("Succesfully sent received acknowledgement to server..and updated its status in DB");
    	} catch (Throwable e) {
			logger.error("Exception while updateAPNSMsgStatus" +e.toString());
		}
    }

    @Override
    public void onFailed(TaskResult<NotificationAckResponse> result) {
        logger.info("Failed!!!!!!!! task failed.");
    }
}
