/*
 * Maps the UserMessageSyncRequest XML body, which carries a mode, a result size, an optional last
 * synced message id and an optional update block. The token, Mode and ResultSize are required on
 * read. LastSyncedUserMessageId and UserMessageUpdate may be omitted and then read as null.
 * requiresValidSession returns true.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserMessageSyncRequest", strict = false)
public class UserMessageSyncRequest implements SessionRequest {

	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	@Element(name = "Mode", required = true)
	private String mode;
	@Element(name = "ResultSize", required = true)
	private Integer resultSize;
	/**
	 * An Integer rather than an int, so an absent element reads as null, which stays distinct from
	 * any numeric id including 0.
	 */
	@Element(name = "LastSyncedUserMessageId", required = false)
	private Integer lastSyncedUserMessageId;
	/**
	 * Nested update block. See UserMessageUpdate for its required status and its required id list.
	 */
	@Element(name = "UserMessageUpdate", required = false)
	private UserMessageUpdate userMessageUpdate;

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

	public Integer getResultSize() {
		return resultSize;
	}

	public void setResultSize(Integer resultSize) {
		this.resultSize = resultSize;
	}

	public Integer getLastSyncedUserMessageId() {
		return lastSyncedUserMessageId;
	}

	public void setLastSyncedUserMessageId(Integer lastSyncedUserMessageId) {
		this.lastSyncedUserMessageId = lastSyncedUserMessageId;
	}

	public UserMessageUpdate getUserMessageUpdate() {
		return userMessageUpdate;
	}

	public void setUserMessageUpdate(UserMessageUpdate userMessageUpdate) {
		this.userMessageUpdate = userMessageUpdate;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

}
