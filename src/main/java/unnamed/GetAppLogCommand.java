/*
 * Handles the GetAppLog command in the same way as GetAppDataCommand, with codes 31 and 05 and
 * response event 6004, but builds its own zip. resolveDocumentPath walks the parent of the app's
 * files directory. It adds the contents of databases and shared_prefs, and of the docs and logs
 * folders inside files, to one ZipOutputStream that each zipMultipleFiles call returns and that is
 * passed to the next. If anything throws, zipAppData runs on a zip file from getZipFile for the
 * same title, and the stream is closed in finally.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.di.android.service.DIAppCommandIntentService;
import com.priralor.di.android.utility.DIFileCompressDecompressUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class GetAppLogCommand extends AppCommandDocumentTask
{
    @Override
    public boolean executeCommand(DIAppCommandIntentService service, AppCommand command)
    {
        boolean isHandled = false;
        if ("GetAppLog".equalsIgnoreCase(command.getCommandName()))
        {
            createAppDataZipDocument(service, command, "31", "05", "zip", MessageFormat.format("AppLog Zip for :{0}", command.getCommandUUID()));
            isHandled = service.createAppMgmtCmdResponseEvent(command, "6004");
        }
        return isHandled;

    }

    @Override
    protected String resolveDocumentPath(String docTitle, Context context)
    {
        File zipFile = getZipFile(docTitle);
        // Passed to every zipMultipleFiles call and cleared before each one, so no call sees
        // entries left over from an earlier folder.
        List<File> afterDecompressedFiles = new ArrayList<File>();
        ZipOutputStream out = null;
        try
        {
            // The parent of the files directory is the app's data root, where databases, files and
            // shared_prefs sit side by side.
            String path = context.getFilesDir().getParentFile().getAbsolutePath();
            File files = new File(path);
            File[] fileList = files.listFiles();
            out = new ZipOutputStream(new FileOutputStream(zipFile.getAbsolutePath()));
            // Only top-level directories with the matching names are zipped; loose files at the
            // data root and any other folders are not included.
            for (int i = 0; i < fileList.length; i++)
            {
                File file = fileList[i];
                if (file.isDirectory())
                {
                    if (file.isDirectory() && file.getName().equalsIgnoreCase("databases"))
                    {
                        afterDecompressedFiles.clear();
                        out = DIFileCompressDecompressUtils.zipMultipleFiles(file.listFiles(), out, afterDecompressedFiles);
                    }
                    else if (file.isDirectory() && file.getName().equalsIgnoreCase("files"))
                    {
                        afterDecompressedFiles.clear();
                        File[] fileList2 = file.listFiles();
                        // Inside files, only the docs and logs subfolders are zipped; every other
                        // entry there is skipped.
                        for(int j = 0; j < fileList2.length; j++)
                        {
                            File file2 = fileList2[j];
                            if (file2.isDirectory())
                            {
                                if(file2.getName().equalsIgnoreCase("docs"))
                                {
                                    afterDecompressedFiles.clear();
                                    afterDecompressedFiles.add(zipFile);
                                    out = DIFileCompressDecompressUtils.zipMultipleFiles(file2.listFiles(), out, afterDecompressedFiles);
                                }
                                else if(file2.getName().equalsIgnoreCase("logs"))
                                {
                                    afterDecompressedFiles.clear();
                                    out = DIFileCompressDecompressUtils.zipMultipleFiles(file2.listFiles(), out, afterDecompressedFiles);
                                }
                            }
                        }
                    }
                    else if (file.isDirectory() && file.getName().equalsIgnoreCase("shared_prefs"))
                    {
                        afterDecompressedFiles.clear();
                        out = DIFileCompressDecompressUtils.zipMultipleFiles(file.listFiles(), out, afterDecompressedFiles);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // On any exception the walk stops and zipAppData runs for a zip file from the same
            // title; the returned path is still that of zipFile.
            logger.error("Exception occurred in ", e);
            zipAppData(context, getZipFile(docTitle));
        }
        finally
        {
            try
            {
                out.close();
            }
            catch (Exception e)
            {
                logger.error("Exception occurred in ", e);
            }
        }
        return zipFile.getAbsolutePath();
    }
}
