/*
 * Maps the UserMessageUpdate element, which pairs one required sync status with a required list of
 * message ids.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UserMessageUpdate", strict = false)
public class UserMessageUpdate {
	@Element(name = "SyncStatus", required = true)
	private String syncStatus;
	/**
	 * The list is wrapped, not inline. For example, ids 4 and 7 become a UserMessageIdList element
	 * that holds two UserMessageId children, one for 4 and one for 7.
	 */
	@ElementList(entry = "UserMessageId", name = "UserMessageIdList", required = true)
	private List<Integer> userMessageIdList;

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public List<Integer> getUserMessageIdList() {
		return userMessageIdList;
	}

	public void setUserMessageIdList(List<Integer> userMessageIdList) {
		this.userMessageIdList = userMessageIdList;
	}

}
