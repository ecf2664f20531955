package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Puts the session user on duty; carries the device time zone id.
 */
@Root(name = "OnDutyRequest", strict = false)
public class OnDutyRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Element(name = "UserTimeZone", required = false)
	private String userTimeZone;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getUserTimeZone() {
		return userTimeZone;
	}

	public void setUserTimeZone(String userTimeZone) {
		this.userTimeZone = userTimeZone;
	}

	/**
	 * Always true: this request is only sent with a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
