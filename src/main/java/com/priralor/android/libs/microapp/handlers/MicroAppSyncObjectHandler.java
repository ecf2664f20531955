/*
 * Handles a sync object named MicroApp by replacing the current session's micro apps. It removes
 * their folders and rows, runs the sync object's SQL to insert the new rows, reads the session's
 * apps back and starts one download task per app. Both the delete and the re-read go through
 * getUserMicroAppsList, which filters by the session's user group ids and company code. Each
 * folder path comes from the base-dir template filled with company code and UUID.
 */
package com.priralor.android.libs.microapp.handlers;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appdatasync.sync.SyncObject;
import com.priralor.android.libs.appdatasync.sync.SyncObjectHandler;
import com.priralor.android.libs.appscoredb.db.AppsCoreDatabaseHelper;
import com.priralor.android.libs.appscoredb.db.MicroAppDao;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.microapp.listeners.MicroAppStatusChangeListener;
import com.priralor.android.libs.microapp.task.MicroAppDownloadTask;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FileCopyUtil;

/**
 * This is implementation of {@link SyncObjectHandler} for microapp sync object
 */
public class MicroAppSyncObjectHandler implements SyncObjectHandler {
	private Context context;
	private MicroAppDao microAppDao;
	private String microAppBaseUrl;
	private String unFormattedMicroAppBaseDir;
	private AppsCoreDatabaseHelper databaseHelper;
	private MicroAppStatusChangeListener microAppStatusChangeListener;
	private Logger logger = LoggerFactory.getLogger(MicroAppDao.class);

	/**
	 * Creates new instance of {@link MicroAppSyncObjectHandler}
	 * 
	 * @param context
	 * @param microAppStatusChangeListener 
	 * @param microAppDao
	 *            dao implementation of {@link MicroApp}
	 * @param microAppBaseUrl
	 *            baseUrl for microapp
	 * @param unFormattedMicroAppBaseDir
	 *            microapp raw directory
	 */
	public MicroAppSyncObjectHandler(Context context, MicroAppStatusChangeListener microAppStatusChangeListener, MicroAppDao microAppDao, String microAppBaseUrl, String unFormattedMicroAppBaseDir) {
		this.context = context;
		this.microAppDao = microAppDao;
		this.microAppBaseUrl = microAppBaseUrl;
		this.unFormattedMicroAppBaseDir = unFormattedMicroAppBaseDir;
		this.microAppStatusChangeListener = microAppStatusChangeListener;
		
	}

	public String getMicroAppBaseUrl() {
		return microAppBaseUrl;
	}

	public String getUnFormattedMicroAppBaseDir() {
		return unFormattedMicroAppBaseDir;
	}

	public MicroAppDao getMicroAppDao() {
		return microAppDao;
	}

	public MicroAppStatusChangeListener getMicroAppStatusChangeListener() {
		return microAppStatusChangeListener;
	}

	@Override
	public boolean onSyncObjectReceived(SyncObject syncObject, UserSession session) {
		// The match is case-insensitive against the simple class name "MicroApp"; any other object
		// name returns false and is left unhandled here.
		if (syncObject.getObjectName().equalsIgnoreCase(MicroApp.class.getSimpleName())) {
			try {
				// existing user apps are deleted before the new records are inserted
				deleteExistingUserMicroApps(microAppDao, session, unFormattedMicroAppBaseDir);
				
				// query to insert all records
				
				microAppDao.getAgentDatabaseHelper().executeRawSqlQuery(context, syncObject.getSyncSqlQuery().toString());

				// The list is read again after the insert, so it holds the freshly inserted rows
				// that match the session rather than the deleted ones.
				List<MicroApp> microAppList = getUserMicroAppsList(microAppDao, session);
				
				// start microApp download
				if (microAppList != null && microAppList.size() > 0 && microAppBaseUrl != null) {
					for (final MicroApp microApp : microAppList) {
						MicroAppDownloadTask task = new MicroAppDownloadTask(context, microAppDao, microApp, microAppBaseUrl, unFormattedMicroAppBaseDir,microAppStatusChangeListener, null);
						task.execute();
					}
				}
			} catch (Exception e) {
				logger.error("Exception while handling microapp syncobject.", e);
			}
			// true is returned once the name matches, even when the try block failed and the error
			// was only logged.
			return true;

		}
		return false;
	}

	private List<MicroApp> getUserMicroAppsList(MicroAppDao microAppDao, UserSession session) {
		List<MicroApp> microAppList = new ArrayList<>();
		try {
			microAppList = microAppDao.getUserMicroAppsList(session.getUserGroupIds(), session.getCompanyCode());
			logger.info("microAppList size:" + microAppList.size());
		} catch (Exception e) {
			logger.error("Exception while getting MicroApp.", e);
			// Wrapping the error in a RuntimeException lets it pass the SQLException catch in
			// deleteExistingUserMicroApps. A failed lookup during the delete therefore lands in
			// onSyncObjectReceived's catch, and the insert SQL never runs.
			throw new RuntimeException(e);
		}
		return microAppList;
	}

	private void deleteExistingUserMicroApps(MicroAppDao microAppDao, UserSession session, String unFormattedMicroAppBaseDir) {
		try {
			List<MicroApp> microAppList = getUserMicroAppsList(microAppDao, session);
			// delete Microapp directory
			for (MicroApp microApp : microAppList) {
				deleteMicroAppDir(microApp, unFormattedMicroAppBaseDir);
			}
			// Rows are deleted only after every folder has been tried; a folder failure is logged
			// in deleteMicroAppDir and does not stop the row delete.
			microAppDao.delete(microAppList);
		} catch (SQLException e) {
			logger.error("Exception while deleting microAppDir", e);
		}
	}

	private void deleteMicroAppDir(MicroApp microApp, String unFormattedMicroAppBaseDir) {
		// The template takes company code and then UUID as its two arguments; for example,
		// "%s/apps/%s" with C1 and u1 gives "C1/apps/u1".
		String formattedMicroAppBaseDir = String.format(unFormattedMicroAppBaseDir, microApp.getCompanyCode(), microApp.getAppUUID());
		try {
			File microAppDir = new File(formattedMicroAppBaseDir);
			FileCopyUtil.delete(microAppDir);
		} catch (Exception e) {
			logger.error("Exception while deleting old microAppDir", e);
		}
	}
}
