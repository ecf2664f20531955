/*
 * Maps the UserDeviceAppInfoRequest XML body, which bundles a mode string with nested user
 * credentials, device details and app details. It implements SessionRequest but carries no session
 * token. The token getter always returns null, the setter discards its argument, and
 * requiresValidSession reports false, so this request does not depend on an existing session.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.DeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserDeviceAppInfoRequest", strict = false)
public class UserDeviceAppInfoRequest implements SessionRequest {

	@Element(name = "Mode", required = true)
	private String mode;
	@Element(name = "UserAuthDetails", required = true)
	private UserAuthDetails userAuthDetails;
	@Element(name = "DeviceInfo", required = true)
	private DeviceInfo deviceInfo;
	@Element(name = "AppInfo", required = true)
	private AppInfo appInfo;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public UserAuthDetails getUserAuthDetails() {
		return userAuthDetails;
	}

	public void setUserAuthDetails(UserAuthDetails userAuthDetails) {
		this.userAuthDetails = userAuthDetails;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	@Override
	public String getSessionToken() {
		return null;
	}

	/**
	 * No-op, because there is no token field to store into, so the value passed in is dropped.
	 */
	@Override
	public void setSessionToken(String sessionToken) {
	}

	@Override
	public boolean requiresValidSession() {
		return false;
	}
}
