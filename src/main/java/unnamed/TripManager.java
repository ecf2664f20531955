/*
 * Sorts a driver's uncompleted loads into in-memory job groups and keeps those groups current as
 * stops change. prepareTripObject resets every map, then hands each load to distributeLoad, which
 * turns each of its stops into a RiderInfo and files it through addRiderInfo into one group chosen
 * by AndroidUtility.comparesDate, merging stops that share a key from buildRiderKey. The filled
 * maps are then published to jobMaps and the application. Later calls find a job again by
 * rebuilding its key from a stored Stop with buildStopKey and then update, refresh or remove
 * riders. Those later calls expect prepareTripObject to have run, because the maps stay null until
 * it does.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.AddressInfo;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.RiderInfo;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only prepareTripObject is synchronized; every other method reads and changes the same maps
 * without taking the lock.
 */
public class TripManager{

    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a half-built instance.
     */
    private static volatile TripManager instance;
    private static Logger logger =  LoggerFactory.getLogger(TripManager.class);

    /**
     * The five job maps are keyed by the string from buildRiderKey, and LinkedHashMap keeps jobs
     * in the order stops were filed. prepareTripObject hands upcomingJobs, pastJobs, futureJobs,
     * pendingDropOffPastJobs and pendingDropOffUpcomingJobs to jobMaps as primary drops, primary
     * pickups, unassigned stops, secondary pickups and secondary drops respectively.
     */
    private  LinkedHashMap<String, WorkRequestJobInfo> upcomingJobs;
    private  LinkedHashMap<String, WorkRequestJobInfo> pastJobs;
    private  LinkedHashMap<String, WorkRequestJobInfo> futureJobs;
    private LinkedHashMap<String, WorkRequestJobInfo> pendingDropOffPastJobs;
    private LinkedHashMap<String, WorkRequestJobInfo> pendingDropOffUpcomingJobs;
    /**
     * Keyed by load id rather than rider key, holding whole loads; a concurrent map, and this same
     * instance is passed to the application through setOtherLoadMap.
     */
    private ConcurrentMap<String,DIAppLoad> offeredJobs;

    /**
     * Resolved once, when the singleton is constructed.
     */
    private DeliverItApplication application = DeliverItApplication.getInstance();

    private JobStopGroups jobMaps = new JobStopGroups();


    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static TripManager getInstance(){
    	if(instance == null){
        	synchronized (TripManager.class) {
                if(instance == null){
                    instance = new TripManager();
                }
            }
        }
        return instance;
    }

    public JobStopGroups getJobMaps() {
	return jobMaps;
    }

    public void setJobMaps(JobStopGroups jobMaps) {
	this.jobMaps = jobMaps;
    }

    /**
     * A null list leaves all maps and jobMaps untouched. Maps that already exist are cleared
     * rather than replaced, so the same map objects passed to jobMaps and the application on an
     * earlier call are emptied and refilled in place.
     */
    public synchronized  void prepareTripObject(List<DIAppLoad> uncompletedLoads) {

    	logger.info("Executing prepareTripObject method.");
	if(uncompletedLoads!=null){
	    if(jobMaps==null)
		jobMaps = new JobStopGroups();

	    if(upcomingJobs==null)
		upcomingJobs = new LinkedHashMap<String, WorkRequestJobInfo>();
	    else
		upcomingJobs.clear();

	    if(pastJobs==null)
		pastJobs = new LinkedHashMap<String, WorkRequestJobInfo>();
	    else
		pastJobs.clear();

	    if(futureJobs==null)
		futureJobs = new LinkedHashMap<String, WorkRequestJobInfo>();
	    else
		futureJobs.clear();

	    if(pendingDropOffPastJobs==null)
		pendingDropOffPastJobs = new LinkedHashMap<String, WorkRequestJobInfo>();
	    else
		pendingDropOffPastJobs.clear();

	    if(pendingDropOffUpcomingJobs==null)
		pendingDropOffUpcomingJobs = new LinkedHashMap<String, WorkRequestJobInfo>();
	    else
		pendingDropOffUpcomingJobs.clear();

	    if(offeredJobs==null)
		offeredJobs = new ConcurrentHashMap<String, DIAppLoad>();
	    else
		offeredJobs.clear();

	    for (DIAppLoad load : uncompletedLoads) {
			logger.info("Preparing TripObjectId : "+load.getLoadHeader().getLoadId());
			// Loads whose header status is "25" are skipped entirely and appear in no group.
			if(!"25".equalsIgnoreCase(load.getLoadHeader().getStatus())){
				distributeLoad(load);
			}
	    }

	    // Publishing happens only after every load has been distributed, so jobMaps never receives
	    // a partly built map from this call.
	    jobMaps.setPrimaryDrops(upcomingJobs);
	    jobMaps.setPrimaryPickups(pastJobs);
	    jobMaps.setUnassignedStops(futureJobs);
	    jobMaps.setSecondaryPickups(pendingDropOffPastJobs);
	    jobMaps.setSecondaryDrops(pendingDropOffUpcomingJobs);

	    application.setOtherLoadMap(offeredJobs);


	    logger.info("Offered JobList Map Size : "+offeredJobs.size());
	    logger.info("Past JobInfo Map : "+pastJobs.size());
	    logger.info("UpComing JobInfo Map : "+upcomingJobs.size());
	    logger.info("Future JobInfo Map : "+futureJobs.size());
	    logger.info("Pending drop-Off past JobInfo Map : "+pendingDropOffPastJobs.size());
	    logger.info("Pending drop-Off upcoming JobInfo Map : "+pendingDropOffUpcomingJobs.size());
	}
    }

