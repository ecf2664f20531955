/*
 * Downloads an APK from a given URL into the app's external downloads directory and, on success,
 * posts a notification whose tap opens an install view intent for that file. runTask does the
 * work, reached through call; onPreExecute and onFinally set and clear the static
 * downloadInProgress flag, which all instances share. The device service remembers the last URL
 * downloaded successfully, so a repeat request for the same URL ends with NO_RESULT instead of
 * downloading again. onTaskSuccess builds the notification from the intent stored in the
 * TaskResult.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.wellryde.R;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for downloading app updates from the server.
 */
public class AppUpdateApkDownloadTask extends SimpleDITask {
	/**
	 * Logger.
	 */
	private static Logger log = LoggerFactory
			.getLogger(AppUpdateApkDownloadTask.class);

	/**
	 * in progress.
	 */
	public static boolean downloadInProgress = false;

	/**
	 * apkUrl.
	 */
	private String apkUrl;

	/**
	 * Notification manager to be used to fire notifications.
	 */
	private NotificationManager notificationManager;
	
	/**
	 * device service.
	 */
	private DIDeviceServiceImpl deviceService;

	
	@Override
	public Object call() {
	// call only delegates, so its outcome is runTask's TaskResult.
	return runTask( );
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The flag is static, so it is shared across instances; onFinally clears it again.
		downloadInProgress = true;
	}
	
	@Override
	public boolean requiresValidSession() {
		return false;
	}
	
	@Override
	public TaskResult<Intent> runTask() {
		// Keeps the text after the last slash as the file name, e.g. "a/b/app.apk" gives
		// "app.apk"; with no slash, lastIndexOf returns -1, the +1 makes it 0, and the whole URL
		// is kept.
		String fileName = apkUrl.substring(apkUrl.lastIndexOf("/")+1);
		TaskResult<Intent> taskResult = new TaskResult<Intent>();
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			log.error("External storage is not available! Cannot download app!!");
			taskResult.setStatus(TaskResult.Status.NO_RESULT);
		} else if(deviceService.getLastUpdateURL()==null|| !deviceService.getLastUpdateURL().equals(apkUrl)) {
			String baseDownloadLocation = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
			log.info("Base download path " + baseDownloadLocation);
			String downloadFilePath = baseDownloadLocation + "/" + fileName;			
			
			try {
				File downloadedFile = new File(downloadFilePath);
				boolean blnDownloaded = DINetworkUtility.downloadFileFromConnection(apkUrl, downloadedFile,8, true, null);
				if(blnDownloaded){
					// The URL is recorded only after a successful download, so a failed attempt
					// can be retried with the same URL.
					deviceService.setLastUpdateURL(apkUrl);
		            Intent apkInstallIntent = new Intent(Intent.ACTION_VIEW);
		            // The install intent points at the downloaded file's URI with the APK MIME
		            // type; onTaskSuccess wraps it in a PendingIntent.
		            apkInstallIntent.setDataAndType(Uri.fromFile(downloadedFile),"application/vnd.android.package-archive");
					taskResult.setResult(apkInstallIntent);
					taskResult.setStatus(TaskResult.Status.SUCCESS);
				} else {
					taskResult.setStatus(TaskResult.Status.FAILED);
				}
			} catch (Exception e) {
				log.info("Exception downloading file!!", e);
				taskResult.setStatus(TaskResult.Status.FAILED);
			}
		}else{
			log.error("Update already downloaded");
			taskResult.setStatus(TaskResult.Status.NO_RESULT);
		}
		return taskResult;
	}
	
	@Override
	public void onTaskSuccess(TaskResult taskResult) {
		// Strips every non-digit from the bundle version and uses the number as both request code
		// and notification id, e.g. "2.1.5" becomes 215; a version with no digits leaves an empty
		// string, which Integer.parseInt rejects with NumberFormatException.
		Integer notificationId = Integer.parseInt(deviceService.getBundleVersion().replaceAll("[^0-9]+",""));
		PendingIntent updatePendingIntent = PendingIntent.getActivity(context, notificationId, (Intent)taskResult.getResult(), 2097152);
		Notification notification = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.app_newversion_title)).setContentText(context.getString(R.string.app_newversion_message))
	        .setSmallIcon(R.drawable.unread_message).setContentIntent(updatePendingIntent).build();		
		// Posting with the same id replaces an earlier notification for the same bundle version
		// instead of adding another.
		notificationManager.notify(notificationId, notification);
	}
	
	protected AppUpdateApkDownloadTask(Context context, String apkUrl) {
		super(context);
		this.apkUrl = apkUrl;
		this.deviceService = DIDeviceServiceImpl.getInstance(context, context.getContentResolver());
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		// Paired with onPreExecute, which set the flag.
		downloadInProgress = false;
	}

}
