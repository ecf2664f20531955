package com.priralor.android.libs.nfilemanager;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks the storage root, either the internal app folder or external storage, and routes writes
 * and reads through the encryption manager chosen in init.
 */
public class NCryptoFileManager implements NFileManagerConstants {
	private NFileManagerContext fileManagerContext;
	private boolean initialised = false;
	private static Logger logger = LoggerFactory.getLogger(NCryptoFileManager.class);
	private NEncryptionManager encryptionManager;
	private String externalMemoryPath;
	private boolean externalMemoryAvailable;

	public NCryptoFileManager(NFileManagerContext fileManagerContext) {
		this.fileManagerContext = fileManagerContext;
	}

	/**
	 * @return the fileManagerContext
	 */
	public NFileManagerContext getFileManagerContext() {
		return fileManagerContext;
	}

	/**
	 * @return the initialised
	 */
	public boolean isInitialised() {
		return initialised;
	}

	/**
	 * Must run before any save or decrypt call, since encryptionManager stays null until then. It
	 * checks the context, creates the internal root folder, then picks the manager.
	 */
	public void init() throws Exception {
		NEncryptionManagerFactory encryptionManagerFactory = new NEncryptionManagerFactory();
		if (fileManagerContext == null) {
			throw new Exception("FileManagerContext can not be null !");
		}
		getMemoryRoot();
		this.encryptionManager = encryptionManagerFactory.getEncryptionManager(this);
		this.initialised = true;

	}

	/**
	 * encrypt And SaveInputStream To File
	 * 
	 * @param inputStream
	 *            inputStream of file to be saved
	 * @param outPutFilePath
	 *            Absolute destination path of file
	 */
	public void saveInputStreamToFile(InputStream inputStream, String outPutFilePath) {
		encryptionManager.encryptAndSaveInputStream(inputStream, outPutFilePath);
	}

	/**
	 * Save InputStream To File
	 * 
	 * @param file
	 *            file whose stream needs to be replicated
	 * @param outPutFilePath
	 *            Destination file where stream will be copied
	 */
	public void saveInputStreamToFile(File file, String outPutFilePath) {
		encryptionManager.encryptAndSaveFile(file, outPutFilePath);
	}

	/**
	 * @param unZipFolder
	 *            destination folder where zip file needs to be extracted
	 * @param zipFilePath
	 *            ZIp file path
	 */
	public void decryptAndUnzipFile(String unZipFolder, String zipFilePath) {
		// An empty target folder or a missing zip file returns without doing anything.
		if (unZipFolder == null || unZipFolder.length() <= 0) {
			return;
		}
		File fileZipped = new File(zipFilePath);
		if (!fileZipped.exists()) {
			return;
		}
		// The zip is decrypted to a file, extracted, then encrypted back to its original path, so
		// the stored copy stays encrypted after the unzip.
		fileZipped = this.encryptionManager.decryptFile(fileZipped, true);
		NFileCompressDeCompressUtils.deCompress(fileZipped, new File(unZipFolder), false, true);
		this.encryptionManager.encryptAndSaveFile(fileZipped, zipFilePath);

	}

	/**
	 * Get the root folder for file operation. This will be used as per the
	 * fileManagerContext.
	 * 
	 * @return the MemoryRoot to be used while file operation.
	 */
	public String getMemoryRoot() {

		// getFileStreamPath resolves the name inside the app's private files directory; the folder
		// is created on each call if it is missing.
		File tempRootfolder = fileManagerContext.getContext().getFileStreamPath(fileManagerContext.getInternalMemoryAppRootFolder());

		String folderPath = tempRootfolder.getAbsolutePath();
		NFileUtils.createFolder(folderPath);
		return folderPath;
	}
	/**
	 * @return the Root folder of the external memory.
	 */
	public String getExternalMemoryPath() {
		// Refreshes both external-memory fields on each call. The path always ends with a
		// separator; for example, "/sdcard" becomes "/sdcard/".
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.externalMemoryAvailable = false;
			this.externalMemoryPath = null;
		} else {
			this.externalMemoryAvailable = true;
			this.externalMemoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (!this.externalMemoryPath.endsWith(File.separator)) {
				this.externalMemoryPath = this.externalMemoryPath + File.separator;
			}
		}
		return this.externalMemoryPath;
	}
	/**
	 * Get the root folder for file operation. This will be used a per
	 * fileManagerContext.
	 * 
	 * @return the MemoryRoot to be used while file operation.
	 */
	public String getAppPath() {
		// Called first to refresh externalMemoryAvailable. The internal root is used when
		// sandbox-only access is set or external storage isn't mounted.
		getExternalMemoryPath();

		String actualPath = null;
		if (fileManagerContext.isSandboxFileAccessOnly() || !externalMemoryAvailable) {
			actualPath = getMemoryRoot();
		} else {
			if (this.externalMemoryPath != null) {
				actualPath = this.externalMemoryPath;
			} else {
				actualPath = getMemoryRoot();
			}
		}
		return actualPath;
	}

	/**
	 * Builds root/dynamicFolderName/fileName, creating both folders if they are missing. A null
	 * fileName returns the folder path ending in a separator. For example, root "/sdcard/", folder
	 * "logs" and file "a.txt" give "/sdcard/logs/a.txt".
	 */
	public String getFilePath(String fileName, String dynamicFolderName) {
		StringBuffer relativePath = new StringBuffer();
		relativePath.append(getAppPath());
		if (!relativePath.toString().endsWith(File.separator)) {
			relativePath.append(File.separator);
		}
		if (!NFileUtils.doesFolderExist(relativePath.toString())) {
			NFileUtils.createFolder(relativePath.toString());
		}
		relativePath.append(dynamicFolderName + File.separator);
		if (!NFileUtils.doesFolderExist(relativePath.toString())) {
			NFileUtils.createFolder(relativePath.toString());

		}
		if (fileName != null) {
			if (!relativePath.toString().endsWith(File.separator))
				relativePath.append(File.separator);
			relativePath.append(fileName);
		}
		return relativePath.toString();
	}

	/**
	 * Returns null when external memory is asked for but not mounted. No folders are created here.
	 */
	public String getAbsoluteFilePath(boolean externalMemory, String fileName) {
		StringBuffer absoluteFilePath = new StringBuffer();
		if (externalMemory) {
			
			String externalPath = getExternalMemoryPath();
			if (!externalMemoryAvailable || externalPath == null) return null;
			absoluteFilePath = new StringBuffer(externalPath);

			if (!absoluteFilePath.toString().endsWith(File.separator))
				absoluteFilePath.append(File.separator);
			absoluteFilePath.append(fileName);
		} else {
			File tempRootfolder = fileManagerContext.getContext().getFileStreamPath(
					fileManagerContext.getInternalMemoryAppRootFolder());
			absoluteFilePath.append(tempRootfolder.getAbsolutePath());
			if (!absoluteFilePath.toString().endsWith(File.separator))
				absoluteFilePath.append(File.separator);
			absoluteFilePath.append(fileName);
		}
		return absoluteFilePath.toString();
	}

}
