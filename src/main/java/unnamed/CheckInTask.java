/*
 * Sends one device check-in to the server and acts on the reply. call() first checks that the
 * server is reachable, then builds a CheckIn message with the results of stored app commands,
 * geofence, location-service and push flags, the session token and a batch of stored locations
 * that no event refers to. It sends the message and maps the reply to a TaskResult status.
 * onSuccess dispatches on that status. A successful reply leads handleCheckInResponse to delete
 * what was reported, save the agent config, run pending commands and apply delta loads,
 * notifications and the app-expiry broadcast. call() passes state to the later handlers through
 * instance fields, so they must run on the same instance after call(), while the static running
 * flag spans the whole task.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.AppCommandParam;
import com.priralor.di.android.activities.model.PickUpMapModel;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.DILocationData;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.AbstractLocationTracker;
import com.priralor.di.android.service.DIAppCommandIntentService;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.service.DIReportLocationService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.DIHandleNotificationService;
import com.priralor.di.app.xml.DIAppDeltaResponse;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DILoadAssignmentListResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.CheckInRequest;
import com.priralor.mdm.iosagent.xml.CheckInResponse;
import com.priralor.mdm.iosagent.xml.DIAppNotification;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommand;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommandParam;
import com.priralor.mdm.iosagent.xml.info.AppManagementRequest;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A task to send CheckIn request
 * 
 */
public class CheckInTask extends AbstractDITask<DIMessageResponse> {
	private static Logger logger = LoggerFactory.getLogger(CheckInTask.class);

	/**
	 * Shared by every instance. It is set at the start of call() and cleared in onFinally and
	 * onFailed, so it reads true while any check-in is in flight.
	 */
	public static boolean running = false;


	/**
	 * Set true when call() starts and false only once the reply has been parsed. If sending
	 * throws, it stays true.
	 */
	private static boolean awaitingResponse = false;
	private AgentConfigData agentConfigData;
	private AbstractLocationTracker locationTracker;
	private List<AppCommand> appCommands;
	/**
	 * Captured before sending, so after a successful reply exactly these command records are
	 * deleted and no command that arrives later is removed.
	 */
	private List<String> executedCommandIds;
	/**
	 * The batch sent in this check-in. handleCheckInResponse deletes it after a successful reply
	 * so the same locations are not sent twice.
	 */
	private List<LocationData> reportedLocations;
	private UserSession userSession;
	private Context context;
	/**
	 * UUID of a newly saved ClearAppData command from the reply. When it is non-null,
	 * handleCheckInResponse logs the user out and returns before any delta, notification or expiry
	 * handling.
	 */
	private String clearAppDataUuid = null;
	/**
	 * Starts from the data source's delta check in call() and is forced true when the delta
	 * carries loads. When true, the loads are refreshed before the delta is handed to the data
	 * source.
	 */
	private boolean deltaLoadsChanged = false;
	public static boolean getRunning() {
		return running;
	}

	public static void setRunning(boolean running) {
		CheckInTask.running = running;
	}

	/**
	 * Instantiates a new check in task.
	 * 
	 * @param context
	 *            the context
	 * @param agentConfigData
	 *            AgentConfigData used to report geofencing availability
	 */
	public CheckInTask(Context context, AgentConfigData agentConfigData) {
		super(context);
		// May be null, and then geofencing is reported as unavailable.
		this.agentConfigData = agentConfigData;
		this.context = context;
	}