    /**
     * Picks an order date for the load, trying the local sorting date first and the plain one
     * second. If both are null, the whole load is only logged and none of its stops are filed.
     */
    private void distributeLoad(DIAppLoad load) {

		Date ordernDate = AndroidUtility.getLocalLoadSortingOrderDate(load);
		if (ordernDate == null)
		    ordernDate = AndroidUtility.getLoadSortingOrderDate(load);

		if(ordernDate!=null){

			List<DIAppStop> stops = load.getStops();

			if(stops != null ) {

				for (int i=0 ; i<stops.size() ; i++) {
	                DIAppStop loadStop = stops.get(i);

	                // Stops with status "95", and stops with status "80" whose arrived flag is
	                // false, are dropped before any rider is built.
	                if(loadStop.getStatus().equals("95")){
	                	continue;
	                }

	                if(loadStop.getStatus().equals("80")&&!loadStop.getArrived()) {
	                    continue;
	                }

	                // constructing rider information
	                RiderInfo rider = new RiderInfo();
	                // The same local-then-plain fallback as for the load date, applied per stop;
	                // the result may still be null, which the will-call flag below relies on.
	                if(AndroidUtility.getLocalStopSortingOrderDate(load,loadStop)!=null)
	                	rider.setServiceExecutionTime(AndroidUtility.getLocalStopSortingOrderDate(load,loadStop));
	                else
	                	rider.setServiceExecutionTime(AndroidUtility.getStopSortingOrderDate(load,loadStop));

	                rider.setLocalTZ(load.getLoadHeader().getLocalTZ());
	                rider.setLoadId(load.getLoadHeader().getLoadId());
	                rider.setLoadStatus(load.getLoadHeader().getStatus());
	                rider.setLoadRoutePlanStartDTTM(load.getLoadHeader().getRoutePlanStartDTTM());
	                rider.setLoadEarliestStartDTTM(load.getLoadHeader().getEarliestStartDttm());
	                rider.setLoadLatestStartDTTM(load.getLoadHeader().getLatestStartDttm());
	                rider.setLoadIsArrived(load.getLoadHeader().getArrived());
	                rider.setLoadIsDeparted(load.getLoadHeader().getDeparted());
	                rider.setStopId(loadStop.getStopId());
	                rider.setRiderStatus(loadStop.getStatus());


	                // Origin name and origin are joined with a space when origin is non-empty,
	                // e.g. name "Depot" and origin "A1" give "Depot A1"; otherwise the name alone
	                // is used.
	                if(load.getLoadHeader().getOrigin()!=null && load.getLoadHeader().getOrigin().length() >0) {
	 	               rider.setRiderName(load.getLoadHeader().getOriginName() + " " + load.getLoadHeader().getOrigin());
	                }else {
	                	rider.setRiderName(load.getLoadHeader().getOriginName());
	                }

	                rider.setLoadTractorNumber(load.getLoadHeader().getTractorNbr());
	                rider.setShipToLandmark(loadStop.getShipToLandmark());
	                // The trailer number becomes the rider's level of service only when it passes
	                // isValidTrimmedString; otherwise the level stays unset.
	                if(AndroidUtility.isValidTrimmedString(load.getLoadHeader().getTrailerNbr()))
	                	rider.setLevelOfService(load.getLoadHeader().getTrailerNbr());
	                rider.setPhoneNumber(loadStop.getPhoneNumber());
	                rider.setLoadMasterBol(load.getLoadHeader().getMasterBol());
	                rider.setStopType(loadStop.getStopType());
	                rider.setRiderAddressInfo(createAddressInfo(loadStop));

	                // A rider with no service time is flagged as will-call, and buildRiderKey will
	                // then key it by stop id instead of by time.
	                rider.setIsWillCall(rider.getServiceExecutionTime()==null?true:false);
	                rider.setStopArrived(loadStop.getArrived());

	    			// group wise load construction
	                if(	"01".equalsIgnoreCase(application.getOfferedTrips()) &&
	                		(("30".equalsIgnoreCase(load.getLoadHeader().getStatus()) ||
	                				"38".equalsIgnoreCase(load.getLoadHeader().getStatus()) ||
	    							"45".equalsIgnoreCase(load.getLoadHeader().getStatus())))) {
	    				// Offered loads take priority over the date checks. The whole load is
	    				// stored once per qualifying stop under the same load id, so it ends up as
	    				// a single entry, and the rider built above is discarded.
	    				offeredJobs.put(load.getLoadHeader().getLoadId(), load);
	    			} else if("01".equals(AndroidUtility.comparesDate(ordernDate,load))) {
	    				addRiderInfo(upcomingJobs, rider, false, pendingDropOffUpcomingJobs);
	    			} else if("03".equals(AndroidUtility.comparesDate(ordernDate,load))) {
	    				addRiderInfo(futureJobs, rider, true, null);
	    			} else if("05".equals(AndroidUtility.comparesDate(ordernDate,load))){
	    				if(loadStop.getStatus().equals("80")&&!loadStop.getArrived()){
	    					continue;
	    				}
	    				if(loadStop.getStatus().equals("95"))
	    					continue;
	    				addRiderInfo(pastJobs, rider, false, pendingDropOffPastJobs);
	    			}
	    		}
	    	}
	    }else{
	    	logger.info("Earliest DTTM is null for the load Id : "+load.getLoadHeader().getLoadId());
	    }
	}

