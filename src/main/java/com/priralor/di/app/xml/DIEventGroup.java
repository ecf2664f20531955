package com.priralor.di.app.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One batch of events sharing a session token. Both SessionToken (required by default) and Events
 * must be present or reading fails.
 */
@Root(name="EventGroup", strict=false)
public class DIEventGroup {

	@Element(name = "SessionToken")
	private String sessionToken;
	
	@ElementList(name = "Events", required = true)
	private List<DIEvent> events;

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
	 * @return the events
	 */
	public List<DIEvent> getEvents() {
		return events;
	}

	/**
	 * @param events the events to set
	 */
	public void setEvents(List<DIEvent> events) {
		this.events = events;
	}
	
}
