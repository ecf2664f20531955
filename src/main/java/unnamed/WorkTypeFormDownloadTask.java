/*
 * Downloads one work type form document, identified by its GUID, into a folder of its own,
 * encrypts it, and records the form's progress as a status number. runTask sets 102 before
 * anything else, and onTaskSuccess sets 103. onNoNetwork, onTaskFailed, onException and
 * onInterrupted set 104. Each update is written to the work type form table and to the
 * application's in-memory status, and once loads are initialised it is also broadcast locally so
 * screens can follow it.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import static unnamed.TaskResult.Status.FAILED;
import static unnamed.TaskResult.Status.NOT_CONNECTED;
import static unnamed.TaskResult.Status.SUCCESS;

import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkTypeFormDownloadTask extends SimpleDITask {
    final private static Logger log = LoggerFactory.getLogger(WorkTypeFormDownloadTask.class);
    /**
     * Set by runTask; it decides whether runTask returns SUCCESS or FAILED.
     */
    private boolean downloaded = false;
    private String workTypeFormGuid;
    /**
     * May be null; runTask then loads the valid active session from the database.
     */
    private UserSession session;

    public WorkTypeFormDownloadTask(Context context, String workTypeFormGuid,
                                    UserSession session) {
        super(context);
        this.workTypeFormGuid = workTypeFormGuid;
        this.session = session;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object call() throws Exception {
        return runTask();
    }

    @Override
    public TaskResult<BaseResponse> runTask() throws Exception {
        log.info("Inside WorkTypeFormDownloadTask: workTypeFormGUID:>>" + this.workTypeFormGuid);
        updateFormStatus(workTypeFormGuid, 102);
        TaskResult<BaseResponse> result = new TaskResult<BaseResponse>();
        // Without any session nothing is downloaded, and the result is FAILED.
        if (session == null) session = this.getDbHelper3().getUserSessionDao()
                .getValidActiveSession();
        if (null != session) {
            String registrationURL = session.getRegistrationURL();
            // An unreachable server returns NOT_CONNECTED at once, before any folder is touched.
            if (!this.networkUtility.isReachable(registrationURL)) {
                result.setStatus(NOT_CONNECTED);
                return result;
            }
            String fileURL = String.format("%s/document?fileGUID=%s&session=%s",
                    registrationURL, workTypeFormGuid, session.getSessionToken());
            // Example: GUID "g1" is fetched from
            // "<registrationURL>/document?fileGUID=g1&session=<token>" into
            // downloads/worktypeforms/g1/g1, so each form has its own folder.
            String formFolderFile = String.format("downloads/worktypeforms/%s", workTypeFormGuid);
            final File formDir = AbstractDIActivity.getAppFile(this.context, formFolderFile, null, true);
            if (null != formDir) {
                // The throw never runs; it lets the try block throw IOException, so the catch
                // clause compiles. A failed clear is logged and the download goes ahead.
                try {
                    if (false) throw new java.io.IOException();
                    FileCopyUtil.clearDirectory(formDir);
                } catch (IOException e) {
                    log.error("Error while cleaning WorkTypeForm folder");
                }
                final File formFile = new File(formDir, workTypeFormGuid);
                String formFilePath = formFile.getAbsolutePath();
                downloaded = DINetworkUtility.downloadFileFromConnection(fileURL,
                        formFile, 4, true, null);
                // A download that reports false throws, which leads to onException and status 104
                // rather than a FAILED result. If getAppFile returns null, downloaded stays false
                // and the result is FAILED.
                if (downloaded) {
                    DeliverItApplication.getInstance().getNotificationHelper().encryptFile(formFilePath);
                } else throw new Exception("WorkTypeForm File UnAvailable!!!");
            }
        } else {
            log.warn("No Valid User Session.");
        }
        if (downloaded) result.setStatus(SUCCESS);
        else result.setStatus(FAILED);
        return result;
    }

    @Override
    protected boolean requiresValidSession() {
        return false;
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        //Failing due to No Network
        updateFormStatus(workTypeFormGuid, 104);
    }

    @Override
    protected void onTaskSuccess(TaskResult result) {
        log.info("WorkTypeForm Sync Successfull!!!!!!!!!!!");
        updateFormStatus(workTypeFormGuid, 103);
    }

    @Override
    protected void onTaskFailed(TaskResult result) {
        super.onTaskFailed(result);
        log.info("WorkTypeForm Sync Failed!!!!!!!!!!!");
        updateFormStatus(workTypeFormGuid, 104);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        log.info("Exception occured during WorkTypeForm Sync.");
        updateFormStatus(workTypeFormGuid, 104);
    }

    /**
     * Interrupts take the exception path, so they also record 104.
     */
    @Override
    protected void onInterrupted(Exception e) {
        onException(e);
    }

    @Override
    protected void onFinally() {
        super.onFinally();
    }

    /**
     * The database is updated first. The in-memory map and the broadcast follow only when
     * deliverItApp and the GUID are non-null. Exceptions are caught and logged, so a failing
     * status update does not propagate into the callback that called it.
     */
    private void updateFormStatus(String workTypeFormGuid, int status) {
        try {
            log.info("Updating workTypeForm Status for workTypeFormGUID:" + workTypeFormGuid);
            this.getDbHelper3().getWorkTypeFormDao().updateStatusByGuid(workTypeFormGuid, status);
            if (null != deliverItApp && null != workTypeFormGuid) {
                deliverItApp.putWorkTypeStatus(workTypeFormGuid, status);
                if (deliverItApp.isLoadsInitialised()) {
                    broadCastFormStatus(context, workTypeFormGuid, status);
                } else log.warn("isWorkTypFormDownloadListener:false");
            } else {
                log.error("deliverItApp is null!!!");
            }
        } catch (Exception e) {
            log.error("Exception occured while updating workTypeForm status", e);
        }
    }

    /**
     * LocalBroadcastManager delivers only within this app's process. Receivers must register for
     * action "di.intent.action.wtFormStatus" and read the "FormGuid" and "formStatus" extras.
     */
    public void broadCastFormStatus(Context context, String formGuid, int wtFormStatus) {
        if (log.isDebugEnabled()) log.debug("Inside broadCastWorkTypeFormStatusIntent");
        final Intent wtFormStatusIntent = new Intent();
        wtFormStatusIntent.setAction("di.intent.action.wtFormStatus");
        wtFormStatusIntent.putExtra("FormGuid", formGuid);
        wtFormStatusIntent.putExtra("formStatus", wtFormStatus);

        LocalBroadcastManager.getInstance(context).
                sendBroadcast(wtFormStatusIntent);
        log.info("WorkType Form status intent broadcast completed");
    }
}
