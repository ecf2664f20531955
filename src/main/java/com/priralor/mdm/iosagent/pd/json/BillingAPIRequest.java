/*
 * Plain holder for billing inputs: trip date, company id, ride cost, coupon code and estimate trip
 * id. Every field is a wrapper or reference type, so any field may be null when unset.
 */
package com.priralor.mdm.iosagent.pd.json;

import java.util.Date;

public class BillingAPIRequest {
	
	private Date tripDate;
	private Integer companyId;
	/**
	 * The cost is held as a Double and passed through unchanged, with no rounding or currency
	 * handling here.
	 */
	private Double rideCost;
	private String couponCode;
	private Integer estimateTripId;
	
	public Integer getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
	public Date getTripDate() {
		return tripDate;
	}
	public void setTripDate(Date tripDate) {
		this.tripDate = tripDate;
	}
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public Integer getEstimateTripId() {
		return estimateTripId;
	}
	public void setEstimateTripId(Integer estimateTripId) {
		this.estimateTripId = estimateTripId;
	}
	public Double getRideCost() {
		return rideCost;
	}
	public void setRideCost(Double rideCost) {
		this.rideCost = rideCost;
	}
	
	
}