	@Override
	public TaskResult<DIMessageResponse> call() throws Exception {
		// Both flags are set before the reachability check, so even the NOT_CONNECTED path counts
		// as running until onFinally.
		running = true;
		awaitingResponse = true;
		TaskResult<DIMessageResponse> taskResult = new TaskResult<DIMessageResponse>();
		// If the target URL is unreachable, call() returns NOT_CONNECTED without touching the
		// database, and onSuccess turns that into message 299 and onNoNetwork.
		boolean networkAvailable = diNetworkUtility.isReachable(diNetworkUtility.getClientService().getTargetURL());
		if (!networkAvailable) {
			taskResult.setStatus(TaskResult.Status.NOT_CONNECTED);
		}
		else {

			DIDeviceServiceImpl deviceService = diNetworkUtility.getDeviceService();

			// build base DI message
			userSession = getDbHelper().getUserSessionDao().getBestAvailableSession();
			// userSession may be null here; the check-in token falls back further down.
			DIXml diXmlCheckIn = diNetworkUtility.buildBaseMessage(context, "CheckIn", userSession);
			// The sync date and support flag come from the last delta response that
			// handleCheckInResponse stored, so the server can reply relative to that point.
			diXmlCheckIn.getHeader().setLastTransSyncDate(this.getDeliverItApp().getLastTransSyncDate());
			diXmlCheckIn.getHeader().setSupportTransRequest(this.getDeliverItApp().getSupportTransRequest());
			
			DIMessageRequest request = (DIMessageRequest) diXmlCheckIn.getMessage().getRequest();

			// add app command responses

			executedCommandIds = getDbHelper().getAppCommandDao().getExecutedAppCommandIds();
			// All stored commands are reported. The factory may return null, and then no
			// management response section is attached.
			appCommands = getDbHelper().getAppCommandDao().queryForAll();
			AppManagementResponse appManagementResponse = AppCommand.createAppManagamentCommandResponse(appCommands);
			if (appManagementResponse != null) {
				request.setAppManagementResponse(appManagementResponse);
			}

			// build Check In Message
			CheckInRequest checkInRequest = new CheckInRequest();

			// True only when the config exists, both coordinates are non-null and greater than
			// zero, and geofencing is enabled. Example: latitude 40.7 with longitude -74.0 gives
			// false, because the longitude is not greater than zero.
			checkInRequest.setGeoFencingAvailable(agentConfigData != null &&  agentConfigData.getGeofenceLatitude() != null
					&& agentConfigData.getGeofenceLongitude() != null ? (agentConfigData.getGeofenceLatitude() > 0
					&& agentConfigData.getGeofenceLongitude() > 0 && agentConfigData.isGeofenceEnabled()) : false);

			// Replaces the cached tracker only when the getter returns one, so a tracker set
			// earlier on this instance is kept.
			if (this.getLocationTracker() != null) {
				locationTracker = this.getLocationTracker();
			}
			if (locationTracker != null) {
				// Enabled if either provider is on, restricted if only the network provider is on.
				// Example: GPS off and network on gives enabled true and restricted true.
				checkInRequest.setLocationServicesEnabled(locationTracker.isGpsProviderEnabled()
						|| locationTracker.isNetworkProviderEnabled());
				checkInRequest.setUserRestrictedLocationService(!locationTracker.isGpsProviderEnabled()
						&& locationTracker.isNetworkProviderEnabled());

			} else {
				// With no tracker, location services are reported as enabled and unrestricted.
				checkInRequest.setLocationServicesEnabled(true);
				checkInRequest.setUserRestrictedLocationService(false);
			}

			// Push is reported as enabled exactly when a registration token exists.
			checkInRequest.setPushNotificationsEnabled(deviceService.getGCMRegistrationToken() ==null? false:true);
			if (userSession != null) {
				checkInRequest.setSessionToken(userSession.getSessionToken());
			}
			else {
				// Without a session, a fixed token string is sent in place of a session token.
				checkInRequest.setSessionToken("FKST");
			}

			// Collects the location ids that events refer to, skipping events with no location, so
			// those rows are left out of the batch below.
			List<Event> events = getDbHelper().getEventDao().findLocationIds();
			List<Integer> eventLocationIds = new ArrayList<Integer>();
			if (events != null && events.size() > 0) {
				for (Event event : events) {
					if (event.getLocationId() != null) {
						eventLocationIds.add(event.getLocationId().getLocationId());
					}
				}
			}
			// Takes at most AppConstants.maxLogSize stored locations that no event refers to.
			reportedLocations = getDbHelper().getLocationDataDao().getOldLocationsNotInEvent(eventLocationIds,
					AppConstants.maxLogSize);
			List<LocationInfo> locationInfos = new ArrayList<LocationInfo>();
			if (reportedLocations != null) {
				for (LocationData data : reportedLocations) {
					LocationInfo locationInfo = DILocationData.getLocationInfo(diNetworkUtility.getDateFormatter(), data);
					locationInfos.add(locationInfo);
				}
			}
			else {
				// A null result still sends an empty location list; the case is only logged.
				logger.error("reportedLocations is null.No Location Available for Location CheckIn!!!!!!!!!");
			}
			checkInRequest.setLocations(locationInfos);

			request.setCheckInRequest(checkInRequest);

			// send message and receive response
			DIXml diXmlCheckInResponse = diNetworkUtility.sendDIXmlMessage(diXmlCheckIn, DIXml.class);
			DIMessageResponse diMessageResponse = diNetworkUtility.getDIMessageResponse(diXmlCheckInResponse);
			// Cleared only after the reply has been parsed, so it covers the whole network round
			// trip.
			awaitingResponse = false;
			if (diMessageResponse != null) {
				CheckInResponse checkInResponse = diMessageResponse.getCheckInResponse();
				AppManagementRequest appManagementRequest = diMessageResponse.getAppManagementRequest();
				if (appManagementRequest != null) {
					// Commands are saved before the session check, so an invalid-session reply
					// still stores new commands and can trigger ClearAppData.
					clearAppDataUuid = saveAppCommands(appManagementRequest);
				}
				if (checkInResponse != null) {
					logger.info("Successfully Got CheckInResponse with SessionValid value:"
							+ checkInResponse.getSessionValid());
					// An invalid session returns at once with the response attached, skipping app
					// sync and the delta check. onSuccess still runs handleCheckInResponse on it.
					if (checkInResponse.getSessionValid() == false) {
						taskResult.setStatus(TaskResult.Status.SESSION_INVALID);
						taskResult.setResult(diMessageResponse);
						return taskResult;

					}
					diNetworkUtility.doAppSync(context, checkInResponse.getAppData(), checkInResponse.getAppUpdate());
					// The delta-change check runs only when no ClearAppData arrived and a data
					// source exists; its result seeds deltaLoadsChanged.
					if (clearAppDataUuid == null && this.getDeliverItApp().getDataSource()!=null) {
					deltaLoadsChanged = this.getDeliverItApp().getDataSource().checkDeltaLoadsChanged(diMessageResponse.getDeltaResponse());
					}
					taskResult.setStatus(TaskResult.Status.SUCCESS);
					taskResult.setResult(diMessageResponse);
					return taskResult;
				}
			}

			// Reached when the reply is null or carries no CheckInResponse.
			logger.error("Error in getting CheckInResponse");
			taskResult.setStatus(TaskResult.Status.FAILED);
			taskResult.setResult(diMessageResponse);

		}
		return taskResult;
	}

