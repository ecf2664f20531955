/*
 * Billing result holding ride cost, discount, total, coupon validity, coupon id and an error code
 * and message. It does no arithmetic, so totalCost is stored as set and is not worked out from
 * rideCost and discountAmount.
 */
package com.priralor.mdm.iosagent.pd.json;

public class BillingAmount {

	private Double rideCost;
	private Double discountAmount;
	private Double totalCost;
	private String errorMessage;
	/**
	 * This is a primitive, so it is false until set. Its getter is getValidCoupon, not
	 * isValidCoupon.
	 */
	private boolean validCoupon;
	private String errorCode;
	private Integer couponId;
	
	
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
	public boolean getValidCoupon() {
		return validCoupon;
	}
	public void setValidCoupon(boolean validCoupon) {
		this.validCoupon = validCoupon;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public Integer getCouponId() {
		return couponId;
	}
	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}
	
}
