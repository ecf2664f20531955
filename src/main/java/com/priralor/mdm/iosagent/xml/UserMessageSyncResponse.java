/*
 * Maps the UserMessageSyncResponse XML body, adding an optional MsgHeaders element to the base
 * response fields.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserMessageSyncResponse", strict = false)
public class UserMessageSyncResponse extends BaseResponse {
	@Element(name = "MsgHeaders", required = false)
	private MsgHeaders msgHeaders;
	
	public UserMessageSyncResponse() {
	}
	
	/**
	 * Copies only the session flag and the error fields. MsgHeaders stays null until it is set.
	 */
	public UserMessageSyncResponse(BaseResponse response) {
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());
	}

	public MsgHeaders getMsgHeaders() {
		return msgHeaders;
	}

	public void setMsgHeaders(MsgHeaders msgHeaders) {
		this.msgHeaders = msgHeaders;
	}

	
}