	@Override
	public boolean requiresValidSession() {
		// Because this is true, the SESSION_INVALID branch of onSuccess always takes the logout
		// path for this task.
		return true;
	}

	@Override
	public void onSuccessfulTransaction(TaskResult<DIMessageResponse> result) {
		boolean clearAppDataCmdFired = handleCheckInResponse(result);
		logger.info("clearAppDataCmdFired:" + clearAppDataCmdFired);
	}

	
	/**
	 * Handle check in response.
	 * 
	 * @param result
	 *            the task result
	 * @return true, if it is a clearAppDataComamnd
	 */
	private boolean handleCheckInResponse(TaskResult<DIMessageResponse> result) {

		DIMessageResponse diMessageResponse = result.getResult();

		if (diMessageResponse != null) {
			CheckInResponse checkInResponse = diMessageResponse.getCheckInResponse();
			// A reply with an error message or error code skips everything below and returns
			// false, so reported locations and executed command records are kept for the next
			// check-in.
			if (checkInResponse != null && checkInResponse.getErrorMessage() == null && checkInResponse.getErrorCode() == null) {

				AgentConfig agentConfig = diMessageResponse.getAgentConfig();
				// Delete the locations reported.

			
					List<List<LocationData>> locationDataPartition = com.google.common.collect.Lists
							.partition(reportedLocations, 500);

					// Deletes in chunks of 500 rows; 1200 locations give deletes of 500, 500 and
					// 200. A failure is logged and the rest of the handling continues.
					try {
						for (int i = 0; i < locationDataPartition.size(); i++) {
							getDbHelper().getLocationDataDao().delete(locationDataPartition.get(i));
						}
					} catch (Throwable e) {
						logger.error("Exception while deleting Loctions in handleCheckInResponse." + e.toString());
					}

				// An update URL is only logged, and only when an APK download is already in
				// progress.
				String updateURL = checkInResponse.getUpdateURL();
				// only reports a new version download that is already running
				if (updateURL != null && !updateURL.isEmpty()) {
					if (AppUpdateApkDownloadTask.downloadInProgress == true) {
						logger.info("New Version is already being downloaded");
					}
				}
				if (agentConfig != null) {
					saveAgentConfig(agentConfig);
				}

				if (executedCommandIds != null) {
					String clearingAppDataUUId = AndroidUtility.getStringPreference(context,
							"clearingAppData");
					// If the UUID stored under the "clearingAppData" preference has now been
					// reported as executed, the preference is removed.
					if (executedCommandIds.contains(clearingAppDataUUId)) {
						AndroidUtility.removePreference(context,
								"clearingAppData", false);
					}

					try {
						// Deletes only the ids captured in call(); any failure is logged and
						// swallowed.
						getDbHelper().getAppCommandDao().deleteIds(executedCommandIds);
					} catch (Throwable e) {
						logger.error("Exception while deleting app command ids." + e.toString());
					}

				}
				// Runs before the ClearAppData branch, so pending commands start on the logout
				// path as well.
				executeAppCommands();
				if (clearAppDataUuid != null) {
					// Logs out with the ClearAppData UUID, then syncs events and returns true, so
					// delta, notifications and expiry are skipped.
					logOutUserFromAsyncTask(deliverItApp, locationTracker, delegate, clearAppDataUuid);
					// events sync
					DIEventSyncIntentService.syncAllEvents(context);
					return true;
				}
				DIAppDeltaResponse deltaResponse = diMessageResponse.getDeltaResponse();
				if (deltaResponse != null) {
					// A non-empty delta date turns on transactional requests and stores the date,
					// which the next call() puts into the message header.
					if (deltaResponse.getDeltaResponseDate() != null
							&& deltaResponse.getDeltaResponseDate().length() > 0) {
						this.getDeliverItApp().setSupportTransRequest(true);
						this.getDeliverItApp().setLastTransSyncDate(deltaResponse.getDeltaResponseDate());
						logger.info("Delta Response - Transactional date is : "+deltaResponse.getDeltaResponseDate());
					}
					DILoadAssignmentListResponse loadAssignmentListResponse = deltaResponse.getLoadAssignmentListResponse();
					if (loadAssignmentListResponse != null) {
						List<DIAppLoad> loadAssignmentList = loadAssignmentListResponse.getLoads();
						// Any delivered loads mark the delta as changed and are passed on for
						// multi-load check-ins, which are sent only for the eligible ones.
						if (loadAssignmentList != null && loadAssignmentList.size() > 0) {
							logger.info("Delta Response - LoadAssignment List size : "+loadAssignmentList.size());
							deltaLoadsChanged = true;
							this.sendMultiLoadCheckIns(loadAssignmentList);
						}
					}
					// Refreshes loads first when they changed, then hands the raw delta to the
					// data source. Without a data source, neither step happens.
					if (this.getDeliverItApp().getDataSource() != null) {
						if(deltaLoadsChanged)
							this.getDeliverItApp().getDataSource().refreshLoads();
						this.getDeliverItApp().getDataSource().handleDeltaResponse(diMessageResponse.getDeltaResponse());
					}
				}

				// new notifications if any received save in database and to be
				// delete after successful receipt
				List<DIAppNotification> appNotifications = checkInResponse.getNotifications();
				// Notifications are handled only when the list is non-empty.
				if (appNotifications != null && appNotifications.size() > 0) {
					this.handleNotifications(appNotifications);
				}
				
				// Runs only when a data source exists. It stores the update URL, parses the expiry
				// as GMT with a pattern whose time fields are separated by hyphens, converts it to
				// local time and broadcasts "app_expiry" locally. A parse failure is logged.
				if (checkInResponse.getAppExpiry() != null && checkInResponse.getAppExpiry().getAppExpiryDTTM() != null) {
					try {
						if (deliverItApp.getDataSource() != null) {
							AndroidUtility.setStringPreference(this.context, "app_update_url", checkInResponse.getAppExpiry().getAppUpdateURL());
							SimpleDateFormat dateFormat = DIDateUtility.getDateFormatter("yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'");
							dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
							Date appExpDate = AndroidUtility.convertGMTToLocalDateTime(dateFormat.parse(checkInResponse.getAppExpiry()
									.getAppExpiryDTTM()));
							LocalBroadcastManager.getInstance(deliverItApp.getDataSource())
							.sendBroadcast(new Intent("app_expiry").putExtra("date_app_expiry", appExpDate)
									.putExtra("app_update_url", checkInResponse.getAppExpiry().getAppUpdateURL()));
						}
					}
					catch (Throwable e) {
						logger.error("Exception while checking App Expiry from checkin response." + e.toString());
					}

				}

			}

		}
		// Every path except the ClearAppData logout returns false.
		return false;

	}

