/*
 * Groups the strings riderAccount, paymentAccount and paymentModeAvailable with a nested
 * StripeKeyDetails object, each exposed through a plain getter and setter with no checks.
 */
package com.priralor.mdm.iosagent.json;

public class RiderDetail {

	private String riderAccount;
	private String paymentAccount;
	/**
	 * A String rather than a boolean, so the values it accepts are fixed by whatever sets it, not
	 * by this class.
	 */
	private String paymentModeAvailable;
	/**
	 * Stays null until setStripeKeys runs; getStripeKeys returns this same reference, so changes
	 * made to it through one holder are visible to all.
	 */
	private StripeKeyDetails stripeKeys;

	public String getRiderAccount() {
		return riderAccount;
	}
	public void setRiderAccount(String riderAccount) {
		this.riderAccount = riderAccount;
	}
	public String getPaymentAccount() {
		return paymentAccount;
	}
	public void setPaymentAccount(String paymentAccount) {
		this.paymentAccount = paymentAccount;
	}
	public String getPaymentModeAvailable() {
		return paymentModeAvailable;
	}
	public void setPaymentModeAvailable(String paymentModeAvailable) {
		this.paymentModeAvailable = paymentModeAvailable;
	}

	/** @return the stripeKeys */
	public StripeKeyDetails getStripeKeys() {
		return stripeKeys;
	}

	/**
	 * @param stripeKeys
	 * 		the stripeKeys to set
	 */
	public void setStripeKeys(StripeKeyDetails stripeKeys) {
		this.stripeKeys = stripeKeys;
	}

}
