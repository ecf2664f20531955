/*
 * Request to attach a list of PdExtendedTripComment entries to a trip. The trip is named by a
 * string id and the request is sent with a session token.
 */
package com.priralor.mdm.iosagent.pd.json;

import java.util.List;

public class PdAddCommentRequest {
	
	private String sessionToken;
	private String tripId;
	private List<PdExtendedTripComment> comments;
	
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
	public List<PdExtendedTripComment> getComments() {
		return comments;
	}
	/**
	 * The given list reference is stored as is, so later changes by the caller show through here.
	 */
	public void setComments(List<PdExtendedTripComment> comments) {
		this.comments = comments;
	}
	
	

}
