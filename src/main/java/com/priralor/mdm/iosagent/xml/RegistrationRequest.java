/*
 * Holds the XML body of a device registration call, bound by Simple XML: an optional registration
 * token, the device's details and a session token, each read and written through plain getters and
 * setters.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.DeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class RegistrationRequest {
	
	@Element(name = "RegistrationToken", required = false)
	private String registrationToken;
	
	@Element(name = "DeviceInfo", required = true)
	private DeviceInfo deviceInfo;
	
	/**
	 * No required attribute is given, so Simple XML treats this element as mandatory by default,
	 * and a document without it fails to deserialize.
	 */
	@Element(name = "SessionToken")
	private String sessionToken;

	public String getRegistrationToken() {
		return registrationToken;
	}

	public void setRegistrationToken(String registrationToken) {
		this.registrationToken = registrationToken;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getSessionToken() {
		return sessionToken;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
}
