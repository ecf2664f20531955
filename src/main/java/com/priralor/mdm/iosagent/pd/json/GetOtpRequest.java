/*
 * Request for a one-time password. It holds a session token, a rider id as a string, a phone
 * number and two optional flags.
 */
package com.priralor.mdm.iosagent.pd.json;

public class GetOtpRequest {

	private String sessionToken;
	private String riderId;
	private String phoneNbr;
	private Boolean passwordReset;
	private Boolean phNumberVerification;
	
	public String getSessionToken() {
		return sessionToken;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public String getRiderId() {
		return riderId;
	}
	public void setRiderId(String riderId) {
		this.riderId = riderId;
	}
	public String getPhoneNbr() {
		return phoneNbr;
	}
	public void setPhoneNbr(String phoneNbr) {
		this.phoneNbr = phoneNbr;
	}
	/**
	 * This returns the Boolean wrapper, so it gives null when the flag was never set. The same
	 * holds for isPhNumberVerification below. Callers unboxing either one need a null check.
	 */
	public Boolean isPasswordReset() {
		return passwordReset;
	}
	public void setPasswordReset(Boolean passwordReset) {
		this.passwordReset = passwordReset;
	}
	public Boolean isPhNumberVerification() {
		return phNumberVerification;
	}
	public void setPhNumberVerification(Boolean phNumberVerification) {
		this.phNumberVerification = phNumberVerification;
	}
	
}
