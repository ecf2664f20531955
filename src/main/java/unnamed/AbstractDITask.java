/*
 * Base for background tasks that build a TaskResult and, when done, route it to overridable hooks
 * and to an optional TaskListener. onPreExecute may show the progress dialog and, unless the
 * listener's activity is a LoginActivity, binds DIReportLocationService so subclasses can reach
 * its location tracker; onFinally undoes both. onSuccess dispatches on the result status to
 * onSuccessfulTransaction, onNoResult, onFailed, onNoNetwork or onResetApp, and then calls the
 * matching listener method where there is one. onException logs the error, reports it to the
 * server when a session exists, and picks a dialog from the exception type. Subclasses supply
 * call() and requiresValidSession() and may use getDbHelper, getLocationTracker and
 * setLocationForRequest.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.LoginActivity;
import com.priralor.di.android.domain.DILocationData;
import com.priralor.di.android.service.AbstractLocationTracker;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.task.util.SafeAsyncTask;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.mdm.iosagent.xml.AppMessageRequest;
import com.priralor.mdm.iosagent.xml.BaseResponse;
import com.priralor.wellryde.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

public abstract class AbstractDITask<T> extends SafeAsyncTask<TaskResult<T>> implements ServiceCallback {
    private static Logger logger = LoggerFactory.getLogger(AbstractDITask.class);
    protected Context context;
    /**
     * Set once in initConstructor. deliverItApp is the application object and is also the Context
     * used to both bind and unbind the location service.
     */
    protected DeliverItApplication deliverItApp;
    protected DINetworkUtility diNetworkUtility;
    protected DIReportLocationService reportLocationService;
    /**
     * Set only by the connection callback below; it is true only while a connection is live.
     */
    protected boolean isLocationServiceBound = false;
    /**
     * Records only that onPreExecute called bindService, so onFinally unbinds even if
     * onServiceConnected never arrived.
     */
    protected boolean isLocationServiceBindRequested = false;
    /**
     * This callback flips isLocationServiceBound, which getLocationTracker() checks.
     * Until onServiceConnected runs, reportLocationService is null and the flag is false.
     */
    protected ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast assumes the binder comes from DIReportLocationService; a binder of another
            // type throws ClassCastException here.
            DIReportLocationService.DIReportLocationServiceBinder diReportLocationServiceBinder = (DIReportLocationService.DIReportLocationServiceBinder) binder;
            reportLocationService = diReportLocationServiceBinder.getService();
            isLocationServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            isLocationServiceBound = false;
        }
    };
    
    /**
     * Optional. With the one-argument constructor it stays null, and every dialog and listener
     * callback in this class is skipped.
     */
    protected TaskListener delegate;
    
    /**
     * Constructor which takes in Context.
     * @param context
     */
    public AbstractDITask(Context context) {
        initConstructor(context);
    }
    /**
     * Constructor which takes in context and TaskListener
     * @param context
     * @param delegate
     */
    public AbstractDITask(Context context, TaskListener delegate) {
        this.delegate = delegate;
        initConstructor(context);
    }
    
    /**
     * Function to getTaskListener
     * @return TaskListener
     */
    public TaskListener getDelegate() {
        return delegate;
    }

    /**
     * Function to set a TaskListener
     * @param delegate
     */
    public void setDelegate(TaskListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Internal function to initiate the Constructor.
     * @param context
     */
    private void initConstructor(Context context) {
        this.context = context;
        // The network utility comes from the application object, and through it the DB helper and
        // the trust manager.
        deliverItApp = DeliverItApplication.getInstance();
        diNetworkUtility = deliverItApp.getNetworkUtility();
    }

    
	//returns true if LocationService has bind
	protected boolean isLocationServiceBound(){
		return isLocationServiceBound;
	}
	
	//returns Location Service connection
	protected ServiceConnection getmConnection(){
		return mConnection;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog (id 200) is shown only when the listener asks for progress;
        // onFinally dismisses it under the same isShowingProgress check.
        if (delegate != null && delegate.getActivity() != null && delegate.isShowingProgress()) {
            delegate.getActivity().showDialogById(200);
        }
        // The service is bound only for tasks that have a listener whose activity is not the login
        // screen, so tasks without a listener never get a location tracker.
        if(delegate != null && delegate.getActivity() != null && !(delegate.getActivity() instanceof LoginActivity)) {
        	// Bind the location service through the application context
        	Intent intent = new Intent(context, DIReportLocationService.class);
    		// bindService returns before the connection exists, so getLocationTracker can still
    		// return null early in call(). Binding and unbinding must use the same Context, hence
    		// deliverItApp in both places.
    		deliverItApp.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    		isLocationServiceBindRequested = true;
        }
    }
    
    @Override
    protected void onSuccess(TaskResult<T> result) throws SQLException, ParseException {
        super.onSuccess(result);
        // The branches are exclusive. A null status, or one not listed here, falls through every
        // branch, and neither a hook nor a listener callback runs.
        if (result.getStatus() == Status.NOT_CONNECTED) {
            if (delegate != null) {
                delegate.getActivity().showNoNetworkMessage();
            }
            onNoNetwork();
        } else if (result.getStatus() == Status.SESSION_INVALID) {

            // A task that does not need a session treats SESSION_INVALID like SUCCESS: the
            // subclass hook and the listener's onSuccess both run.
            if(requiresValidSession()) {
                // Show the user that the session is invalid; the dialog logs the user out.
                showInValidSessionDialog();
            }
            else {
                onSuccessfulTransaction(result);
                if(delegate != null) {
                    delegate.onSuccess();
                }
            }
        } else if(result.getStatus() == Status.RESET_APP) {
        	// RESET_APP runs only the hook; the listener gets no callback.
        	onResetApp();
        }
        else if (result.getStatus() == Status.SUCCESS) {
            onSuccessfulTransaction(result);
            if (delegate != null) {
                delegate.onSuccess();
            }
        } else if (result.getStatus() == Status.NO_RESULT) {
            onNoResult();
            if(delegate != null) {
                delegate.onNoResult();
            }
        } else if (result.getStatus() == Status.FAILED) {
            onFailed(result);
            if(delegate != null) {
                delegate.onFailed();
            }
        }
    }
    
    /**
     * The default only logs; subclasses override it to act on RESET_APP.
     */
    protected void onResetApp(){
    	logger.info("onResetApp");
    }

    /**
     * Defines the transactions to be executed when you get a successful response from call()
     * @param result
     * @throws SQLException
     * @throws ParseException
     */
    protected abstract void onSuccessfulTransaction(TaskResult<T> result) throws SQLException, ParseException;

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        logger.error("Exception performing task!!", e);
        if (delegate != null) {
            // Both flags start true. The listener-type checks below may clear isDismissRequired,
            // and the exception-type checks may clear isServerNotReachable.
            boolean isServerNotReachable = true, isDismissRequired = true;

            // The device time is captured here so that it can be sent along with the exception
            // report.
            String deviceTime = DINetworkUtility.getTimeinTimeZone(null);
            final UserSession validActiveSession = diNetworkUtility.getValidActiveSession();
            // The listed listener types still receive onException but skip dialog 3000. Any other
            // listener type keeps isDismissRequired true.
            if (delegate instanceof LoadAssignmentListCallback) {
                logger.error("Exception performing task - DILoadAssignmentListDelegate", e);
                isDismissRequired = false;
            } else if (delegate instanceof MultiLoadCheckInPresenter) {
                logger.error("Exception performing task - MultipleLoadCheckInRequestDelegate", e);
                isDismissRequired = false;
            } else if (delegate instanceof LoggingTaskListener) {
                logger.error("Exception performing task - DIAssignLoadListServiceDelegate", e);
                isDismissRequired = false;
            } else if (delegate instanceof AssignLoadDelegate) {
                logger.error("Exception performing task - DIAssignLoadServiceDelegate", e);
                isDismissRequired = false;
            } else if (delegate instanceof LoadArrivalDelegate) {
                logger.error("Exception performing task - DILoadArrivalDelegate", e);
                isDismissRequired = false;
            }

            // Report the exception to the server
            if (validActiveSession != null) {
                NvlgLogSender logSender = new NvlgLogSender(diNetworkUtility, validActiveSession, e, deviceTime, (short) 1);
                logSender.start();
            }

            // ConnectException, NoRouteToHostException and PortUnreachableException are subclasses
            // of SocketException, so they are tested before it to log their own type. Any other
            // exception, for example SQLException, clears isServerNotReachable.
            if (e instanceof SocketTimeoutException) {
                logger.error("Type of exception is SocketTimeoutException");
            } else if (e instanceof ConnectException) {
                logger.error("Type of exception is ConnectExecption");
            } else if (e instanceof NoRouteToHostException) {
                logger.error("Type of exception is NoRouteToHostException");
            } else if (e instanceof PortUnreachableException) {
                logger.error("Type of exception is PortUnreachableException");
            } else if (e instanceof SocketException) {
                logger.error("Type of exception is SocketException");
            } else if (e instanceof UnknownHostException) {
                logger.error("Type of exception is UnknownHostException");
            } else {
                logger.error("unlisted network exceptions");
                isServerNotReachable = false;
            }

            // Take a ConnectException: with a LoadArrivalDelegate only onException runs, and with
            // another listener dialog 3000 is shown first. A NullPointerException shows dialog 99,
            // then onException. If the activity is finishing, neither a dialog nor onException
            // happens.
            if (isServerNotReachable && !delegate.getActivity().isFinishing()) {
                if (isDismissRequired) {
                    delegate.getActivity().showDialogById(3000);
                    delegate.onException();
                } else {
                    delegate.onException();
                }
            } else if (!delegate.getActivity().isFinishing()) {
                delegate.getActivity().showDialogById(99);
                delegate.onException();
            }
        }
    }

    @Override
    protected void onInterrupted(Exception e) {
        super.onInterrupted(e);
        logger.error("Task has been interrupted!!", e);
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        // Unbinding happens whenever onPreExecute requested a binding. Any exception from
        // unbindService is logged, not rethrown.
        if(isLocationServiceBindRequested) {
        	// The flag is cleared before unbinding, so a second onFinally does not unbind again.
        	// An unbind of a connection Android does not hold throws, and that is caught and
        	// logged here.
        	isLocationServiceBindRequested = false;
        	try {
        		deliverItApp.unbindService(mConnection);
        	} catch(Exception ex) {
        		logger.warn("Exception onFinally, Location Service has not bind and calling unbindService.");
        	}
        }
        // Dismissal mirrors the isShowingProgress check in onPreExecute.
        if (delegate != null && delegate.isShowingProgress()) {
            delegate.getActivity().dismissProgressDialog();
        }
    }

    protected void onFailed(TaskResult<T> result) {
        logger.info("Failed!!!!!!!! task failed.");
    }

    protected void onNoResult() {
        logger.info("No Result received for this task.");
    }

    /**
     * Method that handles events related to internet issues or connectivity.
     */
    protected void onNoNetwork() {
        logger.warn("No connectivity!!");
    }

    /**
     * Abstract method that defines the work to be done on the background thread.
     * @throws Exception
     */
    @Override
    public abstract TaskResult<T> call() throws Exception;

    /**
     * Abstract method that specifies whether this transaction requires a valid session or not.
     */

    protected abstract boolean requiresValidSession();

    /**
     * Returns the DeliverIt Application.
     */
    public DeliverItApplication getDeliverItApp() {
        return deliverItApp;
    }

    /**
     * Returns the DINetworkUtility class originating from the application class.
     */
    public DINetworkUtility getNetworkUtility() {
        return diNetworkUtility;
    }

    /**
     * Gets the location tracker. It is used for getting the current best location.
     */
    protected AbstractLocationTracker getLocationTracker() {
		// Returns null while the connection has not arrived or when the service has no tracker, so
		// callers must null-check, as setLocationForRequest does.
		AbstractLocationTracker locationTracker = null;
		if (isLocationServiceBound) {
			locationTracker = reportLocationService.getLocationTracker();
			if (locationTracker != null){
				 return locationTracker;
			}
		}
		else {
			logger.error("AbstractDITask:ReportLocationService is null!");
        }

        return locationTracker;
    }

    /**
     * Returns the trust manager obtained from network utility.
     */
    protected CertTrustManager getTrustManager() {
        return diNetworkUtility.getTrustManager();
    }

    /**
     * Gets the database helper from network utility.
     */
    protected DeliverItDatabaseHelper getDbHelper() {
        return diNetworkUtility.getDbHelper();
    }

    /**
     * Check from the response passed in if the session is valid.
     * @param baseResponse The base response to check the session status on.
     * @return `true` if the session is valid; `false`, otherwise.
     */
    protected boolean isSessionValid(BaseResponse baseResponse) {
        // Validity is read only from the flag carried in the server's response.
        return baseResponse.getSessionValid();
    }

    protected void showInValidSessionDialog() {
        // A local copy that the click listener below captures.
        final DeliverItApplication deliverItApp = this.deliverItApp;
        DialogInterface.OnClickListener onsessionExpited = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tracker is looked up when the user clicks, not when the dialog is shown, and
                // no error message is passed.
                logOutUserFromAsyncTask(deliverItApp, getLocationTracker(), delegate, null);
                dialog.dismiss();
            }
        };
        // The cast requires the listener's activity to be an AbstractDIActivity. The dialog is
        // skipped when there is no listener or the activity is finishing.
        if(delegate != null && !delegate.getActivity().isFinishing()) {
            DialogHelper.showMessageWithOk(context, ((AbstractDIActivity) delegate.getActivity()).getSupportFragmentManager(), context.getString(R.string.app_name),
                    context.getString(R.string.dialog_invalidsession_logout), onsessionExpited);
        }
    }

    /**
     * Logout user and show error message to prompt user with reason for logout
     */
    protected void logOutUserFromAsyncTask(final DeliverItApplication diApplication,
            AbstractLocationTracker locationTracker, TaskListener taskDelegate, String errorMsg) {
        DeliverItDatabaseHelper dbHelper;
        UserSession validSession = null;
        BaseActivity activity = null;
        try {
            dbHelper = getDbHelper();
            // The session is read fresh from the database at logout time; a null session is passed
            // on as is.
            validSession = dbHelper.getUserSessionDao().getValidActiveSession();

            if (taskDelegate != null && taskDelegate.getActivity() != null) {
                activity = taskDelegate.getActivity();
            }

            // activity stays null when the listener is missing or has no activity.
            AbstractDIActivity.performLogout(diApplication, locationTracker, dbHelper, validSession, activity, errorMsg, null);

        } catch (SQLException e) {
            // If reading the session throws, performLogout is never reached and the failure is
            // only logged.
            logger.error("Error while Logging out the user.", e);
        }
    }

    /**
     * updateFlag selects whether the tracker's current location data is updated
     * or only prepared from the current best location.
     */
    protected void setLocationForRequest(AppMessageRequest diRequest, boolean updateFlag) {
        try {
            // The request is left unchanged when there is no tracker or no current best location.
            if(getLocationTracker() != null) {
                Location location = getLocationTracker().getCurrentBestLocation();
                if (location != null) {
                    LocationData locationData = updateFlag ?
                            getLocationTracker().updateOrCreateCurrentLocationData(location, false)
                            : getLocationTracker().prepareLocationDataFromLocation(location);
                    // The location data is converted with the network utility's date formatter
                    // before being attached to the request.
                    diRequest.setLocation(DILocationData.getLocationInfo(diNetworkUtility.getDateFormatter(), locationData));
                }
            }
        } catch (Exception e) {
            // Any failure leaves the request without a location; the caller's work goes on.
            logger.error("Exception occured while fetching location aand setting it for request",e);
        }
    }

}
