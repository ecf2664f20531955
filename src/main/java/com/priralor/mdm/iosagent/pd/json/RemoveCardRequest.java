/*
 * Request bean that pairs a session token with the source id of the card to remove. Both start
 * null and are stored as given.
 */
package com.priralor.mdm.iosagent.pd.json;

public class RemoveCardRequest {

	private String sessionToken;
	private String sourceId;
	
	
	public String getSessionToken() {
		return sessionToken;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	public String getSourceId() {
		return sourceId;
	}
	
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
}
