/*
 * Carries a request to edit a trip: the trip id, the session token, the pickup and drop-off
 * address tags, and the appointment date-time. All five are plain Strings stored unchanged.
 */
package com.priralor.mdm.iosagent.json;

public class EditTripRequest {
	private String doAddressTag;
	private String puAddressTag;
	private String sessionToken;
	/**
	 * Kept as raw text; nothing here parses it or checks its format.
	 */
	private String appointmentDTTM;
	private String tripId;
	
	public String getDoAddressTag() {
		return doAddressTag;
	}

	public void setDoAddressTag(String doAddressTag) {
		this.doAddressTag = doAddressTag;
	}

	public String getPuAddressTag() {
		return puAddressTag;
	}

	public void setPuAddressTag(String puAddressTag) {
		this.puAddressTag = puAddressTag;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getAppointmentDTTM() {
		return appointmentDTTM;
	}

	public void setAppointmentDTTM(String appointmentDTTM) {
		this.appointmentDTTM = appointmentDTTM;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
}
