/*
 * Writes zip archives with java.util.zip: one file into a new archive, a folder's direct entries
 * into a new archive, or a file tree or single file into a ZipOutputStream the caller already
 * owns. The two archive-creating methods open and close their streams themselves and report
 * failure as false. The stream-taking methods leave the stream open, return it and let IOException
 * reach the caller.
 */
package com.priralor.di.android.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DIFileCompressDecompressUtils {
	/**
	 * Read buffer sizes in bytes: single-file zipping reads 1024 at a time, the folder and
	 * stream-based methods 2048.
	 */
	private static final int MIN_BUF_SIZE = 1024;
	private static final int MEDIUM_BUF_SIZE = 2048;
	private static final int LARGE_BUF_SIZE = 4096;
	
	private static Logger logger = LoggerFactory.getLogger(DIFileCompressDecompressUtils.class);
	
	/**
	 * This method will create a zip file with name zipFile having content of
	 * fileName
	 * 
	 * @param fileName
	 * @param zipFile
	 * @return true on success, false if an IOException occurred
	 */
	public static boolean zipSingleFile(String fileName, String zipFile) {
		boolean flag = true;
		FileOutputStream outputStream = null;
		ZipOutputStream zos = null;
		BufferedInputStream bis = null;
		try {
			byte buffer[] = new byte[MIN_BUF_SIZE];

			File inFile = new File(fileName);
			outputStream = new FileOutputStream(zipFile);
			zos = new ZipOutputStream(new BufferedOutputStream(outputStream));
			// The entry takes only the base name, so "logs/app.txt" is stored as "app.txt" with no
			// folders.
			zos.putNextEntry(new ZipEntry(inFile.getName()));
			bis = new BufferedInputStream(new FileInputStream(inFile), MIN_BUF_SIZE);
			int readBytes = 0;

			while ((readBytes = bis.read(buffer)) != -1) {
				zos.write(buffer, 0, readBytes);
			}
			// close bis
			bis.close();
			// Closing the zip stream writes the archive's central directory; doing it inside try
			// means an IOException at this point also returns false.
			zos.closeEntry();
			zos.close();
			logger.info("File Zipping done.");
		}

		catch (IOException ioException) {
			logger.error("Exception while zipping file." , ioException);
			flag = false;
		} finally {
			// Runs on success and failure alike, so streams left open by an exception are still
			// closed; closeQuietly skips those never opened.
			closeQuietly(bis);
			closeQuietly(zos);
			closeQuietly(outputStream);
		}

		return flag;
	}

	/**
	 * This method will create a zip file with name zipFile having content of
	 * files present in folder folderName
	 * 
	 * @param folderName
	 * @param zipFile
	 * @param zipFilesOnly
	 *            if true only files ending with ".zip" are added
	 * @return true on success, false if an IOException occurred
	 */

	public static boolean zipFolder(String folderName, String zipFile, boolean zipFilesOnly) {
		boolean flag = true;
		FileOutputStream outputStream = null;
		ZipOutputStream zos = null;
		BufferedInputStream bis = null;
		try {
			byte buffer[] = new byte[MEDIUM_BUF_SIZE];
			outputStream = new FileOutputStream(zipFile);

			zos = new ZipOutputStream(new BufferedOutputStream(outputStream));
			File folder = new File(folderName);
			// list() gives names, not paths, and only the folder's direct entries. It is null when
			// the folder is missing or not a directory, in which case an archive with no entries
			// is still written and true returned.
			String fileList[] = folder.list();
			int readByte;
			if (fileList != null) {
				if (zipFilesOnly) {
					for (int i = 0; i < fileList.length; i++) {
						// The suffix check is case-sensitive, so "a.zip" is added and "a.ZIP" is
						// skipped.
						if (fileList[i].endsWith(".zip")) {
							logger.info("Adding: " + fileList[i]);
							bis = new BufferedInputStream(new FileInputStream(folderName + File.separator
									+ fileList[i]), MEDIUM_BUF_SIZE);
							zos.putNextEntry(new ZipEntry(fileList[i]));
							while ((readByte = bis.read(buffer, 0, MEDIUM_BUF_SIZE)) != -1) {
								zos.write(buffer, 0, readByte);
							}
							bis.close();
							zos.closeEntry();
						}
					}
				} else {
					for (int i = 0; i < fileList.length; i++) {
						logger.info("Adding: " + fileList[i]);
						// Subfolders are not walked into; opening one with FileInputStream throws,
						// which ends the whole call with false.
						bis = new BufferedInputStream(new FileInputStream(folderName + File.separator + fileList[i]),
								MEDIUM_BUF_SIZE);
						zos.putNextEntry(new ZipEntry(fileList[i]));
						while ((readByte = bis.read(buffer, 0, MEDIUM_BUF_SIZE)) != -1) {
							zos.write(buffer, 0, readByte);
						}
						bis.close();
						zos.closeEntry();
					}
				}
			}
			// close the stream..
			zos.close();
			logger.info("Folder Zipping done.");
		} catch (IOException ioException) {
			logger.error("Exception while zipping folder." , ioException);
			flag = false;
		} finally {
			closeQuietly(bis);
			closeQuietly(zos);
			closeQuietly(outputStream);
		}

		return flag;
	}

	/**
	 * Closes when non-null and only logs a failing close, so cleanup in finally cannot change the
	 * returned outcome.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				logger.warn("Exception while closing stream.", e);
			}
		}
	}

	/**
	 * Walks files depth-first into the caller's stream. Directories recurse through listFiles and
	 * get no entry themselves. Missing files are skipped, as are those in filesToIgnore, matched
	 * with File.equals, so paths must be in the same form. Each other file becomes an entry named
	 * by its full getPath(), and the stream is not closed here.
	 */
	public static ZipOutputStream zipMultipleFiles(File[] files, ZipOutputStream out,
			List<File> filesToIgnore) throws IOException {
		int readByte;
		byte[] buffer;
		ZipOutputStream outputStream = out;
		// A folder that cannot be listed gives null, and adds nothing.
		if (files == null) {
			return outputStream;
		}
		for (File file : files) {
			if (file.exists()) {
				if (filesToIgnore != null && filesToIgnore.contains(file)) {
					continue;
				}
				if (!file.isDirectory()) {
					outputStream.putNextEntry(new ZipEntry(file.getPath()));
					FileInputStream fileinputstream = new FileInputStream(file);
					buffer = new byte[MEDIUM_BUF_SIZE];
					while (true) {
						if ((readByte = fileinputstream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, readByte);
						} else {
							break;
						}
					}
					fileinputstream.close();
					outputStream.closeEntry();
				} else {
					// The recursion returns the stream it was given, so every level writes into
					// one shared archive.
					outputStream = zipMultipleFiles(file.listFiles(), outputStream, filesToIgnore);
				}
			}
		}
		return outputStream;
	}

	public static ZipOutputStream putFileIntoZipOS(File file, ZipOutputStream outputStream) throws IOException {
		// Adds one entry named by the file's path to a stream the caller must still close; a
		// missing file throws after the entry has been started.
		outputStream.putNextEntry(new ZipEntry(file.getPath()));
		FileInputStream fileinputstream = new FileInputStream(file);
		int readByte;
		byte[] buffer = new byte[MEDIUM_BUF_SIZE];
		while (true) {
			if ((readByte = fileinputstream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readByte);
			} else {
				break;
			}

		}
		fileinputstream.close();
		outputStream.closeEntry();
		return outputStream;
	}
}
