/*
 * Maps the UserDeviceAppInfoResponse XML body. It adds a required status, an optional session
 * token and two optional URLs to whatever SessionInitDataResponse already holds.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserDeviceAppInfoResponse", strict = false)
public class UserDeviceAppInfoResponse extends SessionInitDataResponse {

	@Element(name = "Status", required = true)
	private String status;
	/**
	 * Optional, so it may be missing from incoming XML and then reads as null.
	 */
	@Element(name = "SessionToken", required = false)
	private String sessionToken;
	@Element(name = "RegistrationUrl", required = false)
	private String registrationUrl;
	@Element(name = "RegSuccessUrl", required = false)
	private String regSuccessUrl;

	/**
	 * Copies only the session-valid flag, error message and error code from an existing
	 * BaseResponse, so a generic result can be returned as this type. Status, token and both URLs
	 * stay null until they are set.
	 */
	public UserDeviceAppInfoResponse(BaseResponse response) {
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());
	}
	
	public UserDeviceAppInfoResponse() {
		super();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getRegistrationUrl() {
		return registrationUrl;
	}

	public void setRegistrationUrl(String registrationUrl) {
		this.registrationUrl = registrationUrl;
	}

	public String getRegSuccessUrl() {
		return regSuccessUrl;
	}

	public void setRegSuccessUrl(String regSuccessUrl) {
		this.regSuccessUrl = regSuccessUrl;
	}

}
