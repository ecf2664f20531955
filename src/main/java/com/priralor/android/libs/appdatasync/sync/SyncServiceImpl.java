/*
 * Downloads app data for the current session, turns it into one SQL statement per object, and
 * passes the result to registered handlers and a completion listener. doAppSync first downloads
 * into app.zip, unzips it and parses the extracted file. If that produces nothing, it downloads
 * the same URL again into app.appdata and parses that. The handler list and listener are the only
 * instance state, and every SyncObject is offered to the handlers in list order. Failures are
 * logged rather than thrown, and a failed run never reaches the listener.
 */
package com.priralor.android.libs.appdatasync.sync;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of SyncService.
 *
 *
 */
public class SyncServiceImpl implements SyncService {

    /**
     * One static logger is shared by every instance and by the static helpers below.
     */
    private static Logger logger = LoggerFactory.getLogger(SyncServiceImpl.class);
    private SyncCompleteListener syncCompleteListener;
    /**
     * The constructor replaces this empty default with the caller's list, and that list's order is
     * the order doAppSync offers each SyncObject to handlers.
     */
    private List<SyncObjectHandler> syncObjectHandlers = new ArrayList<SyncObjectHandler>();

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list are seen by
     * doAppSync.
     */
    public SyncServiceImpl(List<SyncObjectHandler> syncObjectHandlers,SyncCompleteListener syncCompleteListener){
        this.syncObjectHandlers = syncObjectHandlers;
        this.syncCompleteListener = syncCompleteListener;
    }

    @Override
    public List<SyncObjectHandler> getSyncObjectHandlers() {
        return syncObjectHandlers;
    }

    @Override
    public void setSyncObjectHandlers(List<SyncObjectHandler> syncObjectHandlers) {
        this.syncObjectHandlers = syncObjectHandlers;
    }

    @Override
    public void addSyncObjectHandler(SyncObjectHandler syncObjectHandler) {
        this.syncObjectHandlers.add(syncObjectHandler);
    }

    @Override
    public SyncCompleteListener getSyncCompleteListener() {
        return syncCompleteListener;
    }

    @Override
    public void setSyncCompleteListener(SyncCompleteListener syncCompleteListener) {
        this.syncCompleteListener = syncCompleteListener;
    }

