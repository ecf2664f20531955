/*
 * Holds newPassword, sessionToken and emailId as plain strings; nothing here checks, trims or
 * masks them, so the object carries the password exactly as set.
 */
package com.priralor.mdm.iosagent.json;

public class PasswordChangeRequest {
	private String newPassword;
	private String sessionToken;
	private String emailId;
	
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
}