	/**
	 * Sends each uncompleted command of the highest priority to the command intent service by
	 * UUID. A null list or any error is caught by the Throwable handler and only logged.
	 */
	private void executeAppCommands() {
		/*
		 * Get the uncompleted commands
		 */
		List<AppCommand> uncompletedCommands = null;
		try {

			uncompletedCommands = getDbHelper().getAppCommandDao().getUnCompletedMaxPriorityCommands();
			for (AppCommand appCommand : uncompletedCommands) {
				DIAppCommandIntentService.executeAppCommand(appCommand.getCommandUUID(), context);
			}

		} catch (Throwable e) {
			logger.error("Exception in executeCommands:" + e.toString());
		}

	}

	@Override
	protected void onException(Exception exception) {
		
		super.onException(exception);
	}

	@Override
	protected void onInterrupted(Exception exception) {
		// An interruption goes to the base class's onException handler.
		super.onException(exception);
	}

	@Override
	protected void onFailed(TaskResult<DIMessageResponse> result) {
		// After the base handling, the running flag is cleared and a fixed exception is raised
		// through onException.
		super.onFailed(result);
		running = false;
		onException(new Exception("Unable to get CheckInResponse from the server response."));
	}

	@Override
	protected void onResetApp() {
		super.onResetApp();
	}

