/*
 * Holds a schedule window as two optional timestamp strings and is nested as the TimeInterval of a
 * route assignment list request. No parsing or ordering check is done here, so an end before the
 * start passes through unchanged.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="RouteTimeInterval", strict=false)
public class RouteTimeInterval {

	@Element(name="ScheduleStartDTTM", required=false)
	private String scheduleStartDTTM;

	@Element(name="ScheduleEndDTTM", required=false)
	private String scheduleEndDTTM;

	public String getScheduleStartDTTM() {
		return scheduleStartDTTM;
	}

	public void setScheduleStartDTTM(String scheduleStartDTTM) {
		this.scheduleStartDTTM = scheduleStartDTTM;
	}

	public String getScheduleEndDTTM() {
		return scheduleEndDTTM;
	}

	public void setScheduleEndDTTM(String scheduleEndDTTM) {
		this.scheduleEndDTTM = scheduleEndDTTM;
	}
	
}
