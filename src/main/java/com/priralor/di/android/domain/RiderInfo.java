/*
 * Holds display data for one rider on a load: load timing and flags, the stop, rider status,
 * service details, address and contact fields. It is an in-memory holder without ORMLite
 * annotations. Its only logic is two status checks that combine riderStatus with stopArrived.
 */
package com.priralor.di.android.domain;

import java.util.Date;

public class RiderInfo {

	/**
	 * Load and stop are kept as plain string ids, not as the related entities used by Document.
	 */
	private String loadId;
	private String loadStatus;
	private boolean loadIsArrived;
	private boolean loadIsDeparted;
	private Date loadRoutePlanStartDTTM;
	private Date loadEarliestStartDTTM;
	private Date loadLatestStartDTTM;
	private String stopId;
	private String riderName;
	private String riderStatus;
	private String stopType;
	private String levelOfService;
	private Date serviceExecutionTime;
	private boolean willCall;
	private AddressInfo riderAddressInfo;
	private boolean stopArrived;
	private String shipToLandmark;
	private String loadMasterBol;
	private String phoneNumber;
	private String loadTractorNumber;
	
	
	
	
	
	public String getLocalTZ() {
		return localTZ;
	}

	public void setLocalTZ(String localTZ) {
		this.localTZ = localTZ;
	}

	/**
	 * Time-zone id stored as a string; none of the dates here are converted with it.
	 */
	private String localTZ;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(String loadStatus) {
		this.loadStatus = loadStatus;
	}

	public boolean isLoadIsArrived() {
		return loadIsArrived;
	}

	public void setLoadIsArrived(boolean loadIsArrived) {
		this.loadIsArrived = loadIsArrived;
	}

	public boolean isLoadIsDeparted() {
		return loadIsDeparted;
	}

	public void setLoadIsDeparted(boolean loadIsDeparted) {
		this.loadIsDeparted = loadIsDeparted;
	}

	public Date getLoadEarliestStartDTTM() {
		return loadEarliestStartDTTM;
	}

	public void setLoadEarliestStartDTTM(Date loadEarliestStartDTTM) {
		this.loadEarliestStartDTTM = loadEarliestStartDTTM;
	}

	public Date getLoadLatestStartDTTM() {
		return loadLatestStartDTTM;
	}

	public void setLoadLatestStartDTTM(Date loadLatestStartDTTM) {
		this.loadLatestStartDTTM = loadLatestStartDTTM;
	}

	public void setLoadRoutePlanStartDTTM(Date loadRoutePlanStartDTTM) {
		this.loadRoutePlanStartDTTM = loadRoutePlanStartDTTM;
	}

	public Date getLoadRoutePlanStartDTTM() {
		return loadRoutePlanStartDTTM;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	public String getRiderName() {
		return riderName;
	}

	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}

	public String getRiderStatus() {
		return riderStatus;
	}

	public void setRiderStatus(String riderStatus) {
		this.riderStatus = riderStatus;
	}

	public String getStopType() {
		return stopType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public String getLevelOfService() {
		return levelOfService;
	}

	public void setLevelOfService(String levelOfService) {
		this.levelOfService = levelOfService;
	}

	public Date getServiceExecutionTime() {
		return serviceExecutionTime;
	}

	public void setServiceExecutionTime(Date serviceExecutionTime) {
		this.serviceExecutionTime = serviceExecutionTime;
	}

	

	

	public boolean getIsWillCall() {
		return willCall;
	}

	public void setIsWillCall(boolean willCall) {
		this.willCall = willCall;
	}

	public AddressInfo getRiderAddressInfo() {
		return riderAddressInfo;
	}

	public void setRiderAddressInfo(AddressInfo riderAddressInfo) {
		this.riderAddressInfo = riderAddressInfo;
	}
	

	
	/**
	 * True when riderStatus is "90", or when it is "80" and the stop has arrived. The literal is
	 * compared first with equalsIgnoreCase, so a null status yields false instead of throwing.
	 * Example: "80" with stopArrived true gives true here and false from isDone.
	 */
	public Boolean isPendingForDeparture() {
		return ("90".equalsIgnoreCase(riderStatus))
				|| ("80".equalsIgnoreCase(riderStatus) && isStopArrived());
	}

	
	/**
	 * Complements isPendingForDeparture for status "80": it is true only while the stop has not
	 * arrived, so for "80" exactly one of the two checks holds. "95" is always done, and any other
	 * status, including null, makes both checks false.
	 */
	public Boolean isDone() {
		return (("95".equalsIgnoreCase(riderStatus)) || (("80".equalsIgnoreCase(riderStatus)) && !isStopArrived() ));

	}

	/**
	 * Read by both status checks, so flipping it changes their results when riderStatus is "80".
	 */
	public boolean isStopArrived() {
		return stopArrived;
	}

	public void setStopArrived(boolean stopArrived) {
		this.stopArrived = stopArrived;
	}

	public String getShipToLandmark() {
		return shipToLandmark;
	}

	public void setShipToLandmark(String shipToLandmark) {
		this.shipToLandmark = shipToLandmark;
	}

	public String getLoadMasterBol() {
		return loadMasterBol;
	}

	public void setLoadMasterBol(String loadMasterBol) {
		this.loadMasterBol = loadMasterBol;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getLoadTractorNumber() {
		return loadTractorNumber;
	}

	public void setLoadTractorNumber(String loadTractorNumber) {
		this.loadTractorNumber = loadTractorNumber;
	}
	
	
}
