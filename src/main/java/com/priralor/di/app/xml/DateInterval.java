/*
 * Holds an optional start and end timestamp, both kept as unparsed strings, in a DateInterval
 * element; unknown child elements are skipped on read.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="DateInterval", strict=false)
public class DateInterval {

	@Element( name="StartDTTM", required=false)
	private String startDTTM;
	@Element( name="EndDTTM", required=false)	
	private String endDTTM;
	public String getStartDTTM() {
		return startDTTM;
	}
	public void setStartDTTM(String startDTTM) {
		this.startDTTM = startDTTM;
	}
	public String getEndDTTM() {
		return endDTTM;
	}
	public void setEndDTTM(String endDTTM) {
		this.endDTTM = endDTTM;
	}
	
}
