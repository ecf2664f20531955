package com.priralor.mdm.iosagent.xml;

/**
 * Payload of the SecurityPolicy command: whose password rules to fetch.
 */
public interface AppSecurityPolicyRequest {

	String getUsername();

	void setUsername(String username);

	String getSessionToken();

	void setSessionToken(String sessionToken);
}
