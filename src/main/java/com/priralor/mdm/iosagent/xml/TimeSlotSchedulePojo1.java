/*
 * Describes one offered time slot as XML under a TimeSlotSchedule root, covering the job schedule
 * and time slot ids, company and slot names, start, end and response cut-off timestamps, an
 * acknowledge window, pay rate and unit, and a remaining count. All elements are optional, so any
 * field can be null. The class only maps elements to fields and builds a debug string; it performs
 * no parsing or checks.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotSchedule", strict = false)
public class TimeSlotSchedulePojo1 {
	
	@Element(name = "JobScheduleId", required = false)   
	private Integer jobScheduleId;
	
	@Element(name = "CompanyName", required = false)   
	private String companyName;
	
	@Element(name = "TimeSlotId", required = false)   
	private Integer timeSlotId;
	
	
	@Element(name = "TimeSlotName", required = false)   
	private String timeSlotName;
	
	/**
	 * Start, end and cut-off timestamps are kept as raw strings, so no date format is enforced on
	 * read and callers must parse them themselves.
	 */
	@Element(name = "StartDttm", required = false)   
	private String startDttm ;
	
	/**
	 * EndDTTM and ResponseCutOffDTTM use a different casing from StartDttm, and element matching
	 * is case-sensitive, so each spelling must stay as it is.
	 */
	@Element(name = "EndDTTM", required = false)   
	private String endDTTM ;
	
	@Element(name = "ResponseCutOffDTTM", required = false)   
	private String responseCutOffDTTM ;
	
	@Element(name = "TimeSlotAcknowledgeWindow", required = false)   
	private Integer timeSlotAcknowledgeWindow ;
	
	/**
	 * Pay rate is text rather than a number, so its value is passed through exactly as received.
	 */
	@Element(name = "PayRate", required = false)   
	private String payRate ;
	
	@Element(name = "PayUOM", required = false)   
	private String payUOM;
	
	@Element(name = "Remaining", required = false)   
	private Integer remaining;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStartDttm() {
		return startDttm;
	}

	public void setStartDttm(String startDttm) {
		this.startDttm = startDttm;
	}

	public String getEndDTTM() {
		return endDTTM;
	}

	public void setEndDTTM(String endDTTM) {
		this.endDTTM = endDTTM;
	}

	public String getTimeSlotName() {
		return timeSlotName;
	}

	public void setTimeSlotName(String timeSlotName) {
		this.timeSlotName = timeSlotName;
	}


	public Integer getTimeSlotAcknowledgeWindow() {
		return timeSlotAcknowledgeWindow;
	}

	public void setTimeSlotAcknowledgeWindow(Integer timeSlotAcknowledgeWindow) {
		this.timeSlotAcknowledgeWindow = timeSlotAcknowledgeWindow;
	}

	public String getPayRate() {
		return payRate;
	}

	public void setPayRate(String payRate) {
		this.payRate = payRate;
	}

	public String getPayUOM() {
		return payUOM;
	}

	public void setPayUOM(String payUOM) {
		this.payUOM = payUOM;
	}

	public Integer getJobScheduleId() {
		return jobScheduleId;
	}

	public void setJobScheduleId(Integer jobScheduleId) {
		this.jobScheduleId = jobScheduleId;
	}

	public String getResponseCutOffDTTM() {
		return responseCutOffDTTM;
	}

	public void setResponseCutOffDTTM(String responseCutOffDTTM) {
		this.responseCutOffDTTM = responseCutOffDTTM;
	}

	public Integer getRemaining() {
		return remaining;
	}

	public void setRemaining(Integer remaining) {
		this.remaining = remaining;
	}

	public Integer getTimeSlotId() {
		return timeSlotId;
	}

	public void setTimeSlotId(Integer timeSlotId) {
		this.timeSlotId = timeSlotId;
	}

	@Override
	public String toString() {
		return "TimeSlotSchedulePojo1 [jobScheduleId=" + jobScheduleId + ", companyName=" + companyName + ", timeSlotId=" + timeSlotId
				+ ", timeSlotName=" + timeSlotName + ", startDttm=" + startDttm + ", endDTTM=" + endDTTM
				+ ", responseCutOffDTTM=" + responseCutOffDTTM + ", timeSlotAcknowledgeWindow="
				+ timeSlotAcknowledgeWindow + ", payRate=" + payRate + ", payUOM=" + payUOM + ", remaining=" + remaining
				+ "]";
	}
	
}
