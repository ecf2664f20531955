package com.priralor.android.libs.nfilemanager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FileCopyUtil;

/**
 * Utility class for handling common file/folder operations
 *
 */
public class NFileUtils {
	
	private static Logger logger = LoggerFactory.getLogger(NFileUtils.class);
	
	public static void deleteFileWithPath(String path){
		// Null paths, and any path rejected by NCommonUtils.isValidString, are ignored silently.
		if(NCommonUtils.isValidString(path)){
			deleteFile(new File(path));
		}
	}

	/* Delete the file, or the folder if it is empty */
	public static boolean deleteFile(File file) {
		// Always returns true, whether or not anything was removed.
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				if (file.list().length == 0) {
					file.delete();
				} else {
					for (String filesInFolder : file.list()) {
						new File(file, filesInFolder);
					}
					// Delete the root folder.
					if (file.list().length == 0) {
						file.delete();
					}
				}
			} else {
				file.delete();
			}
		}
		return true;
	}
	
	/** Creates the folder <code>folderHierarchtName</code> inside <code>targetFolder</code>, with its missing parent directories, if it does not exist. */
	public static void createMissingParentDirectoriesForFolder(File targetFolder, String folderHierarchtName) {
		// Plain string concatenation with a separator; the result of mkdirs is not checked.
		File folderInHierarchy = new File(targetFolder + File.separator + folderHierarchtName);
		if(!folderInHierarchy.isDirectory()){
			folderInHierarchy.mkdirs();
		}
	}
	
	/** Creates Folder path. */
	public static boolean createFolder(String folderPath) {
		boolean returnValue = false;
		File fileInHierarchy = null;
		try{
			if(folderPath != null){
				try{
					fileInHierarchy = new File(folderPath);
				}catch (Exception exception) {
					logger.error("Error while Creating folder." + exception);
					return false;
				}
				// mkdirs also returns false when the folder already exists, so false does not
				// always mean failure.
				return fileInHierarchy.mkdirs();
			}
	    } catch (Exception exception) {
	    	logger.error("Error while Creating folder." + exception);
	    	return returnValue;
	    	
	    }
		return returnValue;
	}
	
	/**To check the folder is exist or not
	 * @param folderPath
	 * @return boolean flag
	 */
	public static boolean doesFolderExist(String folderPath) {
		boolean returnValue = false;
		File folder = null;
		try{
			if(folderPath != null){
				try{
					folder = new File(folderPath);
					if(folder == null){
						return false;
					}
				}catch (Exception exception) {
					logger.error("Exception in doesFolderExist" + exception);
					return false;
				}
				// exists is true for plain files as well as folders.
				returnValue = folder.exists();
			}
		}catch (Exception exception) {
			logger.error("Exception in doesFolderExist" + exception);
		}
		return returnValue;
    }
	
	/* Get the file using Absolute path name */
	public static File getAbsoluteFileObject(String filePath) {
		File absoluteFileObject;
		if (doesFolderExist(filePath)) {
			createFolder(filePath);
		}
		absoluteFileObject = new File(filePath);
		return absoluteFileObject;
	}
	
	/* methods for handling streams */
	
	/** Writes the contents of the specified {@link InputStream} to an
	 * {@link OutputStream} and closes the <code>outputStream</code>.
	 * 
	 * @param inputStream source stream.
	 * @param outputStream destination stream.
	 * @param bufferSize size of buffer to be used.
	 * @param closeInputStream if true <code>inputStream</code> gets closed.
	 * @return always <code>true</code> */
	public static boolean writeToOutputStream(InputStream inputStream, OutputStream outputStream, int bufferSize, boolean closeInputStream) throws IOException {
		// bufferSize must be positive. With 0, read returns 0 on every call and the loop never
		// ends.
		byte[] buffer = new byte[bufferSize];
		int size = -1;
		try {
			while((size = inputStream.read(buffer, 0, buffer.length)) != -1){
				outputStream.write(buffer, 0, size);
			}
		} finally {
			try {
				outputStream.close();
			} finally {
				if(closeInputStream){
					inputStream.close();
				}
			}
		}
	    return true;
	}
	
	/**
	 * Closing the wrapping BufferedOutputStream flushes and closes outputStream, so the second
	 * close has no further effect. bufferSize must be positive, as in writeToOutputStream.
	 */
	public static boolean writeToOutputStreamUsingBuffer(InputStream inputStream, OutputStream outputStream, int bufferSize, boolean closeInputStream) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int length;
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
		try {
			while((length = inputStream.read(buffer)) != -1){
				bufferedOutputStream.write(buffer, 0, length);
			}
		} finally {
			try {
				bufferedOutputStream.close();
				outputStream.close();
			} finally {
				if(closeInputStream){
					inputStream.close();
				}
			}
		}
	    return true;
	}
	/**
	 * Flattens a top-level entry whose name equals folderName, ignoring case. Files inside are
	 * moved up into appFolder. Subfolders are moved up only when moveFolder is set. A file named
	 * like the folder itself is deleted only when deleteFolder is set. A plain file with that name
	 * is deleted when deleteFolder is set. Returns false only when appFolder does not exist.
	 */
	public static boolean manageFolderHierarchy(String appFolder, String folderName, boolean moveFolder, boolean deleteFolder){
		
		boolean returnValue = false;
		File targetFolder = new File(appFolder);
		if (targetFolder.exists()) {
			// The listing is taken once, so items moved up during the loop are not revisited.
			for (String fileToMove : targetFolder.list()) {
				File targetFileToMove = new File(targetFolder, fileToMove);
				// If unnecessary folder available with the given folder name..
				if (folderName.equalsIgnoreCase(fileToMove)) {
					if (targetFileToMove.isDirectory()) {
						logger.info("Unnecessary folder available in target folder..with same name");
						for (File unnecessaryFileToRemove : targetFileToMove.listFiles()) {
							try {
								if (unnecessaryFileToRemove.isDirectory()) {
									if (moveFolder) {
										FileCopyUtil.moveFolder(unnecessaryFileToRemove, targetFolder, true);
									}
								} else {
									// folder and file with same name
									if (unnecessaryFileToRemove.getName().equals(fileToMove)) {
										if(deleteFolder){
											unnecessaryFileToRemove.delete();
										}
									} else {
										FileCopyUtil.moveFile(unnecessaryFileToRemove, targetFolder, true);
									}
								}
							} catch (IOException ioException) {
								logger.error("Exception while moving file/folder in target folder",ioException);
							}
						}
						// Now delete the unnecessary folder
						targetFileToMove.delete();
					} else {
						if (deleteFolder) {
							targetFileToMove.delete();
						}
					}
				} else {
					logger.info("No Unnecessary folder in target folder");
				}
			}
			returnValue = true;
		} else {
			logger.error("target folder doesn't exist");
		}
		return returnValue;
	}
	
	/**
	 * Recursively removes files and folders whose name equals any junk name, ignoring case.
	 */
	public static boolean deleteJunkFilesInFolder(String path, List<String> junkfilesExisits) throws IOException{
		//TODO change the order of loops
		File appFolderPath = new File(path);
		if (appFolderPath.exists()) {
			for (String filesInFolder : appFolderPath.list()) {
				for(String junkFile : junkfilesExisits){
					File targetFileToMove = new File(path, filesInFolder);
					// Needed because an earlier junk name in the inner loop may already have
					// removed this entry.
					if(targetFileToMove != null && targetFileToMove.exists()){
						if ((targetFileToMove.isDirectory())) {
							if(filesInFolder.equalsIgnoreCase(junkFile)){
								FileCopyUtil.deleteFolder(targetFileToMove);
								continue;
							}
							//Recursive 
							deleteJunkFilesInFolder(targetFileToMove.getAbsolutePath(), junkfilesExisits);
						} else {
							if(filesInFolder.equalsIgnoreCase(junkFile)){
								FileCopyUtil.deleteFile(targetFileToMove);
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**Recursive method to delete all the files and folder inside the folder
	 * @param dir
	 */
	public void deleteDirectory(File dir) {
		// Children are removed first because File.delete fails on a non-empty folder.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (String fileName : children) {
				deleteDirectory(new File(dir, fileName));
			}
		}
		dir.delete();
	}
	
	/**To get the parent folder of the private created folder or file
	 * @param filePath
	 * @return Folder path
	 */
	public String getParentFolderPathFromFilePath(String filePath){
		String parentFolderPath = null;
		if(filePath != null && filePath.length() > 0 ){
			// For example, "/a/b/c.txt" gives "/a/b". A path with no separator makes lastIndexOf
			// return -1, and substring throws StringIndexOutOfBoundsException.
			parentFolderPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
		}
		return parentFolderPath;
	}
}
