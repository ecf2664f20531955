/*
 * Fetches the load assignment list from the server and reconciles it with the loads stored on the
 * device. call() checks reachability, finds a session, sends the request and, on a clean reply,
 * does the following in order: purges loads the device marks completed, builds the map of
 * uncompleted loads through buildUncompletedLoadMap, and hands that map to the application object
 * and TripManager. Building the map also fills pendingCheckins, which onSuccessfulTransaction
 * reads to start a MultiLoadCheckInTask before starting a CheckInTask. The static syncInProgress
 * flag is raised at the start of call() and lowered in onException, onFailed and onFinally.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.activities.model.PickUpMapModel;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.service.DILoadPurgeIntentService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.LoadMapUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DILoadAssignmentListRequest;
import com.priralor.di.app.xml.DILoadAssignmentListResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadAssignmentListTask extends AbstractDITask<DILoadAssignmentListResponse> {
	private static final Logger logger = LoggerFactory.getLogger(LoadAssignmentListTask.class);
	private TaskListener taskListener = null;
	private UserSession session = null;
	/**
	 * Public and static so any code can see whether a sync is running; volatile makes the worker
	 * thread's write visible to readers on other threads.
	 */
	public static volatile boolean syncInProgress = false;
	/**
	 * Filled by buildUncompletedLoadMap during call() and read in onSuccessfulTransaction; each
	 * entry wraps one server load that needs a check-in.
	 */
	private ArrayList<PickUpMapModel> pendingCheckins = new ArrayList<PickUpMapModel>();

	public LoadAssignmentListTask(Context context, TaskListener listener) {
		super(context, listener);
		this.taskListener = listener;
	}

	public static boolean isSyncInProgress() {
		return syncInProgress;
	}

	@Override
	public TaskResult<DILoadAssignmentListResponse> call() throws Exception {
		// Raised before any network work, so readers see the sync as running even while
		// reachability is still being checked.
		syncInProgress = true;
		TaskResult<DILoadAssignmentListResponse> taskResult = new TaskResult<DILoadAssignmentListResponse>();
		String targetURL = diNetworkUtility.getClientService().getTargetURL();
		boolean isNetworkReachable = diNetworkUtility.isReachable(targetURL);
		if (!isNetworkReachable) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
		} else {

			// A session is looked up only when none is cached; if the lookup also yields null, the
			// task reports SESSION_INVALID without contacting the server.
			if (session == null)
				session = diNetworkUtility.getValidActiveSession();
			if (session != null) {
				DIXml baseMessage = diNetworkUtility.buildBaseMessage(context, "LoadAssignmentList", session);
				DILoadAssignmentListRequest loadListReq = new DILoadAssignmentListRequest();
				loadListReq.setSessionToken(session.getSessionToken());
				((DIMessageRequest) baseMessage.getMessage().getRequest()).setLoadAssignmentListRequest(loadListReq);
				// sendDIXmlMessage returns a new envelope, which replaces the request envelope in
				// baseMessage.
				baseMessage = (DIXml) diNetworkUtility.sendDIXmlMessage(baseMessage, DIXml.class);
				DIMessageResponse response = diNetworkUtility.getDIMessageResponse(baseMessage);
				DILoadAssignmentListResponse diListResponse;
				// A missing envelope response and a missing list response both fall through to
				// FAILED.
				if (response != null && (diListResponse = response.getLoadAssignmentListResponse()) != null) {
					logger.info("Got DILoadAssignmentListResponse");
					// An invalid session returns early with the response attached, so the caller
					// can read its error details; no local data has been touched yet.
					if (!isSessionValid(diListResponse)) {
						taskResult.setResult(diListResponse);
						taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
						return taskResult;
					}
					String errorMessage = diListResponse.getErrorMessage();
					// A non-blank server error message aborts before any purge or sync, so stored
					// loads stay as they were.
					if (AndroidUtility.isValidTrimmedString(errorMessage)) {
						logger.error("Error occured while getting LoadListResponse.." + errorMessage);
						taskResult.setStatus(TaskResult.Status.FAILED);
						return taskResult;
					}
					diNetworkUtility.doAppSync(context, response.getAppData(), response.getAppUpdate());
					List<DIAppLoad> diLoadList = diListResponse.getLoads();
					logger.info("DILoadAssignmentListResponse : loads size : " + diLoadList.size());
					// Completed ids are purged here and are also passed on, so that
					// buildUncompletedLoadMap leaves those loads out of its map.
					List<String> completedLoadIds = getDbHelper().getDILoadDao().findCompletedLoadIds();
					if (completedLoadIds.size() > 0) {
						for (String s : completedLoadIds) {
							logger.info("Completed LoadId:" + s);
						}
						DILoadPurgeIntentService.purgeLoadsData(context, completedLoadIds);
					}
					ConcurrentMap<String, DIAppLoad> unCompletedDiAppLoadMap = buildUncompletedLoadMap(diLoadList,
							completedLoadIds);
					logger.info("DILoadAssignmentListResponse : UnCompletedDiAppLoadMap list size before going to set in global variable : "
							+ unCompletedDiAppLoadMap.size());
					deliverItApp.setUncompletedLoadMap(unCompletedDiAppLoadMap);
					deliverItApp.refreshLoadsByStatus();
					// TripManager gets a new list built from the map's values, so changes to that
					// list do not alter the map.
					TripManager.getInstance().prepareTripObject(new ArrayList<DIAppLoad>(unCompletedDiAppLoadMap.values()));
					taskResult.setResult(diListResponse);
					taskResult.setStatus(TaskResult.Status.SUCCESS);
				} else {
					taskResult.setStatus(TaskResult.Status.FAILED);
				}
			} else {
				taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
			}
		}
		return taskResult;
	}

	@Override
	protected boolean requiresValidSession() {
		return true;
	}

	@Override
	protected void onSuccessfulTransaction(TaskResult<DILoadAssignmentListResponse> taskResult) throws SQLException {
		// Both values are read once; the flow type is only logged.
		boolean isLoadCheckInRequired = deliverItApp.isLoadCheckInRequired();
		String carrierModeType = deliverItApp.getAppFlowType();
		logger.info("App Flow Type is:" + carrierModeType);
		if (pendingCheckins.size() > 0) {
			logger.info("LoadCheckin started for Intransit Loads which are not avaiable in App Database");
			// With a listener, the check-in runs through a presenter tied to the listener's
			// activity; without one, as in a background sync, the task is given the raw list.
			if (taskListener != null) {
				// The preference is cleared before dispatch because buildUncompletedLoadMap has
				// already used it when deciding which loads are pending.
				if (AndroidUtility.getBooleanPreference(context, "NeedToSendMultiLoadCheckin"))
					AndroidUtility.setBooleanPreference(context, "NeedToSendMultiLoadCheckin", false);
				MultiLoadCheckInPresenter presenter = new MultiLoadCheckInPresenter(taskListener.getActivity(),isLoadCheckInRequired,
						pendingCheckins,
						false, getLocationTracker());
				new MultiLoadCheckInTask(context, presenter).execute();
			} else {
				logger.info("Load List Sync Started from background.");
				new MultiLoadCheckInTask(context, pendingCheckins).execute();
			}
		} else
			logger.info("All Intransit loads are available in App Database");
		getDeliverItApp().setLoadListSynced(true);
		// CheckInTask's static running flag is set before execute, so an overlapping sync that
		// reaches this point sees it and does not start a second check-in; the config passed in is
		// the first row of the agent config table.
		if (!CheckInTask.getRunning()) {
			AgentConfigData configData = (AgentConfigData) getDbHelper().getAgentConfigDao().queryBuilder()
					.queryForFirst();
			logger.info("Checking Request called : in DILoadAssignmentListTask");
			CheckInTask.setRunning(true);
			new CheckInTask(context, configData).execute();
		}
	}

	@Override
	protected void onException(Exception e) {
		// The flag is lowered before delegating, so it is reset even if the parent handler throws.
		syncInProgress = false;
		super.onException(e);
	}

	@Override
	protected void onFailed(TaskResult<DILoadAssignmentListResponse> result) {
		super.onFailed(result);
		syncInProgress = false;
		// Also routes through onException with a generic message, so the parent's exception
		// handling runs as well and the flag is lowered a second time.
		onException(new Exception("Unable to get LoadAssignmentListResponse from the server response."));
		if (taskListener != null)
			taskListener.getActivity().dismissProgressDialog();
	}

	@Override
	protected void onFinally() {
		if (taskListener != null)
			taskListener.onSyncFinished();
		syncInProgress = false;

		// The local broadcast goes out only when a data source is present, since the data source
		// serves as the broadcast context.
		if (deliverItApp.getDataSource() != null) {
			LocalBroadcastManager.getInstance(deliverItApp.getDataSource())
					.sendBroadcast(new Intent("di.intent.action.loadListSync"));
		}
		if (taskListener != null) {
			taskListener.getActivity().dismissProgressDialog();
		}
		// An unbind failure is only logged, so cleanup never throws out of onFinally.
		if (isLocationServiceBindRequested) {
			try {
				deliverItApp.unbindService(getmConnection());
			} catch (Exception e) {
				logger.error("exception occured while unbinding service.", e);
			}
		}
	}

	/**
	 * For each server load, in order: converts its local timestamps with getDateToUTC, updates its
	 * coordinates and numbers it by position. Unless the load is completed, it then merges
	 * statuses from the device, decides whether the load needs a check-in and stores it keyed by
	 * load id. Active device ids still sent by the server are removed from staleLoadIds, and the
	 * rest are purged at the end. Example: the device has A and B active and the server sends A
	 * and C, so B is purged and the map holds A and C.
	 */
	private ConcurrentMap<String, DIAppLoad> buildUncompletedLoadMap(List<DIAppLoad> loads, List<String> completedLoadIds) {
		ConcurrentMap<String, DIAppLoad> uncompletedLoadsMap = new ConcurrentHashMap<String, DIAppLoad>();
		String loadId;
		List<String> staleLoadIds = null;
		ConcurrentMap<String, DILoad> dbLoads = new ConcurrentHashMap<String, DILoad>();
		logger.info("DILoadAssignmentListResponse : before for loop inside getUnCompletedLoadMap");
		// On a query failure, any value not yet assigned keeps its default: a null staleLoadIds
		// skips the purge, and an empty dbLoads skips every device-status merge.
		try {
			staleLoadIds = getDbHelper().getDILoadDao().findActiveLoadIds();
			dbLoads = getDbHelper().getDILoadDao().findActiveLoadsByUser(session.getUserName());
		} catch (SQLException e) {
			logger.info("Sql exception occured while retriveing loads" + e);
		}
		DILoad dbLoad;
		for (int i = 0; i < loads.size(); i++) {
			DIAppLoad load = loads.get(i);
			// Dates are converted in place on the server objects, so the map and TripManager both
			// see the converted values.
			if (load.getLoadHeader().getEarliestStartLocalDttm() != null) {
				load.getLoadHeader().setEarliestStartLocalDttm(DIDateUtility.getDateToUTC(load.getLoadHeader().getEarliestStartLocalDttm()));
			}
			if(load.getLoadHeader().getRoutePlanStartLocalDTTM()!=null) {
				load.getLoadHeader().setRoutePlanStartLocalDTTM(DIDateUtility.getDateToUTC(load.getLoadHeader().getRoutePlanStartLocalDTTM()));
			}
			List<DIAppStop> stops = load.getStops();
			if (stops != null) {
				for (DIAppStop stop : stops) {
					if (stop.getLatestStartLocalDttm() != null) {
						stop.setLatestStartLocalDttm(DIDateUtility.getDateToUTC(stop.getLatestStartLocalDttm()));
					}
					if (stop.getPlannedLocalETA() != null) {
						stop.setPlannedLocalETA(DIDateUtility.getDateToUTC(stop.getPlannedLocalETA()));
					}
				}
			}
			loadId = load.getLoadHeader().getLoadId();
			// This keeps the server status as first read; later checks on status use it even after
			// the header is overridden below.
			String status = load.getLoadHeader().getStatus();
			LoadMapUtility.updateCoordinatesForLoad(load, context);

			// A null status throws here, before the try block, so the exception leaves
			// buildUncompletedLoadMap and call().
			boolean isInTransit = status.equals("30")
					|| status.equals("35") || status.equals("40")
					|| status.equals("45") || status.equalsIgnoreCase("38");
			// Numbers are 1-based in server order and count completed loads too. For example, with
			// [A completed, B], B gets 2 and no load gets 1.
			load.setSequenceNo(i + 1);
			if (!completedLoadIds.contains(loadId)) {
				// Any id removed here is kept from the purge at the end of the method.
				if (staleLoadIds != null && staleLoadIds.size() > 0 && staleLoadIds.contains(load.getLoadHeader().getLoadId())) {
					staleLoadIds.remove(loadId);
				}
				try {
					logger.info("DILoadAssignmentListResponse LoadId : " + load.getLoadHeader().getLoadId());
					if (dbLoads != null && dbLoads.size() > 0) {
						if (dbLoads.containsKey(load.getLoadHeader().getLoadId())) {
							dbLoad = dbLoads.get(load.getLoadHeader().getLoadId());
							logger.info("LoadId:" + loadId + " exists in DB.:Load Status in AppDB:" + dbLoad.getStatus()
									+ " & in Xml:" + load.getLoadHeader().getStatus());
							// if DB status is different than Xml status
							// If database status is Arrived and xml status is other than arrived then set xml status to arrived
							if (dbLoad.getStatus().equals("40")
									&& (load.getLoadHeader().getStatus().equals("30")
									|| load.getLoadHeader().getStatus().equalsIgnoreCase("38")
									|| load.getLoadHeader().getStatus().equals("35")
									|| load.getLoadHeader().getStatus().equals("45"))){
								// A device status of 40 wins over a server status of 30, 35, 38 or
								// 45, so the local value is kept in the map.
								load.getLoadHeader().setStatus("40");
								logger.info("Xml load status ovverriden for loadId:" + loadId + " by mobile app db status");
							}
							// In the other direction, a server status of 25 against a device
							// status of 30, 35, 38, 40 or 45 rewrites the device row to 25, along
							// with the server's availability flag.
							if (load.getLoadHeader().getStatus().equals("25")
									&& (dbLoad.getStatus().equals("30")
									|| dbLoad.getStatus().equalsIgnoreCase("38")
									|| dbLoad.getStatus().equals("35")
									|| dbLoad.getStatus().equals("40")
									|| dbLoad.getStatus().equals("45"))) {
								dbLoad.setStatus(load.getLoadHeader().getStatus());
								dbLoad.setLoadAvailable(load.getLoadHeader().getLoadAvailable());
								getDbHelper().getDILoadDao().update(dbLoad);
							}
							// if app is configured to preserve current status values.. we need to set Departed
							// and Arrived flags in the load header from app DB
							if (deliverItApp.getTrackLoadArrivalDeparture()) {
								load.getLoadHeader().setArrived(dbLoad.getArrived());
								load.getLoadHeader().setDeparted(dbLoad.getDeparted());
							}
							List<DIAppStop> updatedStops = load.getStops();
							if (updatedStops != null) {
								for (DIAppStop stop : updatedStops) {
									// A stop takes the device values when the device's numeric
									// status is higher. For example, device 60 against server 40
									// keeps 60, with the device's arrival and completion values. A
									// non-numeric status throws and is caught below, which skips
									// the rest of this load's merge.
									Stop dbStop = getDbHelper().getStopDao().queryForId(stop.getStopId());
									if (dbStop != null && (Integer.parseInt(dbStop.getStatus()) > Integer
											.parseInt(stop.getStatus()))) {
										stop.setStatus(dbStop.getStatus());
										stop.setArrived(dbStop.getArrived());
										stop.setCompletionStatus(dbStop.getCompletionStatus());
									}
								}
							}
						}
					}
					if (isInTransit && !completedLoadIds.contains(load.getLoadHeader().getLoadId())) {
						dbLoad = null;
						if (dbLoads != null && dbLoads.size() > 0)
							dbLoad = dbLoads.get(load.getLoadHeader().getLoadId());

						// A check-in is pending when shouldCheckIn passes and either the load is
						// absent from the device, the NeedToSendMultiLoadCheckin preference is
						// set, the server status is 30, 35 or 38, or the device status differs
						// from the server status.
						boolean isCheckInPending = false;
						boolean shouldCheckIn = shouldCheckIn(load);
						if (shouldCheckIn) {
							if (dbLoad != null) {
								if (AndroidUtility.getBooleanPreference(context, "NeedToSendMultiLoadCheckin"))
									isCheckInPending = true;
								else if (status.equals("30")
										|| status.equalsIgnoreCase("38")
										|| status.equals("35")
										|| !dbLoad.getStatus().equalsIgnoreCase(status)) {
									isCheckInPending = true;
								}
							} else {
								isCheckInPending = true;
							}
						}
						// Apart from shouldCheckIn, a server critical-update time newer than the
						// device's also marks a known load as pending.
						if (dbLoad != null
								&& !isCheckInPending
								&& isCriticalUpdateNewer(dbLoad.getCriticalUpdateDttm(), load.getLoadHeader()
								.getCriticalUpdateDTTM()))
							isCheckInPending = true;
						if (isCheckInPending) {
							pendingCheckins.add(new PickUpMapModel(load));
						}
					}
				} catch (Exception listsException) {
					// After a failure, the load is still added to the map below; only its merge or
					// check-in decision is lost.
					logger.error("Exception while matching instransit loads in mobile app DB to load list in xml", listsException);
				}
				uncompletedLoadsMap.put(load.getLoadHeader().getLoadId(), load);
			}
		}
		if (staleLoadIds != null && staleLoadIds.size() > 0) {
			DILoadPurgeIntentService.purgeLoadsData(context, staleLoadIds);
		}
		logger.info("DILoadAssignmentListResponse : getUnCompletedLoadMap method End");
		return uncompletedLoadsMap;
	}

	/**
	 * Returns true when the server has a time and the device has none or an earlier one. A null
	 * server time is never newer; for example, device 10:00 against server 09:00 gives false.
	 */
	private boolean isCriticalUpdateNewer(Date dbDate, Date serverDate) {
		logger.info("Database Load CriticalUpdatedDTTM:" + dbDate);
		logger.info("Server Load CriticalUpdatedDTTM:" + serverDate);
		return (dbDate == null && serverDate != null)
				|| (dbDate != null && serverDate != null && dbDate.before(serverDate));
	}

	/**
	 * Compares calendar days as yyyy-MM-dd strings, so a load whose sorting date falls on today
	 * always qualifies. The load's local sorting date is preferred; when it is null, the GMT
	 * sorting date converted to local time is used for both the day and the later comparison.
	 */
	private boolean shouldCheckIn(DIAppLoad load) {
		Date now = new Date();
		boolean shouldCheckIn = false;
		SimpleDateFormat sdf = DIDateUtility.getDateFormatter("yyyy-MM-dd");
		
		String systemDay = sdf.format(now);
		
		String presetDay = null;
		Date presetDate =AndroidUtility.getLocalLoadSortingOrderDate(load);
		
		if(presetDate!=null) {
			presetDay = sdf.format(AndroidUtility.getLocalLoadSortingOrderDate(load));
		}
		
		if(presetDay ==null) {
			presetDay = sdf.format(AndroidUtility.convertGMTToLocalDateTime(AndroidUtility.getLoadSortingOrderDate(load)));
			presetDate = AndroidUtility.convertGMTToLocalDateTime(AndroidUtility.getLoadSortingOrderDate(load));
		}
		if (systemDay.equals(presetDay)) {
			shouldCheckIn = true;
		} else {
			// For a past-dated load in status 40/45, check in when a stop is arrived but below 95
			// or when the stops do not all share the same status
			int checkStopStatus = now.compareTo(presetDate);
			// Date.compareTo returns 1 only when now is strictly after presetDate, so a load dated
			// on a later day never qualifies.
			if (1 == checkStopStatus) {
				if ("40".equalsIgnoreCase(load.getLoadHeader().getStatus())
						|| "45".equalsIgnoreCase(load.getLoadHeader().getStatus())) {
					int firstSatus = -1;
					for (DIAppStop stop : load.getStops()) {
						int stopStatus = Integer.parseInt(stop.getStatus());
						if (stop.getArrived() && stopStatus < 95) {
							shouldCheckIn = true;
							break;
						}
						// A value of -1 means no stop has been read yet. Because the value only
						// changes while statuses match, it stays equal to the first stop's status.
						// For example, stops 60, 60, 80 trigger at the third stop, and a null stop
						// list throws.
						if (-1 < firstSatus && firstSatus != stopStatus) {
							shouldCheckIn = true;
							break;
						} else
							firstSatus = stopStatus;
					}
				}
			}

		}
		return shouldCheckIn;
	}

}
