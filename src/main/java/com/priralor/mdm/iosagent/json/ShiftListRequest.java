package com.priralor.mdm.iosagent.json;

/**
 * The request carries the session token and an appointment time as raw text. Nothing here parses
 * or checks the time format.
 */
public class ShiftListRequest {
	
	private String sessionToken;
	
	private String appointmentDTTM;

	/**
	 * @return the sessionToken
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @param sessionToken the sessionToken to set
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * @return the appointmentDTTM
	 */
	public String getAppointmentDTTM() {
		return appointmentDTTM;
	}

	/**
	 * @param appointmentDTTM the appointmentDTTM to set
	 */
	public void setAppointmentDTTM(String appointmentDTTM) {
		this.appointmentDTTM = appointmentDTTM;
	}

}
