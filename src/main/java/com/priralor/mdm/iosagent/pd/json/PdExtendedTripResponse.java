/*
 * Carries a trip together with its ride cost, total cost, discount, estimate id, coupon result,
 * available payment mode, coupon id, phone-verification flag and an offset, on top of whatever
 * AbstractPdResponse holds. It is a plain bean: each setter stores its value as given and each
 * getter returns it, with no checks or links between fields.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.json.Trip;
import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

public class PdExtendedTripResponse extends AbstractPdResponse {
	private Trip trip ;
	/**
	 * Cost fields are stored independently. Nothing here derives totalCost from rideCost and
	 * discountAmount, so a caller that sets one must set the others itself.
	 */
	private Double rideCost;
	private Double totalCost;
	private Double discountAmount;
	private Integer tripEstimateId;
	private String couponMessage;
	private String couponCode;
	/**
	 * This is the only primitive field, so an unset coupon flag reads as false rather than null.
	 * Every other field here starts out null.
	 */
	private boolean validCoupon;
	private String paymentModeAvailable;
	private Integer couponId;
	private Boolean phNumberVerified;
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
	public void setPhNumberVerified( Boolean phNumberVerified)
	{
		this.phNumberVerified = phNumberVerified;
	}
	public Long getOffset() {
		return offset;
	}
	public void setOffset(Long offset) {
		this.offset = offset;
	}
}
