/*
 * Request carrying a session token, a reason code and a trip id, all as strings, for a
 * cancellation charge call.
 */
package com.priralor.mdm.iosagent.pd.json;

public class CancellationChargeRequest {
	private String sessionToken;
	private String reasonCode;
	private String tripId;
	public String getSessionToken() {
		return sessionToken;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	
	/**
	 * The text uses the label shown and includes only the session token and trip id. reasonCode
	 * does not appear in it.
	 */
	@Override
	public String toString() {
		return "PdTipRequest [sessionToken=" + sessionToken + ", tripId=" + tripId +"]";
	}
}
