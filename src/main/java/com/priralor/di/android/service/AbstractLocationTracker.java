/*
 * Base for location trackers: subclasses start and stop updates, pick the best fix and store fixes
 * as LocationData, while this class adds shared helpers. checkStopFence joins a fix to a load's
 * stops. It uses the subclass's saveLocationDatainDB to persist the fix, writes the stop status
 * and an Event through the database helper, and announces the stop over a local broadcast.
 */
package com.priralor.di.android.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.priralor.android.libs.agentdb.domain.AgentConfigData;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DeliverItDatabaseHelper;
import android.support.v4.content.LocalBroadcastManager;

public abstract class AbstractLocationTracker {
	private static Logger logger = LoggerFactory
			.getLogger(AbstractLocationTracker.class);
	
	public abstract String getCurrentTrackingMode();

	public abstract boolean isLocationUpdateEnabled();

	public abstract void startLocationUpdate(AgentConfigData configData);

	public abstract void stopLocationUpdate();

	public abstract Location getCurrentBestLocation();

	public abstract Location getCurrentLocation();

	public abstract void changeTrackingConfig(AgentConfigData configData);

	public abstract boolean isBetterLocation(Location location,
			Location currentBestLocation);

	/**
	 * Two null providers count as the same, and a null and a non-null never do; otherwise
	 * String.equals decides.
	 */
	public boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	public abstract void updateTrackerLocation(Location location);

	/**
	 * Uses the emergency or the normal GPS polling distance according to the config's emergency
	 * flag. With null configData the default comes back, so a default of 50.0 gives 50.0f.
	 */
	public float getPollingDistance(AgentConfigData configData,
			Double defaultPollingDistance) {
		Double distance = defaultPollingDistance;
		try {
			if (configData != null) {
				distance = configData.isEmergencyMode() ? configData
						.getGpsEmergencyPollingDistance()
						: configData.getGpsNormalPollingDistance();
			}
		} catch (NullPointerException e) {
			// A NullPointerException while reading the config is logged and the default set above
			// is kept.
			logger.error(
					"One of the values in AgentConfigData is null.", e);
		}
		return distance.floatValue();
	}

	public abstract int getLocationAccuracy();

	public abstract LocationData prepareLocationDataFromLocation(
			Location location);

	public abstract boolean isGpsProviderEnabled();

	public abstract boolean isNetworkProviderEnabled();

	public abstract LocationData saveLocationDatainDB(Location location);

	public abstract LocationData updateOrCreateCurrentLocationData(Location location,
			boolean startTransaction);
	
	/**
	 * Each stop of the load within the load's geofence radius of the fix is handled by its status.
	 * Status "00" becomes "40" and gets a saved fix, an Event and a broadcast, while status "40"
	 * only gets the broadcast again. Stops with other statuses, or outside the radius, are
	 * skipped.
	 */
	public void checkStopFence(Context context,DILoad load, Location location,UserSession userSession,DeliverItDatabaseHelper diDatabaseHelper) throws SQLException
	{
		logger.info("Inside checkStopFence");
		List<Stop> listStop =  diDatabaseHelper.getStopDao().findByLoad(load);
		for(Stop stop :listStop)
		{
			
			Location stopLocation=stop.getShipToLocation();			
			
			if(stop.getStatus().equals("00") && location.distanceTo(stopLocation)<=load.getStopGeofenceRadius())
			{
				LocationData locationData = this.saveLocationDatainDB(location);  //Save location
				
				logger.info("Initiating Stop geofence Event For StopId:"+	stop.getStopId());
				// Storing the new status sends this stop to the "40" branch on later calls, so
				// later fixes inside the fence only rebroadcast and create no second Event.
				stop.setStatus("40");
				diDatabaseHelper.getStopDao().update(stop);
				
				String eventType = AbstractDIActivity.selectByStopType(stop, "7311", "7312");				
				Event event = Event.getEventWithCode(eventType, userSession,locationData , null);
				event.setInStopRegion(true);
				event.setStopId(stop);
				event.setLoadId(load);
				diDatabaseHelper.getEventDao().create(event);
				
				Intent broadcastIntent=new Intent("com.priralor.deliverit.lgtc.stopgeofence");
				broadcastIntent.putExtra("stopId", stop.getStopId());
				LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
			}
			else if(stop.getStatus().equals("40") && location.distanceTo(stopLocation)<=load.getStopGeofenceRadius())
			{
				Intent beaconIntent=new Intent("com.priralor.deliverit.lgtc.stopgeofence");
				beaconIntent.putExtra("stopId", stop.getStopId());
				LocalBroadcastManager.getInstance(context).sendBroadcast(beaconIntent);
			}
		}
		
	}
	
	
	public AgentConfigData getAgentConfigDataFromDatabase(DeliverItDatabaseHelper diDatabaseHelper) 
	{
		AgentConfigData agentConfigData = null;
		try {
			// Returns the first AgentConfigData row, or null when the table is empty or the query
			// throws; the exception is logged without its stack trace.
			agentConfigData = (AgentConfigData) diDatabaseHelper.getAgentConfigDao().queryBuilder().queryForFirst();
		} catch (Exception e) {
			logger.error("SQLException while getting last AgentConfigData");
		}
		return agentConfigData;
	}
	
	
	
	
	
}
