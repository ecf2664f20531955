/*
 * Keeps the map from load id to CountAndDate that an assign-load request sends, and handles the
 * task's callbacks: success, exception and no-result only log, while failure also asks the
 * activity to show the dialog for code 2003.
 */
package unnamed;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssignLoadDelegate extends BaseTaskDelegate {

	private static Logger logger = LoggerFactory
			.getLogger(AssignLoadDelegate.class);

	/**
	 * Read by AssignLoadTransaction.call(), which turns each entry into one DILoadAssignment.
	 */
	private Map<String, CountAndDate> assignments;

	public AssignLoadDelegate(BaseActivity activity, boolean showingProgress, Map<String,
			CountAndDate> assignments) {
		super(activity, showingProgress);
		this.assignments = assignments;
	}

	@Override
	public BaseActivity getActivity() {
		return activity;
	}

	@Override
	public boolean isShowingProgress() {
		return showingProgress;
	}

	@Override
	public void onSuccess() {
		logger.info("onSuccessExecute");
	}

	@Override
	public void onException() {
		logger.info("onExceptionExecute");
	}

	@Override
	public void onNoResult() {
		logger.info("onNoResultExecute");
	}

	@Override
	public void onFailed() {
		logger.info("DIAssignLoadServiceDelegate-onFailedExecute()");
		activity.showDialogByCode(2003);
	}

	@Override
	public void onFinally() {
	}

	public Map<String, CountAndDate> getAssignments() {
		return assignments;
	}

}
