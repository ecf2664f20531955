/*
 * Session-bound request that names a phone number, a load and a wrapped list of stops, with all
 * four elements required. Reading fails when any of them is absent, while unknown elements are
 * ignored.
 */
package com.priralor.di.app.xml.signature;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StopSignatureOTPRequest", strict = false)
public class StopSignatureOTPRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	// Parameters for Function : "StopSignatureOTPRequest"

	@Element(name = "PhoneNumber", required = true)
	private String phoneNumber;

	@Element(name = "LoadId", required = true)
	private String loadId;

	/**
	 * Required, so a request without the StopIds wrapper element fails to read.
	 */
	@ElementList(name = "StopIds", required = true)
	private List<PODStop> stopIds;

	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * The argument becomes the SessionToken element.
	 */
	public void setSessionToken(String sessionId) {
		this.sessionToken = sessionId;
	}

	/**
	 * Returns true for every instance, so this request type always reports that it needs a valid
	 * session.
	 */
	public boolean requiresValidSession() {
		return true;
	}

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public List<PODStop> getStopIds() {
		return stopIds;
	}

	public void setStopIds(List<PODStop> stopIds) {
		this.stopIds = stopIds;
	}

}
