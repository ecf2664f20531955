/*
 * Downloads either a terms-of-use page or a company logo from the session's registration server
 * into a local file, encrypts the file in place, and passes the result to the terms-of-use screen.
 * The constructors copy the company code, session token and registration URL out of a session.
 * runTask picks the URL and the target file from the companyLogo flag, deletes any existing file
 * and downloads. onTaskSuccess then gives the file path to the delegate's TermsOfUseMainActivity,
 * or asks that activity to update its app URLs.
 */
package unnamed;

import static unnamed.TaskResult.Status.FAILED;
import static unnamed.TaskResult.Status.NOT_CONNECTED;
import static unnamed.TaskResult.Status.SUCCESS;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.TermsOfUseMainActivity;
import com.priralor.di.android.domain.AppTou;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.android.utility.FileManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TermsOfUseTask extends SimpleDITask

{
    private static Logger log = LoggerFactory.getLogger(TermsOfUseTask.class);

    private Context context;

    private AppTou tou;

    private String companyCode;

    private String sessionToken;

    private String registrationUrl;

    private File touFile;

    private boolean companyLogo;

    private boolean downloaded = false;

    /**
     * Takes the terms and the session from the listener adapter. companyLogo stays false, so this
     * constructor always leads to a terms-of-use download.
     */
    public TermsOfUseTask(Context context, TaskListenerAdapter listener) {
        super(context, listener);
        this.tou = listener.appTou;
        this.context = context;
        this.companyCode = listener.session.getCompanyCode();
        this.sessionToken = listener.session.getSessionToken();
        this.registrationUrl = listener.session.getRegistrationURL();
    }

    /**
     * Passes a null listener to the base class; isCompanyLogo selects which file is fetched.
     */
    public TermsOfUseTask(Context context, UserSession session, AppTou tou, boolean isCompanyLogo) {
        super(context, null);
        this.tou = tou;
        this.context = context;
        this.companyCode = session.getCompanyCode();
        this.sessionToken = session.getSessionToken();
        this.registrationUrl = session.getRegistrationURL();
        this.companyLogo = isCompanyLogo;
    }

    @Override
    public TaskResult<Object> runTask() {

        log.info("Inside TouAppDownloadTask call");
        String url = null;
        TaskResult<Object> touTaskResult = new TaskResult<Object>();
        // Reachability is tested against the session's registration URL, the same base the
        // download URL is built on.
        if (!networkUtility.isReachable(registrationUrl)) {
            touTaskResult.setStatus(NOT_CONNECTED);
        } else {
            if (companyLogo) {
                // For the logo, a company code on the terms object overrides the session's. It is
                // stored in the field, so the logo file name uses it too.
                if (tou.getCompanyCode() != null) {
                    companyCode = tou.getCompanyCode();
                }
                url = String.format("%s/companylogo?companyCode=%s&session=%s", registrationUrl,
                        companyCode, sessionToken);
                touFile = AbstractDIActivity.getCompanyLogoFile(companyCode, context);
            } else {
                url = String.format("%s/tou?touId=%s&session=%s", registrationUrl, tou.getTouId(),
                        sessionToken);
                touFile = AbstractDIActivity.getTouFile(tou.getVersion(), companyCode, context);
            }
            // The old file is deleted first. A failed delete is only logged, and the download
            // still runs.
            try {
                if (touFile.exists()) {
                    FileManager.deleteFileWithPath(touFile.getAbsolutePath());
                }
            } catch (Exception e) {
                log.error("Exception while deleting tou html file");
            }
            // The file is encrypted only when downloadFileFromConnection reports success. SUCCESS
            // is set whenever no exception is thrown, even if downloaded is false, so
            // onTaskSuccess checks downloaded itself; only an exception gives FAILED.
            try {
                downloaded = DINetworkUtility.downloadFileFromConnection(url, touFile,
                        4, true, null);
                if (downloaded) {
                    DeliverItApplication.getInstance().getNotificationHelper()
                            .encryptFile(touFile.getAbsolutePath());
                }
                touTaskResult.setStatus(SUCCESS);
            } catch (Exception e) {
                log.error("Exception while getting TOU.", e);
                touTaskResult.setStatus(FAILED);
            }
        }
        return touTaskResult;
    }

    @Override
    protected boolean requiresValidSession() {
        return false;
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
    }

    @Override
    protected void onTaskSuccess(TaskResult result) {
        log.info("TOU file downloaded successfully. Tou version: " + tou.getVersion());
        // The delegate's activity is cast to TermsOfUseMainActivity, so the delegate must belong
        // to that screen. The logo branch runs only when the first condition fails, and only while
        // the current data source is a TermsOfUseMainActivity that is not finishing.
        if (downloaded && delegate != null) {
            ((TermsOfUseMainActivity) delegate.getActivity()).setTouFilePath(touFile.getAbsolutePath());

        } else if (companyLogo && getDeliverItApp().getDataSource() != null
                && getDeliverItApp().getDataSource() instanceof TermsOfUseMainActivity
                && !getDeliverItApp().getDataSource().isFinishing()) {
            ((TermsOfUseMainActivity) getDeliverItApp().getDataSource()).updateAppUrls();
        }
    }

    @Override
    protected void onTaskFailed(TaskResult result) {
        super.onTaskFailed(result);
        log.error("tou download failed.");
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        log.error("Exception occured while downloading TOU.");
    }

    /**
     * Interrupts take the same path as exceptions.
     */
    @Override
    protected void onInterrupted(Exception e) {
        this.onException(e);
    }

    @Override
    public Object call() {
        return runTask();
    }
}
