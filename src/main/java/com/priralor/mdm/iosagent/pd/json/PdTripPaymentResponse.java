/*
 * Holds the payment details of a trip as a plain bean extending AbstractPdResponse, with no logic
 * between its fields. It covers the coupon code, bill status and date, refund reason, and the
 * discount, tip, paid, refunded and actual-cost amounts.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

public class PdTripPaymentResponse extends AbstractPdResponse {
	
	// Payment Section
	private String couponCode;
	/**
	 * Bill status and date are kept as raw text. No parsing or format check happens here.
	 */
	private String billStatus;
	private String billDate;
	private String refundReason; 
	/**
	 * Amounts use Double, so an unset value stays null. Callers must handle null before unboxing
	 * to double, or a NullPointerException follows.
	 */
	private Double couponDiscount;
	private Double driverTip;
	private Double amountPaid;
	private Double refundedAmount;
	private Double actualTripCost;
	
	
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getRefundReason() {
		return refundReason;
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public Double getCouponDiscount() {
		return couponDiscount;
	}
	public void setCouponDiscount(Double couponDiscount) {
		this.couponDiscount = couponDiscount;
	}
	public Double getDriverTip() {
		return driverTip;
	}
	public void setDriverTip(Double driverTip) {
		this.driverTip = driverTip;
	}
	public Double getAmountPaid() {
		return amountPaid;
	}
	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}
	public Double getRefundedAmount() {
		return refundedAmount;
	}
	public void setRefundedAmount(Double refundedAmount) {
		this.refundedAmount = refundedAmount;
	}
	public Double getActualTripCost() {
		return actualTripCost;
	}
	public void setActualTripCost(Double actualTripCost) {
		this.actualTripCost = actualTripCost;
	}
}
