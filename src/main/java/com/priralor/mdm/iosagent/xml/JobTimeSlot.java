/*
 * Represents a job under a Job root, with its skill id, description, facility, pay rate and unit,
 * and a list of time-slot schedules.
 */
package com.priralor.mdm.iosagent.xml;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="Job",strict=false)
public class JobTimeSlot {
	/**
	 * Unlike JobPojo's Integer JobSkillId, this id is a string, so non-numeric text is accepted as
	 * is.
	 */
	@Element(name="JobSkillId",required=false)
	private String jobSkillId;
	@Element(name="JobDesc",required=false)
	private String jobDesc;
	/**
	 * The field and its accessors are spelled facilty while the XML element is Facility, so code
	 * reaches it through getFacilty and setFacilty.
	 */
	@Element(name="Facility",required=false)
	private TimeSlotFacility facilty ;
	@Element(name="PayUOM",required=false)
	private String payUOM;
	/**
	 * BigDecimal keeps the rate's exact decimal digits; for example, 12.50 parses with scale 2
	 * rather than as a binary double.
	 */
	@Element(name="PayRate",required=false)
	private BigDecimal payRate;
	
	@ElementList(name="TimeSlotScheduleList", required=false)
	private List<TimeSlotSchedulePojo> timeSlotScheduleList ;

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public List<TimeSlotSchedulePojo> getTimeSlotScheduleList() {
		return timeSlotScheduleList;
	}

	public void setTimeSlotScheduleList(
			List<TimeSlotSchedulePojo> timeSlotScheduleList) {
		this.timeSlotScheduleList = timeSlotScheduleList;
	}

	public String getJobSkillId() {
		return jobSkillId;
	}

	public void setJobSkillId(String jobSkillId) {
		this.jobSkillId = jobSkillId;
	}

	public TimeSlotFacility getFacilty() {
		return facilty;
	}

	public void setFacilty(TimeSlotFacility facilty) {
		this.facilty = facilty;
	}

	public BigDecimal getPayRate() {
		return payRate;
	}

	public void setPayRate(BigDecimal payRate) {
		this.payRate = payRate;
	}

	public String getPayUOM() {
		return payUOM;
		
	}

	public void setPayUOM(String payUOM) {
		this.payUOM = payUOM;
	}
	
}
