/*
 * Serializable carrier that pairs a message type and a trip UUID with a Trip2 payload.
 */
package com.priralor.di.integration.billing;

import java.io.Serializable;

import unnamed.Trip2;

/**
 * Java serialization fails with NotSerializableException if the Trip2 held here is non-null and
 * not itself Serializable.
 */
public class BillingServiceVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String messageType;

	private String tripUUID;

	private Trip2 vizzonInfoVO;
		

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getTripUUID() {
		return tripUUID;
	}

	public void setTripUUID(String tripUUID) {
		this.tripUUID = tripUUID;
	}

	

	public Trip2 getVizzonInfoVO() {
		return vizzonInfoVO;
	}

	public void setVizzonInfoVO(Trip2 vizzonInfoVO) {
		this.vizzonInfoVO = vizzonInfoVO;
	}

	@Override
	public String toString() {
		// Includes the payload through its own toString, so the output length depends on Trip2.
		return "BillingServiceVO [messageType=" + messageType + ", tripUUID=" + tripUUID + ", vizzonInfoVO="
				+ vizzonInfoVO + "]";
	}
	
	
}
