/*
 * Carries one job schedule entry under a JobSchedule root: the schedule id, time-slot name, start
 * and end timestamps, a reason code and comment, an acknowledgement cut-off and a time-slot error
 * code. All elements are optional and unknown ones are ignored, so a partial JobSchedule element
 * still maps, with missing values left null.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JobSchedule",strict=false)
public class JobSchedulePojo {
	
	
	/**
	 * The field name starts with a capital letter, so its setter assigns it without this. because
	 * the lowercase parameter does not shadow it. The XML name comes from the annotation, not from
	 * the field name.
	 */
	@Element(name="TimeSlotEndDTTM", required=false)
	private String  TimeSlotEndDTTM   ;
	@Element(name="JobScheduleId", required=false)
	private Integer jobScheduleId;
	@Element(name="ReasonCode", required=false)
	private String reasonCode;
	@Element(name="Comment", required=false)
	private String comment;
	/**
	 * This is an Integer, so absent input yields null rather than zero, and nothing here defines
	 * its unit.
	 */
	@Element(name="AcknowledgementTimeCutOff", required=false)
	private Integer acknowledgementTimeCutOff;
	@Element(name="TimeSlotErrorCode", required=false)
	private String timeSlotErrorCode;
	
	@Element(name="TimeSlotName", required=false)
	private String timeSlotName;
	
	@Element(name="TimeSlotStartDTTM", required=false)
	private String timeSlotStartDTTM;
	
	public String getTimeSlotName() {
		return timeSlotName;
	}
	public void setTimeSlotName(String timeSlotName) {
		this.timeSlotName = timeSlotName;
	}
	public String getTimeSlotStartDTTM() {
		return timeSlotStartDTTM;
	}
	public void setTimeSlotStartDTTM(String timeSlotStartDTTM) {
		this.timeSlotStartDTTM = timeSlotStartDTTM;
	}
	public String getTimeSlotEndDTTM() {
		return TimeSlotEndDTTM;
	}
	public void setTimeSlotEndDTTM(String timeSlotEndDTTM) {
		TimeSlotEndDTTM = timeSlotEndDTTM;
	}
	public Integer getJobScheduleId() {
		return jobScheduleId;
	}
	public void setJobScheduleId(Integer jobScheduleId) {
		this.jobScheduleId = jobScheduleId;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public Integer getAcknowledgementTimeCutOff() {
		return acknowledgementTimeCutOff;
	}
	public void setAcknowledgementTimeCutOff(Integer acknowledgementTimeCutOff) {
		this.acknowledgementTimeCutOff = acknowledgementTimeCutOff;
	}
	public String getTimeSlotErrorCode() {
		return timeSlotErrorCode;
	}
	public void setTimeSlotErrorCode(String timeSlotErrorCode) {
		this.timeSlotErrorCode = timeSlotErrorCode;
	}
	
	 

}
