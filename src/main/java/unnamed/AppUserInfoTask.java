/*
 * Asks the server for the signed-in user's profile and vehicles and hands them to a
 * UserInfoUpdater for storage. call checks reachability, builds an AppUserInfo message carrying
 * the updater's session token and company code, and maps the reply to SUCCESS, SESSION_INVALID,
 * FAILED or NOT_CONNECTED. onSuccess passes valid results to onSuccessfulTransaction, which writes
 * user info before vehicle info and, for requests tagged with otherActivityName, tells the
 * activity the user info changed. onFinally tells the updater's activity that a forced sync
 * finished when the updater asked for one.
 */
package unnamed;

import android.content.Context;

import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.app.xml.AppUserInfoRequest;
import com.priralor.di.app.xml.AppUserInfoResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.di.app.xml.UserProfile;
import com.priralor.di.app.xml.Vehicle;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class AppUserInfoTask.
 */
public class AppUserInfoTask extends
		AbstractDITask<AppUserInfoResponse> {

	/** log. */
	private static Logger log = LoggerFactory.getLogger(AppUserInfoTask.class);

	/** login activity Name. */
	public static String loginActivityName = "LoginActivity";
	
	/** other activity Name. */
	public static String otherActivityName = "OtherActivity";

	/** clientService. */
	private DIClientServiceImpl clientService;
	
	/** context. */
	private Context context;
	
	/** The updater. */
	private UserInfoUpdater updater;
	
	/** activity name from where request is coming. */
	private String activityName;

	/**
	 * Instantiates a new App User Info task.
	 * 
	 * @param androidContext
	 *            the context
	 * @param updater
	 *            the updater
	 * @param activityName
	 *            the activity name from where request is coming
	 */
	public AppUserInfoTask(Context androidContext, UserInfoUpdater updater, final String activityName) {
		super(androidContext, updater);
		this.context = androidContext;
		this.updater = updater;
		// The client service is captured once here; call uses its target URL for the reachability
		// check.
		clientService = diNetworkUtility.getClientService();
		this.activityName = activityName;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;//Do not go ahead if session is not valid.
	}

	@Override
	public TaskResult<AppUserInfoResponse> call() throws Exception {
		log.info("Sending AppUserInfo Request.");
		TaskResult<AppUserInfoResponse> taskResult = new TaskResult<AppUserInfoResponse>();
		if (!diNetworkUtility.isReachable(clientService.getTargetURL())) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
		} else {
			AppUserInfoRequest request = new AppUserInfoRequest();
			// Token and company code come from the updater's session, while buildBaseMessage below
			// receives the application's user session.
			request.setSessionToken(updater.session.getSessionToken());
			request.setVehicleInfoRequired(true);
			request.setUserInfoRequired(true);
			DIXml requestMessage = diNetworkUtility.buildBaseMessage(context,
					"AppUserInfo", getDeliverItApp().getUserSession());
			((DIMessageRequest) requestMessage.getMessage()
					.getRequest()).setAppUserInfoRequest(request);
			((DIMessageRequest) requestMessage.getMessage()
					.getRequest()).setCompanyCode(updater.session.getCompanyCode());
			DIXml diXml = diNetworkUtility.sendDIXmlMessage(
					requestMessage, DIXml.class);
			DIMessageResponse diResponse = diNetworkUtility.getDIMessageResponse(diXml);
			// A null message response gives FAILED; a message response without an AppUserInfo part
			// sets no status here.
			if (diResponse!=null) {
				AppUserInfoResponse response = diResponse.getAppUserInfoResponse();
				if (response != null) {
					if (isSessionValid(response)){
						// Success
						taskResult.setStatus(TaskResult.Status.SUCCESS);
						taskResult.setResult(response);
					}
					else{
						// The response is kept even with an invalid session so onSuccess sees a
						// non-null result and can handle the session case.
						taskResult.setResult(response);
						taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
					}
				}
			}
			else {
				taskResult.setStatus(TaskResult.Status.FAILED);
			}
		}
		return taskResult;
	}
	
	@Override
	protected void onSuccess(TaskResult<AppUserInfoResponse> taskResult) {
	    // A null result is only logged, whatever the status.
	    if (taskResult.getResult() != null) {	            
	        if (taskResult.getStatus() == TaskResult.Status.SESSION_INVALID) {
	            log.info("AppUserInfoRequest Session is invalid.");
	            // requiresValidSession returns true in this class, so an invalid session here
	            // shows the invalid-session dialog.
	            if (requiresValidSession()) {
	                showInValidSessionDialog();
	            } else {
	                onSuccessfulTransaction(taskResult);
	                if (updater != null) {
	                    updater.onSuccess();
	                }
	            }
	        } else if (taskResult.getStatus() == TaskResult.Status.SUCCESS) {
	            // The updater's onSuccess is called only after the data has been stored.
	            onSuccessfulTransaction(taskResult);
	            if (updater != null) {
	                updater.onSuccess();
	            }
	        }
	    } else {
            log.error("AppUserInfoRequest response did not come from server.");
        }
	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<AppUserInfoResponse> taskResult) {
        AppUserInfoResponse resp = taskResult.getResult();
        if (resp != null) {
            // Normal Case.
            if (resp.getErrorCode() == null && resp.getErrorMessage() == null) {
                List<Vehicle> vehicleList = resp.getVehicle();
                UserProfile userProfile = resp.getUserProfile();
                // User info is written before vehicle info; both methods work on the application's
                // current session.
                updater.updateUserInfo(userProfile);
                updater.updateVehicleInfo(vehicleList);
                // Compared ignoring case, so an activityName of "otheractivity" triggers the
                // callback and "LoginActivity" does not.
                if (otherActivityName.equalsIgnoreCase(activityName)) {
                    updater.getActivity().onUserInfoUpdated();
                }
            } else {
                log.error("AppUserInfoResponse got error. Error code:" + resp.getErrorCode() + ", Error Message:" + resp.getErrorMessage());
            }
        } else {
            log.error("AppUserInfoResponse result is null. Data not getting from server.");
        }
	}

	@Override
	protected void onFailed(final TaskResult<AppUserInfoResponse> taskResult) {
		super.onFailed(taskResult);
		// Routes the failure into the same exception handling as thrown errors, with a descriptive
		// message.
		onException(new Exception("Unable to get AppUserInfoResponse from the server response."));
	}

	@Override
	protected void onInterrupted(final Exception exception) {
		super.onInterrupted(exception);
	}
	
	@Override
	protected void onException(final Exception exception) {
		super.onException(exception);
	}
	
	@Override
	protected void onFinally() {
		super.onFinally();
		// Only forced syncs report back, and only when an updater is present.
		if (updater!=null && updater.isForceSync()){
			updater.getActivity().onForceSyncFinished();
		}
	}

}