    /**
     * Runs the whole sync on the calling thread: build the URL, download, unzip or fall back,
     * parse, dispatch to handlers, then notify the listener. Every failure is caught at the end
     * and logged.
     */
    @Override
    public void doAppSync(Context context, UserSession userSession, String appName, String appDataDirectory) {
        try {
            // Returns before any download when no handler is registered, since no parsed object
            // could be handled.
            if (!(syncObjectHandlers != null && syncObjectHandlers.size() > 0)) {
                logger.error("No SyncObjectHandler added.Please add atleast one.");
                return;
            }

            SyncCompleteData syncCompleteData = null;
            // The token and registration URL go into the request URL and the company code goes
            // into the storage path, so all three are required.
            if(userSession == null || userSession.getSessionToken()==null || userSession.getRegistrationURL()==null || userSession.getCompanyCode()==null){
                logger.warn("No Valid Session");
                return;
            }

            File appDataFile = null;

            String deviceUUID = userSession.getDeviceUUID();
            String appDataFileUrl;
            if (deviceUUID != null) {
                appDataFileUrl = String.format("%s/syncappdata?bundleId=%s&session=%s&udid=%s", userSession.getRegistrationURL()
                        , appName,
                        userSession.getSessionToken(), deviceUUID);
            } else {
                appDataFileUrl = String.format("%s/syncappdata?bundleId=%s&session=%s", userSession.getRegistrationURL()
                        , appName,
                        userSession.getSessionToken());
            }
            // appDataDirectory is a format pattern whose first %s receives the company code; for
            // example "/data/%s/sync" with code "C1" becomes "/data/C1/sync".
            String appDataDir = String.format(appDataDirectory, userSession.getCompanyCode());
            appDataFile = new File(appDataDir, "app.zip");

            // Creates the parent directories first, because the FileOutputStream opened during the
            // download needs an existing directory.
            if (!appDataFile.exists()) {
                appDataFile.getParentFile().mkdirs();
                appDataFile.createNewFile();
            }

            // Uses an 8 KB buffer, opens a fresh connection because none is passed in, and deletes
            // the file if the download fails.
            boolean downloadSuccess = downloadFileFromConnection(appDataFileUrl, appDataFile, 8, true,null);
            if (downloadSuccess && appDataFile.length() > 0) {
                //unzip 'app.zip'
                appDataFile = getUnzippedAppDataFile(context, appDataFile, appDataDir);
                // getUnzippedAppDataFile returns null when unzipping fails, so the null check
                // keeps processAppData from reading a missing file.
                if (appDataFile!=null && appDataFile.length() > 0) {
                    logger.info("Started Processing app.zip.");
                    syncCompleteData = processAppData(context, appDataFile);
                    logger.info("Processing app.zip status:"+syncCompleteData.isSyncDataSuccess());
                }
            }

            //app.zip is not available so getting app.appdata.
            if (syncCompleteData == null || (syncCompleteData != null && syncCompleteData.isSyncDataSuccess()==false && syncCompleteData.getSyncObjects().size()==0)) {
                // The fallback runs when the zip path produced no result at all: the download
                // failed or was empty, unzipping failed, or parsing failed and found no objects. A
                // zip that parses with at least one line but no objects counts as success and does
                // not fall back.
                logger.info("app.zip is not available...Processing app.appdata.");

                appDataFile = new File(appDataDir, "app.appdata");
                if (!appDataFile.exists()) {
                    appDataFile.getParentFile().mkdirs();
                    appDataFile.createNewFile();
                }

                // The fallback requests the same URL. On failure it throws, and the outer catch
                // logs the error, so the listener is not called.
                downloadSuccess = downloadFileFromConnection(appDataFileUrl, appDataFile, 8, true,null);
                if (!downloadSuccess) {
                    throw new Exception("No Data Available for App Data Sync!!!");
                } else {
                    syncCompleteData = processAppData(context, appDataFile);
                    // Deletes app.appdata once it has been parsed; the parsed content now lives
                    // only in syncCompleteData.
                    appDataFile.delete();
                }

            }

            // Also reached when parsing failed, so handlers can still receive any objects
            // collected before the error.
            if (syncCompleteData != null) {

                //processing sync objects
                for (SyncObject syncObject : syncCompleteData.getSyncObjects()) {

                    if (logger.isDebugEnabled()) {
                        logger.debug("During processing:" + syncObject);
                    }

                    boolean syncObjectHandled = false;
                    if (syncObjectHandlers != null) {
                        for (SyncObjectHandler syncObjectHandler : syncObjectHandlers) {
                            // The first handler that returns true claims the object, and later
                            // handlers in the list are not asked.
                            if(syncObjectHandler.onSyncObjectReceived(syncObject,userSession)==true) {
                                syncObjectHandled=true;
                                break;
                            }
                        }
                    }
                    // An unclaimed object is only logged. It stays in syncCompleteData and still
                    // reaches the listener.
                    if(!syncObjectHandled){
                        logger.error("No handler to handle this syncObject:"+syncObject);
                    }
                }

                //notify completion.
                if (syncCompleteListener != null) {
                    // The listener receives every parsed object together with the success flag and
                    // any stored SyncException.
                    syncCompleteListener.onSyncComplete(syncCompleteData,userSession);
                } else {
                    logger.error("syncCompleteListener has not been set.");
                }

            }

        } catch (Exception ex) {
            // Every failure, including the fallback's thrown exception and IO errors while
            // creating files, ends here, so doAppSync never throws.
            logger.error("doAppSync Exception : ", ex);
        }
    }

