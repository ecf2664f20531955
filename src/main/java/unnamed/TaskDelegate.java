package unnamed;

/**
 * Implementation of TaskListener that providers an empty response for all its
 * methods so the implementer only worries about what he needs.
 * 
 * 
 */
public class TaskDelegate implements TaskListener {

	/** The enabled. */
	private boolean enabled = true;

	/** The task. */
	private BaseActivity task;

	/**
	 * Instantiates a new task delegate.
	 * 
	 * @param task
	 *            the task
	 * @param enabled
	 *            the enabled
	 */
	public TaskDelegate(BaseActivity task, boolean enabled) {
		this.task = task;
		this.enabled = enabled;
	}

	/**
	 * Gets the task.
	 * 
	 * @return the task
	 */
	public BaseActivity getActivity() {
		return this.task;
	}

	/**
	 * Checks if is enabled.
	 * 
	 * @return true, if is enabled
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Left empty so subclasses override only the callbacks they need.
	 */
	@Override
	public void onSuccess() {

		
	}
	
	@Override
	public void cancelTask() {

		// The cancel is forwarded only when an activity was given.
		if (task != null) {
			task.onTaskCancelled();
		}
	}

	@Override
	public void onNoResult() {
		
	}

	@Override
	public void onFailed() {
		
	}

	@Override
	public void onReset() {
		
	}

	/**
	 * Has enabled.
	 * 
	 * @return true, if successful
	 */
	public boolean hasEnabled() {
		// Returns the same flag as isEnabled.
		return enabled;
	}
}
