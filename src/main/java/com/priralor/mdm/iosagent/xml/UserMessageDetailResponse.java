/*
 * Maps the UserMessageDetailResponse XML body, which adds one optional UserMessage element to the
 * base response fields.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserMessageDetailResponse", strict = false)
public class UserMessageDetailResponse extends BaseResponse {
	
	public UserMessageDetailResponse() {
		super();
	}

	/**
	 * Copies only the session flag and the error fields from another response. The message stays
	 * null, and the UserMessage element is optional.
	 */
	public UserMessageDetailResponse(BaseResponse response) {
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());
	}

	@Element(name = "UserMessage", required = false)
	private UserMessageInfo userMessageInfo;
	

	public UserMessageInfo getUserMessageInfo() {
		return userMessageInfo;
	}

	public void setUserMessageInfo(UserMessageInfo userMessageInfo) {
		this.userMessageInfo = userMessageInfo;
	}

	
}