	/**
	 * Save agent config.
	 * 
	 * @param agentConfig
	 *            the agent config
	 */
	private void saveAgentConfig(AgentConfig agentConfig) {
		// Keeps a copy of the first stored row before deleting all rows, so only the new config
		// remains after createOrUpdate.
		try {
			List<AgentConfigData> agentConfigDatas = getDbHelper().getAgentConfigDao().queryForAll();
			AgentConfigData oldAgentConfigData = null;
			if (agentConfigDatas.size() > 0) {
				oldAgentConfigData = new AgentConfigData(agentConfigDatas.get(0), false);
				getDbHelper().getAgentConfigDao().delete(agentConfigDatas);
			}
			AgentConfigData agentConfigData = DIReportLocationService.createAgentConfigData(agentConfig);

			getDbHelper().getAgentConfigDao().createOrUpdate(agentConfigData);
			// When no config was stored before, oldAgentConfigData is null, equals returns false
			// and the new config counts as a change.
			if (!agentConfigData.equals(oldAgentConfigData)) {
				logger.info("NewAgentConfig Available:>>OldAgentConfigData:" + oldAgentConfigData + " & newAgentConfigData:"
						+ agentConfigData);

				// On a change, auto-update follows the GPS flag and the tracker is switched to the
				// new tracking config.
				this.deliverItApp.setAutoUpdate(agentConfig.getGps().booleanValue());

				AbstractLocationTracker tracker = this.getLocationTracker();
				if (tracker != null) {
					tracker.changeTrackingConfig(agentConfigData);
				} else {
					logger.error("Unable to set the new tracking mode.location tracker is null.");
				}
			} else {
				logger.info("No change in New AgentConfigData");
			}
		} catch (Exception e) {
			// Errors are only logged, so a failed save leaves the check-in handling running.
			logger.error("Error while saving AgentConfig");

		}

	}