    /**
     * Streams the response body into fileToSave and returns true only when at least one byte was
     * written. A connection passed in is used as is; otherwise openFileDownloadConnection opens
     * one that has already been checked for a 200 response.
     */
    @Override
    public boolean downloadFileFromConnection(String fileDownloadUrl, File fileToSave, int bufferLengthInKb, boolean deleteOnFailure, HttpURLConnection httpURLConnection) {
        BufferedOutputStream bufferedOutputStream = null;
        InputStream is = null;
        boolean returnStatus = false;
        try {

            if (fileToSave == null) {
                throw new IOException("Destination File is null!!!!!!!!!");
            }

            if(httpURLConnection == null) {
                httpURLConnection = openFileDownloadConnection(fileDownloadUrl);
            }

            // FileOutputStream truncates any existing content, so a pre-created or older file is
            // overwritten, not appended to.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileToSave));
            is = httpURLConnection.getInputStream();

            long total = 0;
            int count;
            // getContentLength gives the size the server declares, and it is used only to compute
            // the progress logged below.
            final long totalSizeOfFile = httpURLConnection.getContentLength();
            logger.debug("Total size of the file:" + totalSizeOfFile + " bytes");

            // bufferLengthInKb is converted to bytes; for example 8 gives an 8192-byte buffer.
            final byte data[] = new byte[bufferLengthInKb * 1024];
            while ((count = is.read(data)) != -1) {
                total += count;
                bufferedOutputStream.write(data, 0, count);

                // Progress is logged only when a chunk happens to end on a multiple of ten
                // percent; for example 40960 bytes of 409600 gives 10.
                int progressPercent = (int) (total * 100 / totalSizeOfFile);
                if (progressPercent % 10 == 0) {
                    logger.debug("File:"+fileToSave.getAbsolutePath()+" >>download- " + progressPercent + " Complete");
                }
            }

            // An empty response body counts as a failure even if the connection succeeded.
            if (fileToSave.exists() && total > 0) {
                returnStatus = true;
                logger.info("File:"+fileToSave.getAbsolutePath()+" >>downloaded Completely");
            } else {
                logger.error("DownloadedFile empty or doesn't exist!!!");
                returnStatus = false;
            }
        } catch (Exception ex) {
            logger.error("Exception occured while downloading/Saving File.", ex);
            returnStatus = false;
        } finally {
            // Both streams are closed before the file is deleted on failure, so the delete runs on
            // a closed file.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (!returnStatus && deleteOnFailure) {
                    fileToSave.delete();
                }
            } catch (IOException ex) {
                logger.error("Exception occured while closing bufferedOutputStream.", ex);
            }
        }

        return returnStatus;
    }

    /**
     * Open File Download Connection.
     *
     * @param fileDwonloadUrl
     * @return HttpURLConnection object from which an InputStream can be obtained using getInputStream()
     * @throws Exception
     */
    public static HttpURLConnection openFileDownloadConnection(String fileDwonloadUrl) throws Exception {
        // Timeouts are 240 s to connect and 30 s per read; the scheme test is case-sensitive, so
        // only lowercase "https:" or "http:" prefixes are accepted.
        HttpURLConnection urlConnection = null;
        URL url = new URL(fileDwonloadUrl);
        // the query carries the session token, so it is left out of logs and messages
        int queryStart = fileDwonloadUrl.indexOf('?');
        String urlForLog = queryStart >= 0 ? fileDwonloadUrl.substring(0, queryStart) : fileDwonloadUrl;
        // Only the part before '?' is logged, and the same part is used in the error message
        // below.
        logger.debug("FileDownloadUrl:" + urlForLog);
        if (fileDwonloadUrl.startsWith("https:")) {
            urlConnection = (HttpsURLConnection) url.openConnection();
        } else if (fileDwonloadUrl.startsWith("http:")) {
            urlConnection = (HttpURLConnection) url.openConnection();
        } else {
            throw new IOException("Url Not Valid!!");
        }
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setConnectTimeout(240000);
        urlConnection.setReadTimeout(30000);
        urlConnection.setRequestMethod("GET");
        urlConnection.connect();

        int responseCode = urlConnection.getResponseCode();
        // Any response code other than 200 throws, so callers always get a connection that is
        // ready to stream.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            //Do nothing.
        } else {
            throw new Exception("Failed response code!!Can't download the file.Url:" + urlForLog);
        }
        return urlConnection;
    }

    /**
     * Creates the directory of a zip entry if it doesn't exist yet.
     *
     * @param dir
     * @param location
     */
    private static void dirChecker(String dir, File location) {
        // Builds the path by joining the strings with "/", and relies on resolveZipEntry having
        // already checked the same entry name.
        File f = new File(location + "/" + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Resolves a zip entry name against the target directory, requiring the result to lie within it.
     *
     * @param baseDir
     * @param entryName
     * @return File
     * @throws IOException if the entry resolves outside baseDir
     */
    private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before the comparison; for
        // example the entry "../x" under "/d/app" resolves to "/d/x" and is rejected.
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Adding the separator stops a sibling such as "/d/app2/x" from matching the base
        // "/d/app".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Parses a line-based format: an optional "SyncDate:" first line, "ObjectType:Name:columns"
     * lines that start a statement, and "Data:Name:values" lines that add rows. Each object name
     * collects one INSERT OR REPLACE ... SELECT ... UNION SELECT statement in its SyncObject.
     */
    @Override
    public SyncCompleteData processAppData(Context context, File appDataFile) {
        BufferedReader bufferedReader = null;
        SyncCompleteData syncCompleteData = new SyncCompleteData();
        List<SyncObject> syncObjects = new ArrayList<SyncObject>();

        SyncObject syncObject = null;
        String line = null;
        int lineNo = 0;
        String objectName = null;

        try {
            FileInputStream fileInputStream = new FileInputStream(appDataFile);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((line = bufferedReader.readLine()) != null) {
                lineNo++;

                logger.debug("App Data Line#" + lineNo + " Value:" + line);

                // Only the first line is checked for a sync date, and the marker may appear
                // anywhere in that line.
                if (lineNo == 1 && line.indexOf("SyncDate:") > -1) {
                    String syncMasterVersion = line.substring("SyncDate:".length()).trim();
                    if(syncMasterVersion!=null){
                        syncCompleteData.setSyncDate(syncMasterVersion);
                    }
                } else if (line.indexOf("ObjectType:") > -1) {
                    // The split has no limit, so the column list cannot contain ':'.
                    // "ObjectType:Customer:id,name" gives three tokens, while "ObjectType:T:"
                    // loses its empty last token and is skipped.
                    String[] tokens = line.split(":");
                    if (tokens.length != 3) {
                        continue;
                    }

                    objectName = tokens[1];

                    //identify the syncobject.
                    syncObject = null;
                    // Names match case-insensitively, so "customer" and "Customer" share one
                    // SyncObject, which keeps the spelling seen first.
                    for (SyncObject tempSyncObject : syncObjects) {
                        if (tempSyncObject.getObjectName().equalsIgnoreCase(objectName)) {
                            syncObject = tempSyncObject;
                            break;
                        }
                    }

                    if (syncObject == null) {
                        syncObject = new SyncObject();
                        syncObject.setObjectName(objectName);
                        syncObjects.add(syncObject);
                    }

                    // A repeated ObjectType line for an object that already has a header leaves
                    // its buffer unchanged, because prepareSyncDataQuery only logs a warning.
                    syncObject.setSyncSqlQuery(prepareSyncDataQuery(syncObject.getSyncSqlQuery(), objectName, tokens[2]));
                } else if (line.indexOf("Data:") > -1) {
                    // A limit of 3 lets values contain ':'; "Data:T:1,'a:b'" gives ["Data", "T",
                    // "1,'a:b'"].
                    String[] tokens = line.split(":", 3);
                    if (tokens.length != 3) {
                        continue;
                    }

                    objectName = tokens[1];

                    //identify the syncobject.
                    syncObject = null;
                    for (SyncObject tempSyncObject : syncObjects) {
                        if (tempSyncObject.getObjectName().equalsIgnoreCase(objectName)) {
                            syncObject = tempSyncObject;
                            break;
                        }
                    }

                    // A data line whose object has not been declared by an earlier ObjectType line
                    // is dropped.
                    if(syncObject!=null){
                        syncObject.setSyncSqlQuery(prepareSyncDataQuery(syncObject.getSyncSqlQuery(), null, tokens[2]));
                    }else{
                        logger.error("No syncObjects to handle this data.");
                    }
                }
            }

            // Success depends only on whether any line was read, so a file with lines but no
            // objects still counts as successful.
            if (lineNo == 0) {
                syncCompleteData.setSyncDataSuccess(false);
            } else {
                syncCompleteData.setSyncDataSuccess(true);
            }
        } catch (Exception ex) {
            logger.error("App Data Sync:Failed>>", ex);
            // On error the objects collected so far are still trimmed and returned, together with
            // the wrapped exception.
            syncCompleteData.setSyncDataSuccess(false);
            syncCompleteData.setSyncException(new SyncException(ex));
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException io) {
                    logger.error("Exception while closing bufferedReader in processData.", io);
                }
            }
        }


        //trim the StringBuffer of syncObjects, Before returning.
        for (SyncObject tempSyncObject : syncObjects) {
            if(logger.isDebugEnabled()) {
                logger.debug("Before trim:" + tempSyncObject);
            }
            // Removes the trailing 13-character "UNION SELECT " left by the last row; for example
            // "INSERT OR REPLACE INTO T (a,b) SELECT 1,2 UNION SELECT " becomes "... SELECT 1,2 ".
            // A header with no rows ends in ") SELECT " and is cleared to an empty buffer.
            if (tempSyncObject.getSyncSqlQuery().length() > 0 && !tempSyncObject.getSyncSqlQuery().toString().endsWith(") SELECT ")) {
                if (tempSyncObject.getSyncSqlQuery().toString().endsWith("UNION SELECT ")) {
                    tempSyncObject.getSyncSqlQuery().delete(tempSyncObject.getSyncSqlQuery().length() - 13, tempSyncObject.getSyncSqlQuery().length());
                }
            } else {
                tempSyncObject.setSyncSqlQuery(new StringBuffer(""));
            }

            if(logger.isDebugEnabled()) {
                logger.debug("After trim:" + tempSyncObject);
            }

        }

        syncCompleteData.setSyncObjects(syncObjects);
        return syncCompleteData;
    }

    /**
     * A non-null tableName appends the statement header with columnData as the column list; a null
     * tableName appends columnData as one more SELECT row followed by " UNION SELECT ", which
     * processAppData later trims.
     */
    private StringBuffer prepareSyncDataQuery(StringBuffer stringBuffer, String tableName, String columnData) {
        logger.info("Inside prepareQuery: stringBuffer" + stringBuffer + " && tableName:" + tableName + " && rows:" + columnData);
        if (stringBuffer == null) {
            stringBuffer = new StringBuffer();
        }
        if (tableName != null) {
            // table name given, its a new table to insert
            if (!stringBuffer.toString().startsWith("INSERT OR REPLACE")) {
                // The header is added only to a buffer that does not already start with one, so
                // each object gets exactly one INSERT clause.
                stringBuffer.append("INSERT OR REPLACE INTO " + tableName + " (" + columnData + ") SELECT ");
            } else {
                logger.warn("Got ObjectType Definition line more than once.");
            }
        } else {
            // table name not given, continues with previous table name
            if (columnData.contains("[")) {
                // Square brackets are removed from row data; for example "[1,'x']" becomes
                // "1,'x'".
                columnData = columnData.replace("[", "");
            }
            if (columnData.contains("]")) {
                columnData = columnData.replace("]", "");
            }
            stringBuffer.append(columnData + " UNION SELECT ");
        }
        return stringBuffer;
    }

    /**
     * Used to get unzipped File.
     *
     * @param context
     * @param zippedAppDataFile
     * @param targetDirectory
     * @return File
     */
    public File getUnzippedAppDataFile(Context context, File zippedAppDataFile, String targetDirectory) {

        // Extracts every entry into targetDirectory and returns the file of the last non-directory
        // entry, or null if any step fails.
        FileInputStream zippedAppDataFileInputStream = null;
        ZipInputStream zipInputStream = null;
        File appDataFile = null;

        try {
            zippedAppDataFileInputStream = new FileInputStream(zippedAppDataFile);
            zipInputStream = new ZipInputStream(zippedAppDataFileInputStream);

            File tempFile = new File(targetDirectory);

            ZipEntry ze = null;
            while ((ze = zipInputStream.getNextEntry()) != null) {

                if (ze.isDirectory()) {
                    // The directory entry's name is checked before dirChecker creates it, so a
                    // name that escapes the target throws before anything is created.
                    resolveZipEntry(tempFile, ze.getName());
                    dirChecker(ze.getName(), tempFile);
                } else {
                    // Every file entry is validated before anything is written. An invalid entry
                    // aborts extraction, but files written for earlier entries stay on disk.
                    appDataFile = resolveZipEntry(tempFile, ze.getName());
                    if (!appDataFile.exists()) {
                        appDataFile.getParentFile().mkdirs();
                        appDataFile.createNewFile();
                    }

                    FileOutputStream fout = new FileOutputStream(appDataFile.getAbsolutePath());
                    try {
                        // Copies one byte per read call until the current entry ends.
                        for (int c = zipInputStream.read(); c != -1; c = zipInputStream.read()) {
                            fout.write(c);
                        }

                        // closeEntry moves the stream to the next entry so that getNextEntry can
                        // continue.
                        zipInputStream.closeEntry();
                    } finally {
                        fout.close();
                    }
                    logger.info("AppData file Unzipped.");
                }
            }
            //delete the zipped appData.
            zippedAppDataFile.delete();
        } catch (Exception ex) {
            logger.error("Exception Occurred while Unzipping AppData File.", ex);
            // After any failure the deletion above has not run, so the zip file stays and null is
            // returned.
            appDataFile = null;
        } finally {
            try {
                if (zippedAppDataFileInputStream != null) {
                    zippedAppDataFileInputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (Exception ex) {
                logger.error("Exception Occurred while closing zippedAppDataFileInputStream/zipInputStream", ex);
            }

        }

        return appDataFile;
    }
}
