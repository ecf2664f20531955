/*
 * Holds a schedule window as two optional strings under TimeInterval. Start and end are kept as
 * raw text, so parsing them and checking that start precedes end fall to the caller.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeInterval", strict = false)
public class AppTimeInterval {
	
	@Element(name = "ScheduleStartDTTM",required=false)
	private String scheduleStartDTTM;
	
	@Element(name = "ScheduleEndDTTM",required=false)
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
