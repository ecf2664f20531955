/*
 * Carries the login credentials, a nested DeviceInfo element, an optional push registration token
 * and an optional locale as one LoginRequest element, and serves as the AppLoginRequest for the
 * shared agent code. Unlike the session requests in this package, it has no session token.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppLoginRequest;
import com.priralor.mdm.iosagent.xml.info.DeviceInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Login sub-request: credentials, the device, the push registration token and the user locale.
 */
@Root(name = "LoginRequest", strict = false)
public class DILoginRequest implements AppLoginRequest {
	@Element(name = "Username", required = true)
	private String username;

	@Element(name = "Password", required = true)
	private String password;

	/**
	 * Written as a nested element of its own type; a LoginRequest without it cannot be parsed.
	 */
	@Element(name = "DeviceInfo", required = true)
	private DeviceInfo deviceInfo;

	/**
	 * Optional fields left null are omitted when the request is written, so a device with no push
	 * token sends no RegistrationToken element.
	 */
	@Element(name = "RegistrationToken", required = false)
	private String registrationToken;

	@Element(name = "Locale", required = false)
	private String locale;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getRegistrationToken() {
		return registrationToken;
	}

	public void setRegistrationToken(String registrationToken) {
		this.registrationToken = registrationToken;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
