/*
 * Links a task to a BaseActivity. A task can store a message through setMessage, and onSuccess
 * shows that message through the activity; the other lifecycle hooks do nothing.
 */
package unnamed;

import android.content.Context;

public class ActivityTaskCallback implements TaskListener
{
	private BaseActivity activity;

	private boolean succeeded;

	private String message = null;

	private boolean retryable;

	private Context context;

	public ActivityTaskCallback(BaseActivity activity, boolean succeeded, boolean retryable)
	{
		this.activity = activity;
		this.succeeded = succeeded;
		this.retryable = retryable;
		this.context = (Context)activity;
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
		// message stays null unless setMessage ran first; CustomCommandTask sets it from the
		// server's reply.
		this.activity.showMessage(message, true, null, null);
	}

	@Override
	public void onException()
	{
		//Method not implemented.
	}

	@Override
	public void onNoResult()
	{
		//Method not implemented.
	}

	@Override
	public void onFailed()
	{
		//Method not implemented.
	}

	@Override
	public void onFinally()
	{
		//Method not implemented.
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
