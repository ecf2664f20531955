package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Ends the session.
 */
@Root(name = "LogoutRequest", strict = false)
public class AppLogoutRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Always true: this request is only sent with a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
