/*
 * Purges stored data for the loads whose IDs arrive in the "loadPurgeList" string-list extra;
 * purgeLoadsData and purgeSingleLoad build that intent and start the service. processIntent takes
 * each ID in turn, deletes that load's events with execution status 3, and purges the load only
 * when no events for it remain. The IDs it purges go into a DILoadPurgeResponse. The result code
 * comes from how many IDs threw, and onServiceCallSuccess sends it to handlers that only log. init
 * clears the per-intent list at the start of each intent, and onCreate sets the database helper
 * that every step uses.
 */
package com.priralor.di.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.DIIntentServiceResult.DIIntentServiceResultCode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;

/**
 * DILoadPurgeResponse is the payload type carried by each DIIntentServiceResult this service
 * returns.
 */
public class DILoadPurgeIntentService extends AbstractDIIntentService<DILoadPurgeIntentService.DILoadPurgeResponse> {

	private static final Logger logger = LoggerFactory.getLogger(DILoadPurgeIntentService.class);

	/**
	 * Set in onCreate from the application's helper, so processIntent relies on onCreate having
	 * run first.
	 */
	private DeliverItDatabaseHelper diDatabaseHelper;

	/**
	 * Holds the ID list of the intent being handled; it is reset by init and then read from the
	 * extras.
	 */
	private ArrayList<String> loadsToPurge;

	public DILoadPurgeIntentService(String name) {
		super(name);
	}

	public DILoadPurgeIntentService() {
		super("DIEventSyncIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		diDatabaseHelper = getDeliverItApp().getDbHelper2();
	}

	private void init() {
		// Clears the list left by the previous intent, so an intent without extras never works on
		// stale IDs.
		loadsToPurge = null;
	}

	@Override
	public DIIntentServiceResult<DILoadPurgeResponse> processIntent(Intent intent) {
		init();
		DIIntentServiceResult<DILoadPurgeResponse> result = new DIIntentServiceResult<DILoadPurgeResponse>();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			loadsToPurge = extras.getStringArrayList("loadPurgeList");
			// A missing or empty list gives NO_RESULT, and no response payload is set.
			if (loadsToPurge != null && loadsToPurge.size() > 0) {
				logger.info("PurgeRequest for LoadIds:" + loadsToPurge);
				DILoadPurgeResponse purgeResponse = new DILoadPurgeResponse();
				ArrayList<String> purged = new ArrayList<String>();
				int listSize = loadsToPurge.size();
				// Counts only the IDs whose event count or purge threw; an ID skipped because
				// events remain is neither failed nor purged.
				int failedCount = 0;
				for (String loadId : loadsToPurge) {
					try {
						// purgeFailedEvents catches its own exceptions, so an error while deleting
						// events never adds to failedCount.
						purgeFailedEvents(loadId);
						// a load is only purged once none of its events are left to sync
						long data = diDatabaseHelper.getEventDao().countByLoadId(loadId);
						if (data == 0) {
							diDatabaseHelper.getDILoadDao().purgeLoadData(this, loadId);
							purged.add(loadId);
						} else {
							logger.info("Load has been completed/suspended but events are not synced for LoadId:"
									+ loadId);
						}
					} catch (Exception e) {
						failedCount++;
						logger.info("Unable to purge loadData for LoadId:" + loadId);
					}
				}
				purgeResponse.setPurgedLoadIds(purged);
				result.setResult(purgeResponse);
				// With 3 IDs: 0 throws gives SUCCESS (even if some were skipped for remaining
				// events), 1 throw gives PARTIAL, 3 throws give FAILED; failedCount never exceeds
				// listSize, so one branch always matches.
				if(failedCount == 0){
					result.setResultCode(DIIntentServiceResultCode.SUCCESS);
				}else if(listSize > failedCount){
					result.setResultCode(DIIntentServiceResultCode.PARTIAL);
				}else if(listSize == failedCount){
					result.setResultCode(DIIntentServiceResultCode.FAILED);
				}
				
			} else {
				result.setResultCode(DIIntentServiceResultCode.NO_RESULT);
			}
		} else {
			result.setResultCode(DIIntentServiceResultCode.NO_RESULT);
		}
		return result;
	}

	@Override
	protected void onServiceCallSuccess(DIIntentServiceResult<DILoadPurgeResponse> result, Intent intent) {
		// Only these four codes are routed; any other code is ignored here.
		if (result.getResultCode() == DIIntentServiceResultCode.NO_RESULT) {
			onNoResult();
		} else if (result.getResultCode() == DIIntentServiceResultCode.SUCCESS) {
			onSuccessfulTransaction(result, intent);
		} else if (result.getResultCode() == DIIntentServiceResultCode.PARTIAL) {
			onPartialSuccess(result, intent);
		} else if (result.getResultCode() == DIIntentServiceResultCode.FAILED) {
			onFailed(result, intent);
		}
	}

