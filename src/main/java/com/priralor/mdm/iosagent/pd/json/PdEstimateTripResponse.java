/*
 * Estimate result that extends AbstractPdResponse, so it inherits the error fields, error list,
 * session flag, forced password change flag and app expiry. It adds coupon code, message, validity
 * and id, a Trip, ride cost, discount, total, an estimate id, payment mode text, a phone
 * verification flag and an offset. All values are stored as set, and no cost is computed from the
 * others.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.json.Trip;
import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

public class PdEstimateTripResponse extends AbstractPdResponse {

	private String couponCode;
	private String couponMessage;
	private Trip trip;
	private Double rideCost;
	private Double discountAmount;
	private Double totalCost;
	/**
	 * This is a primitive, so it defaults to false. It is read through getValidCoupon, the same as
	 * in BillingAmount.
	 */
	private boolean validCoupon;
	/**
	 * This has the same name as the tripEstimateId fields on PdEstimateTripRequest and
	 * PdExtendedTripRequest in this package.
	 */
	private Integer tripEstimateId;
	private String paymentModeAvailable;
	private Integer couponId;
	/**
	 * This is a Boolean wrapper, so null (never set) stays distinct from false.
	 */
	private Boolean phNumberVerified;
	/**
	 * This is a Long wrapper and is null when unset. Its unit is not stated in this class.
	 */
	private Long offset;
	
	
	
	public boolean getValidCoupon() {
		return validCoupon;
	}

	public void setValidCoupon(boolean validCoupon) {
		this.validCoupon = validCoupon;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponMessage() {
		return couponMessage;
	}

	public void setCouponMessage(String couponMessage) {
		this.couponMessage = couponMessage;
	}

	public Trip getTrip() {
		return trip;
	}

	public void setTrip(Trip trip) {
		this.trip = trip;
	}

	public Double getRideCost() {
		return rideCost;
	}

	public void setRideCost(Double rideCost) {
		this.rideCost = rideCost;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}

	public Integer getTripEstimateId() {
		return tripEstimateId;
	}

	public void setTripEstimateId(Integer tripEstimateId) {
		this.tripEstimateId = tripEstimateId;
	}

	public String getPaymentModeAvailable() {
		return paymentModeAvailable;
	}

	public void setPaymentModeAvailable(String paymentModeAvailable) {
		this.paymentModeAvailable = paymentModeAvailable;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public Boolean getPhNumberVerified() {
		return phNumberVerified;
	}

	public void setPhNumberVerified(Boolean phNumberVerified) {
		this.phNumberVerified = phNumberVerified;
	}

	public Long getOffset() {
		return offset;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}
	
}