    /**
     * The pending drop-off check runs whether the rider was merged or added as a new job. Passing
     * null for pendingDropOff, as the "03" branch does, skips it.
     */
    private void addRiderInfo(LinkedHashMap<String, WorkRequestJobInfo> withRider, RiderInfo rider,boolean markCompleted,LinkedHashMap<String, WorkRequestJobInfo> pendingDropOff) {

	String keyVal = buildRiderKey(rider);

	// Stops whose time, coordinates and stop type all match share a key, so they collapse into one
	// job with several riders.
	if(withRider.containsKey(keyVal) ) {
	    logger.info("RiderInfo key : "+keyVal);
	    // Merge with existing Job
	    mergeRiderInfo(withRider,rider,keyVal);
	}else {
	    // add a new job
	    withRider.put(keyVal, createJobInfo(rider,markCompleted));
	}

	//check for a drop-off whose pickup is done, for adding to the pending drop-off jobs
	if(pendingDropOff!=null){
	    addPendingDropOff(keyVal,rider,pendingDropOff);
	}
    }

    /**
     * Appends the rider to the existing job and adds its level of service and stop type to the
     * job's sets, where duplicates collapse. Address fields are filled from this rider only where
     * the job's value is blank, using the same field mapping as createJobInfo, so the first
     * non-blank value wins. The button action is recomputed last because riders and stop types
     * have changed.
     */
    private void mergeRiderInfo(LinkedHashMap<String, WorkRequestJobInfo> withRider, RiderInfo rider, String keyVal) {
	withRider.get(keyVal).getRiders().add(rider);
	if(AndroidUtility.isValidTrimmedString(rider.getLevelOfService())) {
	    withRider.get(keyVal).getLevelsOfService().add(rider.getLevelOfService());
	}
	withRider.get(keyVal).getStopTypes().add(rider.getStopType());
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getStreet())) {
	    withRider.get(keyVal).setStreet(rider.getShipToLandmark());
	}
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getSuite())) {
	    withRider.get(keyVal).setSuite(rider.getRiderAddressInfo().getAddressLine1());
	}
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getCity())) {
	    withRider.get(keyVal).setCity(rider.getRiderAddressInfo().getAddressLine2());
	}
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getState())) {
	    withRider.get(keyVal).setState(rider.getRiderAddressInfo().getCity());
	}
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getZip())) {
	    withRider.get(keyVal).setZip(rider.getRiderAddressInfo().getState());
	}
	if(!AndroidUtility.isValidTrimmedString(withRider.get(keyVal).getCountry())) {
	    withRider.get(keyVal).setCountry(rider.getRiderAddressInfo().getZipCode());
	}

	withRider.get(keyVal).determineButtonAction();

    }

    /**
     * Every new job gets sequence 2 and a single-element rider list. markCompleted is true only
     * for jobs filed into futureJobs.
     */
    private WorkRequestJobInfo createJobInfo(RiderInfo rider,boolean markCompleted) {

	WorkRequestJobInfo jobInfo = new WorkRequestJobInfo();
	jobInfo.setSequence(2);

	ArrayList<RiderInfo> riders = new ArrayList<RiderInfo>();
	riders.add(rider);

	HashSet<String> levelOfServices = new HashSet<String>();
	if(AndroidUtility.isValidTrimmedString(rider.getLevelOfService()))
	    levelOfServices.add(rider.getLevelOfService());
	// The level-of-service set is assigned only when it is non-empty; otherwise the job keeps
	// whatever set it had when constructed.
	if(levelOfServices.size()>0 ){
	    jobInfo.setLevelsOfService(levelOfServices);
	}

	jobInfo.setStreet(rider.getShipToLandmark());
	jobInfo.setSuite(rider.getRiderAddressInfo().getAddressLine1());
	jobInfo.setCity(rider.getRiderAddressInfo().getAddressLine2());
	jobInfo.setState(rider.getRiderAddressInfo().getCity());
	jobInfo.setZip(rider.getRiderAddressInfo().getState());
	jobInfo.setCountry(rider.getRiderAddressInfo().getZipCode());

	HashSet<String> stopTypes = new HashSet<String>();
	stopTypes.add(rider.getStopType());
	jobInfo.setStopTypes(stopTypes);

	jobInfo.setRiders(riders);

	// With a valid local time zone, the service time is used as is; without one, it is treated as
	// GMT and converted to local time.
	if(AndroidUtility.isValidTrimmedString(rider.getLocalTZ())){
		jobInfo.setDate(rider.getServiceExecutionTime());
	}else{
		jobInfo.setDate(AndroidUtility.convertGMTToLocalDateTime(rider.getServiceExecutionTime()));
	}

	jobInfo.setAddress(rider.getRiderAddressInfo());

	jobInfo.setCompleted(markCompleted);
	jobInfo.determineButtonAction();

	return jobInfo;
    }

    /**
     * Files the rider a second time, into the given pending map, when its stop is of type "02" and
     * hasPickupCompleted reports true for that load. findStop may return null, and the resulting
     * exception is caught and logged here together with any database error, so the job stays out
     * of the pending map and the caller carries on.
     */
    private void addPendingDropOff(String keyVal, RiderInfo rider, LinkedHashMap<String, WorkRequestJobInfo> withRider) {
	try{
		Stop currentStop = findStop(rider.getStopId(), rider.getLoadId());
		if(currentStop.getStopType().equals("02")&& hasPickupCompleted(currentStop)) {
			if(withRider.containsKey(keyVal) ) {
			    logger.info("WRDataModel RiderInfo key : "+keyVal);
			    // Merge with existing Job
				mergeRiderInfo(withRider,rider,keyVal);
			}else {
			    // add a new job
			    withRider.put(keyVal, createJobInfo(rider,false));
			}
		}
	}catch(Exception e){
		logger.error("Exception while checkForPendingDropOff for StopId:"+rider.getStopId()+" \n "+e.toString());
	}
    }

    /**
     * The argument is cast to DIAppStop, so any other type throws ClassCastException. Latitude and
     * longitude are stored both separately and as a LatLng.
     */
    private AddressInfo createAddressInfo(Object object) {
	AddressInfo addressinfo = new AddressInfo();

	DIAppStop stop = (DIAppStop) object;
	addressinfo.setAddressLine1(stop.getShipToAddr1());
	addressinfo.setAddressLine2(stop.getShipToAddr2());
	addressinfo.setCity(stop.getShipToCity());
	addressinfo.setState(stop.getShipToState());
	addressinfo.setCountry(stop.getShipToCountry());
	addressinfo.setZipCode(stop.getShipToZip());
	addressinfo.setLatitude(stop.getLatitude());
	addressinfo.setLongitude(stop.getLongitude());
	addressinfo.setLatLong(new LatLng(stop.getLatitude(),stop.getLongitude()));
	return addressinfo;
    }

    /**
     * Concatenates the value from convertDateToGMTLong for the service time (or the stop id when
     * the time is null), then latitude, longitude and stop type, with no separators. For example,
     * time value 5000, latitude 12.5, longitude -3.25 and type "02" give "500012.5-3.2502".
     */
    public String buildRiderKey(RiderInfo rider){
	StringBuilder keyBuilder = new StringBuilder();

	if(rider.getServiceExecutionTime()!=null){
	    keyBuilder.append(DIDateUtility.convertDateToGMTLong(rider.getServiceExecutionTime(),null));
	}else{
	    keyBuilder.append(rider.getStopId());
	}

	keyBuilder.append(rider.getRiderAddressInfo().getLatitude())
					.append(rider.getRiderAddressInfo().getLongitude())
					.append(rider.getStopType());

	return keyBuilder.toString();
    }

    /**
     * Rebuilds a job key from a stored Stop and DILoad, trying the local sorting date, then the
     * plain one, then the stop id, followed by coordinates and type. Lookups in the job maps
     * succeed only when this string equals the key buildRiderKey produced for the same stop.
     */
    public String buildStopKey(Stop loadStop,DILoad load){
    	StringBuilder keyBuilder = new StringBuilder();

    	// Latitude and longitude are unboxed with doubleValue, so a null coordinate throws here;
    	// callers catch this as a general exception.
    	if(AndroidUtility.getLocalStopSortingOrderDate(loadStop, load)!=null) {
    		keyBuilder.append(DIDateUtility.convertDateToGMTLong(AndroidUtility.getLocalStopSortingOrderDate(loadStop, load),null));
    	}else if(AndroidUtility.getStopSortingOrderDate(loadStop, load)!=null) {
    		keyBuilder.append(DIDateUtility.convertDateToGMTLong(AndroidUtility.getStopSortingOrderDate(loadStop, load),null));
    	}else{
    	    keyBuilder.append(loadStop.getStopId());
    	}

    	keyBuilder.append(loadStop.getLatitude().doubleValue())
    	.append(loadStop.getLongitude().doubleValue())
    	.append(loadStop.getStopType());

    	return keyBuilder.toString();
    }

    /**
     * Acts only on stops of type "01". It refreshes the selected stop's job and the previous
     * stop's job from their riders, looking in upcomingJobs alone. When both keys are equal, the
     * same job is refreshed twice. Any failure, including the DB lookup or maps not yet prepared,
     * is logged and ignored.
     */
    public void switchRiderToInProgress(Stop selectedStop,Stop previousStop) {
	if(selectedStop.getStopType().equals("01")){
	    try{
	        DILoad cLoad = DeliverItApplication.getInstance().getDbHelper2().getDILoadDao().queryForId(selectedStop.getLoadId().getLoadId());
	        String previousKey = buildStopKey(previousStop,cLoad);
		String workKey = buildStopKey(selectedStop,cLoad);

		WorkRequestJobInfo workJobInfo = null;

		if(upcomingJobs.containsKey(workKey)){
		    workJobInfo = upcomingJobs.get(workKey);
		    workJobInfo.refreshFromRiders();
		    workJobInfo.determineButtonAction();
		}

		if(upcomingJobs.containsKey(previousKey)) {
		    workJobInfo = upcomingJobs.get(previousKey);
		    workJobInfo.refreshFromRiders();
		    workJobInfo.determineButtonAction();
		}
	    } catch (Exception e) {
		logger.error("Error switchRiderToInProgress."+e.toString());
	    }
	}
    }

    /**
     * Checks upcomingJobs before pastJobs, so a key found in both is updated only in upcomingJobs.
     * The future and pending maps are not searched.
     */
    public void updateRiderStatus(Stop loadStop,String updatedStatus) {
	try {
    	    DILoad load = DeliverItApplication.getInstance().getDbHelper2().getDILoadDao().queryForId(loadStop.getLoadId().getLoadId());
    	    String key = buildStopKey(loadStop, load);

    	    if(upcomingJobs.containsKey(key)){
    		updateLoadStatus(upcomingJobs,updatedStatus,key,loadStop);
    	    }else if(this.pastJobs.containsKey(key)){
    		updateLoadStatus(this.pastJobs,updatedStatus,key,loadStop);
    	    }
	} catch (Exception e) {
	    logger.error("Error while getting load from Stop Id."+e.toString());
	}
    }

    /**
     * Every rider with a matching stop id gets the new load status, and the load header in the
     * application's uncompleted-load map is updated too. If that load is missing there, the
     * resulting exception reaches the catch in updateRiderStatus.
     */
    private void updateLoadStatus(LinkedHashMap<String, WorkRequestJobInfo> updatedMap,String updatedStatus,String key,Stop loadStop) {
	for(RiderInfo rider : updatedMap.get(key).getRiders()){
	    if(rider.getStopId().equalsIgnoreCase(loadStop.getStopId())){
	    	rider.setLoadStatus(updatedStatus);
	    	application.getUncompletedLoadMap().get(loadStop.getLoadId().getLoadId()).getLoadHeader().setStatus(updatedStatus);
	    }
	}
    }

    /**
     * Returns the job from upcomingJobs first and pastJobs second; returns null when neither holds
     * the key or when the DB lookup or key building throws.
     */
    public WorkRequestJobInfo getJobObject(Stop loadStop) {
	try {

		String key = buildStopKey(loadStop, DeliverItApplication.getInstance().getDbHelper2().getDILoadDao().queryForId(loadStop.getLoadId().getLoadId()));

		if(upcomingJobs.containsKey(key)){
		    return upcomingJobs.get(key);
		}else if(this.pastJobs.containsKey(key)){
		    return this.pastJobs.get(key);
		}
	} catch (Exception e) {
		logger.error("Error while getting getJobObject for Stop Id:"+loadStop.getStopId()+", Exception:"+e.toString());
	}
	return null;
    }

    /**
     * Same lookup as getJobObject, but in the two pending drop-off maps, upcoming first.
     */
    public WorkRequestJobInfo getDropOffJobObject(Stop dropStop){

    	try {

		String key = buildStopKey(dropStop, DeliverItApplication.getInstance().getDbHelper2().getDILoadDao().queryForId(dropStop.getLoadId().getLoadId()));

		if(pendingDropOffUpcomingJobs.containsKey(key)){
		    return pendingDropOffUpcomingJobs.get(key);
		}else if(pendingDropOffPastJobs.containsKey(key)){
		    return pendingDropOffPastJobs.get(key);
		}
	} catch (Exception e) {
		logger.error("Error while getting load from Stop Id."+e.toString());
	}
	return null;
    }

    /**
     * The pending drop-off copy of a job is refreshed only for stops of type "02", since
     * addPendingDropOff files only that type.
     */
    public void refreshJobInfo(Stop loadStop) {

	WorkRequestJobInfo pickupObj = getJobObject(loadStop);
	if(pickupObj!=null){
		updateJobInfo(pickupObj,loadStop);
		pickupObj.determineButtonAction();
	}
	if(loadStop.getStopType().equals("02")){
	    WorkRequestJobInfo dropObj = getDropOffJobObject(loadStop);
	    if(dropObj!=null){
	    	updateJobInfo(dropObj,loadStop);
	    	dropObj.determineButtonAction();
	    }
	}
    }

    /**
     * First copies the stop's status and arrived flag into the matching stop of the in-memory load
     * and stores the load back in the application map. It then updates the first rider with the
     * same stop id, reloading the load status from the database. When the stop now has status
     * "95", or status "80" without arrival, the rider leaves its job, or the job is removed
     * entirely if that rider was its only one.
     */
    private void updateJobInfo(WorkRequestJobInfo job, Stop loadStop) {
	RiderInfo lastRdr =null;


	DIAppLoad load = application.getUncompletedLoadMap().get(loadStop.getLoadId().getLoadId());
	if(load!=null){
		List<DIAppStop> stops = load.getStops();
		if(stops!=null){
			for(DIAppStop stop : stops){
				if(loadStop.getStopId().equalsIgnoreCase(stop.getStopId())){
					stop.setStatus(loadStop.getStatus());
					stop.setArrived(loadStop.getArrived());
				}
			}
			load.setStops(stops);
			application.getUncompletedLoadMap().put(load.getLoadHeader().getLoadId(), load);
		}
	}


	if( job!=null && job.getRiders()!=null) {
		for(RiderInfo rider : job.getRiders()){
		    if(loadStop.getStopId().equalsIgnoreCase(rider.getStopId())){
		    	lastRdr = rider;
		    	rider.setRiderStatus(loadStop.getStatus());
		    	try{
		    		// refresh re-reads the row after queryForId so the rider gets the stored load
		    		// status; a failure is only logged, leaving the old load status on the rider.
		    		DILoad load1 = application.getDbHelper2().getDILoadDao().queryForId(loadStop.getLoadId().getLoadId());
		    		application.getDbHelper2().getDILoadDao().refresh(load1);
		    		rider.setLoadStatus(load1.getStatus());
		    	}catch(Exception e){
		    		logger.info("Exception while getting load."+e.toString());
		    	}
			    rider.setStopArrived(loadStop.getArrived());
			    break;
			}
		}

		// lastRdr is null when no rider matched, and nothing is removed in that case.
		if( lastRdr!=null && (loadStop.getStatus().equals("95") || (!loadStop.getArrived() && loadStop.getStatus().equals("80"))) ) {

			// A single-rider job is removed under a key rebuilt from the rider, checking pastJobs
			// before upcomingJobs. For type "02" the pending maps are cleaned too. A job with more
			// riders keeps its other riders and is refreshed from them.
			if(job.getRiders().size()==1){
				String key = buildRiderKey(lastRdr);
				if(pastJobs.containsKey(key)){
					if(lastRdr.getStopId() == pastJobs.get(key).getRiders().get(0).getStopId())
						pastJobs.remove(key);
				}else if(upcomingJobs.containsKey(key)){
					if(lastRdr.getStopId() == upcomingJobs.get(key).getRiders().get(0).getStopId())
						upcomingJobs.remove(key);
				}

				if(loadStop.getStopType().equals("02")){
					if(pendingDropOffPastJobs.containsKey(key))
						pendingDropOffPastJobs.remove(key);
			    	else if(pendingDropOffUpcomingJobs.containsKey(key))
			    		pendingDropOffUpcomingJobs.remove(key);
			    }
			}else{
				job.getRiders().remove(lastRdr);
				job.refreshFromRiders();
				job.determineButtonAction();
			}

			// After a stop of type "01" changes, the load's stop of type "02" is looked up so its
			// job's button action can follow the new state.
			if(loadStop.getStopType().equals("01")){
			    try{
			    	Stop dropStop = DeliverItApplication.getInstance().getDbHelper2().getStopDao().findStopByTypeAndLoad("02", loadStop.getLoadId().getLoadId());
			    	if(dropStop!=null){
			    		logger.info("updateJobInfo for Pickup StopId:"+loadStop.getStopId()+" And getting DropOff StopId:"+dropStop.getStopId());
			    		WorkRequestJobInfo dropStopJobObject = getJobObject(dropStop);
			    		if(dropStopJobObject!=null){
		    				dropStopJobObject.determineButtonAction();
		    				if(loadStop.getStatus().equals("95")){
		    					DIAppLoad dLoad = application.getUncompletedLoadMap().get(loadStop.getLoadId().getLoadId());
		    					Date ordernDate=null;

		    					// Only the plain load sorting date is used here, whereas
		    					// distributeLoad tries the local date first.
		    					ordernDate = AndroidUtility.getLoadSortingOrderDate(dLoad);

			    				RiderInfo pendingRider = null;

			    				// With several riders, the rider whose stop id matches the stop of
			    				// type "02" is chosen; a single-rider job uses its only rider.
			    				if(dropStopJobObject.getRiders().size()>1) {
			    					for(RiderInfo dorp_rider : dropStopJobObject.getRiders()) {
						    			if(dorp_rider.getStopId().equalsIgnoreCase(dropStop.getStopId())) {
						    				pendingRider = dorp_rider;
						    				break;
						    			}
						    		}
			    				}else {
			    					pendingRider = dropStopJobObject.getRiders().get(0);
			    				}

			    				// "05" files the rider into pendingDropOffPastJobs and "01" into
			    				// pendingDropOffUpcomingJobs; other results file nothing. The
			    				// early return ends the method either way.
			    				if("05".equals(AndroidUtility.comparesDate(ordernDate,dLoad))){
			    				    addRiderInfo(pendingDropOffPastJobs, pendingRider, false, null);
			    				}else if("01".equals(AndroidUtility.comparesDate(ordernDate,dLoad))){
			    				    addRiderInfo(pendingDropOffUpcomingJobs, pendingRider, false, null);
			    				}
			    			    return ;
			    			}
			    		}else{
			    		    logger.error("dropStopJobObject is NULL for StopId:"+dropStop.getStopId());
			    		}
			    	}else{
	    
			    	    logger.error("Drop Off Stop is Null for Pickup StopId:"+loadStop.getStopId());
			    	}
			    }catch(Exception e){
			    	logger.error("Error while finding drop-off stop to update trip button action."+e.toString());
			    }
			}
		}
	}
    }

    /**
     * Prefers the stored Stop. If none is stored and a load id is given, it builds a Stop from the
     * matching stop of the in-memory load. Returns null when neither source has the stop, and
     * SQLException from the DAO reaches the caller.
     */
    public Stop findStop(String stopId, String loadId) throws SQLException {

	Stop stop = application.getDbHelper2().getStopDao().queryForId(stopId);

	if(stop==null&&loadId!=null){
		// not stored yet: build the stop from the in-memory load
		DIAppLoad dLoad = DeliverItApplication.getInstance().getUncompletedLoadMap().get(loadId);
		if(dLoad!=null){
			for(DIAppStop dStop : dLoad.getStops()){
				if(dStop.getStopId().equalsIgnoreCase(stopId)){
					stop = Stop.createStop(dStop, DILoad.createLoad(dLoad, false), false);
					break;
				}
			}
		}
	}
	return stop;
    }


    /**
     * Looks up the load's stop of type "01" in the database and answers with its isDone flag. Only
     * when no such stored stop exists are the in-memory stops scanned, and there a type "01" stop
     * counts as done with status "95", or "80" without arrival. Any exception yields false.
     */
    public boolean hasPickupCompleted( Stop loadStop){

    	try {
    	    Stop dbStop = DeliverItApplication.getInstance().getDbHelper2().getStopDao().findStopByTypeAndLoad("01",loadStop.getLoadId().getLoadId());

    	    if(dbStop!=null){
    	    	if(dbStop.isDone())
    	    		return true ;
    	    }else{
    	    	DIAppLoad load = DeliverItApplication.getInstance().getUncompletedLoadMap().get(loadStop.getLoadId().getLoadId());
    	    	if(load!=null){
    	    		for(DIAppStop stop : load.getStops()){
    	    			if("01".equalsIgnoreCase(stop.getStopType())&&("95".equalsIgnoreCase(stop.getStatus())||
    	    					("80".equalsIgnoreCase(stop.getStatus())&&!stop.getArrived()))){
    	    				return true;
    	    			}
    	    		}
    	    	}
    	    }

    	} catch (Exception e) {
    		logger.error("Error came while query for PickUp Stop."+e.toString());
    	}
    	return  false;
    }
}