	/**
	 * Save app commands.
	 * 
	 * @param appManagementRequest
	 *            the app management request
	 */
	public String saveAppCommands(AppManagementRequest appManagementRequest) {
		// Returns the UUID of a ClearAppData command saved in this reply. If several arrive, the
		// last one wins. If none arrives, it returns null.
		String clearAppDataCmdUUID = null;
		try {
			List<AppManagementCommand> commandList = appManagementRequest.getCommands();
			if (commandList != null) {
				for (AppManagementCommand command : commandList) {
					// A UUID already in the database is skipped, so a command delivered twice is
					// stored only once.
					AppCommand existingCommand = getDbHelper().getAppCommandDao().queryForId(command.getUuid());
					if (existingCommand == null) {
						AppCommand appCommand = AppCommand.createAppCommand(command, true);
						getDbHelper().getAppCommandDao().create(appCommand);
						logger.info("appCommand:" + appCommand);
						// The command name is matched ignoring case.
						if (appCommand.getCommandName().equalsIgnoreCase("ClearAppData")) {
							clearAppDataCmdUUID = appCommand.getCommandUUID();
						}
						List<AppManagementCommandParam> paramList = command.getParams();
						if (paramList != null) {
							for (AppManagementCommandParam param : paramList) {
								AppCommandParam appComandParam = AppCommandParam
										.createAppCommandParam(param, appCommand);
								// Each parameter is stored linked to its parent command record.
								getDbHelper().getAppCommandParamDao().create(appComandParam);
							}
						}
						logger.info("AppCommand Saved in database.");
					} else {
						logger.info("AppCommand already exists!!");
					}
				}
			} else {
				logger.warn("Empty AppManagentRequest!!!");
			}
		} catch (Exception e) {
			// An exception stops the loop, but any UUID captured so far is still returned.
			logger.error("Error while saving appcommands", e);
		}
		return clearAppDataCmdUUID;
	}

	@Override
	protected void onSuccess(TaskResult<DIMessageResponse> result) {

		// With no network, message 299 is shown through the delegate's activity when a delegate
		// exists, then onNoNetwork runs.
		if (result.getStatus() == TaskResult.Status.NOT_CONNECTED) {
			if (delegate != null) {
				BaseActivity activity = delegate.getActivity();
				activity.showMessage(299);
			}
			onNoNetwork();
		} else if (result.getStatus() == TaskResult.Status.SESSION_INVALID) {
			// Handles the reply first so that stored commands and ClearAppData run. The user is
			// then logged out only if ClearAppData did not already do it and a session is still
			// held.
			boolean clearAppDataCmdFired = handleCheckInResponse(result);
			if (requiresValidSession()) {
				if (!clearAppDataCmdFired && this.deliverItApp.getUserSession() != null) {
					logger.info("logging out the user from DIcheckintask");
					AbstractDIActivity.performLogout(deliverItApp, locationTracker, this.getDbHelper(), this.deliverItApp.getUserSession(),
							null, null, null);
				}else
				{
					logger.info("user already logged out or clearAppDataFired:"+clearAppDataCmdFired);
				}
			} else {
				onSuccessfulTransaction(result);
				if (this.delegate != null) {
					delegate.onSuccess();
				}
			}
		} else if (result.getStatus() == TaskResult.Status.RESET_APP) {
			onResetApp();
		} else if (result.getStatus() == TaskResult.Status.SUCCESS) {
			// On success, the reply is handled before the delegate is told.
			this.onSuccessfulTransaction(result);
			if (delegate != null) {
				delegate.onSuccess();
			}
		} else if (result.getStatus() == TaskResult.Status.NO_RESULT) {
			onNoResult();
			if (delegate != null) {
				delegate.onNoResult();
			}
		} else if (result.getStatus() == TaskResult.Status.FAILED) {
			// onFailed clears running and raises an exception before the delegate is told.
			onFailed(result);
			if (delegate != null) {
				delegate.onFailed();
			}
		}
	}

	@Override
	protected void onFinally() {
		super.onFinally();
		// Clears running after the base cleanup on every outcome.
		running = false;
	}
	/**
	 * Handle notifications.
	 * 
	 * @param appNotifications
	 *            the app notifications
	 */
	private void handleNotifications(List<DIAppNotification> appNotifications) {
		if (appNotifications != null && appNotifications.size() > 0) {
			DIHandleNotificationService notificationService = DIHandleNotificationService.getInstance(this.getDbHelper(),context);
			String messageID = null, msgHeadder = null, msgCustomId = null;
			boolean sendAckToServer = false;
			// The acknowledgement flag is set only for the last notification, so a batch sends one
			// acknowledgement. With three notifications, i = 0 and 1 pass false and i = 2 passes
			// true.
			for (int i = 0; i < appNotifications.size(); i++) {
				messageID = String.valueOf(appNotifications.get(i).getMessageId());
				msgHeadder = appNotifications.get(i).getAlertMsg();
				msgCustomId = appNotifications.get(i).getCustomMsg();
				if (i == (appNotifications.size() - 1))
					sendAckToServer = true;
				notificationService.handleNotifications(messageID, msgCustomId, msgHeadder, null, sendAckToServer);
			}
		}
	}
	

