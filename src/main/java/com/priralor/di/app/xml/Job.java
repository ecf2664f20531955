/*
 * Holds one job entry as four optional strings: skill identifier, description, a Remaining value
 * and location, each mapped to the element of the same name.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Job", strict=false)
public class Job {

	@Element(name="JobSkillId", required=false)
	private String jobSkillId;

	@Element(name="JobDesc", required=false)
	private String jobDesc;
	
	/**
	 * Remaining is kept as text, not a number, so any arithmetic must parse it first and must
	 * handle null when the element is absent.
	 */
	@Element(name="Remaining", required=false)
	private String remaining;

	@Element(name="Location", required=false)
	private String location;

	public String getJobSkillId() {
		return jobSkillId;
	}

	public void setJobSkillId(String jobSkillId) {
		this.jobSkillId = jobSkillId;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public String getRemaining() {
		return remaining;
	}

	public void setRemaining(String remaining) {
		this.remaining = remaining;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
}
