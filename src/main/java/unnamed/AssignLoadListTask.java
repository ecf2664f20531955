/*
 * Requests one page of today's load list from the server and passes the loads and drivers it
 * returns to a LoggingTaskListener. call checks reachability, reuses or fetches the active
 * session, builds an AssignLoadListService2 request with the page number, a result size, a TODAY
 * filter and location, and maps the reply onto a TaskResult status. On success
 * onSuccessfulTransaction numbers the loads, stores drivers and the result count, and calls the
 * optional ResultCallback; failures and exceptions reach the callback's onFailure, and onFinally
 * tells the listener the task is complete.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAssignLoadListService2Request;
import com.priralor.di.app.xml.DIAssignLoadListService2Response;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.di.app.xml.Filter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class AssignLoadListTask.
 */
public class AssignLoadListTask extends AbstractDITask<DIAssignLoadListService2Response> {

	/** The log. */
	private static Logger log = LoggerFactory.getLogger(AssignLoadListTask.class);

	/** The listener. */
	private LoggingTaskListener listener;

	/** The callback. */
	private ResultCallback<DIAssignLoadListService2Response> callback;

	/** The session. */
	private UserSession session = null;

	/** The page Number. */
	private int page = 1;

	/**
	 * Instantiates a new assign load list task.
	 * 
	 * @param context
	 *            the context
	 * @param listener
	 *            the listener
	 * @param callback
	 *            the callback
	 * @param pageNumber
	 *            the page number
	 */
	public AssignLoadListTask(Context context, LoggingTaskListener listener,
			ResultCallback<DIAssignLoadListService2Response> callback, int pageNumber) {
		super(context, listener);
		this.listener = listener;
		this.callback = callback;
		// The page is sent as resultPage, so each instance fetches a single page.
		this.page = pageNumber;
	}

	@Override
	public TaskResult<DIAssignLoadListService2Response> call() throws Exception {
		DIAssignLoadListService2Response response = null;
		TaskResult<DIAssignLoadListService2Response> taskResult = new TaskResult<DIAssignLoadListService2Response>();
		if (!diNetworkUtility.isReachable(diNetworkUtility.getClientService().getTargetURL())) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
		} else {
			// The session is cached in the field after the first lookup, so later runs of the same
			// instance reuse it.
			if (session == null)
				session = diNetworkUtility.getValidActiveSession();
			if (session != null) {
				DIXml requestMessage = diNetworkUtility.buildBaseMessage(context, "AssignLoadListService2", session);
				DIAssignLoadListService2Request request = new DIAssignLoadListService2Request();
				request.setSessionToken(session.getSessionToken());
				request.setResultPage(page);
				// The page size comes from AppConstants.maxHistoryDays.
				request.setResultSize(AppConstants.maxHistoryDays);
				Filter filter = new Filter();
				filter.setPeriod("TODAY");
				request.setFilter(filter);
				((DIMessageRequest) requestMessage.getMessage().getRequest())
						.setAssignLoadListService2Request(request);
				setLocationForRequest(((DIMessageRequest) requestMessage.getMessage().getRequest()), true);
				DIXml diXml = diNetworkUtility.sendDIXmlMessage(requestMessage, DIXml.class);
				DIMessageResponse diResponse = diNetworkUtility.getDIMessageResponse(diXml);
				if (diResponse!= null) {
					response = diResponse.getAssignLoadListService2Response();
					if (response != null) {
						// Success
						log.info("Got DIAssignLoadListServiceResponse");
						// With a valid session, a non-empty error message gives FAILED; only an
						// empty one runs doAppSync with the reply's app data and update info and
						// ends SUCCESS.
						if (isSessionValid(response)) {
							String errorMessage = response.getErrorMessage();
							if (AndroidUtility.isValidString(errorMessage)) {
								log.error("Error occured while getting DIAssignLoadListServiceResponse.."
										+ errorMessage);
								taskResult.setStatus(TaskResult.Status.FAILED);
							} else {
								diNetworkUtility.doAppSync(context, diResponse.getAppData(), diResponse.getAppUpdate());
								taskResult.setResult(response);
								taskResult.setStatus(TaskResult.Status.SUCCESS);
							}
						} else {
							// The response is kept with SESSION_INVALID so it stays available to
							// the result handlers.
							taskResult.setResult(response);
							taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
						}
					} else {
						taskResult.setStatus(TaskResult.Status.FAILED);
					}
				} else {
					taskResult.setStatus(TaskResult.Status.FAILED);
				}
			} else {
				// No active session also yields SESSION_INVALID, but with no result attached.
				taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
			}
		}
		return taskResult;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<DIAssignLoadListService2Response> taskResult) {
		log.info("Successfully received the AssignLoadListServiceResponse from Server.");
		// A null driver list or result count leaves the listener's drivers or the application's
		// retry count unchanged.
		if (taskResult.getResult().getDriverList() != null)
			listener.setDrivers(taskResult.getResult().getDriverList());
		if (taskResult.getResult().getResultCount() != null)
			DeliverItApplication.getInstance().setRetryCount(taskResult.getResult().getResultCount().intValue());

		if (taskResult.getResult().getLoads() != null) {
			// Loads get 1-based sequence numbers in server order, so three loads receive 1, 2 and
			// 3; the listener gets a new list holding them.
			int inc = 0;
			List<DIAppLoad> appLoadList = new ArrayList<DIAppLoad>();
			for (DIAppLoad l : taskResult.getResult().getLoads()) {
				inc++;
				l.setSequenceNo(inc);
				appLoadList.add(l);
			}
			listener.setAppLoads(appLoadList);
		}
		if (callback != null) {
			callback.onSuccess(taskResult.getResult());
		}

	}

	@Override
	protected void onNoNetwork() {
		super.onNoNetwork();
		// A missing network is reported to the callback through onStart.
		if (callback != null)
			callback.onStart();
	}

	@Override
	protected void onException(Exception exception) {
		super.onException(exception);
		// The callback receives a null first argument along with the exception.
		if (callback != null)
			callback.onFailure(null, exception);
	}

	@Override
	protected void onFailed(TaskResult<DIAssignLoadListService2Response> taskResult) {
		super.onFailed(taskResult);
		// Sending the failure through onException makes the callback's onFailure fire for a FAILED
		// result too.
		onException(new Exception("Unable to get AssignLoadListServiceResponse from the server response."));
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		if (listener != null) {
			// onComplete runs after the base class's onFinally.
			listener.onComplete();
		}
	}

}
