/*
 * Packages the app's private data folders into a zip archive and records such an archive as a
 * Document row linked to its AppCommand. Each concrete task implements executeCommand and can
 * combine the helpers. getZipFile names an archive inside the command-documents folder, zipAppData
 * writes into a given file, and createAppDataZipDocument stores the Document and an ObjectRef
 * pointing from the command to it. createAppDataZipDocument stores nothing unless
 * resolveDocumentPath is overridden, because the base hook returns null. SQL and I/O failures are
 * logged and not thrown, so callers get no failure signal from these helpers.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.service.DIAppCommandIntentService;
import com.priralor.di.android.utility.DIFileCompressDecompressUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AppCommandDocumentTask {

	/**
	 * Named after the runtime subclass's simple name, so each concrete task logs under its own
	 * name.
	 */
	protected final Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());

	/**
	 * The intent service is passed in so the task can reach its database helper, as
	 * createAppDataZipDocument does.
	 */
	public abstract boolean executeCommand(DIAppCommandIntentService intentService, AppCommand command);

	protected File getDocsDirectory() {
		// The folder path is resolved through AbstractDIActivity.getDiFilePath and is created on
		// first use, together with any missing parents.
		String path = AbstractDIActivity.getDiFilePath("appcmddocs");
		File docsDir = new File(path);
		if (docsDir == null || !docsDir.exists() || !docsDir.isDirectory()) {
			docsDir.mkdirs();
		}
		return docsDir;
	}

	/**
	 * Calling this also creates the documents folder if needed. For example, docName "abc" gives
	 * appcmddocs/abc.zip.
	 */
	protected File getZipFile(String docName) {
		return new File(getDocsDirectory(), docName + ".zip");
	}

	/**
	 * Override hook that maps a command UUID to a document name. Returning null, as this base
	 * version does, makes createAppDataZipDocument skip both inserts.
	 */
	protected String resolveDocumentPath(String cmdUUID, Context context) {
		return null;
	}

	/**
	 * The two label key and type pairs are passed unchanged to
	 * Document.createDocumentForAppCmdDocFile.
	 */
	protected void createAppDataZipDocument(DIAppCommandIntentService intentService, AppCommand command,
			String labelKey, String labelTypeKey, String labelKey1,
			String labelTypeKey1) {
		try {
			String docName = command.getCommandUUID();

			// The command UUID is replaced by whatever the hook returns, and that value becomes
			// the Document's name.
			docName = resolveDocumentPath(docName, DeliverItApplication.getInstance());

			if (docName != null) {
				Document doc = Document.createDocumentForAppCmdDocFile(command, docName, labelKey, labelTypeKey,
						labelKey1, labelTypeKey1);
				intentService.getDbHelper().getDocumentDao().create(doc);

				// The ObjectRef reads the document id, so it is built only after the Document
				// insert. It links type "AppCommand" with the command UUID to type "Document" with
				// that id.
				ObjectRef objRef = ObjectRef.createObjRef("AppCommand",
						command.getCommandUUID(), "Document", doc.getDocumentId().toString());
				intentService.getDbHelper().getObjectRefDao().create(objRef);
			}
		} catch (SQLException e) {
			// A failure in either insert is only logged. If the ObjectRef insert fails, the
			// Document row has already been written and stays.
			logger.error("Exception when createAppDataZipDocument", e);

		}
	}

	protected void zipAppData(Context context, File zipFile) {
		// Zip the databases, files and shared_prefs folders of the app data directory
		ZipOutputStream zos = null;
		try {
			// The app data root is taken as the parent of getFilesDir(), which is where the
			// databases, files and shared_prefs folders sit.
			String directoryPath = context.getFilesDir().getParentFile()
					.getAbsolutePath();
			File directory = new File(directoryPath);
			File[] subfolder = directory.listFiles();

			zos = new ZipOutputStream(new FileOutputStream(
					zipFile.getAbsolutePath()));

			// Only top-level directories whose names match one of the three names, ignoring case,
			// are archived. Plain files and other folders are passed over.
			for (int subfolder_counter = 0; subfolder_counter < subfolder.length; subfolder_counter++) {
				File subfolderElement = subfolder[subfolder_counter];
				if (subfolderElement.isDirectory()) {
					List<File> fileList = new ArrayList<File>();
					if (subfolderElement.isDirectory()
							&& subfolderElement.getName()
									.equalsIgnoreCase("databases")) {
						fileList.clear();
						// Each call returns the stream used for the next call, so zos is
						// reassigned to keep every folder in one archive.
						zos = DIFileCompressDecompressUtils
								.zipMultipleFiles(
										subfolderElement.listFiles(), zos,
										fileList);
					} else if (subfolderElement.isDirectory()
							&& subfolderElement.getName()
									.equalsIgnoreCase("files")) {
						fileList.clear();
						// Only the files folder gets the target archive placed in the list passed
						// to zipMultipleFiles.
						fileList.add(zipFile);
						zos = DIFileCompressDecompressUtils
								.zipMultipleFiles(
										subfolderElement.listFiles(), zos,
										fileList);
					} else if (subfolderElement.isDirectory()
							&& subfolderElement.getName()
									.equalsIgnoreCase("shared_prefs")) {
						fileList.clear();
						zos = DIFileCompressDecompressUtils
								.zipMultipleFiles(
										subfolderElement.listFiles(), zos,
										fileList);
					}
				}

			}
		} catch (Exception ex) {
			// Any exception ends the walk early. The archive file is left on disk with whatever
			// entries were already written.
			logger.error("Exception occurred in ", ex);
		} finally {
			try {
				zos.close();
			} catch (Exception ex) {
				logger.error("Exception occurred in ", ex);
			}
		}
	}
}
