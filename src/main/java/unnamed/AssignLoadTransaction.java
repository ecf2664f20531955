/*
 * Sends load assignments to the server as a background task and hands the outcome back to the
 * activity and an optional listener. call() checks that the server can be reached, gets a session
 * and keeps it in a field, builds one request entry per entry of the delegate's assignment map,
 * and sends it. It then turns the reply into a TaskResult status. The success, failure and
 * exception handlers dismiss the activity's progress and report to the listener. On success the
 * handler also copies drivers, numbered loads and assignment errors into the delegate, and starts
 * a check-in task if none is running.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAssignLoadListService2Response;
import com.priralor.di.app.xml.DIAssignLoadService2Request;
import com.priralor.di.app.xml.DILoadAssignment;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssignLoadTransaction extends AbstractDITask<DIAssignLoadListService2Response> {

	private static Logger logger = LoggerFactory.getLogger(
			AssignLoadTransaction.class);

	private UserSession session = null;
	private AssignLoadDelegate delegate;

	private ResultCallback<DIAssignLoadListService2Response> listener;

	public AssignLoadTransaction(Context context, AssignLoadDelegate delegate,
								   ResultCallback<DIAssignLoadListService2Response> listener) {
		super(context, delegate);
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public TaskResult<DIAssignLoadListService2Response> call() throws Exception {
		TaskResult<DIAssignLoadListService2Response> result = new TaskResult<DIAssignLoadListService2Response>();
		// Check for connectivity
		if (!diNetworkUtility.isReachable(diNetworkUtility.getClientService().getTargetURL())) {
			// No session lookup or request is tried when the target URL can't be reached.
			result.setStatus(TaskResult.Status.NOT_CONNECTED);
		} else {
			// Check for a valid session
			if (session == null) {
				session = diNetworkUtility.getValidActiveSession();
			}
			if (session != null) {
				// Build DIXml
				DIXml xml = diNetworkUtility.buildBaseMessage(context, "AssignLoadService2", session);
				DIAssignLoadService2Request diAssignLoadService2Request = new DIAssignLoadService2Request();
				diAssignLoadService2Request.setSessionToken(session.getSessionToken());
				List<DILoadAssignment> loadAssignments = new ArrayList<DILoadAssignment>();
				DILoadAssignment assignment;
				// The key becomes the load id, the count becomes the driver id, and the date
				// becomes the modified time. An empty map sends an empty list.
				for (Map.Entry<String, CountAndDate> entry: delegate.getAssignments().entrySet()) {
					assignment = new DILoadAssignment();
					assignment.setLoadId(entry.getKey());
					assignment.setDriverId(entry.getValue().getCount());
					assignment.setModifiedDTTM(entry.getValue().getDate());
					loadAssignments.add(assignment);
				}

				diAssignLoadService2Request.setLoadAssignments(loadAssignments);
				DIMessageRequest diMessageRequest = (DIMessageRequest) xml.getMessage().getRequest();
				diMessageRequest.setAssignLoadService2Request(diAssignLoadService2Request);
				// Runs after the request is attached to the message and before sending, so it acts
				// on the message that goes out.
				setLocationForRequest(diMessageRequest, true);
				xml = diNetworkUtility.sendDIXmlMessage(xml, DIXml.class);

				DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(xml);
				// A null message response, or one with no assign-load response, falls through to
				// FAILED below with no result set.
				if (diMessageResponse != null) {
					DIAssignLoadListService2Response response = diMessageResponse.getAssignLoadListService2Response();
					if (response != null) {
						logger.info("Got DIAssignLoadListService2Response");
						if (!isSessionValid(response)) {
							// The response is kept with the SESSION_INVALID status, so the handler
							// can still read it.
							result.setResult(response);
							result.setStatus(TaskResult.Status.SESSION_INVALID);
							return result;
						} else {
							String errorMessage = response.getErrorMessage();
							// Any error text counts as failure: no result is stored and no app
							// sync runs.
							if (AndroidUtility.isValidString(errorMessage)) {
								logger.error("Error occured while getting DIAssignLoadListService2Response.." + errorMessage);
								result.setStatus(TaskResult.Status.FAILED);
								return result;
							}
						}

						// App data and updates are synced only on this success path, before
						// SUCCESS is returned.
						diNetworkUtility.doAppSync(context, diMessageResponse.getAppData(),
								diMessageResponse.getAppUpdate());
						result.setResult(response);
						result.setStatus(TaskResult.Status.SUCCESS);
						return result;
					}
				}
				result.setStatus(TaskResult.Status.FAILED);
			} else {
				result.setStatus(TaskResult.Status.SESSION_INVALID);
			}
		}
		return result;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	protected void onSuccessfulTransaction(
			TaskResult<DIAssignLoadListService2Response> result) throws SQLException {
		logger.info("Successfully received the AssignLoadListServiceResponse from Server.");
		delegate.getActivity().dismissProgress();
		delegate.setDrivers(result.getResult().getDriverList());
		// Loads are numbered from 1 in server order; for example, three loads get 1, 2 and 3. When
		// the load list is null, setAppLoads is not called.
		int sequenceNo = 0;
		List<DIAppLoad> appLoads = new ArrayList<DIAppLoad>();
		if (result.getResult() != null &&
				result.getResult().getLoads() != null) {			
			for (DIAppLoad appLoad : result.getResult().getLoads()) {
				sequenceNo++;
				appLoad.setSequenceNo(sequenceNo);
				appLoads.add(appLoad);
			}
			delegate.setAppLoads(appLoads);
		}
		if (!CheckInTask.getRunning()) {
			logger.info("Checking Request called : in DIAssignLoadServiceDelegate");
			AgentConfigData agentConfigData = getDbHelper().getAgentConfigDao().
					queryBuilder().queryForFirst();
			// The flag is set before execute(), so another success during the check-in won't start
			// a second one.
			CheckInTask.setRunning(true);
			new CheckInTask(context, agentConfigData).execute();
		}
		delegate.setAssignmentErrors(result.getResult().getAssignmentErrors());
		// The listener is optional; when it is null, only the delegate gets the results.
		if (listener != null) {
			listener.onSuccess(result.getResult());
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		delegate.getActivity().dismissProgress();
		if (listener != null) {
			// Failures report a null first argument, with the exception here and null in onFailed.
			listener.onFailure(null, e);
		}
	}

	@Override
	protected void onFailed(
			TaskResult<DIAssignLoadListService2Response> result) {
		super.onFailed(result);
		delegate.getActivity().dismissProgress();
		if (listener != null) {
			listener.onFailure(null, null);
		}
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		// Passes the lifecycle end on to the delegate after the base class has handled it.
		if (delegate != null) {
			delegate.onFinally();
		}
	}
}
