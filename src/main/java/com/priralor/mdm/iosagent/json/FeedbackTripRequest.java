/*
 * Pairs a session token with a trip id for a feedback request, both as Strings stored unchanged.
 */
package com.priralor.mdm.iosagent.json;

public class FeedbackTripRequest {
	private String sessionToken;
	private String tripId;

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
}
