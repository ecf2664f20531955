/*
 * Holds process-wide state for the delivery app as its Android Application subclass. onCreate
 * records the singleton, prepares the docs folder, registers three command listeners, sets up
 * crash reporting and logging, and schedules the terms-of-use alarm. Company settings are read
 * lazily from the database using the user session's company code, cached in nullable fields, and
 * fall back to fixed defaults when a read fails. Uncompleted loads are rebuilt from the database
 * on first access and kept in concurrent maps. updateLoadStatus edits those maps together with the
 * pickup and delivery address maps, then notifies registered LoadChangeObserver instances.
 */
package com.priralor.di.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import ch.qos.logback.classic.Level;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.dao.ForeignCollection;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.android.libs.ormlitecipher.OrmliteSqlApplication;
import com.priralor.di.android.activities.model.DeliverMapModel;
import com.priralor.di.android.activities.model.PickUpMapModel;
import com.priralor.di.android.domain.Comment;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.receivers.TouBroadCastReceiver;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.AppCommandDocumentTask;
import unnamed.AppConstants;
import unnamed.ClearAppDataCommand;
import unnamed.CrashReportEmailSender;
import unnamed.CrashReportServerSender;
import unnamed.DeliverItDatabaseHelper;
import unnamed.DeliverMapKey;
import unnamed.FileEncryptor;
import unnamed.GetAppDataCommand;
import unnamed.GetAppLogCommand;
import unnamed.LoadChangeObserver;
import unnamed.LoadStatusInfo;
import unnamed.LocationData2;
import unnamed.LogConfigurator;
import unnamed.TripManager;

/**
 * ACRA crash reports carry only the version code and name, Android version, brand, phone model and
 * stack trace, plus the DI_PREFS shared preferences. The user is told through a toast showing the
 * app_crash_toast_text string.
 */
@ReportsCrashes(
        additionalSharedPreferences = "DI_PREFS",
        customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME,
                ReportField.ANDROID_VERSION, ReportField.BRAND, ReportField.PHONE_MODEL, ReportField.STACK_TRACE }, mode = ReportingInteractionMode.TOAST, resToastText = com.priralor.wellryde.R.string.app_crash_toast_text)
public class DeliverItApplication extends OrmliteSqlApplication {

    private static Logger logger = LoggerFactory.getLogger(DeliverItApplication.class);
    // Set in onCreate before any other setup step, so getInstance returns null until the platform
    // has created the application.
    private static DeliverItApplication instance = null;

    // Both fields are assigned only when registerTouAlarm actually schedules an alarm;
    // cancelTouAlarm does nothing while either is null.
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    public static boolean startupChecked = false;

    // Network Utility provides connection between the UI Layer to data Layer.
    private DINetworkUtility networkUtility;
    // Only checked for null in loadUncompletedLoads: when it is set, a freshly built uncompleted
    // load map is also handed to TripManager.
    private AbstractDIActivity dataSource;
    private Date scheduledDate;
    private int retryCount;

    public FileEncryptor notificationHelper;
    public static DeliverItApplication getInstance() {
        return instance;
    }

    // Only Active Load-Stop or Loads excluding status 99,90,35.
    private ConcurrentMap<LatLng, ConcurrentMap<Integer, PickUpMapModel>> pickUpAddressMap;
    // Keyed by location, then by a DeliverMapKey whose load id updateLoadStatus compares
    // case-insensitively. The map is created on the first call to getDeliverAddressMap, and until
    // then updateLoadStatus skips it.
    private ConcurrentMap<LatLng, ConcurrentMap<DeliverMapKey, DeliverMapModel>> deliverAddressMap;

    // Uncompleted loads keyed by load id; loads reaching status 90, 99 or 35 are removed.
    private ConcurrentMap<String, DIAppLoad> uncompletedLoadMap;

    // Loads kept apart from the uncompleted load map, keyed by load id.
    private ConcurrentMap<String, DIAppLoad> otherLoadMap;

    // Maps a load header status to the load numbers of uncompleted loads with that status. It is
    // null until refreshLoadsByStatus first builds it, and each rebuild replaces it whole.
    private HashMap<String, List<String>> loadsByStatus;
    private boolean updatePending;


    private String deviceToken;
    private String touGracePeriod;

    // Sent in the header of each check-in once a delta response has given a transaction date.
    private String lastTransSyncDate;
    // Stays null until setSupportTransRequest is called, so getSupportTransRequest can return
    // null.
    private Boolean supportTransRequest;
    // Set once a load assignment list has been received, cleared when a load action changes it.
    private boolean loadListSynced;
    // Set while a form page waits for its download to finish.
    private boolean doNotKillChromeTask;
    private boolean doNotKillWorkTypeFormTask;

    private String currentDriverId;
    private boolean locationTracking;

    // ArrayList for Load Change Observers
    private ArrayList<LoadChangeObserver> observers = new ArrayList<LoadChangeObserver>();

    // Cached by getUserSession. While no valid active session is found it stays null, and each
    // call queries the database again.
    private UserSession userSession = null;
    // The company setting fields here and below use null to mean not read yet. Each getter reads
    // its setting on first use and caches the result, and the matching setter or reset method
    // replaces or clears the cached value.
    private String appFlowType = null;
    private Boolean multipleActiveLoads = null;
    private Boolean trackLoadArrivalDeparture = null;
    private Boolean trackDistanceToLocation = null;
    private String loadCompletionMode = null;
    private boolean autoUpdate = true;
    
    
  //All Command Task Handlers Map
    private HashMap<String, LocationData2> handlers = new HashMap<String, LocationData2>();
    // Filled with three command objects in registerHandlers during onCreate. As with any HashSet,
    // an object equal to one already present is not added again.
    private Set<AppCommandDocumentTask> listeners = new HashSet<AppCommandDocumentTask>();
    
