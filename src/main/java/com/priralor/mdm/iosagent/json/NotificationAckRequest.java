/*
 * Holds three strings, messageIds, acknowledgement and ackType, each behind a plain getter and
 * setter with no validation or defaults.
 */
package com.priralor.mdm.iosagent.json;

public class NotificationAckRequest {
	/**
	 * A single String rather than a collection, so joining several ids into it is left to whatever
	 * fills it.
	 */
	private String messageIds;
	private String acknowledgement;
	private String ackType;

	public String getAcknowledgement() {
		return acknowledgement;
	}

	public void setAcknowledgement(String acknowledgement) {
		this.acknowledgement = acknowledgement;
	}

	public String getMessageIds() {
		return messageIds;
	}

	public void setMessageIds(String messageIds) {
		this.messageIds = messageIds;
	}

	public String getAckType() {
		return ackType;
	}

	public void setAckType(String ackType) {
		this.ackType = ackType;
	}
}
