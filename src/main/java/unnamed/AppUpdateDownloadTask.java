/*
 * Fetches an app update file by its GUID from the session's registration server and unzips it into
 * the company's downloads/<company>/html folder, emptying that folder first. onPreExecute and
 * onFinally bracket the run by switching DINetworkUtility's app-update-processing flag on and off.
 * runTask ends SUCCESS only when the unzip reports success; a missing session or folder gives
 * FAILED, an unreachable server gives NOT_CONNECTED, and a failed download throws.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class AppUpdateDownloadTask downloads the app update file and unzips it
 * into the company's HTML download folder.
 */
public class AppUpdateDownloadTask extends SimpleDITask {
	private String fileGuid;
	private boolean downloaded = false;

	/** The log */
	private static Logger log = LoggerFactory
			.getLogger(AppUpdateDownloadTask.class);

	@Override
	public Object call() throws Exception {
		// call only delegates, so it returns runTask's TaskResult.
		return runTask();
	}

	/**
	 * Instantiates a new app update download task.
	 * 
	 * @param androidContext
	 *            the context
	 * @param appUpdateFileGUID
	 *            the app update file guid
	 */
	public AppUpdateDownloadTask(Context androidContext, String appUpdateFileGUID) {
		super(androidContext);
		this.fileGuid = appUpdateFileGUID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DINetworkUtility.setAppUpdateProcessing(true);
	}

	@Override
	public TaskResult<BaseResponse> runTask() throws Exception {
		log.info("Inside AppUpdateDownloadTask :appUpdateFileGUID:>>" + fileGuid);
		TaskResult<BaseResponse> taskResult = new TaskResult<BaseResponse>();

		UserSession userSession = getDbHelper3().getUserSessionDao()
				.getValidActiveSession();
		if (userSession != null) {
			String registrationURL = userSession.getRegistrationURL();

			// Returns NOT_CONNECTED at once, before any folder is touched.
			if (!networkUtility.isReachable(registrationURL)) {
				taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
				return taskResult;
			} else {
				// For registration URL R, GUID G and token T this gives
				// "R/document?fileGUID=G&session=T".
				String targetURL = String.format("%s/document?fileGUID=%s&session=%s",
						registrationURL, fileGuid, userSession.getSessionToken());
				String subfolder = String.format("downloads/%s/html",userSession.getCompanyCode());
				File exportDirectory = AbstractDIActivity.getAppFile(context,
						subfolder, null, true);
				if (exportDirectory != null) {
					try {
						// Old contents are removed before the download so only this update's files
						// remain; a failure to clear is logged and the download still proceeds.
						FileCopyUtil.clearDirectory(exportDirectory);
					} catch (IOException e) {
						log.error("Error while cleaning AppUpdateForm HTML folder");
					}
					// The archive is saved inside the same folder it is unzipped into, named by
					// its GUID.
					File file = new File(exportDirectory, fileGuid);
					boolean blnDownloaded = DINetworkUtility
							.downloadFileFromConnection(targetURL, file,
									4, true, null);
					// Throws instead of setting FAILED, so a failed download never reaches the
					// status check below.
					if (!blnDownloaded)
						throw new Exception("AppUpdate File UnAvailable!!!");

					// downloaded takes the unzip result and alone decides SUCCESS or FAILED below.
					downloaded = DINetworkUtility.unzip(file, exportDirectory, true,
							false);
				}
			}
		} else {
			log.error("No Valid Active Session.");
		}

		// A null session or null export directory leaves downloaded false, so both end as FAILED.
		if (downloaded) {
			taskResult.setStatus(TaskResult.Status.SUCCESS);
		} else {
			taskResult.setStatus(TaskResult.Status.FAILED);
		}
		return taskResult;
	}

	@Override
	protected boolean requiresValidSession() {
		return false;
	}

	@Override
	protected void onTaskSuccess(TaskResult taskResult) {
		log.info("AppUpdateForm Sync Successfull!!!!!!!!!!!");
	}

	@Override
	protected void onTaskFailed(TaskResult taskResult) {
		super.onTaskFailed(taskResult);
		log.info("AppUpdateForm Sync Failed!!!!!!!!!!!");
	}

	@Override
	protected void onException(Exception exception) {
		super.onException(exception);
		log.error("Exception occured during AppUpdateForm Sync.",exception);
	}

	@Override
	protected void onInterrupted(Exception exception) {
		// Routes interruptions through onException so they are logged the same way as other
		// exceptions.
		onException(exception);
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		DINetworkUtility.setAppUpdateProcessing(false);
	}

}
