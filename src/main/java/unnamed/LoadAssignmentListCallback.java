/*
 * Links a task to a BaseActivity: it tells the activity when the task succeeds and only logs the
 * other outcomes. onFinally sends response code 1110 to the activity, but only when that activity
 * is an active HomeActivity.
 */
package unnamed;

import com.priralor.di.android.activities.HomeActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadAssignmentListCallback implements TaskListener
{
    private BaseActivity activity = null;
    private boolean succeeded;
    private static Logger log = LoggerFactory.getLogger(LoadAssignmentListCallback.class);

    public LoadAssignmentListCallback(BaseActivity activity, boolean succeeded)
    {
        this.activity = activity;
        this.succeeded = succeeded;
    }

    @Override
    public BaseActivity getActivity()
    {
        return this.activity;
    }

    @Override
    public boolean isShowingProgress()
    {
        return this.succeeded;
    }

    @Override
    public void onSuccess()
    {
        log.info("onSuccessExecute");
        // activity is used without a null check, so onSuccess needs the constructor to have
        // received a non-null activity.
        activity.onTaskSucceeded();
    }

    @Override
    public void onException()
    {
        log.info("onExceptionExecute");
    }

    @Override
    public void onNoResult()
    {
        log.info("onNoResultExecute");
    }

    @Override
    public void onFailed()
    {
        log.info("onFailedExecute");
    }

    @Override
    public void onFinally()
    {
        // Both conditions must hold; the instanceof test also makes a null activity skip the call.
        if (this.activity instanceof HomeActivity && this.activity.isActive())
        {
            log.info("Inside LoadAssignmentListTask.onFinally");
            this.activity.handleResponseCode(1110);
        }
    }
}
