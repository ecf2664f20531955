package com.priralor.mdm.iosagent.xml;

/**
 * A request payload that carries the session token. requiresValidSession tells whether the
 * server must find that session valid to serve the request.
 */
public interface SessionRequest {

	String getSessionToken();

	void setSessionToken(String sessionToken);

	boolean requiresValidSession();
}
