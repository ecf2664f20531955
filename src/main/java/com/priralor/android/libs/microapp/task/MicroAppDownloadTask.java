/*
 * Downloads one micro app's zipped archive and launcher image into its own directory, unpacks the
 * archive into an "html" subfolder, and records the outcome as a download status. call() runs on
 * the background thread that SafeAsyncTask starts. It clears and recreates the app directory, then
 * uses downloadFileFromConnection (which opens its own connection through
 * openFileDownloadConnection) and the static unzip helpers. onSuccess, onException and
 * onInterrupted then run on the handler's thread and map the outcome to status 103 or 104 through
 * updateMicroAppDownloadStatus. That method saves each status change with the DAO and notifies the
 * status listener.
 */
package com.priralor.android.libs.microapp.task;

import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.appscoredb.db.MicroAppDao;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.microapp.listeners.MicroAppDownloadProgressListener;
import com.priralor.android.libs.microapp.listeners.MicroAppStatusChangeListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FileCopyUtil;
import android.support.v4.content.LocalBroadcastManager;

public class MicroAppDownloadTask extends SafeAsyncTask<Boolean, Integer>
{
    private static Logger logger = LoggerFactory.getLogger(MicroAppDownloadTask.class);

    /**
     * Held so that a LocalBroadcastManager can be obtained for the status broadcast.
     */
    private Context context;
    /**
     * Prefix that is joined directly to the app's relative archive and image URLs, so any
     * separator between them must already be in one of the two parts.
     */
    private String microAppBaseUrl;
    /**
     * Format pattern that receives the company code and then the app UUID as its two arguments to
     * build the app's directory path.
     */
    private String unFormattedMicroAppBaseDir;
    private MicroApp microApp;
    private MicroAppDao microAppDao;

    private MicroAppStatusChangeListener microAppStatusChangeListener;
    private MicroAppDownloadProgressListener downloadProgressListener;


