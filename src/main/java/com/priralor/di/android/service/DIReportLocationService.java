/*
 * An Android service, both started and bound, that keeps background location reporting running.
 * onCreate gets the application, the database helper and the shared DIGmsLocationListener. On Oreo
 * and later it runs in the foreground with a notification that opens SplashActivity, and it
 * connects MQTT when device tracking is enabled. Each onStartCommand schedules the
 * ReportLocationReceiver alarm and starts location updates unless they are already on, returning
 * START_STICKY. onDestroy undoes this by stopping the alarm, disposing the listener and
 * disconnecting MQTT, while bound clients reach the service through its binder and the tracker
 * through getLocationTracker.
 */
package com.priralor.di.android.service;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.SplashActivity;
import com.priralor.di.android.receivers.ReportLocationReceiver;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIHandleNotificationService;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.MqttManager;
import android.support.v4.app.NotificationCompat;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * 
 * <ul>
 * <li>Reports the device location in the background</li>
 * <li>Connects to the server through MQTT when device tracking is
 * enabled</li>
 * </ul>
 *
 */
public class DIReportLocationService extends Service {

	/**
	 * Request code for the PendingIntent of the foreground notification.
	 */
	private static final int Notification_intent_ID = 100;
	private static Logger logger = LoggerFactory.getLogger(DIReportLocationService.class);
	public static final String TRACKING_USER_LOGGEDIN = "40";
	public static final String TRACKING_ON_DUTY = "20";
	public static final String TRACKING_ACTIVE_ASSIGNMENT = "00";
	public static final String TRACKING_NO_TRACK = "90";
	public static final Double MIN_POLLING_DISTANCE_METERS = 300D;
	public static final int ACTIVITY_TYPE_OFF_DUTY = 90;
	
	public static final int DEFAULT_LOCATION_ACCURACY = 100;
	/**
	 * 10 * 60 * 1000 = 600000 ms.
	 */
	public static final int DEFAULT_TIME_INTERVAL = 10 * 60 * 1000;  // 10 minutes
	public static final String DEFAULT_TRACKING_MODE = "00";

	/**
	 * Used as the request code of the Play Services PendingIntent.
	 */
	public static final int NOTI_ID_PLAY_SERVICES = 888;
	
	public static final int MIN_LOCATION_TIME = 30*1000; //30 seconds
	public static final int FASTEST_MIN_LOCATION_TIME = 15*1000; //15 seconds
	/**
	 * 1000 * 60 * 2 = 120000 ms.
	 */
	public static final int TWO_MINUTES = 1000 * 60 * 2;
	
	/**
	 * One binder per service instance; getService returns this instance.
	 */
	private IBinder mBinder = new DIReportLocationServiceBinder();
	private DIGmsLocationListener diGmsLocationListener;
	private DeliverItApplication deliveritApplication;
	/**
	 * Reassigned from diGmsLocationListener each time startLocationUpdates runs.
	 */
	private AbstractLocationTracker locationTracker;

	private DeliverItDatabaseHelper dbHelper;
	private Context context;

	/**
	 * Called while binding the service from client
	 * 
	 * @param intent
	 * @return Ibinder
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * <ul>
	 * <li> Initialize location tracker object</li>
	 * <li> Through which you can start Android's location updates after
	 * verifying with playservices.</li>
	 * </ul>
	 */
	@TargetApi(26)
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		deliveritApplication = DeliverItApplication.getInstance();
		
		dbHelper = deliveritApplication.getDbHelper2();
		logger.info("onCreate:Report location service initialized");

		// The listener is a shared instance keyed on the application context, so it can outlive
		// this service.
		diGmsLocationListener = DIGmsLocationListener.getInstance(getApplicationContext());

		// On Oreo and later a service that keeps running in the background must be in the
		// foreground with a visible notification.
		if (AndroidUtility.isOreoSupported()) {
		    String tittle =  getString(R.string.app_name);
		    String content = getString(R.string.service_notification_text);
		    Intent notificationIntent = new Intent(context, SplashActivity.class);
		    // CLEAR_TOP with SINGLE_TOP brings an existing SplashActivity forward instead of
		    // stacking a new copy.
		    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		    // FLAG_UPDATE_CURRENT replaces the extras of any pending intent already held under the
		    // same request code.
		    PendingIntent intent = PendingIntent.getActivity(context, Notification_intent_ID, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		    
			DIHandleNotificationService diHandleNotificationService = DIHandleNotificationService.getInstance(dbHelper,getApplicationContext());
			// The channel ID from DIHandleNotificationService is required by the API 26
			// Notification.Builder constructor.
			android.app.Notification.Builder  notificationBuilder =  new android.app.Notification.Builder(this,diHandleNotificationService.getServiceNotificationChannel())
		            .setContentTitle(tittle)
		            .setContentText(content)
		            .setSmallIcon(R.drawable.di_notification)
		            .setContentIntent(intent);
		    android.app.Notification notification=notificationBuilder.build();
		    // Notification ID cannot be 0.
		    startForeground(1, notification);
		}
		// MQTT is connected once per service creation, not on every start command.
		startMQTTService();

	}

