/*
 * Reverse-geocodes a micro stop's coordinates and writes the address it finds into the stored Stop
 * and its Event. updateStopAddressAndSyncEvent puts stopId, eventId, latitude and longitude in the
 * intent, and the overridden init loads the Stop and Event before the base class geocodes. On
 * success, failure or exception, updateStopAddressAndsyncEvent writes the address fields (or
 * "UNKNOWN") into the stop and saves it. It then patches the event's JSON when an address exists,
 * resets the event's status and starts a sync of all events. The fields stop, event and
 * stopAddress are per-intent state that init sets.
 */
package com.priralor.di.android.service;

import android.content.Context;
import android.content.Intent;
import android.location.Address;

import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.JSONUtility;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.GeocodeResult;
import unnamed.StopRecord;
import unnamed.StopWrapper;

/**
 * <p>
 * This service receives an intent containing latitude and longitude.
 * </p>
 *
 */
public class DIMicroStopReverseGeoCodeService extends DIReverseGeoCodeIntentService {

	private static Logger logger = LoggerFactory.getLogger(DIMicroStopReverseGeoCodeService.class);
	private Stop stop = null;
	private Event event = null;
	private Address stopAddress = null;
	
	public DIMicroStopReverseGeoCodeService() {
		super("DIMicroStopReverseGeoCodeService");
	}
	
	public DIMicroStopReverseGeoCodeService(String name) {
		super(name);
	}
	
	/**
	 * Called by the base processIntent before geocoding; stopAddress is reset so an address from
	 * an earlier intent is never reused.
	 */
	@Override
	protected void init(Intent intent){
		super.init(intent);
		stop = getStop();
		event = getEvent();
		stopAddress = null;
	}

	@Override
	public void onSuccessfulTransaction(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
		super.onSuccessfulTransaction(result, intent);
		// The base class asks for at most one address and reports success only for a non-empty
		// list, so index 0 exists here.
		stopAddress = result.getResult().getAddresses().get(0);
		logger.info("Address:" + stopAddress);
		updateStopAddressAndsyncEvent();
	}

	@Override
	public void onFailed(DIIntentServiceResult<GeocodeResult> result, Intent intent) {
		super.onFailed(result, intent);
		// On failure stopAddress stays null, so the stop gets "UNKNOWN" in every address field.
		updateStopAddressAndsyncEvent();
	}

	@Override
	public void onException(Exception e) {
		super.onException(e);
		updateStopAddressAndsyncEvent();
	}
	
	public void updateStopAddressAndsyncEvent(){
		try{
			if(stop != null){
				if(stopAddress != null){
					// Each field falls back to "UNKNOWN" on its own; for example an address with
					// no locality still keeps its lines, state, country and zip.
					stop.setShipToAddr1((stopAddress.getAddressLine(0) != null) ? stopAddress.getAddressLine(0) : "UNKNOWN");
					stop.setShipToAddr2((stopAddress.getAddressLine(1) != null) ? stopAddress.getAddressLine(1) : "UNKNOWN");
					stop.setShipToCity((stopAddress.getLocality() != null) ? stopAddress.getLocality() : "UNKNOWN");
					stop.setShipToState((stopAddress.getAdminArea() != null) ? stopAddress.getAdminArea() : "UNKNOWN");
					stop.setShipToCountry((stopAddress.getCountryName() != null) ? stopAddress.getCountryName() : "UNKNOWN");
					stop.setShipToZip((stopAddress.getPostalCode() != null) ? stopAddress.getPostalCode() : "UNKNOWN");
				} else{
					stop.setShipToAddr1("UNKNOWN");
					stop.setShipToAddr2("UNKNOWN");
					stop.setShipToCity("UNKNOWN");
					stop.setShipToState("UNKNOWN");
					stop.setShipToCountry("UNKNOWN");
					stop.setShipToZip("UNKNOWN");
				}
				diDatabaseHelper.getStopDao().update(stop);
				if(event != null){
					// The event JSON is rewritten only when an address was found; without one the
					// JSON stays as is, but the status is still reset and a sync is started.
					if(stopAddress != null){
						StopWrapper wrapper = JSONUtility.getJSONObj(event.getEventJsonData(), StopWrapper.class);
						StopRecord stopRecord = wrapper.getStop();
						stopRecord.setShipToAddr1(stop.getShipToAddr1());
						stopRecord.setShipToAddr2(stop.getShipToAddr2());
						stopRecord.setShipToCity(stop.getShipToCity());
						stopRecord.setShipToState(stop.getShipToState());
						stopRecord.setShipToCountry(stop.getShipToCountry());
						stopRecord.setShipToZip(stop.getShipToZip());
						wrapper.setStop(stopRecord);
						event.setEventJsonData(JSONUtility.toJSONString(wrapper));
					}
					// Status 0 is saved before syncAllEvents is called, so the sync runs against
					// the updated row.
					event.setExecutionStatus(0);
					diDatabaseHelper.getEventDao().update(event);
					DIEventSyncIntentService.syncAllEvents(this);
				}
				// Observers are told only when a real country was set; the all-"UNKNOWN" path from
				// a failed lookup skips this.
				if (!stop.getShipToCountry().equalsIgnoreCase("UNKNOWN")) {
					getDeliverItApp().notifyAllObservers();
				}
			}
		} catch (Exception e){
			// Any error, such as JSON parsing, is logged here; by then the stop update may already
			// be saved.
			logger.error("Exception occurred while updating stop Address and syncing event.",e);
		}
		
	}
	
	private Stop getStop(){
		Stop stop = null;
		String stopId = currentIntent.getStringExtra("stopId");
		try {
			// When the lookup throws, the stop stays null and updateStopAddressAndsyncEvent later
			// does nothing.
			stop = diDatabaseHelper.getStopDao().queryForId(stopId);
		} catch (SQLException e) {
			logger.error("Error occurred while getting stop by stopId:" + stopId, e);
		}
		return stop;
	}
	
	private Event getEvent(){
		// A missing eventId extra becomes -1, which is passed as is to the lookup.
		Integer eventId = currentIntent.getIntExtra("eventId", -1);
		Event event = null;
		try{
			event = diDatabaseHelper.getEventDao().queryForId(eventId);
		} catch (Exception e){
			logger.error("Error occurred while getting event by eventId:" + eventId, e);
		}
		return event;
	}
	
	public static void updateStopAddressAndSyncEvent(Context context, double latitude, double longitude, Event event,  Stop stop){
		Intent intent = new Intent(context, DIMicroStopReverseGeoCodeService.class);
		// stop and event must be non-null, because their IDs are read directly.
		intent.putExtra("stopId", stop.getStopId());
		intent.putExtra("eventId", event.getEventId());
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		context.startService(intent);
	}

}
