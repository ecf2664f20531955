package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to Login: the session data of SessionInitDataResponse plus the new session token.
 */
@Root(name = "LoginResponse", strict = false)
public class LoginResponse extends SessionInitDataResponse {

	@Element(name = "SessionToken", required = false)
	private String sessionToken;

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
