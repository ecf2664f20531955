/*
 * Downloads a micro app's archive and launcher image into a per-company, per-app directory and
 * records its progress as an integer download status. runTask first writes status 102 and adds the
 * app UUID to the application's load-id set. It then checks that the base URL is reachable, wipes
 * the old directory, downloads the archive (encrypting it when the download reports success) and
 * then the image. The task callbacks then write 103 or 104 through updateDownloadStatus. That
 * method drops the UUID from the load-id set for any status other than 102, persists the status,
 * stores it on the application object and, once micro apps are synced, broadcasts it locally.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.android.utility.FileManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroAppDownloadTask2 extends SimpleDITask {

    private static Logger log = LoggerFactory.getLogger(MicroAppDownloadTask2.class);
    private String companyCode;
    private String baseUrl;
    private MicroApp microApp;
    private Context context2;
    /**
     * Set only from the archive download's return value and read in onTaskSuccess to choose 103 or
     * 104; it stays false if the URL is unreachable or the download throws.
     */
    private boolean downloaded = false;

    public MicroAppDownloadTask2(Context context, TaskListener taskCallback, MicroApp microApp, String url, String companyCode) {
        super(context, taskCallback);
        this.microApp = microApp;
        this.baseUrl = url;
        this.companyCode = companyCode;
        this.context2 = context;
    }

    @Override
    public TaskResult<Object> runTask() {
        log.info("Inside MicroAppDownloadTask call");
        // Status 102 is the one value that updateDownloadStatus never uses to remove the UUID, so
        // writing it here leaves the UUID that is added on the next line in place until a later
        // status is written.
        this.updateDownloadStatus(context2, microApp, 102);

        DeliverItApplication.getInstance().addLoadId(microApp.getAppUUID());
        TaskResult<Object> taskResult = new TaskResult<>();
        // An unreachable base URL gives NOT_CONNECTED before any file is deleted or created.
        if (!networkUtility.isReachable(baseUrl)) {
            taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
        } else {
            // The relative paths from the micro app are appended to the base URL exactly as given,
            // with no separator inserted.
            String archiveUrl= baseUrl + microApp.getAppArchiveURL();
            String imageUrl = baseUrl + microApp.getDisplayImageURL();

            // For company code C1 and app UUID u1 this is "downloads/C1/microapps/u1"; the archive
            // and the image both land in this directory.
            String microAppDir= "downloads/" + companyCode + "/microapps/"+microApp.getAppUUID();
            String filePath2 = AbstractDIActivity.getDiFilePath(microAppDir);
            //delete existing dir if found
            try
            {
                // The whole directory is removed so files from an earlier download don't remain; a
                // failure is only logged and the download still goes ahead.
                FileManager.deleteFileWithPath(filePath2);
            }
            catch (Exception e)
            {
                log.error("Exception while deleting microAppDir");
            }

            // Takes everything after the last '/', so a URL ending in ".../apps/pkg.zip" yields
            // "pkg.zip"; if there is no '/', lastIndexOf returns -1 and the whole URL becomes the
            // name.
            String targetFileName = archiveUrl.substring(archiveUrl.lastIndexOf("/") + 1, archiveUrl.length());

            File targetArchiveFile = AbstractDIActivity.getAppFile(context2, microAppDir, targetFileName, false);
            File targetImageFile = AbstractDIActivity.getAppFile(context2, microAppDir, "launcher.png", false);

            try {
                // Only a true result triggers in-place encryption of the archive, which is located
                // by its absolute path.
                downloaded = DINetworkUtility.downloadFileFromConnection(archiveUrl,targetArchiveFile,4,true,null);
                if(downloaded) {

                    String.format("%s/html", filePath2);
                    DeliverItApplication.getInstance().getNotificationHelper().encryptFile(targetArchiveFile.getAbsolutePath());

                }
                log.info("Micro App archive Downloaded successfully");
                // The image download's return value is ignored, and SUCCESS is set whenever
                // nothing throws, even if the archive download returned false; onTaskSuccess uses
                // downloaded to tell these cases apart.
                DINetworkUtility.downloadFileFromConnection(imageUrl,targetImageFile,8,true,null);
                taskResult.setStatus(TaskResult.Status.SUCCESS);
            } catch (Exception e) {

                // Any exception from either download or from encryption ends in FAILED.
                log.error("Exception while getting MicroApp.", e);
                taskResult.setStatus(TaskResult.Status.FAILED);
            }
        }
        return taskResult;
    }
    @Override
    protected boolean requiresValidSession() {
        return false;
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        // Records 104 after the base handling when there is no network.
        this.updateDownloadStatus(context2, microApp, 104);
    }

    @Override
    protected void onTaskSuccess(TaskResult taskResult) {

        // Runs for any SUCCESS result, so the archive outcome comes from the downloaded flag
        // rather than from the status.
        if(this.downloaded)
            this.updateDownloadStatus(context2, microApp, 103);
        else
            this.updateDownloadStatus(context2, microApp, 104);

        // The data source is told about the download only while it exists and is not finishing.
        if (DeliverItApplication.getInstance().getDataSource() != null && !DeliverItApplication.getInstance().getDataSource().isFinishing()) {
            DeliverItApplication.getInstance().getDataSource().onMicroAppDownloaded(microApp);
        }

    }
    @Override
    protected void onTaskFailed(TaskResult taskResult) {
        super.onTaskFailed(taskResult);
        this.updateDownloadStatus(context2, microApp, 104);
        log.error("microapp download failed.");
    }
    @Override
    protected void onException(Exception e) {
        super.onException(e);
        this.updateDownloadStatus(context2, microApp, 104);
        log.error("Exception occured while downloading microapp.");
    }

    @Override
    protected void onInterrupted(Exception e) {
        // Routes interruptions through onException, so they also record 104 and log the error.
        this.onException(e);
    }

    @Override
    public Object call() {
        // The callable entry point just runs runTask; all status updates happen there and in the
        // callbacks.
        return this.runTask();
    }

    /**
     * Modifies the download status for MicroApp.
     */
    public void updateDownloadStatus(Context context,MicroApp microApp,int downloadStatus)
    {

        try {
            if (log.isDebugEnabled()) {
                log.debug("Inside updateMicroAppDownloadStatus");
            }
            //remove load id from loadIdSet
            if(downloadStatus != 102 && DeliverItApplication.getInstance().containsLoadId(microApp.getAppUUID())){
                // Removal happens only for statuses other than 102 and only when the UUID is
                // currently registered; the null check guards the set itself.
                if (DeliverItApplication.getInstance().getLoadIdSet() != null) {
                    DeliverItApplication.getInstance().getLoadIdSet().remove(microApp.getAppUUID());
                }
            }
            // The status is set on the in-memory object before the DAO update, so the persisted
            // row carries the new value.
            microApp.setDownloadStatus(downloadStatus);


            DeliverItDatabaseHelper helper = getDbHelper3();             // check for dbHelper null remaining.
            helper.getMicroAppDao().update(microApp);

            // The application-level status map and the broadcast are both skipped when the
            // application object or the UUID is null.
            if (deliverItApp != null && microApp.getAppUUID() != null) {
                deliverItApp.putDownloadStatus(microApp.getAppUUID(),downloadStatus);
                if (deliverItApp.isMicroAppsSynced()) {
                    broadcastMicroAppStatus(context, microApp.getAppUUID(), downloadStatus);
                } else {
                    log.warn("isMicroAppdownloadListener:false");
                }
            } else {
                log.error("deliverItApp is null!!!");
            }
        } catch (Exception e) {
            // Every failure in here, including database errors, is swallowed, so callers never see
            // that a status update did not persist.
            log.error("Exception occured while updating MicroApp downloadStatus.");
        }
    }

    /**
     * Receivers must listen for action "di.intent.action.microappStatus" and read extras
     * "FormGuid" (the app UUID) and "formStatus" (the int status); LocalBroadcastManager delivers
     * only inside this app's process.
     */
    public void broadcastMicroAppStatus(Context context,String appUuid,int downLoadStatus)
    {
        if (log.isDebugEnabled()) {
            log.debug("Inside broadCastTaskMicroAppStatusIntent");
        }
        Intent downLoadStatusIntent = new Intent();
        downLoadStatusIntent.setAction("di.intent.action.microappStatus");
        downLoadStatusIntent.putExtra("FormGuid", appUuid);
        downLoadStatusIntent.putExtra("formStatus", downLoadStatus);
        LocalBroadcastManager localbroadcastmanager= LocalBroadcastManager.getInstance(context);
        localbroadcastmanager.sendBroadcast(downLoadStatusIntent);
        log.info("Micro App status intent broadcast completed");
    }
}
