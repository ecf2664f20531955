/*
 * Runs the periodic location report as queued background work. If the app instance exists, a
 * stored user session is found and the network is up, it starts a check-in with the first stored
 * agent config, unless one is already running. It then starts the notification acknowledgement and
 * received sync tasks and a sync of all events. The static context is set by enqueueWork and falls
 * back to the application context. Every path ends by calling ReportLocationReceiver.startAlarm
 * and stopping the service.
 */
package com.priralor.di.android.service;

import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.receivers.ReportLocationReceiver;
import com.priralor.di.android.utility.AndroidUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.CheckInTask;
import unnamed.DeliverItDatabaseHelper;
import unnamed.NotifAckSyncTask;
import unnamed.NotifRecdSyncTask;
import android.support.v4.app.JobIntentService;

public class ReportLocationJobService extends JobIntentService {
	private static Logger logger = LoggerFactory.getLogger(ReportLocationJobService.class);
	private static final int JOB_ID = 999;
	/**
	 * Shared static field that each enqueueWork call overwrites; onHandleWork reads it later on
	 * the worker thread.
	 */
	private static Context context;

	public static void enqueueWork(Context context, Intent work) {
		ReportLocationJobService.context = context;
		enqueueWork(context, ReportLocationJobService.class, JOB_ID, work);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		logger.info("Reporting best location to the server");
		// The field is null when the job runs in a process where enqueueWork was never called, so
		// the application context is used instead.
		if (context == null) {
			context = getApplicationContext();
		}
		DeliverItApplication application;
		try {
			application = DeliverItApplication.getInstance();
			if (application != null) {
				DeliverItDatabaseHelper dbHelper = application.getDbHelper2();
				if (dbHelper.getUserSessionDao().getBestAvailableSession() != null) {
					if (AndroidUtility.isNetworkAvailable(context)) {
						// The static running flag is set before execute, so a job that arrives
						// during a check-in skips starting a second one.
						if (!CheckInTask.getRunning()) {
							AgentConfigData agentConfigData = dbHelper.getAgentConfigDao().queryBuilder().queryForFirst();
							logger.info("Checking Request called : in DIReportLocationService");
							CheckInTask.setRunning(true);
							new CheckInTask(context, agentConfigData).execute();
						}
						// These syncs start even when the check-in was skipped because one was
						// already running.
						new NotifAckSyncTask(context).execute();
						new NotifRecdSyncTask(context).execute();
						DIEventSyncIntentService.syncAllEvents(context);
					} else {
						logger.error("No network connection available.Didn't start the event sync at fixed duration.");
					}
				} else {
					logger.info("We do not have active session to send CheckinRequest from timer task.");
				}
			} else {
				logger.error("Application Got Killed and we can not send Checkin Request within time interval.");
			}
		} catch (Exception e) {
			logger.error("Exception fetching active session while processing Checkin Request from timer !", e);
		}
		// Reached on every path, including a missing session, no network and an exception.
		ReportLocationReceiver.startAlarm();
		stopSelf();
	}

}
