/*
 * Records a duty status, the moment it took effect and a time zone, all mapped to optional XML
 * elements by Simple. The time zone is stored as a separate string and is not derived from the
 * Date.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class DutyStatus {

	@Element(name="Status",required=false)
	private String status;

	/**
	 * Simple's built-in date transform converts this Date to and from the element text.
	 */
	@Element(name="StatusDTTM",required=false)
	private Date statusDTTM;
	
	@Element(name="TimeZone",required=false)
	private String timeZone;

	/**
	 * Simple uses the no-argument constructor when reading XML; the three-argument one builds
	 * instances in code.
	 */
	public DutyStatus() {
	}
	
	public DutyStatus(String status, Date statusDTTM, String timeZone) {
		this.status = status;
		this.statusDTTM = statusDTTM;
		this.timeZone = timeZone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStatusDTTM() {
		return statusDTTM;
	}

	public void setStatusDTTM(Date statusDTTM) {
		this.statusDTTM = statusDTTM;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
