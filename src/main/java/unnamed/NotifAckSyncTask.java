/*
 * Sends one acknowledgement to the server that lists the ids of stored notification messages in
 * status 90 and status 100, then updates the local store. The constructor snapshots both lists
 * from the database. call() checks reachability and a valid session, sends the ids as one
 * comma-separated list with ack mode "only", and returns SUCCESS only when the reply carries an
 * ack. On that path the base class runs onSuccessfulTransaction, which moves the status-90
 * messages to status 95 and deletes the status-100 ones.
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

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public class NotifAckSyncTask extends AbstractDITask<NotificationAckResponse> {

    private static Logger logger = LoggerFactory.getLogger(NotifAckSyncTask.class);
    /**
     * A field initializer runs after super(context), so deliverItApp is already set here.
     */
    private DINetworkUtility networkUtility = deliverItApp.getNetworkUtility();

    private List<APNSMessage> unsentMessages;
    private List<APNSMessage> sentMessages;
    
    public NotifAckSyncTask(Context context) {
        super(context);
        try {
            // The lists are a snapshot taken when the task is created. If a query throws, a list
            // can stay null, and call() then returns NO_RESULT without sending.
            unsentMessages = getDbHelper().getApnsMessageDao().findByStatus(90);
            sentMessages = getDbHelper().getApnsMessageDao().findByStatus(100);
        }
        catch(Exception ex) {
            logger.error("Exception querying database!!", ex);
        }
    }

    @Override
    public TaskResult<NotificationAckResponse> call() throws Exception {
        TaskResult<NotificationAckResponse> result = new TaskResult<NotificationAckResponse>();

        // An unreachable server ends the task as NOT_CONNECTED before any session or database
        // work.
        if (!networkUtility.isReachable(networkUtility.getClientService().getTargetURL())) {
            result.setStatus(Status.NOT_CONNECTED);
            return result;
        }

        UserSession validActiveSession = getDbHelper().getUserSessionDao().getValidActiveSession();
        if(validActiveSession != null) {
        	// A request is built only when both lists loaded and at least one is non-empty;
        	// otherwise the status falls to NO_RESULT.
        	if(unsentMessages != null && sentMessages != null && (unsentMessages.size() > 0 || sentMessages.size() > 0)) {  	    	
		        // Create DIXML
		        DIXml diMessage = networkUtility.buildBaseMessage(context, "NotifAck", validActiveSession);
		        DIMessageRequest diMessageRequest = (DIMessageRequest) diMessage.getMessage().getRequest();
		        
		        NotificationAckRequest notifAckRequest = new NotificationAckRequest();

		        StringBuilder messageIds = new StringBuilder();
		        // Ids are comma-joined within each list. For example, status-90 ids 4 and 7 with
		        // status-100 id 9 give "4,7,9".
		        for(int i=0; i<unsentMessages.size(); i++) {
		        	messageIds.append(unsentMessages.get(i).getMessageId());
		        	if(i < unsentMessages.size()-1) {
		        		messageIds.append(",");
		        	}
		        }
		        
		        // The separator between the two groups is added only when both are non-empty, so 4
		        // and 7 alone give "4,7", with no trailing comma.
		        if(sentMessages.size() > 0 && unsentMessages.size() > 0) {
		        	messageIds.append(",");
		        }
		        
		        for(int i=0; i<sentMessages.size(); i++) {
		        	messageIds.append(sentMessages.get(i).getMessageId());
		        	if(i < sentMessages.size()-1) {
		        		messageIds.append(",");
		        	}
		        }  
		        
		        notifAckRequest.setAckMode("only");
		        notifAckRequest.setMsgIds(messageIds.toString());
		
		        diMessageRequest.setNotifAckRequest(notifAckRequest);
		
		        // Send the data
	            DIXml receivedXml = networkUtility.sendDIXmlMessage(diMessage, DIXml.class);
	
	            // Get the response
	            DIMessageResponse diResponse = networkUtility.getDIMessageResponse(receivedXml);
				// A missing response or a missing ack falls through to NO_RESULT. Exceptions from
				// sending propagate to onException.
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
			}
			result.setStatus(Status.NO_RESULT);
        }
        else {
            logger.error("No Valid Session.");
            // Without a valid session the result is FAILED, which reaches onFailed below.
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
    public void onSuccessfulTransaction(TaskResult<NotificationAckResponse> result) throws SQLException {
    	// Each message is written separately. An SQLException on one row stops the loop and
    	// propagates out of onSuccess, leaving the rows processed so far changed.
    	for(APNSMessage msg : unsentMessages) {
    		msg.setStatus(95);
    		getDbHelper().getApnsMessageDao().update(msg);
    	}
    	
    	for(APNSMessage msg : sentMessages) {
    		getDbHelper().getApnsMessageDao().delete(msg);
    	}
    }

    @Override
    public void onFailed(TaskResult<NotificationAckResponse> result) {
        logger.info("Failed!!!!!!!! task failed.");
    }
}
