/*
 * Wraps the status change parameters with a session token and, as a SessionRequest, reports
 * through requiresValidSession that it needs a valid session.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotStatusChangeRequest", strict = false)
public class TimeSlotStatusChangeRequest implements SessionRequest {


	/**
	 * The token element is optional in the XML, so it can be null even though this request always
	 * reports that it needs a valid session.
	 */
	@Element(name = "SessionToken" , required = false)
	private String sessionToken;

	@Element(name = "TimeSlotStatusChangeParams", required = false)
    private TimeSlotStatusChangeParams timeSlotStatusChangeParams;
	

	@Override
	public boolean requiresValidSession() {
		return true;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

    public TimeSlotStatusChangeParams getTimeSlotStatusChangeParams() {
        return timeSlotStatusChangeParams;
    }

    public void setTimeSlotStatusChangeParams(TimeSlotStatusChangeParams timeSlotStatusChangeParams) {
        this.timeSlotStatusChangeParams = timeSlotStatusChangeParams;
    }
}
