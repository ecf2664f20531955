/*
 * Tracks device location through the fused location client and records selected fixes.
 * startLocationUpdate rebuilds the request from agent config and application flags, starts a
 * settings check, and registers one lazily created callback. Each callback result adds to stored
 * mileage, may publish the fix over MQTT (throttled against lastMqttLocation), then calls
 * updateTrackerLocation. updateTrackerLocation runs stop-geofence checks for available loads and
 * saves the fix as LocationData once isBetterLocation accepts it. changeTrackingConfig chooses
 * start or stop from the tracking-mode code, and the callback and tracker methods share
 * currentLocation, currentBestLocation and currentAgentConfigData.
 */
package com.priralor.di.android.service;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.ActivityCode;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.DILocationData;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.JSONUtility;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import unnamed.DeliverItDatabaseHelper;
import unnamed.LocationRecord;
import unnamed.LocationPayload;
import unnamed.MqttManager;
import unnamed.PermissionHelper;
import unnamed.PermissionSet;
import unnamed.NotificationHelper;

/**
 * One instance per process, reached through getInstance; the start and stop methods are
 * synchronized on it, while the callback and tracker methods read and write its location fields
 * without locking.
 */
public class DIGmsLocationListener extends AbstractLocationTracker {
    private static Logger logger = LoggerFactory.getLogger(DIGmsLocationListener.class);
    /**
     * Set by getInstance and cleared by dispose; a getInstance call after dispose builds a fresh
     * object bound to that call's context.
     */
    private static DIGmsLocationListener gmsLocationListener;
    private Context context;
    private LocationManager locationManager;
    private NotificationManager notificationManager;
    /**
     * Both provider flags are overwritten by every prepareLocationDataFromLocation call, so they
     * hold the last values read there.
     */
    private boolean gpsProviderEnabled = false;
    private boolean networkProviderEnabled = false;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Replaced on each initLocationSettings call; startLocationUpdate reads its completion state
     * to decide how to request updates.
     */
    private Task<LocationSettingsResponse> locationSettingRespTask;
    /**
     * Created once by locationCallback() and reused, so removeLocationUpdates receives the same
     * object that was registered.
     */
    private LocationCallback locationCallback;
    /**
     * Last fix accepted by isBetterLocation; it is the baseline for the next comparison and is
     * null until the first fix arrives.
     */
    private Location currentBestLocation;
    /**
     * Latest raw fix from the callback, stored whether or not it was accepted; it is the start
     * point for mileage and a fallback in updateOrCreateCurrentLocationData.
     */
    private Location currentLocation;
    /**
     * Updated only when a fix is actually published, so the throttle compares against the last
     * sent fix, not the last received one.
     */
    private Location lastMqttLocation;
    private DeliverItApplication deliveritApplication;
    private DeliverItDatabaseHelper dbHelper;
    /**
     * Loaded lazily from the database when null; a non-null config given to startLocationUpdate
     * replaces it.
     */
    private AgentConfigData currentAgentConfigData;
    private boolean locationUpdateEnabled = false;
    /**
     * Changed only in the agent-config branch of getLocationRequest, and only when the config
     * carries a valid mode string.
     */
    private String currentTrackingMode = "00";
    /**
     * Switched between high accuracy and balanced power in getLocationRequest according to the
     * config's GPS flag.
     */
    private int currentLocationAccuracy = LocationRequest.PRIORITY_HIGH_ACCURACY;
    private ActivityCode activityCode;

    /**
     * Calls getDbHelper2 directly on DeliverItApplication.getInstance(), so the application object
     * must exist before the first getInstance call.
     */
    private DIGmsLocationListener(Context context) {
        super();
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.deliveritApplication = DeliverItApplication.getInstance();
        this.dbHelper = deliveritApplication.getDbHelper2();
        // Obtain the FusedLocationProviderClient on an as needed basis.
        initLocationSettings(null);
    }

