/*
 * Holds the text values for a rider receipt as plain properties: colours, header and message text,
 * support contacts, pickup and drop-off details, the rider and driver names, the fare breakdown,
 * and two flags. The class has no serialization annotations and no logic. Each value is set and
 * read back unchanged through its accessors, and every money value is stored as a String.
 */
package com.priralor.di.integration.stripe;

public class RiderReceipt {
	
	private String bgColor;
	private String bgolorShade;
	private String headerText;
	private String emailMsgContent;
	private String customerSupport;
	private String contactUs;
	/**
	 * Money values are held as text, so any formatting or arithmetic happens wherever they are
	 * set, not here.
	 */
	private String paidAmount;
	private String paidAmountDate;
	private String riderName;
	private String puAddress;
	private String puTime;
	private String doAddress;
	private String doTime;
	/**
	 * Unlike the other fields, this name starts with a capital letter, but its accessors are
	 * getDriverName and setDriverName, so bean tools see the property as driverName.
	 */
	private String DriverName;
	private String fareEstimation;
	private String couponDiscount;
	private String tipAmount;
	private String totalBill;
	/**
	 * These boxed Booleans stay null until set, and a caller that tests one directly with if or !
	 * unboxes it and gets a NullPointerException on null.
	 */
	private Boolean isTipEnabled;
	private Boolean isFeedbackEnabled;
	
	
	
	public String getBgColor() {
		return bgColor;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	/**
	 * The accessors keep the bgolorShade spelling, so callers must use that name for this
	 * property.
	 */
	public String getBgolorShade() {
		return bgolorShade;
	}
	public void setBgolorShade(String bgolorShade) {
		this.bgolorShade = bgolorShade;
	}
	public String getHeaderText() {
		return headerText;
	}
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
	public String getEmailMsgContent() {
		return emailMsgContent;
	}
	public void setEmailMsgContent(String emailMsgContent) {
		this.emailMsgContent = emailMsgContent;
	}
	public String getCustomerSupport() {
		return customerSupport;
	}
	public void setCustomerSupport(String customerSupport) {
		this.customerSupport = customerSupport;
	}
	public String getContactUs() {
		return contactUs;
	}
	public void setContactUs(String contactUs) {
		this.contactUs = contactUs;
	}
	public String getPaidAmount() {
		return paidAmount;
	}
	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}
	public String getPaidAmountDate() {
		return paidAmountDate;
	}
	public void setPaidAmountDate(String paidAmountDate) {
		this.paidAmountDate = paidAmountDate;
	}
	public String getPuAddress() {
		return puAddress;
	}
	public void setPuAddress(String puAddress) {
		this.puAddress = puAddress;
	}
	public String getPuTime() {
		return puTime;
	}
	public void setPuTime(String puTime) {
		this.puTime = puTime;
	}
	public String getDoAddress() {
		return doAddress;
	}
	public void setDoAddress(String doAddress) {
		this.doAddress = doAddress;
	}
	public String getDoTime() {
		return doTime;
	}
	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}
	public String getDriverName() {
		return DriverName;
	}
	/**
	 * The field's case differs from the parameter's, so the assignment needs no this qualifier.
	 */
	public void setDriverName(String driverName) {
		DriverName = driverName;
	}
	public String getFareEstimation() {
		return fareEstimation;
	}
	public void setFareEstimation(String fareEstimation) {
		this.fareEstimation = fareEstimation;
	}
	public String getCouponDiscount() {
		return couponDiscount;
	}
	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
	}
	public String getTipAmount() {
		return tipAmount;
	}
	public void setTipAmount(String tipAmount) {
		this.tipAmount = tipAmount;
	}
	public String getTotalBill() {
		return totalBill;
	}
	public void setTotalBill(String totalBill) {
		this.totalBill = totalBill;
	}
	public Boolean getIsTipEnabled() {
		return isTipEnabled;
	}
	public void setIsTipEnabled(Boolean isTipEnabled) {
		this.isTipEnabled = isTipEnabled;
	}
	public Boolean getIsFeedbackEnabled() {
		return isFeedbackEnabled;
	}
	public void setIsFeedbackEnabled(Boolean isFeedbackEnabled) {
		this.isFeedbackEnabled = isFeedbackEnabled;
	}
	public String getRiderName() {
		return riderName;
	}
	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}
	
	
}
