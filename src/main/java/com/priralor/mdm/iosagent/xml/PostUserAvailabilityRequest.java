package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Payload of the PostUserAvailability command. Like GetUserAvailabilityRequest it always needs a
 * valid session.
 */
@Root(name = "PostUserAvailability", strict = false)
public class PostUserAvailabilityRequest implements SessionRequest {

	@Element(name = "SessionToken", required = false)
	private String sessionToken;

	@Override
	public boolean requiresValidSession() {
		return true;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
