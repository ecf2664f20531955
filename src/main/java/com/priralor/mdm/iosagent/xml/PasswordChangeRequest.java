/*
 * Maps the PasswordChangeRequest element. All three of its fields are marked required, unlike most
 * fields in this package.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * New password for the user of the given session.
 */
@Root(name = "PasswordChangeRequest", strict = false)
public class PasswordChangeRequest implements AppPasswordChangeRequest {

	/**
	 * Because required is set, reading a document that lacks Username, SessionToken or NewPwd
	 * throws instead of leaving a null, and each field must hold a value before writing.
	 */
	@Element(name = "Username", required = true)
	private String username;

	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Element(name = "NewPwd", required = true)
	private String newPwd;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
