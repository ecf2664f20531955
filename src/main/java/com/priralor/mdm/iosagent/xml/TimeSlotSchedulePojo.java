/*
 * Describes one scheduled time slot in XML under a TimeSlotSchedule root: its date, from and to
 * times, name, job schedule id and a remaining value. Every element is optional and its field
 * stays null when the element is absent.
 */
package com.priralor.mdm.iosagent.xml;

import java.sql.Time;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Shares the TimeSlotSchedule root name with TimeSlotSchedulePojo1, so which layout a document is
 * read as depends on the class the caller asks Simple XML to produce.
 */
@Root(name = "TimeSlotSchedule", strict = false)
public class TimeSlotSchedulePojo {

	@Element(name = "Date" , required = false)
	private Date date;

	/**
	 * Remaining is read as text here, whereas TimeSlotSchedulePojo1 maps the same element name to
	 * an Integer, so the two classes accept different content for it.
	 */
	@Element(name = "Remaining" , required = false)
	private String remaining;
	
	@Element(name = "ToTime" , required = false)   
	private Time toTime;
	
	@Element(name = "TimeSlotName" , required = false)   
	private String timeSlotName;

	@Element(name = "FromTime" , required = false)   
	private Time fromTime;
	
	@Element(name = "JobScheduleId" , required = false)   
	private Integer jobScheduleId;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getRemaining() {
		return remaining;
	}

	public void setRemaining(String remaining) {
		this.remaining = remaining;
	}

	public Time getToTime() {
		return toTime;
	}

	public void setToTime(Time toTime) {
		this.toTime = toTime;
	}

	public String getTimeSlotName() {
		return timeSlotName;
	}

	public void setTimeSlotName(String timeSlotName) {
		this.timeSlotName = timeSlotName;
	}

	public Time getFromTime() {
		return fromTime;
	}

	public void setFromTime(Time fromTime) {
		this.fromTime = fromTime;
	}

	public Integer getJobScheduleId() {
		return jobScheduleId;
	}

	public void setJobScheduleId(Integer jobScheduleId) {
		this.jobScheduleId = jobScheduleId;
	}
}
