package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A micro-app command and its optional data; both are opaque to the app and written as CDATA.
 */
@Root(name = "CustomCmdRequest", strict = false)
public class DICustomCmdRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Element(name = "CustomCmd", required = true, data = true)
	private String customCmd;

	@Element(name = "UserData", required = false, data = true)
	private String userData;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getCustomCmd() {
		return customCmd;
	}

	public void setCustomCmd(String customCmd) {
		this.customCmd = customCmd;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	/**
	 * Always true: this request is only sent with a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
