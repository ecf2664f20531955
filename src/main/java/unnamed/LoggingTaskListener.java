package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class LoggingTaskListener.
 */
public class LoggingTaskListener extends BaseTaskDelegate{

	private static Logger log = LoggerFactory.getLogger(LoggingTaskListener.class);
	
	/**
	 * Instantiates a new logging task listener.
	 *
	 * @param activity the activity
	 * @param showProgressDialog the show progress dialog
	 */
	public LoggingTaskListener(final BaseActivity activity, final boolean showProgressDialog) {
		super(activity, showProgressDialog);
	}

	@Override
	public void onSuccess() {
		log.info("onSuccessExecute");		
	}
	
	@Override
	public void onException() {
		log.info("onExceptionExecute");		
	}
	
	@Override
	public void onNoResult() {
		log.info("onNoResultExecute");		
	}
	
	@Override
	public void onFailed() {
		log.info("onFailedExecute");		
	}
	
	@Override
	public void onComplete() {
		log.info("Do Something.");		
	}
}
