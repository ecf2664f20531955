/*
 * Request for a trip estimate. It holds session token, appointment type, pickup and drop-off
 * times, wait and reservation times, trip and ride types, coupon, both addresses, rider, rider
 * type, comments and an estimate id. It shares these fields with PdExtendedTripRequest but lacks
 * the DA flag, passengers, custom attributes, forward trip and payment source. Nothing here parses
 * or checks any value.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.json.PickUpDropAddress;

import java.util.List;

public class PdEstimateTripRequest {

	private String sessionToken;
	private String appointmentType;
	/**
	 * Both date-times are kept as raw strings. No format is parsed or enforced in this class.
	 */
	private String pickUpTripDTTM;
	private String dropOffTripDTTM;
	/**
	 * waitTime and reservationTime are Integer wrappers and stay null when unset. Their units are
	 * not fixed by this class.
	 */
	private Integer waitTime;
	private Integer reservationTime;
	private String tripType;
	private String rideType;
	private String couponCode;
	private PickUpDropAddress pickUpAddress;
	private PickUpDropAddress dropOffAddress;
	private PdExtendedTripRider rider;
	private String riderType;
	private List<PdExtendedTripComment> comments;
	/**
	 * This is a wrapper, so it is null when unset. The name matches the tripEstimateId field on
	 * PdEstimateTripResponse and PdExtendedTripRequest.
	 */
	private Integer tripEstimateId;
	
	
	
	public String getSessionToken() {
		return sessionToken;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public String getAppointmentType() {
		return appointmentType;
	}
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}
	public String getPickUpTripDTTM() {
		return pickUpTripDTTM;
	}
	public void setPickUpTripDTTM(String pickUpTripDTTM) {
		this.pickUpTripDTTM = pickUpTripDTTM;
	}
	public String getDropOffTripDTTM() {
		return dropOffTripDTTM;
	}
	public void setDropOffTripDTTM(String dropOffTripDTTM) {
		this.dropOffTripDTTM = dropOffTripDTTM;
	}
	public Integer getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(Integer waitTime) {
		this.waitTime = waitTime;
	}
	public String getTripType() {
		return tripType;
	}
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public PickUpDropAddress getPickUpAddress() {
		return pickUpAddress;
	}
	public void setPickUpAddress(PickUpDropAddress pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}
	
	public PickUpDropAddress getDropOffAddress() {
		return dropOffAddress;
	}
	public void setDropOffAddress(PickUpDropAddress dropOffAddress) {
		this.dropOffAddress = dropOffAddress;
	}
	public Integer getReservationTime() {
		return reservationTime;
	}
	public void setReservationTime(Integer reservationTime) {
		this.reservationTime = reservationTime;
	}
	public String getRideType() {
		return rideType;
	}
	public void setRideType(String rideType) {
		this.rideType = rideType;
	}
	
	
	public PdExtendedTripRider getRider() {
		return rider;
	}
	public void setRider(PdExtendedTripRider rider) {
		this.rider = rider;
	}
	public String getRiderType() {
		return riderType;
	}
	public void setRiderType(String riderType) {
		this.riderType = riderType;
	}
	
	public List<PdExtendedTripComment> getComments() {
		return comments;
	}
	public void setComments(List<PdExtendedTripComment> comments) {
		this.comments = comments;
	}
	
	public Integer getTripEstimateId() {
		return tripEstimateId;
	}
	public void setTripEstimateId(Integer tripEstimateId) {
		this.tripEstimateId = tripEstimateId;
	}
	
	/**
	 * The text carries the label shown and stops at dropOffAddress. Rider, rider type, comments
	 * and tripEstimateId are not included. Addresses print through PickUpDropAddress's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "PdExtendedTripRequest [sessionToken=" + sessionToken + ", appointmentType=" + appointmentType
				+ ", pickUpTripDTTM=" + pickUpTripDTTM + ", dropOffTripDTTM=" + dropOffTripDTTM + ", waitTime="
				+ waitTime + ", reservationTime=" + reservationTime + ", tripType=" + tripType + ", rideType="
				+ rideType + ", couponCode=" + couponCode + ", pickUpAddress=" + pickUpAddress + ", dropOffAddress="
				+ dropOffAddress + "]";
	}
	
	
	
	
	
	
}