	/**
	 * <ul>
	 * <li>Implements onStartCommand</li>
	 * <li>Schedules the location alarm</li>
	 * <li>Creates and starts the location update from location manager</li>
	 * </ul>
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Every start command schedules the alarm again.
		startAlarm();
		startLocationUpdates();
		// START_STICKY makes the system recreate the service after it is killed and call
		// onStartCommand again with a null intent.
		return Service.START_STICKY;
	}

	/**
	 * <ul>
	 * <li>Checks play services and notifies the user if they are not
	 * available</li>
	 * </ul>
	 * 
	 * @return always true
	 */
	private boolean checkPlayServices() {
		GoogleApiAvailability playServicesChecker = GoogleApiAvailability.getInstance();
		int playServicesAvailable = playServicesChecker.isGooglePlayServicesAvailable(context);
		// 0 is ConnectionResult.SUCCESS; any other code means Play Services cannot be used as is.
		if (playServicesAvailable != 0) {
			String msg = playServicesChecker.getErrorString(playServicesAvailable);
			// For errors the user cannot resolve, the library message is replaced with the app's
			// own string.
			if (!playServicesChecker.isUserResolvableError(playServicesAvailable)) {
				msg = getString(R.string.playservices_notsuported);
			}
			sendGooglePlayServicesNotification(msg);
		}
		logger.info("playServicesAvailable:" + true);
		return true;
	}

	private void sendGooglePlayServicesNotification(String msg) {
		Uri uri = Uri.parse(getString(R.string.playservices_url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ONE_SHOT lets the pending intent be used only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTI_ID_PLAY_SERVICES, intent,
				PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder mBuilder;
		// Oreo and later need a channel ID ("DefaultChannel"); older versions use the builder
		// without a channel.
		if (AndroidUtility.isOreoSupported()) {
			mBuilder = new NotificationCompat.Builder(this, "DefaultChannel")
					.setSmallIcon(R.drawable.di_notification)
					.setContentTitle(getString(R.string.playservices)).setContentText(msg)
					.setPriority(0).setContentIntent(pendingIntent);
		} else {
			mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.di_notification)
					.setContentTitle(getString(R.string.playservices)).setContentText(msg)
					.setPriority(0).setContentIntent(pendingIntent);
		}
		DIHandleNotificationService diHandleNotificationService = DIHandleNotificationService
				.getInstance(dbHelper,getApplicationContext());
		// Uses notification ID 0, so a later call replaces the earlier Play Services notice rather
		// than adding another.
		diHandleNotificationService.getNotificationManager().notify(0, mBuilder.build());
	}

	/**
	 * Scheduling the next alarm based on alarm manager
	 * 
	 */
	private void startAlarm() {
		logger.info("Scheduling location timer");
		ReportLocationReceiver.startAlarm();
	}

	/**
	 * <ul>
	 * <li>Connects to the MQTT server when device tracking is enabled</li>
	 * </ul>
	 * 
	 */
	private void startMQTTService() {
		// Tracking is checked only here, at creation; a change later has no effect until the
		// service is created again.
		if (deliveritApplication.isDeviceTrackingEnabled()) {
			MqttManager mqttManager = MqttManager.getInstance(deliveritApplication);
			mqttManager.connect(null, null, null);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * On destroy stopping the alarm, disposing the location listener and
	 * disconnecting from MQTT.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the alarm that each onStartCommand schedules.
		ReportLocationReceiver.stopAlarm();
		if (diGmsLocationListener != null) {
			diGmsLocationListener.dispose();
		}
		// Clearing the field lets getLocationTracker fetch the shared listener again if it is
		// called after destroy.
		diGmsLocationListener = null;
		// Disconnect is called whether or not onCreate connected, since tracking is not checked
		// here.
		MqttManager manager = MqttManager.getInstance(deliveritApplication);
		manager.disconnect();
	}

	/**
	 * 
	 * <ul>
	 * <li>Binder which returns DIReportLocationService object</li>
	 * </ul>
	 *
	 */
	public class DIReportLocationServiceBinder extends Binder {
		public DIReportLocationService getService() {
			return DIReportLocationService.this;
		}
	}

	public AbstractLocationTracker getLocationTracker() {
		// Fetches the shared listener again when onDestroy has cleared it.
		if (diGmsLocationListener == null) {
			diGmsLocationListener = DIGmsLocationListener.getInstance(getApplicationContext());
		}
		return diGmsLocationListener;
	}
	
	/**
	 * Copies the GPS, emergency and geofence settings field by field into a new AgentConfigData.
	 */
	public static AgentConfigData createAgentConfigData(AgentConfig agentConfig){
		AgentConfigData agentConfigData = new AgentConfigData();
		agentConfigData.setGpsEnabled(agentConfig.getGps());
		agentConfigData.setGpsNormalPollingDistance(agentConfig.getGpsNormalPollDistance());
		agentConfigData.setGpsNormalPollingFrequency(agentConfig.getGpsNormalPollFreq());
		agentConfigData.setGpsEmergencyPollingDistance(agentConfig.getGpsEmergPollDistance());
		agentConfigData.setGpsEmergPollingFrequency(agentConfig.getGpsEmergencyPollFreq());
		agentConfigData.setGpsTrackingMode(agentConfig.getGpsTrackingMode());
		agentConfigData.setEmergencyMode(agentConfig.getEmergencyMode());
		agentConfigData.setGeofenceEnabled(agentConfig.getGeoFence());
		agentConfigData.setGeofenceLatitude(agentConfig.getGeoFenceLat());
		agentConfigData.setGeofenceLongitude(agentConfig.getGeoFenceLongitude());
		agentConfigData.setGeofenceRadius(agentConfig.getGeoFenceRadius());
		return agentConfigData;
	}

	public void startLocationUpdates() {
		try {
			locationTracker = diGmsLocationListener;
			// Returning early stops repeated start commands from requesting location updates a
			// second time.
			if (locationTracker.isLocationUpdateEnabled()) {
				return;
			}
			if (checkPlayServices()) {
				locationTracker.startLocationUpdate(null);
			}
		} catch (Exception e) {
			logger.error("Exception while starting location updates!!", e);
		}
	}

}
