/*
 * Sends locally stored events to the server in batches of up to five and then cleans up local data
 * according to the outcome. processIntent reads the next pending batch and runs a retry check on
 * it. It picks a session token and target URL, sends the batch and turns the server reply into a
 * result code. The outcome callbacks then use the same batch, kept in the eventsToPurge field, to
 * delete or mark events, to tidy app-log commands and documents and to log out on an invalid
 * session. They also restart the service while pending events remain. A bound location service
 * supplies a location tracker for that logout.
 */
package com.priralor.di.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.service.DIIntentServiceResult.DIIntentServiceResultCode;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.app.xml.DIEventSyncRequest;
import com.priralor.di.app.xml.DIEventSyncResponse;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DeliverItDatabaseHelper;

/**
 * An {@link AbstractDIIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DIEventSyncIntentService extends AbstractDIIntentService<DIEventSyncResponse> {

    private static Logger logger = LoggerFactory.getLogger(DIEventSyncIntentService.class);

    /**
     * The batch most recently read by processIntent; the outcome callbacks read it later, so it
     * must not be replaced between sending and handling the result.
     */
    private List<Event> eventsToPurge;
    /**
     * Stop ids, stop id and event name come from the intent extras and are only used for log
     * messages once all events are synced.
     */
    private ArrayList<Integer> stopIds;
    private String stopId;
    private String eventName;
    /**
     * Set only by mConnection; binding is asynchronous, so this stays false until
     * onServiceConnected has run.
     */
    private boolean isLocationServiceBound = false;
    private DINetworkUtility networkUtility;
    private DeliverItDatabaseHelper diDatabaseHelper;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("DIEventSyncIntentService:onCreate.");
        // context is already this service here, because the instance initializer at the end of the
        // class runs during construction, before onCreate.
        final Intent locationTrackerServiceIntent = new Intent(context, DIReportLocationService.class);

        // BIND_AUTO_CREATE starts the location service if needed; the binding is released in
        // onDestroy.
        context.bindService(locationTrackerServiceIntent, mConnection,
                Context.BIND_AUTO_CREATE);
        // The database helper is taken from the network utility, so both work on the same
        // database.
        networkUtility = getDeliverItApp().getNetworkUtility();
        diDatabaseHelper = networkUtility.getDbHelper();
    }

    /**
     * Clears the per-intent state, so values from an earlier intent cannot leak into the current
     * one when the same service instance handles several intents.
     */
    private void init() {
        eventsToPurge = null;
        stopId = null;
        stopIds = null;
        eventName = null;
    }

    /**
     * Tracks repeated attempts to send one batch with two preferences, a counter and the GUID of
     * the first event of the batch being retried. Worked trace: with the count at 0 and no GUID,
     * the first call stores count 1 and the GUID. Each later call whose batch still holds that
     * GUID adds one, until the count reaches 300. The next such call marks the whole batch as
     * failed and loads a fresh batch. Any other combination resets both preferences. Exceptions
     * are only logged, so the sync continues.
     */
    private void retryEventCheck(List<Event> eventsToPurge) {
        try {
            boolean isRetryEvent = false;
            if (null != eventsToPurge && eventsToPurge.size() > 0) {
                String eventRetryGuid = AndroidUtility.getStringPreference(this, "EventSyncRetryGUID");
                for (Event event : eventsToPurge) {
                    logger.info("Event Being synced:" + event.getEventCode() + ", for LoadId:" + event.getLoadId() + ", for StopId:" + event.getStopId());
                    if (eventRetryGuid != null) {
                        // The flag can only go from false to true, so one matching event anywhere
                        // in the batch is enough.
                        isRetryEvent = eventRetryGuid.equalsIgnoreCase(event.getEventGuid()) ? true : isRetryEvent;
                    }
                }
                long retryEventCount = AndroidUtility.getLongPreference(this, "EventSyncRetryCount");
                logger.info("Event Retry Count synced:" + retryEventCount);
                logger.info("Event Retry Event GUID:" + eventRetryGuid + ", IsReTryEvent:" + isRetryEvent);
                // A count of 0 with no stored GUID starts tracking with the first event of this
                // batch.
                if (0 >= retryEventCount && eventRetryGuid == null) {
                    retryEventCount = retryEventCount + 1;
                    AndroidUtility.setLongPreference(this, "EventSyncRetryCount", retryEventCount);
                    AndroidUtility.setStringPreference(this, "EventSyncRetryGUID", eventsToPurge.get(0).getEventGuid());
                } else if (retryEventCount <= 299 && isRetryEvent) {
                    retryEventCount = retryEventCount + 1;
                    AndroidUtility.setLongPreference(this, "EventSyncRetryCount", retryEventCount);
                } else if (retryEventCount > 299 && isRetryEvent) {
                    AndroidUtility.setLongPreference(this, "EventSyncRetryCount", 0L);
                    AndroidUtility.setStringPreference(this, "EventSyncRetryGUID", null);
                    // Each event of the batch gets execution status 3 and is saved, so it is no
                    // longer sent as part of this batch.
                    for (Event event : eventsToPurge) {
                        logger.info("Event Marked as Failed:" + event.getEventCode() + ", for LoadId:" + event.getLoadId() + ", for StopId:" + event.getStopId());
                        event.setExecutionStatus(3);
                        diDatabaseHelper.getEventDao().update(event);
                    }
                    // This clears the same list object the caller passed in, and then replaces the
                    // field. processIntent checks the field afterwards, so it sends the newly
                    // loaded batch.
                    eventsToPurge.clear();
                    this.eventsToPurge = diDatabaseHelper.getEventDao().findNextPendingEvents(5L);
                    if (this.eventsToPurge != null && this.eventsToPurge.size() > 0) {
                        for (Event event : this.eventsToPurge) {
                            logger.info("Event Being synced:" + event.getEventCode() + ", for LoadId:" + event.getLoadId() + ", for StopId:" + event.getStopId());
                        }
                    }
                } else {
                    // Reached when a GUID is stored but not in this batch, or when the count is
                    // above zero with no GUID; tracking starts over on the next call.
                    AndroidUtility.setLongPreference(this, "EventSyncRetryCount", 0L);
                    AndroidUtility.setStringPreference(this, "EventSyncRetryGUID", null);
                }
            }
        } catch (Exception e) {
            logger.error("Exception while retry event calculation", e);
        }
    }

    public DIEventSyncIntentService() {
        super("DIEventSyncIntentService");
    }

    public DIEventSyncIntentService(String name) {
        super(name);
    }

    @Override
    public DIIntentServiceResult<DIEventSyncResponse> processIntent(Intent intent) throws IOException, SQLException {
        // The state must be reset before the extras are read, because an intent without extras
        // must not keep values from a previous intent.
        this.init();
        Bundle extras = intent.getExtras();
        if(extras != null){
            stopId = extras.getString("stopId", null);
            stopIds = extras.getIntegerArrayList("stopIds");
            eventName = extras.getString("syncEvent");
        }

        DIIntentServiceResult<DIEventSyncResponse> result = new DIIntentServiceResult<DIEventSyncResponse>();

        boolean isReachable = networkUtility.isReachable(networkUtility.getClientService().getTargetURL());
        if (isReachable) {
            logger.info("Sending event sync request");
            DIXml xml = null;

            // At most five pending events are read per run; later batches are handled by
            // restarting the service from syncRemainingEventsAndExecuteClearAppCommand.
            eventsToPurge = diDatabaseHelper.getEventDao().findNextPendingEvents(5L);
            logger.info("Found " + eventsToPurge.size() + " events for syncing");

            // This may mark the batch as failed and swap eventsToPurge for the next batch, so the
            // check below must read the field after this call.
            retryEventCheck(eventsToPurge);

            if (eventsToPurge != null && eventsToPurge.size() != 0) {
                UserSession currentSession = networkUtility.getValidActiveSession();
                String targetURL = null;
                String sessionToken = null;
                if (currentSession != null) {
                    logger.info("Using ValidActiveSession.");
                    sessionToken = currentSession.getSessionToken();
                    targetURL = networkUtility.getClientService().getTargetURL();
                } else {
                    logger.info("There is no valid Sessions.Will Use Last LoggedOff UserSession.");
                    sessionToken = diDatabaseHelper.getEventDao().findLatestSessionToken();
                    currentSession = diDatabaseHelper.getUserSessionDao().getUserSession(sessionToken);
                    if (currentSession == null) {
                        logger.error("No Session token Available");
                        result.setResultCode(DIIntentServiceResultCode.NO_SESSION_TOKEN);
                        return result;
                    }
                    // The target URL is built from the fallback session's own registration URL
                    // plus a fixed path, not from the client service URL used for an active
                    // session.
                    targetURL = String.format("%s/com.example.rideapp", currentSession.getRegistrationURL());
                }
                xml = networkUtility.buildBaseMessage(this, "EventSync", currentSession);
                DIMessageRequest messageRequest = (DIMessageRequest) xml.getMessage().getRequest();
                // The request is built from the same list that the callbacks later purge, so what
                // is deleted matches what was sent.
                DIEventSyncRequest deps = networkUtility.createEventSync(eventsToPurge);

                if (sessionToken != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("sessionToken available");
                    }
                    deps.setSessionToken(sessionToken);
                    messageRequest.setEventSyncRequest(deps);
                    DIXml resultXml = networkUtility.sendEventsAndDocumentsMessage(this, xml, DIXml.class, eventsToPurge, targetURL);
                    DIMessageResponse response = (DIMessageResponse) resultXml.getMessage().getResponse();
                    DIEventSyncResponse eventSyncResponse = response.getEventSyncResponse();
                    // An invalid-session reply is checked before the error fields, so it yields
                    // SESSION_INVALID even if an error code is also present.
                    if (!eventSyncResponse.getSessionValid()) {
                        result.setResult(eventSyncResponse);
                        result.setResultCode(DIIntentServiceResultCode.SESSION_INVALID);
                    } else {
                        // The reply counts as success only when both the error message and the
                        // error code are null; either one alone gives FAILED.
                        if (eventSyncResponse.getErrorMessage() == null && eventSyncResponse.getErrorCode() == null) {
                            result.setResult(eventSyncResponse);
                            result.setResultCode(DIIntentServiceResultCode.SUCCESS);
                        } else {
                            result.setResult(eventSyncResponse);
                            result.setResultCode(DIIntentServiceResultCode.FAILED);
                        }
                    }
                } else {
                    logger.error("No Session token Available");
                    result.setResultCode(DIIntentServiceResultCode.NO_SESSION_TOKEN);
                }
            } else {
                logger.info("No events found. Cancelling sync");
                result.setResultCode(DIIntentServiceResultCode.NO_RESULT);
            }
        } else {
            result.setResultCode(DIIntentServiceResultCode.NOT_CONNECTED);
        }
        return result;
    }

    @Override
    public void onSuccessfulTransaction(final DIIntentServiceResult<DIEventSyncResponse> result, Intent intent) {
        logger.info("Processing intent Completed_SUCCESSFUL_TRANSACTION");
        try {
            deleteAppCmdAndObjRefAndAppLogZip(true);
            if (purgeSyncedEvents()) {
                syncRemainingEventsAndExecuteClearAppCommand();
                purgeLoggedOffSessions();
            }
        } catch (Exception e) {
            logger.error("Exception Occured inside onSuccessfulTransaction", e);
        }
    }

    /**
     * Clears the retry preferences, because a delivered batch ends any retry tracking. It returns
     * false only when there is no batch. It returns true after handling the batch, and also when
     * an exception is caught partway through, so callers still go on to the follow-up steps.
     */
    private boolean purgeSyncedEvents() {
        try {
            AndroidUtility.setLongPreference(this, "EventSyncRetryCount", 0L);
            AndroidUtility.setStringPreference(this, "EventSyncRetryGUID", null);

            if (eventsToPurge == null || eventsToPurge.size() == 0) {
                logger.info("No events found. event completion intent Broadcasting cancelled");
                return false;
            } else {
                logger.info("Events successfully synced with server. Removing from db");
                if (null != eventsToPurge && eventsToPurge.size() > 0) {
                    for (Event event : eventsToPurge) {
                        // Events linked to an activity log are kept and marked with execution
                        // status 1 instead of being deleted.
                        if(event.getActivitylogId() != null){
                            event.setExecutionStatus(1);
                            diDatabaseHelper.getEventDao().update(event);
                            continue;
                        }
                        // For event code 7302, the Vehicle object references whose parent is this
                        // event are removed before the event itself is deleted.
                        if ("7302".equals(event.getEventCode())) {
                            logger.info("Deleting Object Reference of Vehicle which is attached with 7040/7302 event.");
                            List<ObjectRef> objectRefs = diDatabaseHelper.getObjectRefDao().getObjectRefListByParentObjIdAndRefObjType("Event", String.valueOf(event.getEventId()), "Vehicle");
                            if (objectRefs != null && objectRefs.size() > 0) {
                                diDatabaseHelper.getObjectRefDao().delete(objectRefs);
                            }
                        }
                        // A failure while deleting the location row is caught per event, so the
                        // event below is still deleted and the loop continues.
                        try {
                            if (event.getLocationId() != null) {
                                diDatabaseHelper.getLocationDataDao().delete(event.getLocationId());
                            }
                        } catch (Exception e) {
                            logger.error("Exception while deleting locationId:" + event.getLocationId().getLocationId() + " before deleting eventId:" + event.getEventGuid() + " -Exception:" + e.toString());
                        }
                        diDatabaseHelper.getEventDao().delete(event);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            logger.error("Exception occured while purging synced events", e);
        }
        return true;
    }

    /**
     * Counts pending events. When none remain, it logs the extras of this intent and runs the
     * ClearAppData command if one is stored. Otherwise it starts the service again, so batches
     * chain until everything is sent. For example, 12 pending events go out as 5, then 5, then 2.
     */
    private void syncRemainingEventsAndExecuteClearAppCommand() {
        try {
            long remainingEventCount = diDatabaseHelper.getEventDao().countPending();
            if (remainingEventCount == 0) {
                logger.info("All created events synced.");
                if(AndroidUtility.isValidTrimmedString(stopId)){
                    logger.info("Event Sync completed for stopId:"+stopId);
                }
                if(stopIds !=null && stopIds.size() > 0){
                    logger.info("Event Sync completed for multiple stops:"+stopIds.toString());
                }
                if("logoutEvent".equalsIgnoreCase(eventName)){
                    logger.info("Logout Event Sent to server.NO need to go to login Page as User has been already sent there.");
                }else if ("customEvent".equalsIgnoreCase(eventName)) {
                    logger.info("Custom Event Sent to server.!!!");
                }
                // ClearAppData waits until no event is pending, so clearing data cannot remove
                // events that have not been sent.
                AppCommand clearAppCommand = diDatabaseHelper.getAppCommandDao().getAppCommandByName("ClearAppData");
                if (clearAppCommand != null) {
                    logger.info("clearAppCommand:" + clearAppCommand);
                    DIAppCommandIntentService.executeAppCommand(clearAppCommand.getCommandUUID(), this);
                } else {
                    logger.info("No clearAppDataCommand.");
                }
            } else {
                logger.info("Still, There are +" + remainingEventCount + " events to be synced.");
                // Starts a new run of this service for the next batch; that intent has no extras.
                DIEventSyncIntentService.syncAllEvents(this);
            }
        } catch (Exception e) {
            logger.error("Exception in syncRemainingEventsAndExecuteClearAppCommand.", e);
        }
    }

    @Override
    public void onNoSessionToken() {
        logger.error("No Session Token Available for Sending EventSync Request");
    }

    @Override
    public void onException(Exception exception) {
        logger.error("Processing intent failed :onException:" + exception);
    }

    @Override
    public void onInterrupted(Exception exception) {
        logger.error("Processing intent failed :onInterrupted" + exception);
    }

    @Override
    public void onNetworkUnavailable() {
        logger.error("Processing intent Completed_NETWORK_UNAVAILABLE : network issue occured while syncing events");
    }

    @Override
    public void onNoResult() {
        logger.info("Processing intent Completed_NO_RESULT : No result for event syncing as there is no event to sync");
        syncRemainingEventsAndExecuteClearAppCommand();
    }

    @Override
    public boolean requiresValidSession() {
        return true;
    }

    @Override
    public void onInvalidSessionNotAllowed(DIIntentServiceResult<DIEventSyncResponse> result, Intent intent) {
        logger.error("Processing intent Completed_INVALID_SESSION : But Invalid Session.");
        boolean needToSyncRemainingEvents = true;

        DIEventSyncResponse eventSyncResponse = result.getResult();
        if (null != eventSyncResponse && ("999".equalsIgnoreCase(eventSyncResponse.getErrorCode()))) {
            needToSyncRemainingEvents = purgeSyncedEvents();
        }

        if (getDeliverItApp().getUserSession() != null) {
            logger.info("logging out the user from eventsyncresponse");
            AbstractLocationTracker tracker = null;
            if (isLocationServiceBound) {
                tracker = reportLocationService.getLocationTracker();
            }
            if (logger.isDebugEnabled()) {
                logger.debug("locationTracker is null:" + (tracker == null ? false : true));
            }
            AbstractDIActivity.performLogout(getDeliverItApp(), tracker, diDatabaseHelper, getDeliverItApp().getUserSession(), null, null, null);
        } else {
            logger.info("user already logged out");
        }
        // This runs after the logout, so the next batch is sent through the session fallback in
        // processIntent.
        if (needToSyncRemainingEvents) {
            syncRemainingEventsAndExecuteClearAppCommand();
        }
    }

    @Override
    public void onFailed(DIIntentServiceResult<DIEventSyncResponse> result, Intent intent) {
        logger.error("Processing intent Completed_FAILED :");
        this.deleteAppCmdAndObjRefAndAppLogZip(false);
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getErrorCode();
            String errorMessage = result.getResult().getErrorMessage();
            logger.error("Error Details for Event SYnc:ErrorCode>>" + errorCode + " & errorMessage:" + errorMessage);
        }
    }

    /**
     * Logged-off sessions are deleted only while a valid active session exists. Otherwise they are
     * kept, because processIntent may still need the latest one to send events.
     */
    private void purgeLoggedOffSessions() {
        logger.info("Purge All Sessions Except Valid One");
        UserSession userSession = null;
        try {
            userSession = diDatabaseHelper.getUserSessionDao().getValidActiveSession();
            if (userSession != null) {
                logger.info("There is a valid Session.So,Deleting loggedOff Sessions if available");
                diDatabaseHelper.getUserSessionDao().deleteAllLoggedOffSessions();
            } else {
                logger.info("There is no valid session.Not deleting loggedOff Sessions");
            }
        } catch (Exception e) {
            logger.error("Error while purging All LoggedOff Sessions",e);
        }
    }

    /**
     * Loads with status 25 that have no events left in the database are collected. If there is at
     * least one, they are passed in a single call to DILoadPurgeIntentService.
     */
    private void purgeSuspendedLoadsAfterEventSync() {
        try {
            List<String> loadIds = diDatabaseHelper.getDILoadDao().findLoadIdsByStatus("25");
            List<Event> events = null;
            ArrayList<String> suspendedLoadsToPurge = new ArrayList<String>();
            for (String suspendedId : loadIds) {
                events = diDatabaseHelper.getEventDao().findByLoadId(suspendedId);
                if (events == null || events.size() == 0) {
                    suspendedLoadsToPurge.add(suspendedId);
                }
            }
            if (suspendedLoadsToPurge.size() > 0) {
                DILoadPurgeIntentService.purgeLoadsData(this, suspendedLoadsToPurge);
            }
        } catch (Exception e) {
            logger.error("Error in purgeSuspendedLoadsAfterEventSync.", e);
        }
    }

    /**
     * Entry point for starting a sync; the intent carries no extras, so stopId, stopIds and
     * eventName are null for that run.
     */
    public static void syncAllEvents(Context context) {
        Intent eventSyncIntent = new Intent(context, DIEventSyncIntentService.class);
        context.startService(eventSyncIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate through the same context and connection.
        context.unbindService(mConnection);
    }

    /**
     * For 6004 and 6005 events, follows Event to AppCommand to Document references. It removes the document
     * file, its row and reference, then deletes or marks the AppCommand, and finally drops the
     * event-to-command reference. Only SQLException is caught here, so any other exception reaches
     * the caller.
     */
    private void deleteAppCmdAndObjRefAndAppLogZip(boolean isJsonReceivedFromServer) {
        try {
            if (eventsToPurge != null && eventsToPurge.size() > 0) {
                for (Event event : eventsToPurge) {
                    // Only events with codes 6004 and 6005 are handled; getEventCode is called on
                    // each event of the batch, so a null code throws out of this method.
                    if (event.getEventCode().equals("6004") || event.getEventCode().equals("6005")) {
                        ObjectRef objectRefFromEvent = diDatabaseHelper.getObjectRefDao().getObjectRef("Event", event.getEventId().toString(), "AppCommand");
                        if (null != objectRefFromEvent && objectRefFromEvent.getRefObjectTypeID() != null) {
                            ObjectRef objectRefFromAppCmd = diDatabaseHelper.getObjectRefDao().getObjectRef("AppCommand", objectRefFromEvent.getRefObjectTypeID(), "Document");
                            if (null != objectRefFromAppCmd && objectRefFromAppCmd.getRefObjectTypeID() != null) {
                                Document document = diDatabaseHelper.getDocumentDao().queryForId(Integer.parseInt(objectRefFromAppCmd.getRefObjectTypeID()));
                                // The file: prefix is stripped so the stored URL can be used as a
                                // filesystem path.
                                String urlString = (document != null && document.getDocumentURL() != null) ? document.getDocumentURL().replace("file:", "") : null;
                                if (urlString != null) {
                                    File file = new File(urlString);
                                    if (file.exists()) {
                                        file.delete();
                                        logger.info("GetAppLogCommand Successfull transaction and deleted from db as well as from folder.");
                                    }
                                }
                                if (document != null) {
                                    diDatabaseHelper.getDocumentDao().delete(document);
                                }
                                diDatabaseHelper.getObjectRefDao().delete(objectRefFromAppCmd);
                            }

                            // A server reply means the command is finished and is deleted.
                            // Otherwise it is kept with status 95.
                            if (isJsonReceivedFromServer) {
                                diDatabaseHelper.getAppCommandDao().deleteById(objectRefFromEvent.getRefObjectTypeID());
                            } else {
                                AppCommand request = diDatabaseHelper.getAppCommandDao().queryForId(objectRefFromEvent.getRefObjectTypeID());
                                request.setCommandStatus("95");
                                diDatabaseHelper.getAppCommandDao().update(request);
                            }
                            // The event-to-command reference is removed in both branches, so the
                            // event no longer points at the command.
                            diDatabaseHelper.getObjectRefDao().delete(objectRefFromEvent);
                        } else {
                            logger.warn("GetAppLog command event without AppCommand Reference.");
                        }
                    }
                }
            }
        } catch (SQLException e) {
            logger.error("Exception when deleteAppCmdAndObjRefAndAppLogZip.");
        }
    }


    /**
     * Stores the bound location service so onInvalidSessionNotAllowed can get its location tracker
     * during logout.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder comes from DIReportLocationService, which is the service
            // bound in onCreate.
            DIReportLocationService.DIReportLocationServiceBinder binder = (DIReportLocationService.DIReportLocationServiceBinder) service;
            reportLocationService = binder.getService();
            isLocationServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared, so the tracker is no longer read; the old service
            // reference stays in the field.
            isLocationServiceBound = false;
        }
    };
    private DIReportLocationService reportLocationService;

    {
        // Instance initializer: it runs on every construction before the constructor body, so
        // context is set before any lifecycle method uses it.
        this.context = this;
    }
}
