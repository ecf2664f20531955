/*
 * Adds an optional id and name to the interval fields inherited from DateTimeInterval, so one XML
 * element carries both a slot's identity and its time range; either value is null when its element
 * is missing.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotPojo", strict = false)
public class TimeSlotPojo extends DateTimeInterval {
	
	@Element(name = "TimeSlotID", required = false)
	private Integer TimeSlotID;
	
	@Element(name = "TimeSlotName", required = false)
	private String TimeSlotName;

	public Integer getTimeSlotID() {
		return TimeSlotID;
	}

	public void setTimeSlotID(Integer timeSlotID) {
		TimeSlotID = timeSlotID;
	}

	public String getTimeSlotName() {
		return TimeSlotName;
	}

	public void setTimeSlotName(String timeSlotName) {
		TimeSlotName = timeSlotName;
	}

	
}
