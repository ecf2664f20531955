package com.priralor.mdm.iosagent.json;

import java.util.Date;

/**
 * Trip times are held twice, as strings and as Dates. Neither setter updates the other form, so
 * the two can disagree or one can be null.
 */
public class TripListRequest {

	private String sessionToken;
	
	private String tripStartDTTM;
	
	private String tripEndDTTM;
	
	private Date tripStartDateTime;
	
	private Date tripEndDateTime;

	private String phoneNumber;

	private String tripNumber;

	/**
	 * This starts as false, but setBotRequest accepts null, so isBotRequest can still return null.
	 */
	private Boolean botRequest = false;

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
	 * @return the tripStartDTTM
	 */
	public String getTripStartDTTM() {
		return tripStartDTTM;
	}

	/**
	 * @param tripStartDTTM the tripStartDTTM to set
	 */
	public void setTripStartDTTM(String tripStartDTTM) {
		this.tripStartDTTM = tripStartDTTM;
	}

	/**
	 * @return the tripEndDTTM
	 */
	public String getTripEndDTTM() {
		return tripEndDTTM;
	}

	/**
	 * @param tripEndDTTM the tripEndDTTM to set
	 */
	public void setTripEndDTTM(String tripEndDTTM) {
		this.tripEndDTTM = tripEndDTTM;
	}

	/**
	 * @return the tripStartDateTime
	 */
	public Date getTripStartDateTime() {
		return tripStartDateTime;
	}

	/**
	 * @param tripStartDateTime the tripStartDateTime to set
	 */
	public void setTripStartDateTime(Date tripStartDateTime) {
		this.tripStartDateTime = tripStartDateTime;
	}

	/**
	 * @return the tripEndDateTime
	 */
	public Date getTripEndDateTime() {
		return tripEndDateTime;
	}
	
	/**
	 * @param tripEndDateTime the tripEndDateTime to set
	 */
	public void setTripEndDateTime(Date tripEndDateTime) {
		this.tripEndDateTime = tripEndDateTime;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTripNumber() {
		return tripNumber;
	}

	public void setTripNumber(String tripNumber) {
		this.tripNumber = tripNumber;
	}

	/**
	 * This returns Boolean, not boolean. Unboxing it after setBotRequest(null) throws a
	 * NullPointerException. Under JavaBeans rules an is prefix counts as a getter only for
	 * primitive boolean.
	 */
	public Boolean isBotRequest() {
		return botRequest;
	}

	public void setBotRequest(Boolean botRequest) {
		this.botRequest = botRequest;
	}
}
