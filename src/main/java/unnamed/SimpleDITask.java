package unnamed;

import android.content.Context;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.task.util.SafeAsyncTask;
import com.priralor.di.android.utility.DINetworkUtility;

import java.sql.SQLException;
import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.TaskResult.Status;

/**
 * Extends the raw SafeAsyncTask, so call() returns Object and onSuccess casts it back. runTask()
 * must return a TaskResult.
 */
public abstract class SimpleDITask<T> extends SafeAsyncTask {

    private static Logger logger = LoggerFactory.getLogger(SimpleDITask.class);
    protected Context context;
    protected DeliverItApplication deliverItApp;
    protected DINetworkUtility networkUtility;
    protected TaskListener delegate;
    
    /**
     * Constructor for SimpleDITask which takes in Context.
     * @param context
     */
    protected SimpleDITask(Context context) {
        this.context = context;
        deliverItApp = DeliverItApplication.getInstance();
        networkUtility = deliverItApp.getNetworkUtility();
    }
    /**
     * Constructor for SimpleDITask which takes in context and TaskListener
     * @param context
     * @param delegate
     */
    protected SimpleDITask(Context context, TaskListener delegate) {
        this.delegate = delegate;
        this.context = context;
        deliverItApp = DeliverItApplication.getInstance();
        networkUtility = deliverItApp.getNetworkUtility();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (delegate != null && delegate.getActivity() != null && delegate.isShowingProgress()) {
            delegate.getActivity().showDialogById(200);
        }
    }
    @SuppressWarnings("unchecked")
	@Override
    protected void onSuccess(Object result) throws SQLException, ParseException {
    	// The cast checks only for TaskResult; the type argument T is unchecked.
    	handleResult((TaskResult<T>)result);
    }
    
    protected void handleResult(TaskResult<T> result) throws SQLException, ParseException {
        super.onSuccess(result);
        // NOT_CONNECTED shows dialog 299 here, where AbstractDITask calls showNoNetworkMessage.
        if (result.getStatus() == Status.NOT_CONNECTED) {
            if(delegate != null && delegate.getActivity() != null) {
                delegate.getActivity().showDialogById(299);
            }
            onNoNetwork();
        } else if(result.getStatus() == Status.SESSION_INVALID ) {
            // SESSION_INVALID is always handled as success here; requiresValidSession() only adds
            // a warning.
            if(requiresValidSession()) {
                logger.warn("Needs valid Session..But for downloading...it does not matter");
            }
            onTaskSuccess(result);
            if (delegate != null) {
                delegate.onSuccess();
            }
        } else if(result.getStatus() == Status.RESET_APP) {
        }
        else if (result.getStatus() == Status.SUCCESS) {
            onTaskSuccess(result);
            if (delegate != null) {
                delegate.onSuccess();
            }
        } else if (result.getStatus() == Status.NO_RESULT) {
            onNoResult();
            if(delegate != null) {
                delegate.onNoResult();
            }
        } else if (result.getStatus() == Status.FAILED) {
            onTaskFailed(result);
            if(delegate != null) {
                delegate.onFailed();
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return super.cancel(mayInterruptIfRunning);
    }
    
    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }
    @Override
    protected void onFinally() {
        super.onFinally();
        // Dismisses the progress dialog under the same flag that showed it in onPreExecute. No
        // location service is bound by this class, so nothing is unbound here.
        if (delegate != null && delegate.getActivity() != null && delegate.isShowingProgress()) {
            delegate.getActivity().dismissProgressDialog();
        }
    }
    /**
     * Handles any interruptions that occur during the transaction.
     * @param e Exception describing what interrupted.
     */

    @Override
    protected void onInterrupted(Exception e) {
        // Interruptions are routed to the base exception handler, not the base onInterrupted.
        super.onException(e);
    }

    /**
     * Defines the transactions to be executed when you get a successful response from runTask()
     * @param taskResult
     */
    protected abstract void onTaskSuccess(TaskResult<T> taskResult);

    protected void onTaskFailed(TaskResult<T> result) {
    	logger.info("Failed!!!!!!!! task failed.");
    }

    protected void onNoResult() {
    	logger.info("No Result received for this task.");
    }

    protected void onNoNetwork() {
        logger.warn("No connectivity!!");
    }

    /**
     * Abstract method that defines the work to be done on the background thread.
     * @throws Exception
     */
    public abstract TaskResult<T> runTask() throws Exception;
    
    
	@Override
	public Object call() throws Exception {
		return runTask();
	}
	
    /**
     * Abstract method that specifies whether this transaction requires a valid session or not.
     */

    @SuppressWarnings("UnusedDeclaration")
	protected abstract boolean requiresValidSession();

    /**
     * Returns the DeliverIt Application.
     */
    protected DeliverItApplication getDeliverItApp() {
        return deliverItApp;
    }

    /**
     * Returns the DINetworkUtility class originating from the application class.
     */
    protected DINetworkUtility getNetworkUtility() {
        // Reads the utility from the application on every call, unlike the networkUtility field,
        // which is set once in the constructor.
        return deliverItApp.getNetworkUtility();
    }

    /**
     * Gets the database helper from network utility.
     */
    protected DeliverItDatabaseHelper getDbHelper3() {
        return getNetworkUtility().getDbHelper();
    }
}
