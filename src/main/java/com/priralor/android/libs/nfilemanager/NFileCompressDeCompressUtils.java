/*
 * Packs and unpacks zip archives with java.util.zip streams. deCompress is the static entry point.
 * It streams entries into a target folder and skips names in JUNK_FILES_NAMES and any entry whose
 * canonical path leaves the target. It can then flatten a same-named wrapper folder and delete
 * junk files through NFileUtils. The two decompresse methods extract the same way but throw on an
 * escaping entry instead of skipping it, and the checksum variants log an Adler32 value of the raw
 * archive bytes. The zip methods archive the top-level names of the working directory, and
 * isInsideFolder is the shared containment test.
 */
package com.priralor.android.libs.nfilemanager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used for Compress & De-Compress zip files 
 *
 */
public class NFileCompressDeCompressUtils implements NFileManagerConstants {

	private static Logger logger = LoggerFactory.getLogger(NFileCompressDeCompressUtils.class);

	/* DECOMPRESS zip file.. few variants */
	public static boolean deCompress(File zipFolder, File targetFolder, boolean deleteFileAfterCompleted, boolean manageFolderStructureAfterUncompress) {
		// Stays true unless an Exception escapes the per-entry handling; a failure while writing
		// one entry is only logged, so true can come back with some entries missing.
		boolean returnValue = true;
		FileInputStream fileInputStream = null;
		ZipInputStream zipInputStream = null;
		try {
			fileInputStream = new FileInputStream(zipFolder);
			zipInputStream = new ZipInputStream(fileInputStream);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				// The match is on the full entry name, so a listed junk name inside a subfolder is
				// still extracted here and is removed only by the cleanup below when
				// manageFolderStructureAfterUncompress is true.
				if(JUNK_FILES_NAMES.contains(zipEntry.getName())){
					continue;
				}
				File entryFile = new File(targetFolder + File.separator + zipEntry.getName());
				// Example: target "/data/out" and entry "../x" give "/data/out/../x", whose
				// canonical form "/data/x" lacks the "/data/out/" prefix, so the entry is logged
				// and skipped.
				if(!isInsideFolder(new File(targetFolder + File.separator), entryFile)){
					logger.error("Skipping zipEntry outside of the target folder: " + zipEntry.getName());
					continue;
				}
				if(zipEntry.isDirectory()){
					NFileUtils.createMissingParentDirectoriesForFolder(targetFolder, zipEntry.getName());
				} else {
					try{
						// A file may come before its folder's entry, or with none.
						entryFile.getParentFile().mkdirs();
						FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
						// The false flag keeps zipInputStream open so the loop can go on to the
						// next entry, while the helper closes fileOutputStream itself.
						NFileUtils.writeToOutputStreamUsingBuffer(zipInputStream, fileOutputStream, 2048, false);
						zipInputStream.closeEntry();
					} catch (Exception exception) {
						logger.error("Exception occured while reading zipEntry.", exception);
					}
				}
			}
			String fileName = zipFolder.getName();
			if(manageFolderStructureAfterUncompress){
				try{ 
					// Passing the archive's own name, e.g. "app.zip", makes a child of
					// targetFolder with that name (ignoring case) be emptied into targetFolder and
					// removed; failures here are logged and leave the result true.
					NFileUtils.manageFolderHierarchy(targetFolder.getAbsolutePath(), fileName, true, true);
					// remove junk files left in the target folder
					NFileUtils.deleteJunkFilesInFolder(targetFolder.getAbsolutePath(), JUNK_FILES_NAMES);
				} catch(Exception exception){
					logger.error("Exception occurred while unzipping the file in deCompress method.", exception);
				}
			}
			if(deleteFileAfterCompleted){
				// The archive is deleted only after extraction and the optional cleanup finish
				// without an escaping Exception; the result of delete is ignored.
				zipFolder.delete(); 
			}
		} catch (Exception exception) {
			returnValue = false;
			logger.error("Exception occurred while unzipping the file in deCompress method.", exception);
		} catch (Throwable throwable) {
			returnValue = false;
			// Errors and other non-Exception throwables still reach the caller, but returnValue is
			// set first so the finally block cleans the target before they propagate.
			throw throwable;
		} finally {
			try{
				if(fileInputStream != null){
					fileInputStream.close();
				}
				if(zipInputStream != null){
					zipInputStream.close();
				}
				if(returnValue == false){
					// NFileUtils.deleteFile removes targetFolder only when it is a plain file or
					// an empty folder, so partly extracted content can remain.
					NFileUtils.deleteFile(targetFolder);
				}
			} catch (Exception exception) {
				logger.error("Exception while closing zipInputStream/zippedAppUpdateFIS in deCompress method.", exception);
			}
		}
		return returnValue;
	}
	
	/* COMPRESS the entries of the current working directory into the given zip file */
	public boolean zipWithCheckSum(String outputFilename) throws IOException {

		FileOutputStream fileOutputStream = null;
		CheckedOutputStream checkedoutputStream = null;
		ZipOutputStream zipOutputStream = null;

		// Written bytes pass through ZipOutputStream, the buffer and then the Adler32
		// CheckedOutputStream, so the checksum covers the compressed archive as written to
		// outputFilename.
		fileOutputStream = new FileOutputStream(outputFilename);
		checkedoutputStream = new CheckedOutputStream(fileOutputStream, new Adler32());
		zipOutputStream = new ZipOutputStream(new BufferedOutputStream(checkedoutputStream));

		BufferedInputStream in = null;
		byte[] data = new byte[2048];
		// Names are relative to the process working directory and each is opened as a file, so the
		// listing must hold only regular files; subfolders are not walked.
		String files[] = new File(".").list();

		for (int i = 0; i < files.length; i++) {
			System.out.println("Adding: " + files[i]);
			FileInputStream fiInputStream = new FileInputStream(files[i]);
			in = new BufferedInputStream(fiInputStream, 2048);
			ZipEntry zipEntry = new ZipEntry(files[i]);
			zipOutputStream.putNextEntry(zipEntry);
			int count;
			while ((count = in.read(data, 0, 2048)) != -1) {
				zipOutputStream.write(data, 0, count);
			}
			in.close();
		}
		// Closing first flushes the buffer and writes the zip central directory through the
		// checked stream, so the checksum read next covers the whole archive.
		zipOutputStream.close();

		System.out.println("checksum:" + checkedoutputStream.getChecksum().getValue());
		return true;
	}
	
	/**
	 * Builds the same archive as zipWithCheckSum without the checked stream, so no checksum is
	 * computed.
	 */
	public boolean zipWithOutCheckSum(String outputFilename) throws IOException {

		FileOutputStream fileOutputStream = null;
		ZipOutputStream zipOutputStream = null;

		fileOutputStream = new FileOutputStream(outputFilename);
		zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));

		BufferedInputStream in = null;
		byte[] data = new byte[2048];
		String files[] = new File(".").list();

		for (int i = 0; i < files.length; i++) {
			System.out.println("Adding: " + files[i]);
			FileInputStream fiInputStream = new FileInputStream(files[i]);
			in = new BufferedInputStream(fiInputStream, 2048);
			ZipEntry zipEntry = new ZipEntry(files[i]);
			zipOutputStream.putNextEntry(zipEntry);
			int count;
			while ((count = in.read(data, 0, 2048)) != -1) {
				zipOutputStream.write(data, 0, count);
			}
			in.close();
		}
		zipOutputStream.close();
		return true;
	}
	
	public boolean decompresseZipFilewithoutCheckSum(String inputFileName, String folderTOEXtractdata) throws IOException {

		// Entry names are resolved against folderTOEXtractdata, and missing folders are created.
		ZipFile zip = new ZipFile(new File(inputFileName));
		// ZipFile takes the entry list from the archive's central directory and opens a separate
		// stream per entry.
		Enumeration<? extends ZipEntry> entrEnumeration = zip.entries();

		while (entrEnumeration.hasMoreElements()) {
			ZipEntry entry = entrEnumeration.nextElement();
			logger.info("Extracting: " + entry);

			BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));

			int b;
			byte buffer[] = new byte[2048];

			File entryFile = new File(folderTOEXtractdata, entry.getName());
			// An entry resolving outside the extraction folder aborts the whole extraction with
			// IOException; entries already written stay on disk.
			if (!isInsideFolder(new File(folderTOEXtractdata), entryFile)) {
				in.close();
				zip.close();
				throw new IOException("Zip entry is outside of the extraction folder: " + entry.getName());
			}
			if (entry.isDirectory()) {
				NFileUtils.createMissingParentDirectoriesForFolder(new File(folderTOEXtractdata), entry.getName());
				in.close();
				// Directory entries only create folders, and their stream is closed before
				// continue so each entry's stream is released.
				continue;
			}
			// Needed for file entries whose folder entry comes later or is absent.
			entryFile.getParentFile().mkdirs();
			FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
			BufferedOutputStream dest = new BufferedOutputStream(fileOutputStream, 2048);

			while ((b = in.read(buffer, 0, 2048)) != -1) {
				dest.write(buffer, 0, b);
			}

			dest.flush();
			dest.close();
			in.close();
		}
		zip.close();
		return true;
	}
	
	/**
	 * Reads sequentially through a buffered Adler32 CheckedInputStream, so the checksum is taken
	 * over raw archive bytes pulled from the file, not over the extracted data.
	 */
	public boolean decompresseZipFilewithCheckSum(String inputFileName, String folderTOEXtractdata) throws IOException {
		FileInputStream fileInputStream = new FileInputStream(inputFileName);
		CheckedInputStream checksum = new CheckedInputStream(fileInputStream, new Adler32());
		ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(checksum));
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			System.out.println("Extracting: " + zipEntry);
			int data;
			byte[] buffer = new byte[2048];
			File entryFile = new File(folderTOEXtractdata, zipEntry.getName());
			// Unlike deCompress, an escaping entry aborts the whole call with IOException after
			// closing the stream; files already written remain.
			if (!isInsideFolder(new File(folderTOEXtractdata), entryFile)) {
				zipInputStream.close();
				throw new IOException("Zip entry is outside of the extraction folder: " + zipEntry.getName());
			}
			if (zipEntry.isDirectory()) {
				NFileUtils.createMissingParentDirectoriesForFolder(new File(folderTOEXtractdata), zipEntry.getName());
				continue;
			}
			entryFile.getParentFile().mkdirs();
			FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
			BufferedOutputStream dest = new BufferedOutputStream(fileOutputStream, 2048);
			while ((data = zipInputStream.read(buffer, 0, 2048)) != -1) {
				dest.write(buffer, 0, data);
			}
			// close the output streams
			dest.flush();
			dest.close();
		}
		zipInputStream.close();
		// Read after the loop so every byte it consumed is counted; the value is only logged,
		// never compared.
		logger.info("Checksum:" + checksum.getChecksum().getValue());
		return true;
	}

	/* Checks that the given file resolves to a location inside the given folder */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Canonical paths resolve ".." and symbolic links first, and the trailing separator blocks
		// a sibling with a shared prefix: for "/data/out", "/data/outside/a" fails the
		// "/data/out/" prefix, while "/data/out" itself passes the equals test.
		String folderPrefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
		return filePath.equals(folderPath) || filePath.startsWith(folderPrefix);
	}
}