    //This Load SetItem is used for only storing Load Ids 
    private HashSet<String> loadIdSet = null;
    
    //Boolean value to check whether app ready
    private boolean appReady = false;
    // Derived from the FLAG_DEBUGGABLE bit in initErrorReporting; it selects the crash report
    // sender and the log level.
    public boolean debugBuild = false;
    
    // Starts at the release level. initErrorReporting switches it to the debug level for
    // debuggable builds, and that assignment has to come before initLogging reads it.
    private Level logLevel = AppConstants.releaseLogLevel;

    private Boolean captureVehicle = null;
    private Boolean vehicleRequired = null;
    private String driverSignatureMode = null;
    private Boolean deviceTrackingEnabled = null;

    private Integer publishIntervalShort = null;
    private Integer publishIntervalLong = null;
    private Integer publishDistanceShort = null;

    private String tripSortingOrder = null;
    private String offeredTrips = null;
    // Returned live by getNestedStringMap, so callers read and write it directly; being a
    // concurrent map, it tolerates access from several threads.
    private ConcurrentMap<Integer, ConcurrentMap<String, String>> nestedStringMap = new ConcurrentHashMap<Integer, ConcurrentMap<String,String>>();
    private Boolean trackDriverDuty;
    private String signConfirmationMessage = null;
    //This class will hold all Micro Apps assigned to a user/driver with company
    private List<MicroApp> microApps = new ArrayList<MicroApp>();
    
    private boolean microAppsSynced = false;

    // Caches download status by micro app id. It is filled by putDownloadStatus and by database
    // lookups in getDownloadStatus.
    private ConcurrentMap<String, Integer> downloadStatuses = new ConcurrentHashMap<String, Integer>();
    private boolean loadsInitialised = false;
    // Work Type Form
    private ConcurrentMap<String, Integer> workTypeFormStatuses = new ConcurrentHashMap<String, Integer>();
    
