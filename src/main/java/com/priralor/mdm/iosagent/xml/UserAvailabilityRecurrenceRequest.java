/*
 * Maps the UserAvailabilityRecurrenceRequest XML body to a session-bound request that carries a
 * start time, an end time and a weekly recurrence count. All four elements are required on read,
 * while strict=false lets Simple XML skip any extra elements that the class does not map.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserAvailabilityRecurrenceRequest", strict = false)
public class UserAvailabilityRecurrenceRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	@Element(name = "StartDTTM", required = true)
	private Date startDTTM;
	@Element(name = "EndDTTM", required = true)
	private Date endDTTM;
	/**
	 * Stored as a primitive int, so an unset value is 0. The getter boxes it to an Integer, while
	 * the setter takes a plain int.
	 */
	@Element(name = "WeekRecurrenceCount", required = true)
	private int weekRecurCnt;

	public Date getStartDTTM() {
		return startDTTM;
	}

	public void setStartDTTM(Date startDTTM) {
		this.startDTTM = startDTTM;
	}

	public Date getEndDTTM() {
		return endDTTM;
	}

	public void setEndDTTM(Date endDTTM) {
		this.endDTTM = endDTTM;
	}

	public Integer getWeekRecurCnt() {
		return weekRecurCnt;
	}

	public void setWeekRecurCnt(int weekRecurCnt) {
		this.weekRecurCnt = weekRecurCnt;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public boolean requiresValidSession() {
		return true;
	}

}
