/*
 * Maps one UserMessage element: its id, sync status, creation and expiry times, an optional push
 * message id, alert text, type, full text and an optional list of actions. It is used both on its
 * own and nested, since UserMessageDetailResponse holds one. Text fields that may carry markup are
 * written as CDATA.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UserMessage", strict = false)
public class UserMessageInfo {
	@Element(name = "UserMessageId", required = true)
	private Integer userMessageId;
	@Element(name = "SyncStatus", required = true)
	private String syncStatus;
	@Element(name = "CreatedDTTM", required = true)
	private Date createdDTTM;
	@Element(name = "ExpirationDTTM", required = true)
	private Date expirationDTTM;
	/**
	 * Optional, so it reads as null when the element is absent from the XML.
	 */
	@Element(name = "APNSMessageId", required = false)
	private Integer apnsMessageId;
	/**
	 * Written as CDATA, like FullMessage, so characters such as < or & pass through without
	 * escaping.
	 */
	@Element(name = "AlertMsg", data = true, required = true)
	private String alertMsg;
	@Element(name = "UserMessageType", required = true)
	private String userMessageType;
	@Element(name = "FullMessage", data = true, required = true)
	private String fullMessage;
	/**
	 * Read from an Actions element with one child per UserMessageAction. When that element is
	 * missing, the list stays null rather than empty, so check for null before iterating.
	 */
	@ElementList(name = "Actions", required = false)
	private List<UserMessageAction> actions;

	public Integer getUserMessageId() {
		return userMessageId;
	}

	public void setUserMessageId(Integer userMessageId) {
		this.userMessageId = userMessageId;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public Date getCreatedDTTM() {
		return createdDTTM;
	}

	public void setCreatedDTTM(Date createdDTTM) {
		this.createdDTTM = createdDTTM;
	}

	public Date getExpirationDTTM() {
		return expirationDTTM;
	}

	public void setExpirationDTTM(Date expirationDTTM) {
		this.expirationDTTM = expirationDTTM;
	}

	public Integer getApnsMessageId() {
		return apnsMessageId;
	}

	public void setApnsMessageId(Integer apnsMessageId) {
		this.apnsMessageId = apnsMessageId;
	}

	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}

	public String getUserMessageType() {
		return userMessageType;
	}

	public void setUserMessageType(String userMessageType) {
		this.userMessageType = userMessageType;
	}

	public String getFullMessage() {
		return fullMessage;
	}

	public void setFullMessage(String fullMessage) {
		this.fullMessage = fullMessage;
	}

	public List<UserMessageAction> getActions() {
		return actions;
	}

	public void setActions(List<UserMessageAction> actions) {
		this.actions = actions;
	}

}
