/*
 * Records one event: a code, a GUID, a date string, a location, two reference ids, onboard and
 * deboard counts, a fare and ride transaction details. Apart from plain accessors, toString is its
 * only behaviour, and it describes only the fields that are set. Boxed types keep unset counts and
 * fare at null, so toString can leave them out.
 */
package com.priralor.mdm.iosagent.json;

import unnamed.RideTxnInfo;

public class Event {
	private String eventCode;
	private String eventGUID;
	private String eventDate;
	private LocationInfo location;
	private String vizzonRefId;
	private String routeRefId;
	/**
	 * A boxed count with no sign or range check; null means it was never set.
	 */
	private Integer onboardCount;
	private Integer deboardCount;
	/**
	 * Stored as a Double, so fare amounts carry binary floating-point rounding.
	 */
	private Double fare;
	private RideTxnInfo rideTxInfo;
	
	public String getEventCode() {
		return eventCode;
	}
	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}
	public String getEventGUID() {
		return eventGUID;
	}
	public void setEventGUID(String eventGUID) {
		this.eventGUID = eventGUID;
	}
	public String getEventDate() {
		return eventDate;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}
	public LocationInfo getLocation() {
		return location;
	}
	public void setLocation(LocationInfo location) {
		this.location = location;
	}
	public String getVizzonRefId() {
		return vizzonRefId;
	}
	public void setVizzonRefId(String vizzonRefId) {
		this.vizzonRefId = vizzonRefId;
	}
	public String getRouteRefId() {
		return routeRefId;
	}
	public void setRouteRefId(String routeRefId) {
		this.routeRefId = routeRefId;
	}
	public Integer getOnboardCount() {
		return onboardCount;
	}
	public void setOnboardCount(Integer onboardCount) {
		this.onboardCount = onboardCount;
	}
	public Integer getDeboardCount() {
		return deboardCount;
	}
	public void setDeboardCount(Integer deboardCount) {
		this.deboardCount = deboardCount;
	}
	public Double getFare() {
		return fare;
	}
	public void setFare(Double fare) {
		this.fare = fare;
	}

	public RideTxnInfo getRideTxInfo() {
		return rideTxInfo;
	}
	public void setRideTxInfo(RideTxnInfo rideTxInfo) {
		this.rideTxInfo = rideTxInfo;
	}

	@Override
	public String toString() {
		return "Event [" + (eventCode != null ? "eventCode=" + eventCode + ", " : "") + (eventGUID != null ? "eventGUID=" + eventGUID + ", " : "")
				+ (eventDate != null ? "eventDate=" + eventDate + ", " : "") + (location != null ? "location=" + location + ", " : "")
				+ (vizzonRefId != null ? "vizzonRefId=" + vizzonRefId + ", " : "") + (routeRefId != null ? "routeRefId=" + routeRefId + ", " : "")
				+ (onboardCount != null ? "onboardCount=" + onboardCount + ", " : "") + (deboardCount != null ? "deBoardCount=" + deboardCount + ", " : "")
				+ (fare != null ? "fare=" + fare + ", " : "")
				+ (rideTxInfo != null ? "rideTxInfo=" + rideTxInfo + ", " : "")
				+ "]";
	}
}
