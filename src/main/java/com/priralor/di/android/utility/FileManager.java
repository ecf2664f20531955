package com.priralor.di.android.utility;

import android.os.Environment;

import com.priralor.di.android.DeliverItApplication;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppConstants;

public final class FileManager {

    private static Logger logger = LoggerFactory.getLogger(FileManager.class);

    private String externalMemoryPath = null;

    private boolean externalMemoryAvailable;

    /**
     * Gets the app's root docs folder path.
     *
     * @return memoryRoot
     */
    public String getMemoryRoot() {
        String docsPath = createRootDocsFolder(AppConstants.docsPath);
        return docsPath;
    }


    /**
     * This never creates a folder. It only fills in a null path from the application and caches it
     * in AppConstants.docsPath, so later calls skip the lookup. If the application is gone it
     * returns null.
     */
    public static String createRootDocsFolder(String docsPath) {
        if (docsPath == null) {
            logger.info("App Root Docs folder path is null going to initialize.");
            if (DeliverItApplication.getInstance() != null) {
                docsPath = DeliverItApplication.getInstance().getDocsFolderPath();
                AppConstants.docsPath = docsPath;
                logger.info("App Root Docs folder path is :" + AppConstants.docsPath);
            } else {
                logger.info("Application is killed or Application instance is null.");
            }
        }
        return docsPath;
    }

    /**
     * Gets External Memory Path of the Device if available,like micro SD card.
     *
     * @return memoryRoot
     */
    public String getExternalMemoryPath() {
        // Both fields are updated here as a side effect. getAppPath calls this first and relies on
        // that.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // we can read and write the media
            externalMemoryAvailable = true;
            externalMemoryPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            if (!externalMemoryPath.endsWith("/")) {
                externalMemoryPath = externalMemoryPath + "/";
            }
        } else {
            // something else is wrong. it may be one of many other states, but
            // all we need to know is we can neither read nor write
            externalMemoryAvailable = false;
            externalMemoryPath = null;
        }
        return externalMemoryPath;
    }

    /**
     * Gets preferred memory path where App should store files.
     *
     * @return memoryRoot
     */
    public String getAppPath(boolean isInternal) {
        getExternalMemoryPath();
        // With isInternal true this always returns the internal root, though the external state is
        // still queried.
        if (isInternal || !externalMemoryAvailable) {
            return getMemoryRoot();
        } else {
            if (externalMemoryPath != null) {
                return externalMemoryPath;
            } else {
                return getMemoryRoot();
            }
        }
    }

    /**
     * This creates the root and subfolder as needed. With root "/data/docs", newFolder "logs" and
     * fileName "a.txt" it returns "/data/docs/logs/a.txt". With a null fileName it returns the
     * folder path ending in "/".
     */
    public String getFilePath(String fileName, String newFolder) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPath(true));
        if (!buffer.toString().endsWith("/")) {
            buffer.append("/");
        }

        if (!doesFolderExist(buffer.toString())) {
            // Creates the root folder if it does not exist.
            createFolder(buffer.toString());
        }

        // Appends the sub folder and creates it if it does not exist.
        buffer.append(newFolder + "/");
        if (!doesFolderExist(buffer.toString())) {
            createFolder(buffer.toString());
        }
        if (fileName != null) {
            if (!buffer.toString().endsWith("/")) {
                buffer.append("/");
            }
            buffer.append(fileName);
        }
        String filePath = buffer.toString();
        logger.info("FileManager - getFilePath : " + filePath);
        return filePath;
    }

    /**
     * Constructs a file path under the app's root folder.
     *
     * @param fileName
     * @return file path
     */
    public String getDIFilePath(String fileName) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPath(true));
        if (!buffer.toString().endsWith("/")) {
            buffer.append("/");
        }

        if (!doesFolderExist(buffer.toString())) {
            // Creates the root folder if it does not exist.
            createFolder(buffer.toString());
        }
        if (fileName != null) {
            if (!buffer.toString().endsWith("/")) {
                buffer.append("/");
            }
            buffer.append(fileName);
        }

        return buffer.toString();
    }

    /**
     * Creates the folder along with any missing parent folders.
     *
     * @param fileFolderPath
     * @return true if the folder was created
     */
    public static boolean createFolder(final String fileFolderPath) {
        boolean rVal = false;
        try {
            File folder = null;
            if (fileFolderPath != null) {
                folder = new File(fileFolderPath);
                // mkdirs returns false when the folder already exists, so false does not always
                // mean failure.
                return folder.mkdirs();
            } else {
                logger.info("FileFolderPath is null.");
            }
        } catch (Exception e) {
            logger.error("Error while Creating folder." + e);
        }
        return rVal;
    }

    /**
     * This is true for any existing path, file or directory.
     */
    public static boolean doesFolderExist(String fileFolderPath) {
        boolean rValue = false;
        if (fileFolderPath != null) {
            File file = null;
            try {
                file = new File(fileFolderPath);
                if (file != null) {
                    rValue = file.exists();
                }
            } catch (Exception ex) {
                logger.error("Exception in doesFolderExist" + ex);
            }
        }
        return rValue;
    }


    public void deleteDIFile(String fileName) {

    }

    /**
     * Deletes the file using file path.
     * 
     * @param filePath
     */
    public static void deleteFileWithPath(String filePath) {
        if (AndroidUtility.isValidString(filePath)) {
            File file = new File(filePath);
            deleteFile(file);
        }
    }

    /**
     * Deletes the file.
     * 
     * @param file
     */
    public static boolean deleteFile(File file) {

        // The walk is depth-first: children are removed first, and a directory is deleted only
        // once it has become empty.
        if ((file != null) && file.exists()) {
            /*
             * if it's a directory, call this method recursively for its
             * children
             */

            if (file.isDirectory()) {
                if (file.list().length == 0) {
                    file.delete();
                } else {
                    // list all the directory contents
                    String files[] = file.list();
                    for (String temp : files) {
                        // construct the file structure
                        File fileDelete = new File(file, temp);
                        // recursive delete
                        deleteFile(fileDelete);
                    }
                    // check the directory again, if empty then delete it
                    if (file.list().length == 0) {
                        file.delete();
                    }
                }
            } else {
                // if file, then delete it
                file.delete();
            }
        }
        return true;
    }

    /**
     * This clears the cached state. The next getExternalMemoryPath call reads the storage state
     * again.
     */
    public void dispose() {
        this.externalMemoryPath = null;
        this.externalMemoryAvailable = false;
    }

    public static File getAbsoluteFileObject(String filePath) {
        // A missing path is created as a directory, so the returned File names a folder even if
        // the path looks like a file name.
        if (!doesFolderExist(filePath))
            createFolder(filePath);
        return new File(filePath);
    }

}