    private HashMap<String, List<Comment>> commentsByKey = new HashMap<String, List<Comment>>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published first so that code reached from the later steps can use
        // getInstance.
        instance = this;
        // Called for its side effect of creating the docs folder and caching its path; the
        // returned path is ignored here.
        getDocsFolderPath();
        registerHandlers();
        // Sets the log level and initialises logging before registerTouAlarm runs, so the lookups
        // and messages of that step go through the configured logger.
        initErrorReporting();
        // May read the grace period setting from the database, which in turn looks up the user
        // session; failures there fall back to one day.
        registerTouAlarm();
        notificationHelper = new FileEncryptor(this);
    }

    public String getDocsFolderPath() {
		// The path is cached in the static AppConstants.docsPath, so the folder check and creation
		// run only on the first call in the process.
		if (null == AppConstants.docsPath) {
			// getFileStreamPath resolves the name inside the app's private files directory.
			File f = getFileStreamPath("docs");
			if (!f.exists()) {
				f.mkdirs();
			}

			AppConstants.docsPath = f.getAbsolutePath();
			logger.info("App Root docs folder path:" + AppConstants.docsPath);
		}

		return AppConstants.docsPath;
	}

    private void registerHandlers() {
    	// Each command object goes into the listeners set, which getListeners exposes to callers.
    	listeners.add(new ClearAppDataCommand());
        listeners.add(new GetAppLogCommand());
        listeners.add(new GetAppDataCommand());
    }
    
   

    private void initErrorReporting() {
        // ACRA must be initialised before its error reporter is fetched and given a sender.
        ACRA.init(this);
        ErrorReporter errorReporter = ACRA.getErrorReporter();

        // Non-zero when the debuggable bit is set in the application flags, that is, for debug
        // builds.
        debugBuild =  0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);

        // Release builds send crash reports through CrashReportServerSender. Debug builds use
        // CrashReportEmailSender and raise the log level to the debug level.
        if (!debugBuild) {
            errorReporter.setReportSender(new CrashReportServerSender(this,true));
        } else {
            errorReporter.setReportSender(new CrashReportEmailSender(this));
            logLevel = AppConstants.debugLogLevel;
        }
        
        // External log writing is requested only on devices below API level 23 (Android M); on M
        // and later, initLogging gets false.
        initLogging(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? false : true);
    }

    public void initLogging(boolean writeExternal) {
        // Uses whatever logLevel holds at call time.
        LogConfigurator.initLogging(this, true, logLevel, 5, writeExternal);
    }

    /*
     * Lazily obtained DINetworkUtility
     */
    public DINetworkUtility getNetworkUtility() {

        // Created once through DINetworkUtility.getInstance and then cached. getDbHelper2 goes
        // through here, so every database access in this class does too.
        if (networkUtility == null) {
            networkUtility = DINetworkUtility.getInstance(this);
		}
		return networkUtility;
	}

    public ConcurrentMap<LatLng, ConcurrentMap<DeliverMapKey, DeliverMapModel>> getDeliverAddressMap(){
        // Created empty on first access. updateLoadStatus reads the field directly, so it ignores
        // delivery entries until this getter has been called.
        if(deliverAddressMap == null){
            deliverAddressMap = new ConcurrentHashMap<>();
        }

        return deliverAddressMap;
    }

    public ConcurrentMap<String, DIAppLoad> getUncompletedLoadMap() {
        // The field is null on first access or after setUncompletedLoadMap(null).
        // loadUncompletedLoads then rebuilds it from the database and assigns the field itself.
        if (uncompletedLoadMap == null) {
            uncompletedLoadMap = loadUncompletedLoads();
        }
        return uncompletedLoadMap;
    }

    public void setUncompletedLoadMap(ConcurrentMap<String, DIAppLoad> uncompletedLoadMap) {
        // Replacing the map does not refresh loadsByStatus; call refreshLoadsByStatus if the
        // grouping must follow the new map.
        this.uncompletedLoadMap = uncompletedLoadMap;
    }

    public ConcurrentMap<String, DIAppLoad> getOtherLoadMap() {
        // Created empty on first access. updateLoadStatus does not touch this map, so status
        // changes are not applied to it.
        if (otherLoadMap == null) {
            otherLoadMap = new ConcurrentHashMap<String, DIAppLoad>();
        }
        return otherLoadMap;
    }

    public void setOtherLoadMap(ConcurrentMap<String, DIAppLoad> otherLoadMap) {
        this.otherLoadMap = otherLoadMap;
    }

    public void updateLoadStatuses(HashMap<String, LoadStatusInfo> loadStatusList, boolean notifyObservers) {

        boolean statusUpdated = false;

        // Each entry is applied with notification turned off, so observers hear once at the end
        // rather than once per load. Example: three entries with notifyObservers true give three
        // updates and a single notifyAllObservers call; an empty map gives no call.
        for (String loadId : loadStatusList.keySet()) {
            // Call updateLoadStatus(String, LoadStatusInfo, boolean) to update the
            // status
            updateLoadStatus(loadId, loadStatusList.get(loadId), false);
            // Set for every entry processed, whether or not updateLoadStatus found the load
            // anywhere.
            statusUpdated = true;

        }

        if (statusUpdated && notifyObservers)
            notifyAllObservers();

    }

    public void updateLoadStatus(String loadId, LoadStatusInfo statusInfo, boolean notifyObserver) {

        // statusInfo must be non-null with a non-null status, because its status is dereferenced
        // before any check.
        logger.info("Updating load Status for LoadId:" + loadId + " & Status:" + statusInfo.getStatus());

        boolean statusChanged = false;

        // Reads the field, not getUncompletedLoadMap, so an unbuilt map is not loaded from the
        // database here; only loads that are already cached get updated.
        if (uncompletedLoadMap != null && uncompletedLoadMap.containsKey(loadId)) {

            // Statuses 90, 99 and 35 remove the load. Any other status is copied into the load
            // header together with the arrived and departed values.
            if (statusInfo.getStatus().equalsIgnoreCase("90") || statusInfo
                    .getStatus().equalsIgnoreCase("99") || statusInfo.getStatus().equalsIgnoreCase("35"))
                uncompletedLoadMap.remove(loadId);
       else {
                uncompletedLoadMap.get(loadId).getLoadHeader().setStatus(statusInfo
                        .getStatus());
                uncompletedLoadMap.get(loadId).getLoadHeader().setArrived(statusInfo.getArrived());
                uncompletedLoadMap.get(loadId)
                        .getLoadHeader()
                        .setDeparted(statusInfo.getDeparted());
            }

            // The status grouping is rebuilt only when the load was in the uncompleted map, and
            // the rebuild also needs a non-empty micro app list.
            refreshLoadsByStatus();
        }

        if (pickUpAddressMap != null) {
            // Removing entries while iterating keySet is allowed, because ConcurrentHashMap
            // iterators are weakly consistent and do not throw ConcurrentModificationException.
            for (ConcurrentMap<Integer, PickUpMapModel> pickupAddressMap : pickUpAddressMap.values()) {
                for (Integer pickupKey : pickupAddressMap.keySet()) {
                    // The Integer key is turned into its decimal text and compared exactly, so key
                    // 1234 matches load id "1234" but not "01234".
                    if (String.valueOf(pickupKey).equals(loadId)) {
                        // A load with status 90, 99 or 35 is removed from the map.
                        if (statusInfo.getStatus().equalsIgnoreCase("90") || statusInfo
                                .getStatus().equalsIgnoreCase("99") || statusInfo.getStatus().equalsIgnoreCase("35")) {
                            pickupAddressMap.remove(pickupKey);
                        } else {
                            PickUpMapModel pickUpMapModel = pickupAddressMap.get(pickupKey);
                            // get can return null if another thread removed the entry after
                            // iteration reached the key, so the model is checked before use.
                            if (pickUpMapModel != null) {
                                pickUpMapModel.setStatus(statusInfo.getStatus());
                                pickUpMapModel.setArrived(statusInfo.getArrived());
                                pickUpMapModel.setDeparted(statusInfo.getDeparted());
                            }
                        }
                        // Set for both removal and update. Only this flag decides whether
                        // observers are notified, so a load found only in the uncompleted map
                        // triggers no notification.
                        statusChanged = true;
                    }
                }
            }
        } else
            logger.error("pickupAddressMap is not initialized");

        if (deliverAddressMap != null) {
            for (ConcurrentMap<DeliverMapKey, DeliverMapModel> deliveryAddressMap : deliverAddressMap.values()) {
                for (DeliverMapKey stopIdSeqnbrKey : deliveryAddressMap.keySet()) {
                    // Every delivery entry whose key carries this load id is handled, so a load
                    // with several keyed entries at one location has all of them updated or
                    // removed.
                    if (stopIdSeqnbrKey.getLoadId().equalsIgnoreCase(loadId)) {
                        if (statusInfo.getStatus().equalsIgnoreCase("90") || statusInfo
                                .getStatus().equalsIgnoreCase("99") || statusInfo.getStatus().equalsIgnoreCase("35")) {
                            deliveryAddressMap.remove(stopIdSeqnbrKey);
                        } else {
                            DeliverMapModel deliverMapModel = deliveryAddressMap.get(stopIdSeqnbrKey);
                            if (deliverMapModel != null) {
                                deliverMapModel.setStatus(statusInfo.getStatus());
                                deliverMapModel.setArrived(statusInfo.getArrived());
                                deliverMapModel.setDeparted(statusInfo.getDeparted());
                            }
                        }
                        statusChanged = true;
                    }
                }
            }
        } else
            logger.error("deliverAddressMap is not initialized");

        // Calls a method to notify all observers if there is a change of Load-
        // Stop Data
        if (notifyObserver && statusChanged) {
            notifyAllObservers();
        }

    }

    public void registerObserver(LoadChangeObserver observer) {
        logger.info("Inside registerObserver");
        // Duplicates are not checked, so registering the same observer twice makes it receive each
        // notification twice. unRegisterObserver removes one occurrence per call.
        observers.add(observer);
    }

    public void notifyAllObservers() {

        logger.info("Inside notifyAllObservers: Notifying Observers on change in Load-Stop Data");

        // The plain ArrayList is iterated directly, so observers must not register or unregister
        // from inside onLoadChanged.
        for (LoadChangeObserver observer : observers) {
            observer.onLoadChanged();
        }

    }

    public void unRegisterObserver(LoadChangeObserver observer) {
        logger.info("Inside unRegisterObserver");
        observers.remove(observer);
    }

    public DeliverItDatabaseHelper getDbHelper2() {
        return getNetworkUtility().getDbHelper();
    }

    //To Get UserSession
    public UserSession getUserSession() {

        // Only a non-null session is kept. On an exception, or when no active session exists, the
        // field stays null and the next call queries again.
        if (userSession == null) {
            logger.info("querying database for active session.");
            try {
                userSession = getDbHelper2().getUserSessionDao().getValidActiveSession();
            } catch (Exception e) {
                logger.error("Exception occured while getting valid activeSession"+e.toString());
            }
        }

        return userSession;
    }

    public void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    /*
     * Set Value check for Multiple Active Loads for a Driver
     */
    public void setMultipleActiveLoads(boolean isMultiLoadActive){
        // Overrides the cached setting; the company setting is then not read from the database
        // while this value is held.
        multipleActiveLoads = isMultiLoadActive;
    }

    /*
     * Get The Boolean value for Multiple Active Loads.
     * As it requires CompanySetting parameter, either null or value from DB (True/False)
     */
    public Boolean getMultipleActiveLoads() {
        // On the first call this reads the MultipleActiveAssignment company setting.
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a
        // missing or different value gives false. A missing user session throws inside the try and
        // also caches false.
        if (multipleActiveLoads == null) {
            try {
                String company = getUserSession().getCompanyCode();
                multipleActiveLoads = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "MultipleActiveAssignment"));
                if (multipleActiveLoads == null) {
                    multipleActiveLoads = false;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting multipleActiveLoad setting from DB.");
                multipleActiveLoads = false;
            }
        }

        return multipleActiveLoads;
    }

    public void setAppFlowType(String mode) {
        this.appFlowType = mode;
    }

    public void setSignConfirmationMessage(String message){
        this.signConfirmationMessage=message;
    }

    /*
     * Get Value check for tracking Load Arrival and Departure
     */
    public Boolean getTrackLoadArrivalDeparture() {
        // Same lazy pattern with TRACK_LOAD_ARRIVAL_DEPARTURE; resetTrackLoadArrival clears the
        // cache so the next call rereads the setting.
        if (trackLoadArrivalDeparture == null) {
            try {
                String company = getUserSession().getCompanyCode();
                trackLoadArrivalDeparture = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "TRACK_LOAD_ARRIVAL_DEPARTURE"));
                if (trackLoadArrivalDeparture == null) {
                    trackLoadArrivalDeparture = false;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting TrackArrivalAtOrigin setting from DB.");
                trackLoadArrivalDeparture = false;
            }
        }

        return trackLoadArrivalDeparture;
    }

    /*
     * Get Value check for App Flow Type For a Driver
     */
    public String getAppFlowType() {
        // Reads DI_APP_FLOW_TYPE once. A missing setting or any failure caches "01", which stays
        // until setAppFlowType replaces it.
        if (appFlowType == null) {
            try {
                String company = getUserSession().getCompanyCode();
                appFlowType = getDbHelper2().getCompanySettingDao().getCompanySetting(company, "DI_APP_FLOW_TYPE");
                if (appFlowType == null) {
                    appFlowType = "01";
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting appFlowType setting from DB.");
                appFlowType = "01";
            }
        }

        return appFlowType;
    }

    public String getSignConfirmationMessage() {
        // A null result is not replaced by a default, so the field stays null and each call
        // queries again; only an exception caches the empty string.
        if(signConfirmationMessage == null) {
            try {
                String company = getUserSession().getCompanyCode();
                signConfirmationMessage = getDbHelper2().getCompanySettingDao().getCompanySetting(company, "STOP_SIGNATURE_CONFIRMATION_MESSAGE");
            } catch (Exception e) {
                logger.error("Exception ocured while getting SignConfirmationMessage setting from DB.");
                    signConfirmationMessage = "";
                }
            }
        return signConfirmationMessage;
        }


    /*
     * Get Value check for Tracking Capturevehicle For a user
     */
    public Boolean getCaptureVehicle() {
        // Reads CAPTURE_VEHICLE_IN_APP once; anything other than "true" in any letter case caches
        // false.
        if (captureVehicle == null) {
            try {
                String company = getUserSession().getCompanyCode();
                captureVehicle = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "CAPTURE_VEHICLE_IN_APP"));
                if (captureVehicle == null) {
                    captureVehicle = false;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting activitylog track setting from DB.");
                captureVehicle = false;
            }
        }

        return captureVehicle;
    }
    public void setCaptureVehicle(Boolean captureVehicle) {
        this.captureVehicle = captureVehicle;
    }

    public void resetTrackLoadArrival(){
        // Clearing to null makes getTrackLoadArrivalDeparture read the company setting again on
        // its next call.
        trackLoadArrivalDeparture = null;
    }

    public String getLoadCompletionMode() {
        // Reads LOAD_COMPLETION_MODE once, defaulting to "01"; resetLoadCompletionMode clears the
        // cache.
        if (loadCompletionMode == null) {
            try {
                String company = getUserSession().getCompanyCode();
                loadCompletionMode = getDbHelper2().getCompanySettingDao().getCompanySetting(company,
                        "LOAD_COMPLETION_MODE");

                if(loadCompletionMode == null)
                    loadCompletionMode = "01";
            } catch (Exception e) {
                logger.error("Exception occured while getting Load Completion Mode setting from DB.");
                loadCompletionMode = "01";
            }
        }

        return loadCompletionMode;
    }
    public void setDeviceToken(String token) {
        this.deviceToken = token;
    }

    public String getTouGracePeriod() {
        // Reads TermsOfUseGracePeriod once. Only an exception caches the "1" default; a null
        // result is left uncached, so each call queries again.
        if (touGracePeriod == null) {
            try {
                String company = getUserSession().getCompanyCode();
                touGracePeriod = getDbHelper2().getCompanySettingDao().getCompanySetting(company,
                        "TermsOfUseGracePeriod");
            } catch (Exception e) {
                logger.error("Exception occured while getting Tou Grace Period Info setting from DB.");
                touGracePeriod = "1";
            }
        }

        return touGracePeriod;
    }

    public void setTouGracePeriod(String gracePeriod) {
        this.touGracePeriod = gracePeriod;
    }

    public void resetLoadCompletionMode(){
        loadCompletionMode = null;
    }

    public boolean isAutoUpdate(){
        return this.autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public ConcurrentMap<Integer, ConcurrentMap<String, String>> getNestedStringMap() {
        return nestedStringMap;
    }

    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	logger.error("Application:onLowMemory!!!!!!!!!!!!!!!!!!!");
    }

    public List<MicroApp>  getMicroApps(){
        // An empty list is treated the same as no list, so the database is queried on every call
        // until it returns at least one app. clearMicroApps empties the list to force that reload.
        if(microApps ==null || microApps.size() ==0 ) { 
        	List<MicroApp> apps;
        	
        	try {
        		// Apps are selected by the session's user group ids and company code. Without a
        		// session the call throws, and an empty list is used instead.
        		apps = getDbHelper2().getMicroAppDao().getUserMicroAppsList(getUserSession().getUserGroupIds(),
        				getUserSession().getCompanyCode());
        	
        	} catch(Exception e) {
        		apps = new ArrayList<MicroApp>();
        		logger.error("Exception occured while getting user Micro App List");
        	}
                        
            microApps = apps; 
        }
        logger.info("microAppList Size:"+ microApps.size());
        return microApps;
    }
    
    public void setMicroApps(List<MicroApp> microApps) {
    	this.microApps=microApps;
    }

    public void clearMicroApps() {
        // Clears in place, so a reference previously returned by getMicroApps is emptied as well.
        if(microApps!=null) {
            microApps.clear();
        }
    }

    public void putDownloadStatus(String key, Integer status) {
    	// Overwrites any cached status for the key, so later getDownloadStatus calls return it
    	// without touching the database.
    	downloadStatuses.put(key, status);
    }
    
    public Integer getDownloadStatus(String loadId) {
    	Integer status =  101;
    	// Lookup order is the in-memory cache, then the MicroApp row with this id. A row with a
    	// null status yields 101 and caches it. A missing row or an SQLException returns 101
    	// without caching, so the next call queries again.
    	if(downloadStatuses.containsKey(loadId)) {
    		status = downloadStatuses.get(loadId);
    	} else {
        	MicroApp microApp;
        	try {
                microApp = getDbHelper2().getMicroAppDao().queryForId(loadId);
                if(microApp!=null) {
                	status = microApp.getDownloadStatus();
                	if(status == null)
                		 status =  101;
                    downloadStatuses.put(loadId, status);
                } else
                	logger.error("Strange!! MicroApp details should be in Database");
    		} catch (SQLException e) {
    			logger.error("Exception while getting microApp Status !!!!!!!!!!!!!!!!!!!", e);
    		}
    	}
    	
        return status;
    }
    
    public boolean isMicroAppsSynced() {
		return microAppsSynced;
	}

	public void setMicroAppsSynced(boolean microAppsSynced) {
		this.microAppsSynced = microAppsSynced;
	}

	//Work Type Form
	public void putWorkTypeStatus(String key, Integer status) {
		workTypeFormStatuses.put(key, status);
	}
	
	public Integer getWorkTypeFormStatus(String serviceCode, String workTypeId) {
        Integer status =  101;
        // The cache is keyed by serviceCode alone. Once a status is cached, a call with the same
        // serviceCode and a different workTypeId returns that value without a lookup.
        if(workTypeFormStatuses.containsKey(serviceCode)) {
            status = workTypeFormStatuses.get(serviceCode);
        } else {
            try {
                // keeps the SQLException handler valid for the lookup below
                if (false) {
                    throw (SQLException) null;
                }
            	status = getDbHelper2().getWorkTypeFormDao().getFormStatusByGuid(serviceCode, workTypeId);
                workTypeFormStatuses.put(serviceCode, status);
            } catch (SQLException e) {
                // On a database error, status keeps the 101 fallback and nothing is cached.
                logger.error("Exception while getting WorkTypeForm Status !!!!!!!!!!!!!!!!!!!", e);
            }
        }
        return status;
    }

    
	public boolean isLoadsInitialised() {
 		return loadsInitialised;
 	}
 
 	public void setLoadsInitialised(boolean loadsInitialised) {
 		this.loadsInitialised = loadsInitialised;
 	}
    
    public String getLoadNumbersByStatus(String status) {

        // Returns the empty string when the grouping was never built, is empty, or has no entry
        // for the status.
        if (loadsByStatus != null && loadsByStatus.size() > 0) {

            List<String> loads = loadsByStatus.get(status);
            if (loads != null) {
                // Sorts the stored list itself, as text, and then reverses it, so the order is
                // descending by string comparison. Example: ["102", "99", "1001"] sorts to 1001,
                // 102, 99 and reverses to "99,102,1001".
                Collections.sort(loads);
                Collections.reverse(loads);
                StringBuilder loadNumbers = new StringBuilder();

                for (String loadNumber : loads) {
                    loadNumbers.append(loadNumber);
                    loadNumbers.append(",");
                }
                // Drops the trailing comma; the length guard covers an empty list.
                return loadNumbers.length()>0 ? loadNumbers.substring(0, loadNumbers.length() - 1) : "";
            }
        }

        return "";
    }


    public void refreshLoadsByStatus(){

        // The grouping is rebuilt only when at least one micro app is known; with none, the
        // previous grouping, possibly null, stays in place. Both getters may hit the database on
        // first use.
        if (getUncompletedLoadMap() != null && getMicroApps().size() > 0) {
            // A new map replaces the old one, so statuses no longer present drop out.
            loadsByStatus = new HashMap<String, List<String>>();

            // Copies the values first, so the loop works on a snapshot of the concurrent map.
            List<DIAppLoad> dbLoads = new ArrayList<DIAppLoad>(getUncompletedLoadMap().values());

            for (DIAppLoad dbLoad : dbLoads) {

                // Example: loads A and B with status "20" and load C with "30" give {"20": [A, B],
                // "30": [C]}, using each header's load number.
                if (loadsByStatus.get(dbLoad.getLoadHeader().getStatus()) != null) {
                    loadsByStatus.get(dbLoad.getLoadHeader().getStatus()).add(
                            dbLoad.getLoadHeader().getLoadNbr());
                } else {
                    List<String> loadNumbers = new ArrayList<String>();

                    loadNumbers.add(dbLoad.getLoadHeader().getLoadNbr());
                    loadsByStatus.put(dbLoad.getLoadHeader().getStatus(), loadNumbers);

                }
            }

        }
    }
    
    public HashMap<String, LocationData2> getHandlers() {
        // Returns the live map; callers add and read entries directly.
        return handlers;
    }
    
    public Set<AppCommandDocumentTask> getListeners() {
        // Returns the live set built in registerHandlers.
        return listeners;
    }
    
    public void setUpdatePending(boolean updatePending) {
        this.updatePending = updatePending;
    }

    public boolean isUpdatePending(){
        return this.updatePending;
    }
    
    public boolean containsLoadId(String loadId) {
    	// False when no id has been added yet, because addLoadId creates the set lazily.
    	return loadIdSet!=null && loadIdSet.size() > 0 ? loadIdSet.contains(loadId) : false;
    }
    
    public void addLoadId(String loadId) {
    	// Created on the first add; getLoadIdSet returns null until then.
    	if(loadIdSet==null)
    		loadIdSet = new HashSet<String>();
    	loadIdSet.add(loadId);
    }
    
    public HashSet<String> getLoadIdSet(){
    	return loadIdSet;
    }
    
	public String getCurrentDriverId() {
		return currentDriverId;
	}

	public void setCurrentDriverId(String currentDriverId) {
		this.currentDriverId = currentDriverId;
	}
	
	public boolean isLocationTracking() {
		return locationTracking;
	}

	public void setLocationTracking(boolean locationTracking) {
		this.locationTracking = locationTracking;
	}

        
    public boolean isAppReady() {
		return appReady;
	}

	public void setAppReady(boolean appReady) {
		this.appReady = appReady;
	}

	public void registerTouAlarm() {

        // The stored value is treated as milliseconds since the epoch, as setTimeInMillis expects;
        // a value of 0 skips scheduling.
        long gracePeriodLongTime = AndroidUtility.getLongPreference(this, "GracePeriodPref");

        if (0L != gracePeriodLongTime) {
            // The grace period setting is a whole number of days; for null or non-numeric text
            // the alarm uses 1 day, the default of getTouGracePeriod.
            int gracePeriodDays;
            try {
                gracePeriodDays = Integer.valueOf(getTouGracePeriod());
            } catch (NumberFormatException e) {
                logger.error("Tou Grace Period setting is missing or not numeric; using 1 day.");
                gracePeriodDays = 1;
            }

            // The alarm time is the stored time plus the grace period in whole calendar days.
            // Example: a stored time of noon on day D with a grace period of "3" fires at noon on
            // day D+3.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(gracePeriodLongTime);
            calendar.add(Calendar.DATE, gracePeriodDays);

            Intent intent = new Intent(this, TouBroadCastReceiver.class);
            // Uses request code 0 and no flags; cancelTouAlarm cancels through this same
            // PendingIntent object.
            alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device. A later call to this method
            // replaces the field with the newly created PendingIntent.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            logger.info("Registered Alarm for New TOU"+calendar.getTime().toString());
        }
    }

    public void cancelTouAlarm(){

        // Only cancels an alarm this process registered; both fields are null if registerTouAlarm
        // found no stored time.
        if(alarmManager!=null && alarmIntent != null){
            alarmManager.cancel(alarmIntent);
        }
    }

    public FileEncryptor getNotificationHelper() {

    	// Normally created in onCreate; the lazy path covers calls made while the field is null.
    	if(notificationHelper == null) {
    		notificationHelper = new FileEncryptor(DeliverItApplication.getInstance());
    	}
        return notificationHelper;
    }

    public Boolean getVehicleRequired() {

        // Reads VEHICLE_REQUIRED once; anything other than "true", or a failure, caches false.
        if (vehicleRequired == null) {
            try {
                String company = getUserSession().getCompanyCode();
                vehicleRequired = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "VEHICLE_REQUIRED"));
                if (vehicleRequired == null) {
                    vehicleRequired = false;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting vehicle required setting from DB.");
                    vehicleRequired = false;
                }
            }

            return vehicleRequired;

    }

    public void setVehicleRequired(Boolean vehicleRequired) {
        this.vehicleRequired = vehicleRequired;
    }

    public String getDriverSignatureMode() {

        // Reads CAPTURE_DRIVER_SIGNATURE once; a missing setting or a failure caches "03".
        if (driverSignatureMode == null) {

            try {
                String company = getUserSession().getCompanyCode();
                driverSignatureMode = getDbHelper2().getCompanySettingDao().getCompanySetting(company, "CAPTURE_DRIVER_SIGNATURE");
                if (driverSignatureMode == null) {
                    driverSignatureMode = "03";
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting vehicle required setting from DB.");
                    driverSignatureMode = "03";
                }
            }

            return driverSignatureMode;

    }

    public void setDriverSignatureMode(String driverSignatureMode) {
        this.driverSignatureMode = driverSignatureMode;
    }

    public String getOfferedTrips() {

        // Reads OFFERED_TRIPS once, defaulting to "02" when the setting is missing or the read
        // fails.
        if (offeredTrips == null) {

            try {
                String company = getUserSession().getCompanyCode();
                offeredTrips = getDbHelper2().getCompanySettingDao().getCompanySetting(company, "OFFERED_TRIPS");
                if (offeredTrips == null) {
                    offeredTrips = "02";
                }
            } catch (Exception e) {
                logger.error("Exception occurred while getting enable offered trips from DB.");
                    offeredTrips = "02";
                }
            }

            return offeredTrips;

    }

    public void setOfferedTrips(String offeredTrips) {
        this.offeredTrips = offeredTrips;
    }

    public boolean isDeviceTrackingEnabled() {
        // Reads ENABLE_LIVE_DEVICE_TRACKING once and unboxes the cached Boolean for the primitive
        // return.
        if (deviceTrackingEnabled == null) {

            try {
                String company = getUserSession().getCompanyCode();
                deviceTrackingEnabled = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "ENABLE_LIVE_DEVICE_TRACKING"));
                if (deviceTrackingEnabled == null) {
                    deviceTrackingEnabled = false;
                }
            } catch (Exception e) {
                logger.error("Exception occurred while getting enable device tracking from DB.");
                    deviceTrackingEnabled = false;
                }
            }

            return deviceTrackingEnabled;

    }

    public void setDeviceTrackingEnabled(Boolean deviceTrackingEnabled) {
        this.deviceTrackingEnabled = deviceTrackingEnabled;
    }

    public Integer getPublishIntervalShort() {

        // Reads LIVE_PUBLISH_INTERVAL_SHORT once. Integer.parseInt throws NumberFormatException
        // for a missing or non-numeric value, which the catch turns into the cached default 5;
        // "30" would cache 30.
        if (publishIntervalShort == null) {
            try {
                String company = getUserSession().getCompanyCode();
                publishIntervalShort = Integer.parseInt(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "LIVE_PUBLISH_INTERVAL_SHORT"));
                if (publishIntervalShort == null) {
                    publishIntervalShort = 5;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting livePublishIntervalShort setting from DB.");
                    publishIntervalShort = 5;
                }
            }

            return publishIntervalShort;

    }

    public void setPublishIntervalShort(Integer publishIntervalShort) {
        this.publishIntervalShort = publishIntervalShort;
    }

    public Integer getPublishIntervalLong() {

            // Same as getPublishIntervalShort, but with LIVE_PUBLISH_INTERVAL_LONG and a default
            // of 10.
            if (publishIntervalLong == null) {
                try {
                    String company = getUserSession().getCompanyCode();
                    publishIntervalLong = Integer.parseInt(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "LIVE_PUBLISH_INTERVAL_LONG"));
                    if (publishIntervalLong == null) {
                        publishIntervalLong = 10;
                    }
                } catch (Exception e) {
                    logger.error("Exception ocured while getting livePublishIntervalLong setting from DB.");
                        publishIntervalLong = 10;
                    }
                }

                return publishIntervalLong;

    }

    public void setPublishIntervalLong(Integer publishIntervalLong) {
        this.publishIntervalLong = publishIntervalLong;
    }

    public Integer getPublishDistanceShort() {

            // Same pattern with LIVE_PUBLISH_DISTANCE_SHORT and a default of 10.
            if (publishDistanceShort == null) {
                try {
                    String company = getUserSession().getCompanyCode();
                    publishDistanceShort = Integer.parseInt(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "LIVE_PUBLISH_DISTANCE_SHORT"));
                    if (publishDistanceShort == null) {
                        publishDistanceShort = 10;
                    }
                } catch (Exception e) {
                    logger.error("Exception ocured while getting livePublishDistanceShort setting from DB.");
                        publishDistanceShort = 10;
                    }
                }

                return publishDistanceShort;
    }

    public void setPublishDistanceShort(Integer publishDistanceShort) {
        this.publishDistanceShort = publishDistanceShort;
    }

    public String getTripSortingOrder() {

        // Reads TRIP_SORTING_ORDER once and logs the raw value. It defaults to "00" when the
        // setting is missing or the read fails.
        if (tripSortingOrder == null) {
            try {
                String company = getUserSession().getCompanyCode();
                tripSortingOrder = getDbHelper2().getCompanySettingDao().getCompanySetting(company,
                        "TRIP_SORTING_ORDER");
                logger.error("Company Parameter Trip Sorting Order value is:"+tripSortingOrder);
                if (tripSortingOrder == null) {
                    tripSortingOrder = "00";
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting trip sorting order setting from DB.");
                    tripSortingOrder = "00";
                }
            }

            return tripSortingOrder;
    }

    public void setTripSortingOrder(String tripSortingOrder) {
        this.tripSortingOrder = tripSortingOrder;
    }

    public void setScheduledDate(Date scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public Date getScheduledDate() {
        return this.scheduledDate;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getLastTransSyncDate() {
        return lastTransSyncDate;
    }

    public void setLastTransSyncDate(String lastTransSyncDate) {
        this.lastTransSyncDate = lastTransSyncDate;
    }

    public Boolean getSupportTransRequest() {
        return supportTransRequest;
    }

    public void setSupportTransRequest(boolean supportTransRequest) {
        this.supportTransRequest = supportTransRequest;
    }

    public void setLoadListSynced(boolean loadListSynced) {
        this.loadListSynced = loadListSynced;
    }

    // The loads need a check-in refresh until a load assignment list has been received.
    public boolean isLoadCheckInRequired() {
        return !loadListSynced;
    }

    public void setDoNotKillChromeTask(boolean doNotKillChromeTask) {
        this.doNotKillChromeTask = doNotKillChromeTask;
    }

    public void setDoNotKillWorkTypeFormTask(boolean doNotKillWorkTypeFormTask) {
        this.doNotKillWorkTypeFormTask = doNotKillWorkTypeFormTask;
    }

    public Boolean getTrackDistanceToLocation() {
        // Reads TRACK_DISTANCE_TO_LOCATION once and logs the cached result; anything other than
        // "true" gives false.
        if (trackDistanceToLocation == null) {
            try {
                String company = getUserSession().getCompanyCode();
                trackDistanceToLocation = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "TRACK_DISTANCE_TO_LOCATION"));
                if (trackDistanceToLocation == null) {
                    trackDistanceToLocation = false;
                }
            } catch (Exception e) {
                logger.error("Exception occured while getting activitylog track setting from DB.");
                trackDistanceToLocation = false;
            }
            logger.info("getTrackDistanceToLocation:TRACK_DISTANCE_TO_LOCATION:"+trackDistanceToLocation);
        }

        return trackDistanceToLocation;
    }

    public void setTrackDistanceToLocation(Boolean trackDistanceToLocation) {
        this.trackDistanceToLocation = trackDistanceToLocation;
    }

    private ConcurrentMap<String, DIAppLoad> loadUncompletedLoads() {

        // The field is assigned before the query, so loads added before an exception are kept in
        // the map the getter returns.
        uncompletedLoadMap = new ConcurrentHashMap<String, DIAppLoad>();

        try {
            // Without a session or a user name, the map stays empty.
            if(getUserSession() != null && getUserSession().getUserName() != null) {
                List<DILoad> loads = getDbHelper2().getDILoadDao().findLoadsForUser(getUserSession().getUserName());
                if(loads != null && loads.size() > 0 ) {
                    for(DILoad load : loads) {
                        // Each database load is converted to an app load, and its stops are
                        // converted and attached only when there is at least one.
                        DIAppLoad loadToBeAdded = DILoad.createDIAppLoad(load);
                        ForeignCollection<Stop> stops = load.getStops();
                        if(stops != null && stops.size() > 0 ) {
                            List<DIAppStop> stopList = new ArrayList<DIAppStop>();
                            for(Stop stop : stops) {
                                DIAppStop appstop = Stop.createDIAppStop(stop, load, loadToBeAdded, true);
                                stopList.add(appstop);
                            }
                            loadToBeAdded.setStops(stopList);
                        }
                        logger.info("Added LoadId :"+ load.getLoadId() + "in uncompleted Load Map from Database");
                        // Keyed by load id; a repeated id replaces the earlier entry.
                        uncompletedLoadMap.put(load.getLoadId(),loadToBeAdded);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Exception occur while re-creating uncompleted load map from database."+e.toString());
            if(uncompletedLoadMap==null)
                uncompletedLoadMap = new ConcurrentHashMap<String, DIAppLoad>();
        }

        // TripManager gets a list copy of the loaded values, but only when a data source activity
        // is set.
        if(getDataSource()!=null)
            TripManager.getInstance().prepareTripObject(new ArrayList<DIAppLoad>(uncompletedLoadMap.values()));

        return uncompletedLoadMap;
    }

    /*
     * Get Value check for TRACK DRIVER DUTY ACTIVITY
     */
    public Boolean getTrackDriverDuty() {
        // Reads TRACK_DRIVER_DUTY_ACTIVITY once; anything other than "true", or a failure, caches
        // false.
        if (trackDriverDuty == null) {
            try {
                String company = getUserSession().getCompanyCode();
                trackDriverDuty = Boolean.parseBoolean(getDbHelper2().getCompanySettingDao().getCompanySetting(company, "TRACK_DRIVER_DUTY_ACTIVITY"));
                if (trackDriverDuty == null) {
                    trackDriverDuty = false;
                }
            } catch (Exception e) {
                logger.error("Exception ocured while getting getTrackDriverDutyActivity setting from DB.");
                trackDriverDuty = false;
            }
        }

        return trackDriverDuty;
    }

    public void setTrackDriverDuty(Boolean trackDriverDuty) {
        this.trackDriverDuty = trackDriverDuty;
    }

    public AbstractDIActivity getDataSource() {
        return dataSource;
    }

    public void setDataSource(AbstractDIActivity dataSource) {
        // Once a data source is set, later rebuilds of the uncompleted load map also call
        // TripManager.
        this.dataSource = dataSource;
    }
}
