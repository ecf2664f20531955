/*
 * Carries the inputs for creating recurring trips: forward and return template leg ids, the acting
 * user's id and formatting preferences, a target date, pre-schedule identifiers and dates to skip.
 * Every field starts null, and no field is parsed or checked here.
 */
package com.priralor.di.integration.inbound.xml;

import java.util.Date;
import java.util.List;

public class RecurringTripCreateRequest {

	private String forwardTemplateLegId;

	private String returnTemplateLegId;

	private String correlationId;

	/**
	 * Held as raw text. This class does not parse it or apply it to the date field.
	 */
	private String userDateFormat;

	private String userTimeZone;

	private String userDTTMFormat;

	private Integer operatedUserId;

	/**
	 * Kept as a string, so any parsing into a date happens outside this class.
	 */
	private String date;

	private String preScheduleUUID;

	/**
	 * A list of java.util.Date values, null until set.
	 */
	private List<Date> ignoreDates;

	/**
	 * Boxed Integer, null until set, held alongside preScheduleUUID with no link between them
	 * enforced.
	 */
	private Integer preScheduleId;

	/**
	 * Returns the stored list itself, so changes the caller makes to it are visible through this
	 * request.
	 */
	public List<Date> getIgnoreDates() {
		return ignoreDates;
	}

	public void setIgnoreDates(List<Date> ignoreDates) {
		this.ignoreDates = ignoreDates;
	}

	public String getForwardTemplateLegId() {
		return forwardTemplateLegId;
	}

	public void setForwardTemplateLegId(String forwardTemplateLegId) {
		this.forwardTemplateLegId = forwardTemplateLegId;
	}

	public String getReturnTemplateLegId() {
		return returnTemplateLegId;
	}

	public void setReturnTemplateLegId(String returnTemplateLegId) {
		this.returnTemplateLegId = returnTemplateLegId;
	}

	public Integer getPreScheduleId() {
		return preScheduleId;
	}

	public void setPreScheduleId(Integer preScheduleId) {
		this.preScheduleId = preScheduleId;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public Integer getOperatedUserId() {
		return operatedUserId;
	}

	public void setOperatedUserId(Integer operatedUserId) {
		this.operatedUserId = operatedUserId;
	}

	public String getUserDateFormat() {
		return userDateFormat;
	}

	public void setUserDateFormat(String userDateFormat) {
		this.userDateFormat = userDateFormat;
	}

	public String getUserTimeZone() {
		return userTimeZone;
	}

	public void setUserTimeZone(String userTimeZone) {
		this.userTimeZone = userTimeZone;
	}

	public String getUserDTTMFormat() {
		return userDTTMFormat;
	}

	public void setUserDTTMFormat(String userDTTMFormat) {
		this.userDTTMFormat = userDTTMFormat;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPreScheduleUUID() {
		return preScheduleUUID;
	}

	public void setPreScheduleUUID(String preScheduleUUID) {
		this.preScheduleUUID = preScheduleUUID;
	}

	@Override
	public String toString() {
		// The output leaves out preScheduleUUID and ignoreDates and prints operatedUserId first.
		return "RecurringTripCreateRequest [operatedUserId=" + operatedUserId + ", forwardTemplateLegId="
				+ forwardTemplateLegId + ", returnTemplateLegId=" + returnTemplateLegId + ", preScheduleId="
				+ preScheduleId + ", correlationId=" + correlationId + ", userDateFormat=" + userDateFormat
				+ ", userTimeZone=" + userTimeZone + ", userDTTMFormat=" + userDTTMFormat + ", date=" + date + "]";
	}

}
