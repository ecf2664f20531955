/*
 * Coordinates a driver's trip actions on stops and loads (starting pickups, arriving, departing,
 * confirming) and the checks that enable the matching buttons. Stops are read through getStop,
 * which tries the database helper first and falls back to the application's in-memory
 * uncompleted-load map. Status changes and events are then written through the helper and the data
 * source from getComponent, the events are synced and the load list is refreshed. Drop-off stops
 * (type "02") wait until the load's pickup counts as completed. When isStopExecutionAllowed
 * refuses a stop, the blocking depart-pending stops go to the optional StopsCallback listener.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.appscoredb.domain.ObjectRef;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.Vehicle;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopExecutionManager {

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile StopExecutionManager     instance;
	
	private DeliverItDatabaseHelper dbHelper;
	
	private StopsCallback listener;
	
	private static Logger logger = LoggerFactory.getLogger(StopExecutionManager.class);
	
	/**
	 * The helper is captured once here, so the application's data source must already be available
	 * when the first instance is built.
	 */
	public StopExecutionManager() {
		dbHelper = getComponent().getDatabaseHelper();
	}
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static StopExecutionManager getInstance() {
		if(instance == null) {
			synchronized (StopExecutionManager.class){
				if(instance == null) {
					instance = new StopExecutionManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Looked up on every call, unlike dbHelper, so actions always go to the data source the
	 * application currently returns.
	 */
	private AbstractDIActivity getComponent() {
		return DeliverItApplication.getInstance().getDataSource();
	}
		
	/**
	 * May stay null; every use checks for null before notifying.
	 */
	public void setListener(StopsCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Sorts the riders into two lists. Riders whose load is missing from the database go to a
	 * MultiLoadCheckInTask. Pickup riders whose load status is below 40 or exactly "45" (for
	 * example "30" or "45", but not "40") get check-in events. If any load is missing, only the
	 * task runs and the status-based list is left alone in this call. A non-numeric load status
	 * throws in Integer.valueOf, and the catch skips just that rider.
	 */
	public void handleStartButton(Activity act, List<RiderInfo> riderInfo) {
		List<RiderInfo> riderInfoTmp = new ArrayList<RiderInfo>();
		List<RiderInfo> riderInfoNeededSend = new ArrayList<RiderInfo>();
		for (RiderInfo rInfo : riderInfo) {
			try {
				// Here, we need to check if Load entry not available send MultiLoadCheckin event and then sync
				DILoad load = dbHelper.getDILoadDao().queryForId(rInfo.getLoadId());
				if(load == null) {
					// send Multiloadcheckin request
					logger.info("Load is not available in database and should send Multiloadcheckin request for LoadId:" + rInfo.getLoadId());
					riderInfoTmp.add(rInfo);
				}
				// Here, check if stop type is pickup ("01") and load status is below 40 or is 45
				if("01".equals(rInfo.getStopType()) 
						&& ((Integer.valueOf(rInfo.getLoadStatus()) < 40) || "45".equalsIgnoreCase(rInfo.getLoadStatus()))) {
					logger.info("Stop is start send MultiLoadCheckin Event for StopId:" + rInfo.getStopId());
					riderInfoNeededSend.add(rInfo);
				}
			} catch (Exception ex) {
				logger.error("Exception while handleStartButton" + ex.toString());
			}
		}
		if(riderInfoTmp.size() > 0) {
			MultiLoadCheckInPresenter presenter = new MultiLoadCheckInPresenter(getComponent());
			MultiLoadCheckInTask task = new MultiLoadCheckInTask(act, presenter, riderInfoTmp);
			task.execute();	
		} else if(riderInfoNeededSend.size() > 0) {
			try {
				boolean isSync = false;
				// Events are sent rider by rider until one is refused. The listener then gets that
				// stop's depart-pending stops and the loop stops, but with no listener the refused
				// rider is skipped and the loop goes on.
				for (RiderInfo rInfo : riderInfoNeededSend) {
					Stop stop = getStop(rInfo.getStopId(), rInfo.getLoadId());
					List<Stop> departPendingStops = getDepartPendingStops(stop);
					if(getComponent().isStopExecutionAllowed(stop, departPendingStops)) {
						sendMultiLoadCheckinEvent(rInfo.getLoadId(), rInfo.getStopId());
						isSync = true;
					} else if(listener != null) {
						listener.onStopsLoaded(departPendingStops);
						break;
					}
				}
				// Syncs once after the loop, so events written before a refusal are still synced.
				if(isSync) {
					DIEventSyncIntentService.syncAllEvents(getComponent());
					getComponent().refreshLoadListUi();
				}
			} catch (Exception ex) {
				logger.error("Exception while checking for isStopExecutionAllowed for start button."+ ex.toString());
			}
		}
	}
	
	/**
	 * Marks the load and the pickup stop as "40" in the database, then records a "7302" event
	 * linked to both. When vehicle capture is on and the user has a vehicle, the event is also
	 * linked to that vehicle. If either lookup returns null, the status update throws and the
	 * catch ends the method before any event is created.
	 */
	private void sendMultiLoadCheckinEvent(String loadId, String stopId) {
		try {
			Integer vehicleId = null;
			if(DeliverItApplication.getInstance().getCaptureVehicle()) {
				Vehicle vehicle = dbHelper.getVehicleDao().findByUserId(
						getComponent().getUserSession().getUserId());
				if (vehicle != null) {
					vehicleId = vehicle.getVehicleId();
				}
			}
			logger.info("MultiLoadCheckInEvent vehicleId is:"+vehicleId);
			DILoad load = dbHelper.getDILoadDao().queryForId(loadId);
			Stop pickupStop = dbHelper.getStopDao().queryForId(stopId);			
			load.setStatus("40");
			pickupStop.setLoadStatus("40");
			dbHelper.getStopDao().update(pickupStop);
			dbHelper.getDILoadDao().update(load);			
			// Stays null when there is no tracker or no current fix, and the event is then built
			// without a location.
			LocationData locData = null;
			if (getComponent().getLocationTracker() != null) {
				Location location = getComponent().getLocationTracker().getCurrentBestLocation();
				if(location != null) {
					// Update location while sending event
					locData = getComponent().getLocationTracker().updateOrCreateCurrentLocationData(location, false);
				}
			}
			logger.info("Initating MultiLoadCheckin event for LoadId:"+loadId);
				
			// The event is saved with execution status 2 before the ObjectRef is built from its
			// event id, then saved again with status 0.
			Event multiLoadCheckinEvent = Event.getEventWithCode("7302",
					getComponent().getUserSession(), locData, null);			
			multiLoadCheckinEvent.setLoadId(load);
			multiLoadCheckinEvent.setStopId(pickupStop);
			multiLoadCheckinEvent.setExecutionStatus(2);
			dbHelper.getEventDao().createOrUpdate(multiLoadCheckinEvent);
			if(vehicleId != null) {
				ObjectRef objectRef = ObjectRef.createObjRef("Event", 
						String.valueOf(multiLoadCheckinEvent.getEventId()), "Vehicle", 
						String.valueOf(vehicleId));
				dbHelper.getObjectRefDao().create(objectRef);
			}			
			multiLoadCheckinEvent.setExecutionStatus(0);
			dbHelper.getEventDao().createOrUpdate(multiLoadCheckinEvent);						
			logger.info("Updating Load status after MultiLoadCheckin event sent.");
			// Brings the in-memory load in line with the new database status so the trip map sees
			// "40" as well.
			DIAppLoad diLoad = DeliverItApplication.getInstance().getUncompletedLoadMap().get(load.getLoadId());
			if (diLoad != null) {
				diLoad.getLoadHeader().setStatus("40");
				updateTripMap(pickupStop, diLoad);
			}
		} catch (Exception ex) {
			logger.error("Exception while sending MultiLoadCheckInEvent and updating status."+ ex.toString());
		}
	}
	
	/**
	 * Pushes the load's status to TripManager for the pickup stop and for the load's "02" drop-off
	 * stop, then moves the rider to in-progress. The drop-off lookup result is passed on as
	 * returned, even if null.
	 */
	private void updateTripMap(Stop pickupStop, DIAppLoad diLoad) {
		if(pickupStop != null && diLoad != null) {
			try {
				logger.info("Stop data : " + pickupStop);
				TripManager riderInfoMap = TripManager.getInstance();
				riderInfoMap.updateRiderStatus(pickupStop, diLoad.getLoadHeader().getStatus());
				Stop deliveryStop = dbHelper.getStopDao()
						.findStopByTypeAndLoad("02", pickupStop.getLoadId().getLoadId());
				riderInfoMap.updateRiderStatus(deliveryStop, diLoad.getLoadHeader().getStatus());
				riderInfoMap.switchRiderToInProgress(pickupStop, deliveryStop);
				
			} catch (Exception ex) {
				logger.error("updateTripMap - Exception occured while preparing riderinfo"
						+ ex.toString());
			}
		}
	}
	/**
	 * Queries the stops still pending departure for the given stop, scoped to the user name stored
	 * in preferences. Any exception leaves the empty list created at the start as the result.
	 */
	public List<Stop> getDepartPendingStops(Stop stop) {
		List<Stop> listPendingStops = new ArrayList<Stop>();
		try {			
			String userUuid = getComponent().getPreference("userName");
			listPendingStops = dbHelper.getStopDao().getPendingDepartStops(stop.getStopId(), userUuid);			
		} catch (Exception ex) {
			logger.error("Exception while getting depart pending stops."+ ex.toString());
		}
		return listPendingStops;
	}
	
	/**
	 * Builds the list of stops to arrive, then arrives them together. A stop qualifies when its
	 * numeric status is below 50 (for example "40", but not "50") and its load exists and is in an
	 * in-progress status. A drop-off qualifies only after its pickup is done, while a stop with a
	 * null type is not held back. A refused stop clears everything gathered so far, and the
	 * listener, if set, gets the blocking stops and the loop stops. Without a listener the loop
	 * continues and may gather later stops again.
	 */
	public void handleTripArrival(List<RiderInfo> riderInfo) {
		List<Stop> arrivePendingStops = new ArrayList<Stop>();
		List<RiderInfo> listRiderInfo = new ArrayList<RiderInfo>();
		listRiderInfo.addAll(riderInfo);
		for (RiderInfo rInfo : listRiderInfo) {
			try {
				Stop stop = getStop(rInfo.getStopId(), rInfo.getLoadId());
				// A drop-off ("02") stop is only handled once its pickup is completed
				if((stop.getStopType() == null) || !stop.getStopType().equalsIgnoreCase("02")
					|| isPickupCompletedForStop(stop)) {
					List<Stop> departPendingStops = getDepartPendingStops(stop);
					if(getComponent().isStopExecutionAllowed(stop, departPendingStops)) {			
						if(50 > Integer.parseInt(stop.getStatus())) {
							DILoad load = dbHelper.getDILoadDao().queryForId(stop.getLoadId().getLoadId());
							if(load != null && AndroidUtility.isLoadInprogressStatus(load.getStatus())) {
								arrivePendingStops.add(stop);
							}	
						}
					} else {
						arrivePendingStops.clear();
						if(listener != null) {
							listener.onStopsLoaded(departPendingStops);
							break;
						}
					}
				}
			} catch (Exception ex) {
				logger.error("Error while fetching Stop for execution for Trip Arrival." + ex.toString());
			}
		}
		if(arrivePendingStops.size() > 0) {
			arriveEligibleStops(arrivePendingStops);
			logger.info("TripExecutionModule Updating UI after trip arrival");
			getComponent().refreshLoadListUi();
		}
	}
	
	/**
	 * Sets every gathered stop to "50" and saves their events, then syncs them together as
	 * "stopArriveEvent". A failure is logged at info level and not rethrown.
	 */
	private void arriveEligibleStops(List<Stop> arrivePendingStops) {
		try {
			getComponent().updateMultipleStopsAndSaveEvent(arrivePendingStops, "50");
			getComponent().syncMultipleStopEvents(getStopIds(arrivePendingStops), "stopArriveEvent");								
		} catch (Exception ex) {
			logger.info("Exception while arriveEligibleStop. Exception:" + ex.toString());
		}
	}
	
	/**
	 * Keeps the order of the given stops.
	 */
	public ArrayList<String> getStopIds(List<Stop> arrivePendingStops) {
		ArrayList<String> arrayStopIds = new ArrayList<String>();
		for (Stop stop : arrivePendingStops) {
			arrayStopIds.add(stop.getStopId());
		}
		return arrayStopIds;
	}
		
	/**
	 * Looks up the load's "01" pickup stop in the database and uses its isDone. When there is no
	 * such stop, it checks the in-memory load instead. There a pickup counts as completed if its
	 * status is "95", or "80" without having arrived. It returns false when neither source gives
	 * an answer or a lookup throws.
	 */
	public boolean isPickupCompletedForStop(Stop stop) {
		try {			
			Stop pickupStop = dbHelper.getStopDao()
				.findStopByTypeAndLoad("01", stop.getLoadId().getLoadId());
			if(pickupStop != null) {
				return pickupStop.isDone();
			} else {
				DIAppLoad load = DeliverItApplication.getInstance().getUncompletedLoadMap().get(stop.getLoadId().getLoadId());
				if(load != null) {
					for (DIAppStop diStop : load.getStops()) {
						if("01".equalsIgnoreCase(diStop.getStopType())
								&& ("95".equalsIgnoreCase(diStop.getStatus()) 
										|| ("80".equalsIgnoreCase(diStop.getStatus()) && !diStop.getArrived()))) {
							return true;
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("Error came while query for PickUp Stop."+ex.toString());
		}
		return false;
	}
	
	/**
	 * Applies the same completion rule as isPickupCompletedForStop, keyed directly by a load id
	 * string.
	 */
	public boolean isPickupCompletedForLoad(String loadId) {
		try {
			Stop pickupStop = dbHelper.getStopDao().findStopByTypeAndLoad("01", loadId);
			if(pickupStop != null) {
				return pickupStop.isDone();
			} else {
				DIAppLoad load = DeliverItApplication.getInstance().getUncompletedLoadMap().get(loadId);
				if(load != null) {
					for (DIAppStop diStop : load.getStops()) {
						if("01".equalsIgnoreCase(diStop.getStopType())
								&& ("95".equalsIgnoreCase(diStop.getStatus()) 
										|| ("80".equalsIgnoreCase(diStop.getStatus()) && !diStop.getArrived()))) {
							return true;
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("Error came while query for PickUp Stop."+ex.toString());
		}
		return false;
	}
	
	/**
	 * When the stop is not in the database and a load id is given, it builds a Stop from the
	 * in-memory load, matching the stop id case-insensitively. The result is null when neither
	 * source has the stop. Database errors propagate to the caller.
	 */
	public Stop getStop(String stopID, String loadId) throws SQLException {
		Stop currentStop = dbHelper.getStopDao().queryForId(stopID);
		if(currentStop == null && loadId != null){
			logger.info("In DB Stop is not available, so picking from Global object for StopId:"+stopID);
			DIAppLoad load = DeliverItApplication.getInstance().getUncompletedLoadMap().get(loadId);
			if(load != null) {
				for (DIAppStop stop : load.getStops()) {
					if(stop.getStopId().equalsIgnoreCase(stopID)) {
						currentStop = Stop.createStop(stop, DILoad.createLoad(load, false), false);
						break;
					}
				}
			}
		}
		return currentStop;
	}
	
	/**
	 * The status decides each stop. Below 50 the stop has not arrived and is skipped. Exactly "50"
	 * moves it to "00" with a "7304" or "7314" event, chosen by stop type, then syncs and
	 * refreshes the UI for that stop. Otherwise a stop pending departure moves to "95", is synced
	 * and is remembered for afterDepart. With no catch here, a null stop or non-numeric status
	 * throws out, and stops already handled stay changed.
	 */
	public void departStops(List<RiderInfo> riderInfo) throws SQLException {
		ArrayList<String> departedStopIds = new ArrayList<String>();
		List<RiderInfo> listRiderInfo = new CopyOnWriteArrayList<RiderInfo>();
		listRiderInfo.addAll(riderInfo);
		for (RiderInfo rInfo : listRiderInfo) {
			Stop stop = getStop(rInfo.getStopId(), rInfo.getLoadId());
			if("02".equalsIgnoreCase(stop.getStopType())
					&& !isPickupCompletedForStop(stop)) {
				continue;
			}
			if(50 > Integer.parseInt(stop.getStatus())) {
				logger.info("Stopping to Depart before Arriving for StopId:" + stop.getStopId() 
						+ "Stop Status:" + stop.getStatus());
				continue;
			} else if("50".equals(stop.getStatus())) {
				getComponent().updateStopAndSaveEvent(stop, 
						"00", 
						AbstractDIActivity.selectByStopType(stop,
								"7304", 
								"7314"));
				getComponent().syncStopEvent(stop.getStopId(), "stopDepartEvent");
				getComponent().refreshLoadListUi();
			} else if(stop.isPendingForDeparture()) {
				getComponent().updateStopAndSaveEvent(stop, 
						"95", 
						AbstractDIActivity.selectByStopType(stop,
								"7304", 
								"7314"));
				getComponent().syncStopEvent(stop.getStopId(), "stopDepartEvent");
				departedStopIds.add(stop.getStopId());
			} else {
				logger.info("Stop is not eligible for Depart. " + "StopId:" + stop.getStopId() + " and Stop status:" + stop.getStatus());
			}
		}
		// afterDepart runs once for all stops moved to "95", and not for those moved to "00".
		if(departedStopIds.size() > 0) {
			getComponent().afterDepart(null, departedStopIds);
		}
	}
	
	/**
	 * Returns true as soon as any pickup rider's load status is "30", "35", "38" or "45", and
	 * false for an empty list.
	 */
	public boolean isStartButtonEnabled(List<RiderInfo> riderInfo) {
		boolean isPickupLateAppointment = false;
		for (int i = 0; i < riderInfo.size(); i++) {
			RiderInfo rInfo = riderInfo.get(i);
			if("01".equals(rInfo.getStopType())) {
				if("30".equalsIgnoreCase(rInfo.getLoadStatus())
						|| "38".equalsIgnoreCase(rInfo.getLoadStatus())
						|| "35".equalsIgnoreCase(rInfo.getLoadStatus())
						|| "45".equalsIgnoreCase(rInfo.getLoadStatus())) {
					isPickupLateAppointment = true;
					break;
				}
			}
		}
		return isPickupLateAppointment;
	}
	
	/**
	 * Returns true at the first stop pending departure. A rider whose lookup fails or returns null
	 * is logged and skipped.
	 */
	public boolean isDepartButtonEnabled(List<RiderInfo> riderInfo) {
		boolean isDepartButtonEnable = false;
		for (RiderInfo rInfo : riderInfo) {
			try {
				Stop stop = getStop(rInfo.getStopId(), rInfo.getLoadId());
				if(stop.isPendingForDeparture()) {
					isDepartButtonEnable = true;
					break;
				}
			} catch (Exception ex) {
				logger.error("Error while isDepartButtonEnabled." + ex.toString());
				continue;
			}
		}
		return isDepartButtonEnable;
	}
	
	/**
	 * Returns true at the first stop whose status is "50", skipping drop-offs whose pickup is not
	 * done. A null stop type throws in equals and that rider is skipped.
	 */
	public boolean isConfirmButtonEnabled(List<RiderInfo> riderInfo) {
		boolean isConfirmButtonEnable = false;
		for (RiderInfo rInfo : riderInfo) {
			try {
				Stop stop = getStop(rInfo.getStopId(), rInfo.getLoadId());
				if(stop.getStopType().equals("02")
					&& !isPickupCompletedForStop(stop)) {
					continue;
				}
				if("50".equals(stop.getStatus())) {
					isConfirmButtonEnable = true;
					break;
				}
			} catch (Exception ex) {
				logger.error("Error while isConfirmButtonEnabled"  + ex.toString());
				continue;
			}
		}
		return isConfirmButtonEnable;
	}
	
	/**
	 * Riders whose rider status is 50 or more are ignored. Otherwise the trip is in progress if a
	 * pickup rider's load status is in progress, or if a drop-off rider's load has a completed
	 * pickup. A non-numeric rider status throws out of this method, since there is no catch.
	 */
	public boolean isTripInProgress(List<RiderInfo> riderInfo) {
		boolean isTripInProgress = false;
		for (RiderInfo rInfo : riderInfo) {
			if (50 <= Integer.parseInt(rInfo.getRiderStatus())) {
				continue;
			}			
			if ("01".equals(rInfo.getStopType())
					&& AndroidUtility.isLoadInprogressStatus(rInfo.getLoadStatus())) {
				isTripInProgress = true;
				break;
			}
			if ("02".equals(rInfo.getStopType())
					&& isPickupCompletedForLoad(rInfo.getLoadId())) {
				isTripInProgress = true;
				break;
			}
		}
		return isTripInProgress;
	}

	/**
	 * Work-type forms are checked only when the stop is found and still has status "50". A failed
	 * lookup is logged and nothing else happens.
	 */
	public void afterTripConfirmation(RiderInfo riderInfo) {
		Stop stop = null;
		try {
			stop = getStop(riderInfo.getStopId(), riderInfo.getLoadId());						
		} catch (Exception ex) {
			logger.info("Exception while afterTripConfirmation. Exception:" + ex.toString());
		}
		if(stop != null && "50".equalsIgnoreCase(stop.getStatus())) {
			getComponent().checkWorkTypeForms(stop);
		}
	}
}
