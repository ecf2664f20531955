/*
 * Maps the PasswordResetRequest element, which holds just the user name.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for a password reset mail for the user.
 */
@Root(name = "PasswordResetRequest", strict = false)
public class PasswordResetRequest implements AppPasswordResetRequest {

	/**
	 * Required, so a document without Username fails to read instead of giving a null, and the
	 * field must be set before writing.
	 */
	@Element(name = "Username", required = true)
	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