    /**
     * Double-checked locking; the context argument is used only when the instance is created, and
     * later calls ignore it.
     */
    public static DIGmsLocationListener getInstance(Context context) {
        if (gmsLocationListener == null) {
            synchronized (DIGmsLocationListener.class) {
                if (gmsLocationListener == null) {
                    gmsLocationListener = new DIGmsLocationListener(context);
                }
            }
        }
        return gmsLocationListener;
    }

    /**
     * Only the static reference is cleared; location updates registered by this instance are left
     * as they are.
     */
    public void dispose() {
        gmsLocationListener = null;
    }

    /**
     * A non-null argument replaces currentAgentConfigData. When the argument is null, only a null
     * field takes the database value.
     */
    private void initLocationSettings(AgentConfigData agentConfigData) {
        // The client is created once and then reused by later calls.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context);
        }
        if (agentConfigData != null) {
            this.currentAgentConfigData = agentConfigData;
        } else if (this.currentAgentConfigData == null) {
            this.currentAgentConfigData = getAgentConfigDataFromDatabase(dbHelper);
        }
        // The request is rebuilt on every call, so a changed config or application flag takes
        // effect on the next startLocationUpdate.
        locationRequest = getLocationRequest(this.currentAgentConfigData);
        locationSettingsRequest = buildLocationSettingsRequest(locationRequest);
        //Get settings suppliers to check whethere the device-settings are met to request location updates:
        locationSettingRespTask = LocationServices.getSettingsClient(context)
                .checkLocationSettings(locationSettingsRequest);
    }

    /**
     * Wraps the single location request so the settings client can check the device against it.
     */
    private LocationSettingsRequest buildLocationSettingsRequest(LocationRequest locationRequest) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // add a location request in the builder
        builder.addLocationRequest(locationRequest);
        // create a location settings request object
        return builder.build();
    }

    private boolean isLocationPermissionGranted() {
        return PermissionHelper.hasPermissions(context, PermissionSet.getLocationPermissions());
    }

    /**
     * Posts a notification with the fine-location rationale text and app logo instead of returning
     * a result; any exception, such as one from resource loading, is only logged.
     */
    private void askLocationPermissions() {
        try {
            NotificationHelper.showPermissionNotification(notificationManager, context,
                    100,
                    context.getString(com.priralor.wellryde.R.string.permission_rationale_access_fine_location), 200,
                    BitmapFactory.decodeResource(context.getResources(), com.priralor.wellryde.R.drawable.app_logo_white));
        } catch (Exception e) {
            logger.error("Exception occurred in " + e.toString());
        }
    }

    @Override
    public boolean isLocationUpdateEnabled() {
        return locationUpdateEnabled;
    }

    @Override
    public String getCurrentTrackingMode() {
        return currentTrackingMode;
    }

    @Override
    public int getLocationAccuracy() {
        return currentLocationAccuracy;
    }

    /**
     * Adds the straight-line distance between two fixes to the running total in the
     * "LastRecordedMileageInMeter" preference. Example: a stored "100.0" plus a computed 25.5 m
     * writes "125.5"; a stored "12,5" is read as 12.5. NaN or infinite parts count as 0, and any
     * Throwable is logged, leaving the stored total unchanged.
     */
    private void calculateMillage(Location source, Location destinations) {
        DeliverItApplication deliveritApplication = DeliverItApplication.getInstance();
        // The application flag is checked again here even though the callback already checks it,
        // so a direct call still respects it.
        if (deliveritApplication != null && deliveritApplication.getTrackDistanceToLocation()) {
            if (source == null || destinations == null) {
                logger.info("DIGMSLocationListener:calculateMillage: sourceLocation or destinationLocaton is NULL");
            } else {
                try {
                    // The distance is formatted by decimalFormat and parsed back, so it carries
                    // that method's rounding.
                    double calculatedMileageInMeter = Double.parseDouble(AndroidUtility.decimalFormat(
                            AndroidUtility.distance(source, destinations, "M")));

                    String lastRecordedMileageInMeter = AndroidUtility.getStringPreference(deliveritApplication,
                            "LastRecordedMileageInMeter");
                    // A missing preference starts the total at zero.
                    if (lastRecordedMileageInMeter == null) {
                        lastRecordedMileageInMeter = "0";
                    }
                    // Commas are turned into dots so Double.parseDouble accepts a comma decimal
                    // separator in the stored string.
                    if (lastRecordedMileageInMeter.contains(",")) {
                        lastRecordedMileageInMeter = lastRecordedMileageInMeter.replaceAll(",", ".");
                    }
                    String lastRecordedMileageInMeterStr = AndroidUtility.decimalFormat(Double.parseDouble(lastRecordedMileageInMeter));
                    if (!isValidDouble(calculatedMileageInMeter)) {
                        calculatedMileageInMeter = 0;
                    }
                    if (!isValidDouble(Double.parseDouble(lastRecordedMileageInMeterStr))) {
                        lastRecordedMileageInMeterStr = "0";
                    }
                    double updatedMileage = calculatedMileageInMeter + Double.parseDouble(lastRecordedMileageInMeterStr);
                    // Stored with String.valueOf, so later reads parse a dot-separated value.
                    AndroidUtility.setStringPreference(deliveritApplication, "LastRecordedMileageInMeter", String.valueOf(updatedMileage));
                    logger.info("calculateMillage:The value of updatedMileage mileage in meter is :" + updatedMileage);
                } catch (Throwable e) {
                    logger.error("calculateMillage:Exception while calculating distance between two locations." + e.toString());
                }
            }
        }
    }

    /**
     * newLocation must be non-null because the log line reads its coordinates before the try
     * block. Stop-fence checks run first for every available load with a positive radius, but only
     * when a user session exists. The fix then becomes the best location and is saved only if
     * isBetterLocation accepts it; any Throwable is logged so the callback keeps running.
     */
    @Override
    public void updateTrackerLocation(Location newLocation) {
        logger.info("Got New Location.." + newLocation.getLatitude() + "," + newLocation.getLongitude());
        //First do load stop geofence if required
        try {
            List<DILoad> activeLoadList = dbHelper.getDILoadDao().findAvailableLoads();
            if (activeLoadList != null && activeLoadList.size() > 0) {
                UserSession userSession = dbHelper.getUserSessionDao().getBestAvailableSession();
                if (userSession != null) {
                    for (DILoad activeLoad : activeLoadList) {
                        if (activeLoad.getStopGeofenceRadius() != null && activeLoad.getStopGeofenceRadius() > 0) {
                            checkStopFence(context, activeLoad, newLocation, userSession, dbHelper);
                        }
                    }
                }
            }
            // A rejected fix still stays in currentLocation, but it is neither saved nor used as
            // the next baseline.
            if (isBetterLocation(newLocation, currentBestLocation)) {
                logger.info("Reported location is better than the current location");
                currentBestLocation = newLocation;
                //Save DB
                saveLocationDatainDB(currentBestLocation);
            } else {
                logger.error("Reported location is not better than the current location");
            }
        } catch (Throwable ex) {
            logger.error("Exception finding active load!!", ex);
        }
    }

    /**
     * Returns null until a fix has been accepted.
     */
    @Override
    public Location getCurrentBestLocation() {
        if (currentBestLocation == null) {
            logger.info("curentBesetLocation. not available.");
        } else {
            logger.info("Using last curentBestLocation.");
        }
        return currentBestLocation;
    }

    @Override
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * If create throws SQLException, the prepared LocationData is still returned even though it
     * was not saved.
     */
    @Override
    public LocationData saveLocationDatainDB(Location location) {
        logger.info("Prepare & Saving LocationData using Location in DB.");
        LocationData ld = null;
        try {
            ld = prepareLocationDataFromLocation(location);
            dbHelper.getLocationDataDao().create(ld);
        } catch (SQLException e) {
            logger.error("Exception saving location to the DB!!", e);
        }
        return ld;
    }

    @Override
    public boolean isNetworkProviderEnabled() {
        // false is the fallback, so this returns false when location permission is missing, and in
        // that case a permission notification is posted.
        return isProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Override
    public boolean isGpsProviderEnabled() {
        return isProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    /**
     * Coordinates pass through roundDown6. Provider flags come from LocationManager, and then the
     * fix's own provider is forced to true, so a GPS fix is recorded with GPS enabled even if the
     * check returned false. The report time is the current clock, not the fix time.
     */
    @Override
    public LocationData prepareLocationDataFromLocation(Location location) {
        logger.info("Inside getDataFromLocation.");
        LocationData locationData = new LocationData(location);
        locationData.setLatitude(AndroidUtility.roundDown6(location.getLatitude()));
        locationData.setLongitude(AndroidUtility.roundDown6(location.getLongitude()));

        gpsProviderEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER, false);
        networkProviderEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locationData.setGpsProviderEnabled(gpsProviderEnabled);
        locationData.setNetworkProviderEnabled(networkProviderEnabled);
        locationData.setProvider(location.getProvider());

        if (LocationManager.GPS_PROVIDER.equalsIgnoreCase(location.getProvider())) {
            locationData.setGpsProviderEnabled(true);
            locationData.setNetworkProviderEnabled(networkProviderEnabled);
        } else if (LocationManager.NETWORK_PROVIDER.equalsIgnoreCase(location.getProvider())) {
            locationData.setGpsProviderEnabled(gpsProviderEnabled);
            locationData.setNetworkProviderEnabled(true);
        }
        // The config is read fresh from the database here instead of using currentAgentConfigData.
        AgentConfigData acd = getAgentConfigDataFromDatabase(dbHelper);
        if (acd != null && acd.isGeofenceEnabled()) {
            Location reg = new Location(location.getProvider());
            reg.setLatitude(acd.getGeofenceLatitude());
            reg.setLongitude(acd.getGeofenceLongitude());
            // The boundary counts as outside: with a radius of 100 m, a fix exactly 100 m from the
            // centre is marked not in region.
            if (reg.distanceTo(location) >= acd.getGeofenceRadius()) {
                locationData.setInRegion(false);
            } else {
                locationData.setInRegion(true);
            }
            locationData.setRegionLatitude(acd.getGeofenceLatitude());
            locationData.setRegionLongitude(acd.getGeofenceLongitude());
            locationData.setRegionRadius(acd.getGeofenceRadius());
        }
        locationData.setMileage(DILocationData.getMileageInString());
        locationData.setReportedDTTM(new Date());
        return locationData;
    }

    /**
     * With no current best, any fix wins. A fix more than two minutes newer is accepted and one
     * more than two minutes older is rejected. Otherwise it is rejected if its accuracy radius is
     * more than 200 m worse, and accepted only if it is newer, from the same provider, and farther
     * than the polling distance. Example: best at t=0, new GPS fix at t=60 s, 30 m away, polling
     * distance 20 m gives true; at 10 m away it gives false.
     */
    @Override
    public boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // 120000 ms is two minutes; the window is symmetric for newer and older fixes.
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;
        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }
        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 200;
        boolean isSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Lazily loads the config and caches it in the field for later calls.
        if (currentAgentConfigData == null) {
            currentAgentConfigData = getAgentConfigDataFromDatabase(dbHelper);
        }
        boolean checkPollingDistance = false;
        // With no config, checkPollingDistance stays false, so inside the two-minute window every
        // fix is rejected.
        if (currentAgentConfigData != null) {
            double pollingDistance = 0.0;
            // Emergency mode chooses a different polling distance from normal mode.
            if (currentAgentConfigData.isEmergencyMode()) {
                pollingDistance = currentAgentConfigData.getGpsEmergencyPollingDistance();
            } else {
                pollingDistance = currentAgentConfigData.getGpsNormalPollingDistance();
            }

            // Strictly greater: a move exactly equal to the polling distance does not count.
            if (location.distanceTo(currentBestLocation) > pollingDistance) {
                checkPollingDistance = true;
            }
        }
        // Determine location quality using a combination of timeliness, accuracy and pollingDistance
        if (isLessAccurate) {
            return false;
        } else if (!(isNewer && checkPollingDistance && isSameProvider)) {
            return false;
        }
        return true;
    }

    /**
     * Chooses the source in this order: updatedLocation, then the best location (only when
     * fromCurrentBestLocation is true and updatedLocation is null), then currentLocation. Example:
     * a null updatedLocation with the flag false falls through to currentLocation. When all are
     * null, nothing is written and null is returned.
     */
    @Override
    public LocationData updateOrCreateCurrentLocationData(Location updatedLocation, boolean fromCurrentBestLocation) {
        logger.info("Inside getUpdatedCurrentLocationData");
        Location locationToUse = updatedLocation;
        if (fromCurrentBestLocation && updatedLocation == null) {
            locationToUse = getCurrentBestLocation();
        }
        LocationData newLocationData = null;
        if (locationToUse == null && getCurrentLocation() != null) {
            locationToUse = getCurrentLocation();
        }
        if (locationToUse != null) {
            try {
                newLocationData = prepareLocationDataFromLocation(locationToUse);
                // createOrUpdate is used here, while saveLocationDatainDB uses create.
                dbHelper.getLocationDataDao().createOrUpdate(newLocationData);
            } catch (SQLException e) {
                logger.error("Error while creating/updating current LocationData");
            }
        } else {
            logger.info("Unable to create location data as last location is null");
        }
        return newLocationData;
    }

    /**
     * agentConfigData must be non-null because its mode is read directly. Mode "00" (also used
     * when the mode is missing) runs tracking only while the stored userName has an available
     * load. "40" runs it only while a valid active session exists, and "90" stops it. Any other
     * code leaves tracking as it is, and lookup exceptions are logged without changing state.
     */
    @Override
    public void changeTrackingConfig(AgentConfigData agentConfigData) {
        logger.info("Setting new Tracking Config");
        String trackingMode = agentConfigData.getGpsTrackingMode();
        if (trackingMode == null) {
            trackingMode = "00";
        }
        if ("00".equals(trackingMode)) {
            try {
                if (dbHelper.getDILoadDao().hasAvailableLoadForUser(AndroidUtility.getStringPreference(context, "userName"))) {
                    startLocationUpdate(agentConfigData);
                } else {
                    stopLocationUpdate();
                }
            } catch (SQLException ex) {
                logger.error("Exception fetching intransit loads availability !", ex);
            }


        } else if ("40".equals(trackingMode)) {
            try {
                UserSession userSession = dbHelper.getUserSessionDao().getValidActiveSession();
                if (userSession == null) {
                    stopLocationUpdate();
                } else {
                    startLocationUpdate(agentConfigData);
                }
            } catch (Exception ex) {
                logger.error("Exception fetching getValidActiveSession !", ex);
            }
        } else if ("90".equals(trackingMode)) {
            stopLocationUpdate();
        }
    }

    /**
     * The providerEnabled argument is the default, returned unchanged when permission is missing
     * or an exception occurs; a missing permission also posts the permission notification.
     */
    private boolean isProviderEnabled(String provider, boolean providerEnabled) {
        try {
            if (isLocationPermissionGranted()) {
                if (locationManager != null && locationManager.isProviderEnabled(provider)) {
                    providerEnabled = true;
                } else {
                    providerEnabled = false;
                }
            } else {
                askLocationPermissions();
            }
        } catch (Exception e) {
            logger.error("Exception while checking location provider status");
        }
        return providerEnabled;
    }

    /**
     * Lazy single instance, so repeated start and stop calls register and remove the same callback
     * object.
     */
    private LocationCallback locationCallback() {
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Mileage must be computed before currentLocation is overwritten below; in the
                    // other order both points would be the same fix and the distance would be
                    // zero.
                    if (currentLocation != null && deliveritApplication.getTrackDistanceToLocation()) {
                        calculateMillage(currentLocation, locationResult.getLastLocation());
                    }
                    currentLocation = locationResult.getLastLocation();
                    // Publishing needs both a user session and device tracking enabled; the
                    // throttle decision is left to shldSendMQTTLocation.
                    if (deliveritApplication.getUserSession() != null && deliveritApplication.isDeviceTrackingEnabled()) {
                        //send this location to the MQTT
                        if (AndroidUtility.shldSendMQTTLocation(lastMqttLocation, currentLocation)) {
                            sendLocationToMQTT(currentLocation);
                            lastMqttLocation = currentLocation;
                        } else {
                            logger.info("Getting Location within 1 second. So not sending to MQTT.");
                        }
                    }
                    // calculate currentBestLocation
                    updateTrackerLocation(currentLocation);
                }
            };

        }
        return locationCallback;
    }

    /**
     * Serialises the payload to JSON and hands it to the MqttManager singleton; publish outcome is
     * not checked here.
     */
    private void sendLocationToMQTT(Location location) {
        MqttManager mqttManager = MqttManager.getInstance(context);
        mqttManager.publish(JSONUtility.toJSONString(getMQTTLocationDataRequest(location)));
    }

    /**
     * Success requests updates. Failure is only logged, so no updates are registered and
     * locationUpdateEnabled stays as it was.
     */
    private void addLocationSettingListener(Task<LocationSettingsResponse> locationSettingsTask) {
        locationSettingsTask.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                logger.info("LocationSettingsResponse ONSUCCESS");
                requestLocationUpdates();
            }
        });
        locationSettingsTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                logger.error("Device location setting fails to satisfy.", e.toString());
            }
        });
    }

    /**
     * The client is recreated if null, so this also works before initLocationSettings has run.
     */
    private void requestLocationUpdates() {
        try {
            if (fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback(), null);
            // The flag is set once the request is made, before any fix arrives; a
            // SecurityException skips this line and leaves the flag unchanged.
            locationUpdateEnabled = true;
        } catch (SecurityException e) {
            logger.error("Exception while requesting Location updates.", e.toString());
        }
    }

    /**
     * Rebuilds the request and settings check from the given config (or the cached one when null)
     * and removes the existing registration before registering again. If the new settings task has
     * not yet succeeded (still pending or failed), updates are requested at once. Otherwise a
     * success listener is added, and on a completed task the Tasks API runs it right away. Without
     * permission, only the notification is posted.
     */
    @Override
    public synchronized void startLocationUpdate(AgentConfigData agentConfigData) {
        logger.info("inside startLocationUpdate");
        initLocationSettings(agentConfigData);
        try {
            if (isLocationPermissionGranted()) {
                fusedLocationClient.removeLocationUpdates(locationCallback());
                if (!locationSettingRespTask.isSuccessful()) {
                    requestLocationUpdates();
                } else {
                    addLocationSettingListener(locationSettingRespTask);
                }
            } else {
                askLocationPermissions();
            }
        } catch (Exception e) {
            logger.error("Exception occurred in ", e);
        }
    }

    /**
     * The flag is cleared first, so it reads false even when permission is missing or removal
     * fails; the removal result is only logged.
     */
    @Override
    public synchronized void stopLocationUpdate() {
        logger.info("Stoping location updates");
        locationUpdateEnabled = false;
        try {
            if (isLocationPermissionGranted()) {
                if (fusedLocationClient != null) {
                    Task<Void> voidTask = fusedLocationClient.removeLocationUpdates(locationCallback());
                    voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            logger.info("Location updates stopped Successfully...");
                        }
                    });
                    voidTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            logger.error("Location updates stopped Failed...");
                        }
                    });
                }
            } else {
                askLocationPermissions();
            }
        } catch (Exception e) {
            logger.error("Exception occurred in ", e);
        }
    }

    /**
     * Branch precedence: device tracking uses the application's publish settings; otherwise
     * distance tracking uses a fixed 30 s / 15 s / 1 m request; otherwise the agent config
     * decides. Only the last branch updates currentTrackingMode and currentLocationAccuracy, and a
     * null config there keeps their previous values.
     */
    private LocationRequest getLocationRequest(AgentConfigData acd) {
        LocationRequest locationRequest = LocationRequest.create();

        if (deliveritApplication != null && deliveritApplication.isDeviceTrackingEnabled()) {
            logger.info("MQTT Location Request initializing...");
            int smallestDisplacement = deliveritApplication.getPublishDistanceShort();
            int fastestInterval = deliveritApplication.getPublishIntervalShort();
            int interval = deliveritApplication.getPublishIntervalLong();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Publish settings are in seconds and are multiplied into milliseconds, e.g. a long
            // interval of 60 becomes 60000 ms.
            locationRequest.setInterval(interval * 1000);
            locationRequest.setFastestInterval(fastestInterval * 1000);
            // The short publish distance is used as the minimum move between updates.
            locationRequest.setSmallestDisplacement((smallestDisplacement * 1.0f));
        } else if (deliveritApplication != null && deliveritApplication.getTrackDistanceToLocation()) {
            logger.info("TrackDistanceToLocation Location Request initializing...");
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30000L);
            locationRequest.setFastestInterval(15000L);
            locationRequest.setSmallestDisplacement(1);
        } else {
            logger.info("AgentConfig Location Request initializing...");
            if (acd != null) {
                if (AndroidUtility.isValidString(acd.getGpsTrackingMode())) {
                    currentTrackingMode = acd.getGpsTrackingMode();
                }
                if (!acd.isGpsEnabled()) {
                    // Balanced power while GPS is disabled; high accuracy is restored when it is
                    // enabled again.
                    currentLocationAccuracy = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
                } else {
                    currentLocationAccuracy = LocationRequest.PRIORITY_HIGH_ACCURACY;
                }
            }
            locationRequest.setPriority(currentLocationAccuracy);
            locationRequest.setInterval(30000L);
            locationRequest.setFastestInterval(15000L);
            // The minimum move comes from getPollingDistance, given the config and
            // DIReportLocationService.MIN_POLLING_DISTANCE_METERS.
            locationRequest.setSmallestDisplacement(getPollingDistance(acd, DIReportLocationService.MIN_POLLING_DISTANCE_METERS));
        }
        return locationRequest;
    }

    /**
     * Rejects NaN and both infinities, so mileage arithmetic cannot store a non-numeric total.
     */
    private boolean isValidDouble(double value) {
        return !Double.isInfinite(value) && !Double.isNaN(value);
    }

    /**
     * Bearing, altitude and speed are sent as strings, and the time is the current clock rather
     * than the fix time. The UUID is set only when both the application and its device service are
     * available; otherwise it stays unset.
     */
    private LocationPayload getMQTTLocationDataRequest(Location location) {
        LocationRecord locationRecord = null;

        locationRecord = new LocationRecord();
        double latitude = AndroidUtility.roundDown6(location.getLatitude());
        locationRecord.setLatitude(latitude);
        double longitude = AndroidUtility.roundDown6(location.getLongitude());
        locationRecord.setLongitude(longitude);
        locationRecord.setBearing(String.valueOf(location.getBearing()));
        locationRecord.setAltitude(String.valueOf(location.getAltitude()));
        locationRecord.setSpeed(String.valueOf(location.getSpeed()));
        locationRecord.setTime(DIDateUtility.getDateAsLong(new Date()));
        DeliverItApplication deliveritApplication = DeliverItApplication.getInstance();
        if (deliveritApplication != null) {
            DIDeviceServiceImpl networkActivation = deliveritApplication.getNetworkUtility().getDeviceService();
            if (networkActivation != null) {
                locationRecord.setUuid(networkActivation.getDeviceUUID());
            }
        }
        LocationPayload locationPayload = new LocationPayload();
        locationPayload.setLocation(locationRecord);
        // The detailed log is written at info level, but only when debug logging is enabled.
        if (logger.isDebugEnabled()) {
            logger.info("Got Location: Latitude:" + latitude + ", Longitude:" + longitude + ", Bearing:"
                    + location.getBearing() + ", Altitude:" + location.getAltitude() + ", Speed:" + location.getSpeed());
        }
        return locationPayload;
    }
}
