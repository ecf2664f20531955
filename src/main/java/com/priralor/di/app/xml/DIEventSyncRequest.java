/*
 * Models an EventSync request body: an optional session token and a required list of event groups,
 * each of which holds events. Through SessionRequest it exposes the token to the request-handling
 * code and reports that a valid session is not demanded.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="EventSync", strict=false)
public class DIEventSyncRequest implements SessionRequest {
	
	@Element(name="SessionToken", required=false)
	private String sessionToken;
	
	/**
	 * Required: reading fails when the EventGroups element is missing.
	 */
	@ElementList(name="EventGroups", required=true)
	private List<DIEventGroup> eventGroups;
	
	/**
	 * @return the eventGroups
	 */
	public List<DIEventGroup> getEventGroups() {
		return eventGroups;
	}

	/**
	 * @param eventGroups the eventGroups to set
	 */
	public void setEventGroups(List<DIEventGroup> eventGroups) {
		this.eventGroups = eventGroups;
	}

	/* (non-Javadoc)
	 * @see com.priralor.mdm.iosagent.xml.SessionRequest#getSessionToken()
	 */
	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	/* (non-Javadoc)
	 * @see com.priralor.mdm.iosagent.xml.SessionRequest#requiresValidSession()
	 */
	@Override
	public boolean requiresValidSession() {
		// Always false, whether or not a token was sent.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.priralor.mdm.iosagent.xml.SessionRequest#setSessionToken(java.lang.String)
	 */
	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
		
	}
}
