/*
 * Handles the ClearAppData app-management command by wiping local app state and, when the wipe
 * succeeds, storing status 90 on the command record. clearAppData clears the database through
 * getDbHelper2 and deletes the docs directory. When external storage is mounted, it also deletes
 * the external downloads directory and resets the log files. It then clears preferences.
 * executeCommand returns true for any command with that name, whether or not the wipe worked, so
 * only the stored status shows success.
 */
package unnamed;

import android.os.Environment;

import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.service.DIAppCommandIntentService;
import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class ClearAppDataCommand extends AppCommandDocumentTask
{
    @Override
    public boolean executeCommand(DIAppCommandIntentService service, AppCommand command)
    {
        // Any other command name leaves this false, and the command is returned untouched.
        boolean isHandled = false;
        if("ClearAppData".equalsIgnoreCase(command.getCommandName()))
        {
            isHandled = true;
            if (clearAppData())
            {
                try
                {
                    // The status is written only after a full wipe, so a failed wipe leaves the
                    // stored status as it was.
                    command.setCommandStatus("90");
                    service.getDbHelper().getAppCommandDao().update(command);
                }
                catch (SQLException e)
                {
                    logger.error("Error while updating appCommand", e);
                }
            }
            else
            {
                logger.info("ClearAppData command didn't execute properly");
            }
        }
        return isHandled;
    }

    /**
     * An exception, such as an IOException while deleting files, is logged and makes this return
     * false.
     */
    public boolean clearAppData()
    {
        try
        {
            logger.info("ClearAppData Started!!!");
            DeliverItApplication.getInstance().getDbHelper2().clearDatabase();
            // The docs path is resolved from the app's private files area the first time and
            // cached in the shared static field for later calls.
            if(AppConstants.docsPath == null)
            {
                AppConstants.docsPath = DeliverItApplication.getInstance().getFileStreamPath("docs").getAbsolutePath();
            }
            try
            {
                FileCopyUtil.deleteRecursively(new File(AppConstants.docsPath));
                // The downloads directory and log files are handled only while external storage is
                // mounted; otherwise they are skipped and the wipe still returns true.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    FileCopyUtil.deleteRecursively(DeliverItApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                    LogConfigurator.resetLogFiles(DeliverItApplication.getInstance());
                }
                DeliverItApplication.getInstance().getCacheDir();
                AndroidUtility.clearPreferences(DeliverItApplication.getInstance());
            }
            catch (IOException e)
            {
                logger.info("Exception while cleaning download directory" + e.getMessage());
                return false;
            }

            logger.info("ClearAppData Successfully done");
            return true;
        }
        catch(Exception ex)
        {
            logger.error("Exception occured during ClearAppData.", ex);
            return false;
        }
    }
}