    /**
     * Only stores its arguments; nothing runs until execute() is called. Both listeners may be
     * null: status changes are then only logged, and progress is not reported.
     */
    public MicroAppDownloadTask(Context context, MicroAppDao microAppDao, MicroApp microApp, String microAppBaseUrl,
            String unFormattedMicroAppBaseDir,
            MicroAppStatusChangeListener microAppStatusChangeListener, MicroAppDownloadProgressListener downloadProgressListener)
    {
        this.context = context;
        this.microAppDao = microAppDao;
        this.microApp = microApp;
        this.microAppBaseUrl = microAppBaseUrl;
        this.unFormattedMicroAppBaseDir = unFormattedMicroAppBaseDir;
        this.microAppStatusChangeListener = microAppStatusChangeListener;
        this.downloadProgressListener = downloadProgressListener;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Returns true only when the archive was downloaded with at least one byte and unpacked
     * without error; the image download does not change the result. Exceptions are caught here, so
     * failures reach onSuccess as false instead of reaching onException.
     */
    @Override
    public Boolean call()
    {
        boolean downloadSuccess = false;
        // Update micro app download status before downloading
        updateMicroAppDownloadStatus(context, microApp, 102);

        String microAppDownloadUrl = microAppBaseUrl + microApp.getAppArchiveURL();
        String microAppImageUrl = microAppBaseUrl + microApp.getDisplayImageURL();

        // Keeps the text after the last slash as the local file name, for example "apps/x/app.zip"
        // gives "app.zip". The later flattening step compares extracted folder names against this
        // name.
        String microAppZippedName = microAppDownloadUrl.substring(microAppDownloadUrl.lastIndexOf("/")+1,microAppDownloadUrl.length());

        String microAppDirPath = String.format(unFormattedMicroAppBaseDir, microApp.getCompanyCode(), microApp.getAppUUID());
        File dirFile = new File(microAppDirPath);
        // If the micro app directory exists then delete it
        if (dirFile.exists())
        {
            try
            {
                FileCopyUtil.deleteRecursively(dirFile);
            } catch (Exception e)
            {
                logger.error("Error while deleting existing microApp directory.");
            }
            dirFile.mkdirs();
        }
        else
        {
            // If the micro app directory does not exist then make it
            dirFile.mkdirs();
        }

        File microAppZippedFile = new File(dirFile, microAppZippedName);
        // The image is always stored under this fixed name, whatever the name in its URL.
        File microAppImageFile = new File(dirFile, "launcher.png");
         try
        {

            // Download micro app
            if (downloadFileFromConnection(microAppDownloadUrl, microAppZippedFile, 4, true, null))
            {
                String htmlDirPath = String.format("%s/html", microAppDirPath);
                // The zip is deleted once it has been unpacked, and a top-level folder repeated
                // from the zip name is flattened into html.
                downloadSuccess = unzip(microAppZippedFile, new File(htmlDirPath), true, true);
            }


            logger.info("Micro App archive Downloaded successfully");

            //Download micro app image
            downloadFileFromConnection(microAppImageUrl, microAppImageFile, 4*2, true, null);
         } catch (Exception e)
        {
            logger.error("Exception while getting MicroApp.", e);
        }
        return downloadSuccess;
    }

    @Override
    protected void onSuccess(Boolean downloadSuccess)
    {
        if (downloadSuccess)
        {
            updateMicroAppDownloadStatus(context, microApp, 103);
        } else
        {
            updateMicroAppDownloadStatus(context, microApp, 104);
        }

    }

    /**
     * Only reached if call() throws past its own catch block, or if onPreExecute or onSuccess
     * throws.
     */
    @Override
    protected void onException(Exception e)
    {
        updateMicroAppDownloadStatus(context, microApp, 104);
    }

    @Override
    protected void onInterrupted(InterruptedException e)
    {
        updateMicroAppDownloadStatus(context, microApp, 104);
    }


    @Override
    protected void onProgressUpdate(Integer step)
    {

    }


    /**
     * Sets the status on the shared MicroApp object, saves it, and then notifies the listener.
     * Every exception is logged and swallowed, so this method never throws into the Task callbacks
     * that invoke it.
     */
    public void updateMicroAppDownloadStatus(Context context, MicroApp microApp, int status)
    {
        try
        {

            logger.debug("Inside updateMicroAppDownloadStatus");

            microApp.setDownloadStatus(status);
            microAppDao.update(microApp);

            // The listener is only notified for apps that have a UUID.
            if (microAppStatusChangeListener != null && microApp.getAppUUID() != null)
            {
                microAppStatusChangeListener.onStatusChanged(microApp, status);
            }
            else
            {
                logger.error("microAppStatusChangeListener is null!!!");
            }
        } catch (Exception e)
        {
            logger.error("Exception occurred while updating MicroApp downloadStatus.");
        }
    }

    /**
     * Sends the app UUID and status to receivers registered in this process under the action
     * "ma.intent.action.microappStatus".
     */
    public void broadCastTaskMicroAppStatusIntent(Context context, String microAppUUID, int status)
    {
        logger.debug("Inside broadCastTaskMicroAppStatusIntent");

        // send broadcast about microapp status change
        Intent intent = new Intent();
        intent.setAction("ma.intent.action.microappStatus");
        intent.putExtra("microAppUUID", microAppUUID);
        intent.putExtra("microAppStatus", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        logger.info("Micro App status intent broadcast completed");
    }


    /**
     * Streams the response body into destinationFile and returns true only when at least one byte
     * was written. Every exception is logged and returns false instead of propagating. If
     * exceptionOnFailedDl is true, a failed download also deletes the destination file once the
     * streams are closed. A null connection makes the method open its own.
     */
    public boolean downloadFileFromConnection(String downloadUrl, final File destinationFile, int bufferSizeInKb,
                                              boolean exceptionOnFailedDl,
                                              HttpURLConnection fileDownloadConnection)
    {
        boolean downloadSuccess = true;

        byte[] buffer = null;
        int downloadPercentage = 0;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        boolean deleteFilesOnError = exceptionOnFailedDl;
        try
        {
            if (destinationFile == null)
            {
                throw new IOException("Destination File is null!!!!!!!!!");
            }
            if (fileDownloadConnection == null)
            {
                fileDownloadConnection = openFileDownloadConnection(downloadUrl);
            }
            long downloadedFileLength = 0;
            bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(destinationFile));

            inputStream = fileDownloadConnection.getInputStream();
            // This is -1 when the server sends no length; progress is then never reported.
            int totalSize = fileDownloadConnection.getContentLength();
            logger.debug("Total size of the file:"+totalSize+" bytes");
            buffer = new byte[bufferSizeInKb * 1024];

            int sizeRead = inputStream.read(buffer);
            long totalDownloadedFileSize = 0;

            while (sizeRead != -1)
            {
                bufferedOutputStream.write(buffer, 0, sizeRead);
                totalDownloadedFileSize += sizeRead;
                // Integer percentage of bytes received, for example 5000 of 50000 bytes gives 10.
                int pctCompleted = totalSize > 0 ? (int) ((totalDownloadedFileSize * 100) / totalSize) : 0;

                // Reported only on exact multiples of ten, so a chunk that ends at 16% is skipped.
                // The same value can be reported for several chunks in a row, and 0 is reported
                // while less than 1% has arrived.
                if (totalSize > 0 && pctCompleted % 10 == 0)
                {
                    downloadPercentage = pctCompleted;
                    logger.debug("File:" + destinationFile.getAbsolutePath() + " >>download- " + downloadPercentage + " Complete");

                    if (downloadProgressListener != null)
                    {
                        downloadProgressListener.onDownloadPercentageChanged(downloadPercentage);
                    }

                }
                downloadedFileLength = totalDownloadedFileSize;
                sizeRead = inputStream.read(buffer);

            }

            // An empty body counts as a failure even when the server answered 200.
            if (destinationFile.exists() && downloadedFileLength > 0)
            {
                downloadSuccess = true;
                logger.info("File:" + destinationFile.getAbsolutePath() + " >>downloaded Completely");
            } else
            {
                logger.error("DownloadedFile empty or doesn't exist!!!");
                downloadSuccess = false;
            }

        } catch (Exception ex)
        {
            logger.error("Exception occurred while downloading/Saving File.", ex);

            downloadSuccess = false;
        } finally
        {
            try
            {
                // Streams are closed before the delete below, so the file is no longer open when
                // it is removed.
                if (bufferedOutputStream != null)
                {
                    bufferedOutputStream.close();
                }
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (deleteFilesOnError && !downloadSuccess)
                {
                    destinationFile.delete();
                }
            } catch (IOException e)
            {
                logger.error("Exception occurred while closing bufferedOutputStream.", e);
            }
        }
        return downloadSuccess;
    }

    /**
     * Opens a GET connection and throws unless the response code is exactly 200, so redirects and
     * other success codes count as failures. Only URLs beginning with lowercase "https:" or
     * "http:" are accepted. The connect timeout is 4 minutes (4 × 60000 ms) and the read timeout
     * is 30 seconds.
     */
    public HttpURLConnection openFileDownloadConnection(String downloadUrl)
            throws Exception
    {
        HttpURLConnection fileDownloadConnection = null;
        URL url2 = new URL(downloadUrl);
        logger.debug("FileDownloadUrl:" + downloadUrl);
        if (downloadUrl.startsWith("https:"))
        {
            fileDownloadConnection = ((HttpsURLConnection) url2.openConnection());
        } else if (downloadUrl.startsWith("http:"))
        {
            fileDownloadConnection = (HttpURLConnection) url2.openConnection();
        } else
        {
            throw new IOException("Url Not Valid!!");
        }
        fileDownloadConnection.setRequestProperty("Connection", "Keep-Alive");
        fileDownloadConnection.setConnectTimeout(4*60000);
        fileDownloadConnection.setReadTimeout(30000);
        fileDownloadConnection.setRequestMethod("GET");
        fileDownloadConnection.connect();
        int responseCode = fileDownloadConnection.getResponseCode();
        if (responseCode != 200)
        {
            throw new Exception("Failed response code!!Can't download the file.Url:" + downloadUrl);
        }
        return fileDownloadConnection;
    }

    /**
     * Extracts every entry of zippedFile under targetDirectory and returns true only if all
     * entries were written. Any failure returns false and tries to delete targetDirectory.
     * File.delete removes a directory only when it is empty, so files that were already extracted
     * stay in place.
     */
    public static boolean unzip(File zippedFile, File targetDirectory, final boolean deleteZippedAppAfterUnzip,
                                boolean isSpecialZip)
    {
        boolean unzipStatus = false;
        ZipInputStream zipInputStream = null;
        FileInputStream zippedAppUpdateFIS = null;
        try
        {
            zippedAppUpdateFIS = new FileInputStream(zippedFile);
            zipInputStream = new ZipInputStream(zippedAppUpdateFIS);
            targetDirectory.mkdirs();
            {
                ZipEntry entry;
                while ((entry = zipInputStream.getNextEntry()) != null)
                {
                    // An entry such as "../x" resolves outside the target and is skipped, not
                    // written.
                    if (!isInsideDirectory(targetDirectory, entry.getName()))
                    {
                        logger.error("Skipping zip entry outside target directory: " + entry.getName());
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (entry.isDirectory())
                    {
                        dirChecker(entry.getName(), targetDirectory);
                    } else
                    {
                        FileOutputStream fout = null;
                        try
                        {
                            // Parent folders are created first because a zip can list a file
                            // before its folder entry, or leave the folder entry out.
                            new File(targetDirectory, entry.getName()).getParentFile().mkdirs();
                            fout = new FileOutputStream(targetDirectory
                                    + File.separator + entry.getName());
                            // Copies one byte per read call until the end of the current entry.
                            for (int c = zipInputStream.read(); c != -1; c = zipInputStream.read())
                            {
                                fout.write(c);
                            }
                            zipInputStream.closeEntry();
                        } catch (Exception e)
                        {
                            logger.error("Exception occured while reading zipEntry.", e);
                            // Rethrown so that the outer catch marks the whole unzip as failed.
                            throw e;
                        } finally
                        {
                            if (fout != null)
                            {
                                fout.close();
                            }
                        }
                    }
                }
            }
            // The name is taken before the delete below because it is still needed for flattening.
            String zippedMicroAppName = zippedFile.getName();
            if (deleteZippedAppAfterUnzip)
            {
                zippedFile.delete();
            }

            //Code for removing extra unzipping
            if (isSpecialZip)
            {
                removeExtraMicroAppFolder(zippedMicroAppName, targetDirectory);
            }
            unzipStatus = true;

        } catch (Exception e)
        {
            unzipStatus = false;
            logger.error("Exception occured while unzipping the file in unzip method.", e);
        } finally
        {
            try
            {
                if (zippedAppUpdateFIS != null)
                {
                    zippedAppUpdateFIS.close();
                }
                if (zipInputStream != null)
                {
                    zipInputStream.close();
                }
                if (!unzipStatus)
                {
                    targetDirectory.delete();
                }
            } catch (Exception e)
            {
                logger.error("Exception while closing zipInputStream/zippedAppUpdateFIS in unzip method.", e);
            }
        }
        return unzipStatus;
    }

    /**
     * Handles archives that wrap their content in a single folder named after the zip. For zip
     * "app.zip" and an extracted folder "app", the contents of "app" are moved up into
     * targetDirectory, and then "app" is deleted. Any "__MACOSX" folder, matched without regard to
     * case, is also deleted recursively. Move and delete failures are logged per item, and the
     * loop goes on.
     */
    private static void removeExtraMicroAppFolder(String microAppName, File targetDirectory)
    {
        logger.info("Inside removeExtraMicroAppFolder");

        if (!targetDirectory.exists())
        {
            logger.error("html directory doesn't exist");
        }
        else
        {
            String[] extractedFolderNames = targetDirectory.list();
            if (extractedFolderNames != null)
            {
                for (String folderName : extractedFolderNames)
                {

                    // This is a prefix test, so any top-level folder whose name starts the zip
                    // name is flattened, not only an exact base-name match.
                    if (microAppName.startsWith(folderName))
                    {
                        File junkFolderFile = new File(targetDirectory, folderName);
                        if (junkFolderFile.exists() && junkFolderFile.isDirectory())
                        {
                            logger.info("Unnecessary folder available in microApp zip");
                            File[] junkFolderfiles = junkFolderFile.listFiles();
                            for (File file : junkFolderfiles)
                            {
                                try
                                {
                                    if (!file.isDirectory())
                                    {
                                        // A file inside the folder that has the folder's own name
                                        // is deleted instead of moved.
                                        if (file.getName().equals(folderName))
                                        {
                                            file.delete();
                                        } else
                                        {
                                            FileCopyUtil.moveFile(file, targetDirectory, true);
                                        }
                                    } else
                                    {
                                        FileCopyUtil.moveDirectoryToDirectory(file, targetDirectory, true);
                                    }
                                } catch (IOException e)
                                {
                                    logger.error("Exception while moving junk file/folder in microapp folder", e);
                                }
                            }
                            // Succeeds only if every item was moved out, because a directory must
                            // be empty to be deleted.
                            junkFolderFile.delete();
                        } else
                        {
                            logger.info("No Unnecessary folder in microApp zip");
                        }
                    }
                    if (folderName.equalsIgnoreCase("__MACOSX"))
                    {
                        File macocxFile = new File(targetDirectory, folderName);
                        try
                        {
                            FileCopyUtil.deleteRecursively(macocxFile);
                        } catch (IOException e)
                        {
                            logger.error("Exception while deleting macocx directory microapp folder", e);
                        }
                    }
                }
            }
        }
    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator is appended so that a sibling such as "/t/html2" does not pass as being inside
     * "/t/html".
     */
    private static boolean isInsideDirectory(File targetDirectory, String entryName) throws IOException
    {
        String targetPath = targetDirectory.getCanonicalPath();
        String entryPath = new File(targetDirectory, entryName).getCanonicalPath();
        return entryPath.equals(targetPath) || entryPath.startsWith(targetPath + File.separator);
    }

    /**
     * Creates the folder for a directory entry when it does not already exist as a directory.
     */
    private static void dirChecker(final String dir, File targetDirectory)
    {
        File dirFile = new File(targetDirectory + "/" + dir);

        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
    }
}
