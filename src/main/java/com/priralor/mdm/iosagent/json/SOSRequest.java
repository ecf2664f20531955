/*
 * Bundles a sessionToken, a tripId and a nested RiderLocation behind plain getters and setters,
 * with no checks on any of them.
 */
package com.priralor.mdm.iosagent.json;

public class SOSRequest {	
	private String sessionToken;
	/**
	 * Kept as a String here, while OTPInfo stores its tripId as an Integer, so moving an id
	 * between the two needs a conversion.
	 */
	private String tripId;
	private RiderLocation riderLocation;
	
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
	public RiderLocation getRiderLocation() {
		return riderLocation;
	}
	public void setRiderLocation(RiderLocation riderLocation) {
		this.riderLocation = riderLocation;		
	}
}
