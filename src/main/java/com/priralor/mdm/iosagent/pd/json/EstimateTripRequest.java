/*
 * Inputs for a fare estimate. They cover company code, distance, duration, trip and pickup dates,
 * los, coupon, rider, rate attribute, load, estimate and contract ids, coordinates for both ends,
 * and a pre-auth flag. The class only stores values and does no validation or conversion.
 */
package com.priralor.mdm.iosagent.pd.json;

import java.math.BigDecimal;
import java.util.Date;

public class EstimateTripRequest {

	private String companyCode;
	/**
	 * BigDecimal keeps the distance exact, unlike the Double coordinates below. Its scale is
	 * whatever the caller supplies.
	 */
	private BigDecimal tripDistance;
	private Integer tripDuration;
	private Date tripDate;
	private String los;
	private String couponCode;
	private Integer riderId;
	private Date pickUpDttm;
	private String rateAttribute;
	private Integer loadId;
	private Integer estimateTripId;
	private Integer contractId;
	/**
	 * The four coordinate fields are Double wrappers, each settable on its own. Nothing here
	 * checks that a latitude has a matching longitude or that either value is in range.
	 */
	private Double puLat;
	private Double puLng;
	private Double doLat;
	private Double doLng;
	/**
	 * This is a primitive, so it defaults to false when never set. Its accessor uses the is
	 * prefix.
	 */
	private boolean preAuthRequired;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public BigDecimal getTripDistance() {
		return tripDistance;
	}

	public void setTripDistance(BigDecimal tripDistance) {
		this.tripDistance = tripDistance;
	}

	public Integer getTripDuration() {
		return tripDuration;
	}

	public void setTripDuration(Integer tripDuration) {
		this.tripDuration = tripDuration;
	}

	public Date getTripDate() {
		return tripDate;
	}

	public void setTripDate(Date tripDate) {
		this.tripDate = tripDate;
	}

	public String getLos() {
		return los;
	}

	public void setLos(String los) {
		this.los = los;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public Integer getRiderId() {
		return riderId;
	}

	public void setRiderId(Integer riderId) {
		this.riderId = riderId;
	}

	public Date getPickUpDttm() {
		return pickUpDttm;
	}

	public void setPickUpDttm(Date pickUpDttm) {
		this.pickUpDttm = pickUpDttm;
	}

	public Integer getLoadId() {
		return loadId;
	}

	public void setLoadId(Integer loadId) {
		this.loadId = loadId;
	}

	public Integer getEstimateTripId() {
		return estimateTripId;
	}

	public void setEstimateTripId(Integer estimateTripId) {
		this.estimateTripId = estimateTripId;
	}

	public Integer getContractId() {
		return contractId;
	}

	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}

	public boolean isPreAuthRequired() {
		return preAuthRequired;
	}

	public void setPreAuthRequired(boolean preAuthRequired) {
		this.preAuthRequired = preAuthRequired;
	}
	
	
	public String getRateAttribute() {
		return rateAttribute;
	}

	public void setRateAttribute(String rateAttribute) {
		this.rateAttribute = rateAttribute;
	}

	/**
	 * Only the first eight fields appear in this text. Rate attribute, load, estimate and contract
	 * ids, coordinates and the pre-auth flag are left out.
	 */
	@Override
	public String toString() {
		return "EstimateTripRequest [companyCode=" + companyCode + ", tripDistance=" + tripDistance + ", tripDuration="
				+ tripDuration + ", tripDate=" + tripDate + ", los=" + los + ", couponCode=" + couponCode + ", riderId="
				+ riderId + ", pickUpDttm=" + pickUpDttm + "]";
	}

	public Double getPuLat() {
		return puLat;
	}

	public void setPuLat(Double puLat) {
		this.puLat = puLat;
	}

	public Double getPuLng() {
		return puLng;
	}

	public void setPuLng(Double puLng) {
		this.puLng = puLng;
	}

	public Double getDoLat() {
		return doLat;
	}

	public void setDoLat(Double doLat) {
		this.doLat = doLat;
	}

	public Double getDoLng() {
		return doLng;
	}

	public void setDoLng(Double doLng) {
		this.doLng = doLng;
	}

}
