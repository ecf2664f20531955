/*
 * Listener holding an activity, session, AppTou value and progress flag; onFailed and onException
 * both show dialog 1124, and the remaining callbacks do nothing.
 */
package unnamed;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.AppTou;

public class TaskListenerAdapter implements TaskListener {

	public BaseActivity activity;

	public UserSession session;

	public AppTou appTou;

	private boolean showProgress;

	public TaskListenerAdapter(BaseActivity activity, UserSession session,
			AppTou appTou, boolean showProgress) {

		this.activity = activity;
		this.session = session;
		this.appTou = appTou;
		this.showProgress = showProgress;
	}

	@Override
	public BaseActivity getActivity() {
		return this.activity;
	}

	@Override
	public boolean isShowingProgress() {
		return this.showProgress;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onException() {
		// The activity must be non-null whenever a failure or exception is reported.
		this.activity.showDialogByCode(1124);
	}

	@Override
	public void onNoResult() {

	}

	@Override
	public void onFailed() {
		this.activity.showDialogByCode(1124);
	}

	@Override
	public void onFinally() {

	}

}
