/*
 * Full trip request. It holds the estimate request's fields plus a DA flag, passenger count,
 * PdCustomAttribute list, ForwardTrip and payment source. All members are plain accessors, and
 * toString includes every field.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.json.PickUpDropAddress;

import java.util.List;

public class PdExtendedTripRequest {

	private String sessionToken;
	private String appointmentType;
	private String pickUpTripDTTM;
	private String dropOffTripDTTM;
	private Integer waitTime;
	private Integer reservationTime;
	private String tripType;
	private String rideType;
	private String couponCode;
	private PickUpDropAddress pickUpAddress;
	private PickUpDropAddress dropOffAddress;
	private Integer tripEstimateId;
	private PdExtendedTripRider rider;
	private String riderType;
	/**
	 * This starts as false rather than null, so an unset flag reads false. A caller can still
	 * store null through setIsDaRequired.
	 */
	private Boolean isDaRequired = false;
	/**
	 * This is an Integer wrapper, so null means no count was given. Nothing limits its range here.
	 */
	private Integer passengers;
	/**
	 * Lists and nested objects are stored by reference, not copied, so later edits by the caller
	 * show through.
	 */
	private List<PdCustomAttribute> customAttributes;
	private List<PdExtendedTripComment> comments;
	private ForwardTrip forwardTrip;
	private String paymentSource;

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
	 * This returns the Boolean wrapper. It is false by default but can be null if the setter was
	 * given null.
	 */
	public Boolean isDaRequired() {
		return isDaRequired;
	}

	public void setIsDaRequired(Boolean isDaRequired) {
		this.isDaRequired = isDaRequired;
	}

	public Integer getPassengers() {
		return passengers;
	}

	public void setPassengers(Integer passengers) {
		this.passengers = passengers;
	}

	public List<PdCustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	public void setCustomAttributes(List<PdCustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}

	public ForwardTrip getForwardTrip() {
		return forwardTrip;
	}

	public void setForwardTrip(ForwardTrip forwardTrip) {
		this.forwardTrip = forwardTrip;
	}

	public String getPaymentSource() {
		return paymentSource;
	}

	public void setPaymentSource(String paymentSource) {
		this.paymentSource = paymentSource;
	}

	/**
	 * Every field appears in this text, including the session token. Nested rider, lists and
	 * forward trip print through their own toString, and a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "PdExtendedTripRequest [sessionToken=" + sessionToken + ", appointmentType=" + appointmentType
				+ ", pickUpTripDTTM=" + pickUpTripDTTM + ", dropOffTripDTTM=" + dropOffTripDTTM + ", waitTime="
				+ waitTime + ", reservationTime=" + reservationTime + ", tripType=" + tripType + ", rideType="
				+ rideType + ", couponCode=" + couponCode + ", pickUpAddress=" + pickUpAddress + ", dropOffAddress="
				+ dropOffAddress + ", tripEstimateId=" + tripEstimateId + ", rider=" + rider + ", riderType="
				+ riderType + ", isDaRequired=" + isDaRequired + ", passengers=" + passengers + ", customAttributes="
				+ customAttributes + ", comments=" + comments + ", forwardTrip=" + forwardTrip + ", paymentSource="
				+ paymentSource + "]";
	}
	
	

}