	/**
	 * Create and send pickUpMapModel List to MultiLoadCheckInTask.
	 * 
	 * @param diAppLoads
	 *            the loads from the delta response
	 */
	private void sendMultiLoadCheckIns(final List<DIAppLoad> diAppLoads) {
		ArrayList<PickUpMapModel> pickUpMapModels = new ArrayList<PickUpMapModel>();
		for (DIAppLoad diApploadData : diAppLoads) {
			// A load is picked when its sorting date falls on today's local date or its critical
			// update time is newer than the stored one.
			if (isEligibleCurrentDayLoad(diApploadData)) {
				pickUpMapModels.add(new PickUpMapModel(diApploadData));
				logger.info("Delta Response(elligibleCurrentDayLoadCheckin) - Sending MultiLoad checkIn for Load Id - "+diApploadData.getLoadHeader().getLoadId());
			} else if (isCriticalUpdateChanged(diApploadData)) {
				logger.info("Delta Response(isCriticalUpdateDTTMChanged) - Sending MultiLoad checkIn for Load Id - "+diApploadData.getLoadHeader().getLoadId());
				pickUpMapModels.add(new PickUpMapModel(diApploadData));
			}
		}

		// All picked loads go in one MultiLoadCheckInTask; if none were picked, no task starts.
		if (pickUpMapModels != null && pickUpMapModels.size() > 0) {
			new MultiLoadCheckInTask(context, pickUpMapModels).execute();
		}
	}

	/**
	 * Checks whether the server's critical update time of a load is newer than
	 * the one stored in the database.
	 * 
	 * @param diAppLoad
	 *            the load from the server
	 */
	private boolean isCriticalUpdateChanged(DIAppLoad diAppLoad) {

		try {

			DILoad checkAvaiableLoad = getDbHelper().getDILoadDao().queryForId(
					diAppLoad.getLoadHeader().getLoadId());

			// A load not yet in the database gives false.
			if (checkAvaiableLoad != null) {
				Date availableLoadCrititalTime = checkAvaiableLoad
						.getCriticalUpdateDttm();
				Date serverLoadCrititalTime = diAppLoad.getLoadHeader().getCriticalUpdateDTTM();
				
				logger.info("Delta Response Database Load CriticalUpdatedDTTM:"+availableLoadCrititalTime);
				logger.info("Delta Response Server Load CriticalUpdatedDTTM:"+serverLoadCrititalTime);
				
				// A stored time of null with a server time present counts as changed. Otherwise,
				// the server time must be strictly later: stored 10:00 and server 10:05 give true,
				// while equal times give false. Errors give false.
				if (availableLoadCrititalTime == null && serverLoadCrititalTime != null) {
					return true;

				} else if (availableLoadCrititalTime != null
						&& serverLoadCrititalTime != null) {
					if (availableLoadCrititalTime
							.before(serverLoadCrititalTime)) {
						return true;
					}
				}
			} 

		} catch (Exception e) {
			logger.error("Exception while Delta ResponseDatabase Load CriticalUpdatedDTTM check:"
					+ e.toString());

		}
		return false;
	}

	/**
	 * Check if diAppLoad object contain current date and add to PickUpMapModel list.
	 * 
	 * @param diAppLoad
	 * 
	 * @return true or false
	 */
	public boolean isEligibleCurrentDayLoad(DIAppLoad diAppLoad) {
		// Compares day strings only. The load's sorting date is converted from GMT to local time
		// first, so a load at 23:30 GMT seen in a zone two hours ahead counts as the next local
		// day.
		Date dateNow = new Date();
		SimpleDateFormat dateFormatter = DIDateUtility.getDateFormatter("yyyy-MM-dd");
		String dateLocalTime = dateFormatter.format(dateNow);
		Date sortingOrderDate = AndroidUtility.getLoadSortingOrderDate(diAppLoad);
		Date loadLocalTime = AndroidUtility.convertGMTToLocalDateTime(sortingOrderDate);
		String dateLoadTimeStamp = dateFormatter.format(loadLocalTime);

		if (dateLocalTime.equals(dateLoadTimeStamp))
			return true;
		else
			return false;
	}

}
