/*
 * Task listener that carries the activity, progress flag, vehicle and session for a task and logs
 * each callback; only onSuccess does more, dismissing the activity's loading dialog.
 */
package unnamed;

import com.priralor.android.libs.agentdb.domain.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingTaskListener2 implements TaskListener
{
	private static Logger LOG = LoggerFactory.getLogger(LoggingTaskListener2.class);
	private BaseActivity activity = null;
	private boolean showProgress;
	/**
	 * Package-private so tasks in this package can read it directly, as ChangeVehicleTask does in
	 * its constructor.
	 */
	UserSession session;
	public String vehicle;

	public LoggingTaskListener2(BaseActivity activity, boolean showProgress, String vehicle, UserSession session)
	{
		super();
		this.activity = activity;
		this.showProgress = showProgress;
		this.vehicle = vehicle;
		this.session = session;
		
	}

	@Override
	public BaseActivity getActivity()
	{
		return activity;
	}

	@Override
	public boolean isShowingProgress()
	{
		return showProgress;
	}

	@Override
	public void onSuccess()
	{
	    LOG.info("onSuccessExecute");
	    // Requires a non-null activity; a listener built with null throws here.
	    activity.dismissLoadingDialog();
	    	   
	}

	@Override
	public void onException()
	{
	    LOG.info("onExceptionExecute");
	}

	@Override
	public void onNoResult()
	{
	   LOG.info("onNoResultExecute");
	}

	@Override
	public void onFailed()
	{
		LOG.info("onFailedExecute");
	}

	@Override
	public void onFinally()
	{
		
		LOG.info("onFinallyExecute");
	}
}
