/*
 * Binds the XML request for a user's security policy, implementing AppSecurityPolicyRequest
 * through plain accessors over two required elements, Username and SessionToken; Simple XML fails
 * the read if either is missing, while unknown elements are skipped.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SecurityPolicyRequest", strict = false)
public class SecurityPolicyRequest implements AppSecurityPolicyRequest {

	@Element(name = "Username", required = true)
	private String username;
	
	@Element(name = "SessionToken", required = true)
	private String SessionToken;

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getSessionToken() {
		return SessionToken;
	}

	@Override
	public void setSessionToken(String SessionToken) {
		this.SessionToken = SessionToken;
	}
	
}
