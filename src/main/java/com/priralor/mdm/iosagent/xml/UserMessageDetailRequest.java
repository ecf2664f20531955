/*
 * Maps the UserMessageDetailRequest XML body, which names one user message by its id. Both the
 * session token and the id are required on read, and requiresValidSession returns true, marking
 * this as a call that needs a valid session.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserMessageDetailRequest", strict = false)
public class UserMessageDetailRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	@Element(name = "UserMessageId", required = true)
	private Integer userMessageId;

	public Integer getUserMessageId() {
		return userMessageId;
	}

	public void setUserMessageId(Integer userMessageId) {
		this.userMessageId = userMessageId;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public boolean requiresValidSession() {
		return true;
	}

}
