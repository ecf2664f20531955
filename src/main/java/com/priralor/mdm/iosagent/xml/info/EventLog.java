/*
 * Pairs a required event code with an optional location, read and written as XML by Simple.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class EventLog {
	@Element(name="EventCode",required=true)
	private String eventCode;

	/**
	 * A nested object read from a Location element; it is null when the event carries no location.
	 */
	@Element(name="Location",required=false)
	private LocationInfo locationInfo;

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
}
