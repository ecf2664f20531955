/*
 * Holds the activity and the progress flag that AbstractDITask reads through TaskListener:
 * getActivity() is used to show and dismiss dialogs, and isShowingProgress() decides whether the
 * progress dialog appears. It also stores load, driver and assignment-error lists through setters.
 * The class is abstract, so the remaining TaskListener callbacks are left to subclasses.
 */
package unnamed;

import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAssignmentError;
import com.priralor.di.app.xml.DIDriver;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseTaskDelegate implements TaskListener {
	private static Logger logger = LoggerFactory.getLogger(BaseTaskDelegate.class);

	protected BaseActivity activity;
	protected boolean showingProgress;

	private List<DIAppLoad> appLoads;
	private List<DIDriver> drivers;
	private List<DIAssignmentError> assignmentErrors;

	/**
	 * Both values are fixed here; no setter exists for either.
	 */
	public BaseTaskDelegate(BaseActivity activity, boolean showingProgress) {
		this.activity = activity;
		this.showingProgress = showingProgress;
	}

	@Override
	public BaseActivity getActivity() {
		return activity;
	}

	@Override
	public boolean isShowingProgress() {
		return showingProgress;
	}

	public void setAppLoads(List<DIAppLoad> appLoads) {
		this.appLoads = appLoads;
	}

	public void setDrivers(List<DIDriver> drivers) {
		this.drivers = drivers;
	}

	public void setAssignmentErrors(List<DIAssignmentError> assignmentErrors) {
		this.assignmentErrors = assignmentErrors;
	}
}
