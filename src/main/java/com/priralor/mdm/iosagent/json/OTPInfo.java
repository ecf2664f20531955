/*
 * Pairs a boxed Integer tripId, which can be null, with an otp string; neither value is checked.
 */
package com.priralor.mdm.iosagent.json;

public class OTPInfo {
	private Integer tripId;

	private String otp;
	public Integer getTripId() {
		return tripId;
	}

	public void setTripId(Integer tripId) {
		this.tripId = tripId;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}
}