	@Override
	public void onSuccessfulTransaction(DIIntentServiceResult<DILoadPurgeResponse> result, Intent intent) {
		try {
			// The payload is null on the NO_RESULT paths, which this service routes to onNoResult
			// instead.
			if (result.getResult() != null) {
				ArrayList<String> purgedLoadIds = result.getResult().getPurgedLoadIds();
				logger.info("Successfully Purged data for Load Ids:" + purgedLoadIds);
			} else {
				logger.info("No loads are there to Purge");
			}
		} catch (Exception e) {
			logger.error("Error while purging loads" + e);
		}
	}

	@Override
	public void onException(Exception e) {
		logger.error("Error occured while purging loads Data.", e);
	}

	@Override
	public void onInterrupted(Exception e) {
		// An interruption is handled exactly like an exception, with an error log.
		onException(e);
	}

	@Override
	public void onNetworkUnavailable() {
	}

	@Override
	public void onNoResult() {
		logger.info("No result ...LoadId List is empty");
	}

	@Override
	public void onNoSessionToken() {
	}

	@Override
	public boolean requiresValidSession() {
		// Purging runs without a valid session.
		return false;
	}

	@Override
	public void onInvalidSessionNotAllowed(DIIntentServiceResult<DILoadPurgeResponse> result, Intent intent) {
	}

	@Override
	public void onFailed(DIIntentServiceResult<DILoadPurgeResponse> result, Intent intent) {
		logger.error("Loads Data Purging Failed.");
	}

	private void onPartialSuccess(DIIntentServiceResult<DILoadPurgeResponse> result, Intent intent) {
		// processIntent sets the payload before it sets PARTIAL, so getResult is non-null on this
		// path.
		ArrayList<String> purgedLoadIds = result.getResult().getPurgedLoadIds();
		logger.error("Loads Data Purging - Partially Done..Succesfull Purge for LoadIds:" + purgedLoadIds);
	}

	public static void purgeLoadsData(Context context, List<String> loadList) {
		Intent purgeIntent = new Intent(context, DILoadPurgeIntentService.class);
		// The caller's List is copied into a new ArrayList because putExtra takes string lists
		// only as ArrayList.
		purgeIntent.putExtra("loadPurgeList", new ArrayList<String>(loadList));
		context.startService(purgeIntent);
	}

	public static void purgeSingleLoad(Context context, String loadId) {
		Intent purgeIntent = new Intent(context, DILoadPurgeIntentService.class);
		ArrayList<String> singleLoadList = new ArrayList<String>();
		singleLoadList.add(loadId);
		// Uses the same extra key that processIntent reads, wrapping the single ID in a
		// one-element list.
		purgeIntent.putExtra("loadPurgeList", singleLoadList);
		context.startService(purgeIntent);
	}

	/**
	 * Errors are logged and swallowed, so purging of the load goes on even when the failed-event
	 * cleanup throws.
	 */
	private void purgeFailedEvents(String loadId) {
		try {
			// status 3: events that failed to sync
			List<Event> eventList = diDatabaseHelper.getEventDao().findByExecutionStatusAndLoadId(3, loadId);
			if (eventList != null && eventList.size() > 0) {
				for (Event event : eventList) {
					logger.info("Event Data with status Failed is : " + event + "for Load Id : " + loadId);
					// Events are deleted one by one; an exception part way leaves the earlier
					// deletions in place.
					diDatabaseHelper.getEventDao().delete(event);
				}
			} else {
				logger.info("No Events Exist with status failed");
			}
		} catch (Exception e) {
			logger.info("Exception occured while fetching events with status failed.");
		}
	}

	/**
	 * An inner (non-static) class, so each instance belongs to a service instance; processIntent
	 * creates one per non-empty request.
	 */
	public class DILoadPurgeResponse {
		ArrayList<String> purgedLoadIds;
		boolean purgingDone;

		public ArrayList<String> getPurgedLoadIds() {
			return purgedLoadIds;
		}

		public void setPurgedLoadIds(ArrayList<String> purgedLoadIds) {
			this.purgedLoadIds = purgedLoadIds;
		}

		public boolean isPurgingDone() {
			return purgingDone;
		}

		public void setPurgingDone(boolean done) {
			this.purgingDone = done;
		}
		
	}
}
