/*
 * Holds the details of one trip shown for feedback: the trip id, a Driver object, the trip
 * date-time as text, the appointment type and a tip flag. Every member is a plain getter or
 * setter.
 */
package com.priralor.mdm.iosagent.json;

import unnamed.Driver;

public class FeedbackTrip {
	private String tripId;
	/**
	 * The setter stores the Driver reference it is passed, so later changes to that Driver object
	 * show through this field.
	 */
	private Driver driverInfo;
	private String tripDttm;
	private String appointmentType;
	/**
	 * Boxed Boolean; null, meaning not set, is distinct from false.
	 */
	private Boolean isTipReceived;
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public Driver getDriverInfo() {
		return driverInfo;
	}
	public void setDriverInfo(Driver driverInfo) {
		this.driverInfo = driverInfo;
	}
	public String getTripDttm() {
		return tripDttm;
	}
	public void setTripDttm(String tripDttm) {
		this.tripDttm = tripDttm;
	}
	public String getAppointmentType() {
		return appointmentType;
	}
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}
	public Boolean getIsTipReceived() {
		return isTipReceived;
	}
	public void setIsTipReceived(Boolean isTipReceived) {
		this.isTipReceived = isTipReceived;
	}

}
