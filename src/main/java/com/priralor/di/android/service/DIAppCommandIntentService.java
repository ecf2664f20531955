/*
 * Runs app-management commands on the IntentService worker thread. executeAppCommand starts the
 * service with a command UUID unless that UUID is already queued. processIntent loads the
 * AppCommand from the database and offers it to the application's AppCommandDocumentTask handlers
 * until one takes it. It wraps the outcome in a DIAppCommandExecutionResponse with a SUCCESS,
 * FAILED or NO_RESULT code. In onCreate the service binds to DIReportLocationService, and
 * createAppMgmtCmdResponseEvent uses that binding to attach the current location to the response
 * Event. A successful ClearAppData command also triggers a CheckInTask.
 */
package com.priralor.di.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.DIIntentServiceResult.DIIntentServiceResultCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppCommandDocumentTask;
import unnamed.CheckInTask;
import unnamed.DeliverItDatabaseHelper;

/**
 * This is the GenericIntentService for AppManagementCommand.<br>
 * 
 * These are managed by the services independent of the UI. All the commands are processed in the background thread
 *
 */
public class DIAppCommandIntentService extends
		AbstractDIIntentService<DIAppCommandIntentService.DIAppCommandExecutionResponse> {

	private DeliverItDatabaseHelper diDatabaseHelper;
	private String appCommandUUID;
	private Context context;
	/**
	 * Handlers come from the application and are tried in the set's iteration order.
	 */
	private Set<AppCommandDocumentTask> appCommandHandlers;
	/**
	 * Per-intent state, set by processIntent and read by onSuccessfulTransaction within the same
	 * onHandleIntent call; init resets it because one instance handles queued intents one after
	 * another.
	 */
	private boolean commandExecuted = false;
	private boolean immediateReporting = false;
	private static Logger logger = LoggerFactory
			.getLogger(DIAppCommandIntentService.class);
	/**
	 * Set by mConnection's callbacks. It stays false until the asynchronous bind completes, so an
	 * earlier createAppMgmtCmdResponseEvent call stores its Event without location.
	 */
	private boolean isLocationServiceBound = false;
	/**
	 * Static, created once and emptied in onDestroy. executeAppCommand drops a UUID
	 * already in the list until then.
	 */
	private static List<String> queuedCommands;

	public DIAppCommandIntentService() {
		super("DIAppCommandIntentService");
	}

	public DIAppCommandIntentService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logger.info("DIAppCommandIntentService:onCreate.");
		
		// BIND_AUTO_CREATE creates the location service if it is not running; the bind is released
		// in onDestroy.
		Intent locIntent = new Intent(this, DIReportLocationService.class);
		bindService(locIntent, mConnection, Context.BIND_AUTO_CREATE);
		
		context = this;
		diDatabaseHelper = getDeliverItApp().getDbHelper2();
		if (queuedCommands == null) {
			queuedCommands = new ArrayList<String>();
		}
		appCommandHandlers=getDeliverItApp().getListeners();
	}

	public DeliverItDatabaseHelper getDbHelper()
	{
		return diDatabaseHelper;
	}
	
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast requires the bound service to return its DIReportLocationServiceBinder from
			// onBind.
			DIReportLocationService.DIReportLocationServiceBinder binder = (DIReportLocationService.DIReportLocationServiceBinder) service;
			reportLocationService = binder.getService();
			isLocationServiceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isLocationServiceBound = false;
		}
	};
	private DIReportLocationService reportLocationService;

	/**
	 * @return the reportLocationService
	 */
	public DIReportLocationService getReportLocationService() {
		return reportLocationService;
	}

	/**
	 * @return the isLocationServiceBound
	 */
	public boolean isLocationServiceBound() {
		return isLocationServiceBound;
	}

	/**
	 * Intialize all the attributes for AppCommand execution
	 */
	private void init()
	{
		appCommandUUID = null;
		immediateReporting = false;
		commandExecuted = false;
	}
	
	/**
	 * Implementation of this method executes the command and prepare {@link DIIntentServiceResult} for {@link Intent}
	 */
	@Override
	public DIIntentServiceResult<DIAppCommandExecutionResponse> processIntent(
			Intent intent) throws SQLException {
		
		// Clears the values left by the previous intent before this one is read.
		init();
		
		String failureReason = null;
		DIIntentServiceResult<DIAppCommandExecutionResponse> serviceResult = new DIIntentServiceResult<DIAppCommandExecutionResponse>();

		/* Initially assume that the response will be unsuccessful */
		DIAppCommandExecutionResponse appCmdServiceResult = new DIAppCommandExecutionResponse(); 
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			
			appCommandUUID = bundle.getString("appCommandUUID");

			if (appCommandUUID != null) {
				logger.info("Starting AppManagement Command Execution for CommandID:" + appCommandUUID);				
				AppCommand appCommand = diDatabaseHelper.getAppCommandDao()
						.queryForId(appCommandUUID);

				if (appCommand != null) {
					
					// Only ClearAppData, compared case-insensitively, asks for an immediate
					// check-in after success.
					if(appCommand.getCommandName().equalsIgnoreCase("ClearAppData"))
					{
						immediateReporting=true;
					}
					
					// The loop stops at the first handler that reports it executed the command;
					// commandExecuted stays false when none does or when the set is empty.
					for (AppCommandDocumentTask commandHandler : appCommandHandlers) {

						commandExecuted=commandHandler.executeCommand(this, appCommand);
						if(commandExecuted)
						{
							break;
						}
						
					}

					if (commandExecuted) {
						// A handled command counts as a success when its status is "90",
						// case-insensitive, or when its name is exactly GetAppLog, whatever its
						// status. Otherwise it is FAILED with a fixed reason.
						if (appCommand.getCommandStatus().equalsIgnoreCase("90")
								|| appCommand.getCommandName().equals("GetAppLog") ) {
							appCmdServiceResult
									.setSuccess(true);
							serviceResult
							.setResultCode(DIIntentServiceResultCode.SUCCESS);
						} else {
							failureReason = "AppManagementCommand Execution failed while perfoming designated action.";
							appCmdServiceResult
									.setSuccess(false);
							appCmdServiceResult.setFailureReason(failureReason);
							serviceResult.setResultCode(DIIntentServiceResultCode.FAILED);
						}
						
					} else {
						failureReason = "No AppManagement CommandHandler for given commandName:" + appCommand.getCommandName();
						appCmdServiceResult.setSuccess(false);
						appCmdServiceResult.setFailureReason(failureReason);
						serviceResult.setResultCode(DIIntentServiceResultCode.FAILED);
					}
				} else {
					failureReason = "Unable to find AppCommand from database" + appCommandUUID;
					appCmdServiceResult.setSuccess(false);
					appCmdServiceResult.setFailureReason(failureReason);
					serviceResult.setResultCode(DIIntentServiceResultCode.FAILED);
				}
			} else {
				// An intent with no extras, or extras without a UUID, yields NO_RESULT, which
				// onNoResult logs as a missing UUID.
				appCmdServiceResult.setSuccess(false);
				serviceResult.setResultCode(DIIntentServiceResultCode.NO_RESULT);
			}
		} else {
			appCmdServiceResult.setSuccess(false);
			serviceResult.setResultCode(DIIntentServiceResultCode.NO_RESULT);
		}
		// Every branch that returns gives a non-null result, so the base class goes on to
		// onServiceCallSuccess.
		serviceResult.setResult(appCmdServiceResult);
		return serviceResult;
	}	
	
	
	@Override
	protected void onServiceCallSuccess(
			DIIntentServiceResult<DIAppCommandExecutionResponse> serviceResult,
			Intent intent) {
		// Replaces the base dispatch with just the three codes processIntent produces, so session
		// and network codes reach no handler here.
		if (serviceResult.getResultCode() == DIIntentServiceResultCode.NO_RESULT) {
			onNoResult();
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.SUCCESS) {
			onSuccessfulTransaction(serviceResult, intent);
		} else if (serviceResult.getResultCode() == DIIntentServiceResultCode.FAILED) {
			onFailed(serviceResult, intent);
		}

	}
	@Override
	public boolean requiresValidSession() {
		return false;
	}

	@Override
	public void onNetworkUnavailable() {

	}

	@Override
	public void onInvalidSessionNotAllowed(
			DIIntentServiceResult<DIAppCommandExecutionResponse> serviceResult,
			Intent intent) {

	}

	@Override
	public void onSuccessfulTransaction(
			DIIntentServiceResult<DIAppCommandExecutionResponse> serviceResult,
			Intent intent) {
		// immediateReporting was set by processIntent for this same intent.
		if(immediateReporting)
		{
			AgentConfigData config = null;
			try {
				// If the query fails, config stays null and CheckInTask still runs with it.
				config = (AgentConfigData) getDbHelper().getAgentConfigDao().queryBuilder().queryForFirst();
			} catch (Exception e) {
				logger.error("Exception retrieving agent config from db!!", e);
			}
			
			new CheckInTask(getDeliverItApp(),config).execute();
		}
	}

	@Override
	public void onNoSessionToken() {

	}

	@Override
	public void onFailed(
			DIIntentServiceResult<DIAppCommandExecutionResponse> serviceResult,
			Intent intent) {
		logger.error("Failed!!! Reason:"+serviceResult.getResult().getFailureReason());
	}

	@Override
	public void onNoResult() {
		logger.warn("CommandUUID missing!!!Can't execute AppManagement Command");
	}

	@Override
	public void onInterrupted(Exception e) {
		// Interruptions are logged the same way as any other exception.
		onException(e);		
	}

	@Override
	public void onException(Exception e) {
		logger.error("Error while executing AppManagementCommand", e);		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// context is this service, so this releases the bind made in onCreate.
		context.unbindService(mConnection);
		// Emptying the static list lets every UUID be queued again once this instance is gone.
		queuedCommands.clear();
	}

	public static void executeAppCommand(String appCommandUUID, Context context) {
		if (queuedCommands == null) {
			queuedCommands = new ArrayList<String>();
		}
		// Example: two calls with the same UUID before the service is destroyed start one intent,
		// and the second call only logs.
		if (queuedCommands.contains(appCommandUUID)) {
			logger.info("AppCommand with UUID:" + appCommandUUID + " is already in queue!!!");
		} else {
			logger.info("AppCommand with UUID:" + appCommandUUID + " is added to queue.");
			queuedCommands.add(appCommandUUID);
			// The UUID travels in the appCommandUUID extra that processIntent reads back.
			Intent i = new Intent(context, DIAppCommandIntentService.class);
			i.putExtra("appCommandUUID", appCommandUUID);
			context.startService(i);
		}
	}
	
	/**
	 * Creates the response {@link Event} for an AppManagement command synchronously.<br>
	 * Associate Event and AppCommand in ObjectRef table 
	 * 
	 * @return always true
	 */
	public boolean createAppMgmtCmdResponseEvent(AppCommand appCommand, String eventCode)
	{
		
		try {
			
			AbstractLocationTracker locListener = null;
			LocationData locationData = null;
			
			logger.info("startAppMgmtCmdResponseEventSync");

			// Location is attached only when the service is bound and has a tracker; otherwise the
			// Event is built with null LocationData.
			if (isLocationServiceBound()) {
				locListener = getReportLocationService()
						.getLocationTracker();
				if (locListener != null) {
					locationData = locListener
							.updateOrCreateCurrentLocationData(
									locListener
											.getCurrentBestLocation(), false);
				}
			}

			logger.info("startAppMgmtCmdResponseEventSync:locationData is Null?"
					+ (locationData == null));

			UserSession userSession = getDbHelper().getUserSessionDao()
					.getBestAvailableSession();
			
			// Links the response Event to the command's UUID. The row is stored before the Event
			// exists and is completed below.
			ObjectRef objectRef = new ObjectRef();
			objectRef.setParentObjectType("Event");		
			objectRef.setParentObjectTypeID(null); //Set this null; because the eventID is not available. We will update this after saving Event.
			objectRef.setRefObjectType("AppCommand");
			objectRef.setRefObjectTypeID(appCommand.getCommandUUID());			
			getDbHelper().getObjectRefDao().create(objectRef);
			
			
			Event eventToBeSaved = Event.getEventWithCode(eventCode, userSession, locationData, null);
			// The rows are written in a fixed order: the ObjectRef, the Event with execution
			// status 2, the ObjectRef update with the Event ID, and then the Event again with
			// status 0. As a result, the Event reaches status 0 only after the ObjectRef points at
			// it.
			eventToBeSaved.setExecutionStatus(2);

			getDbHelper()
			.getEventDao()
			.createOrUpdate(eventToBeSaved);
			
			//Now we have eventID, so update in objectRef
			objectRef.setParentObjectTypeID(eventToBeSaved.getEventId().toString());
			getDbHelper().getObjectRefDao().update(objectRef);
			
			eventToBeSaved.setExecutionStatus(0);
			 
			getDbHelper()
			.getEventDao()
			.createOrUpdate(eventToBeSaved);
			
			
			// Asks DIEventSyncIntentService to sync all stored events, this one included.
			DIEventSyncIntentService.syncAllEvents(context);
	 		
			
		} catch (SQLException e) {
			// An SQLException is only logged, and the method still returns true.
			logger.error("Exception in syncAppMgmtCmdResponseEvent", e);
		}

		return true;
	}
	
	/**
	 * Outcome carried inside DIIntentServiceResult: a success flag, plus a failure reason on every
	 * FAILED path, with none on NO_RESULT.
	 */
	public class DIAppCommandExecutionResponse {
		
		private boolean success;
		private String failureReason;
		
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
		public String getFailureReason() {
			return failureReason;
		}
		public void setFailureReason(String failureReason) {
			this.failureReason = failureReason;
		}
		
	}
}
