/*
 * Groups the ids of time slots whose status a client wants to change, one optional integer list
 * per action: applied, started, completed, rejected and acknowledged. It travels inside
 * TimeSlotStatusChangeRequest, and the per-action outcome comes back in
 * TimeSlotStatusChangeResponseList. A list the client leaves out stays null rather than empty, so
 * readers must check before iterating.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotStatusChangeParams", strict = false)
public class TimeSlotStatusChangeParams  {
	
	/**
	 * No entry name is given for these lists, unlike the JobScheduleId entries in the response
	 * lists, so each id element is named by Simple XML's default for Integer entries and senders
	 * must match that naming.
	 */
	@ElementList(name = "AppliedTimeSlotList", required = false)
	private List<Integer>  appliedTimeSlotList;
	
	@ElementList(name = "StartedTimeSlotList", required = false)
	private List<Integer> startedTimeSlotList ;
	
	@ElementList(name = "CompletedTimeSlotList", required = false)
	private List<Integer> completedTimeSlotList;
	
	@ElementList(name = "RejectedTimeSlotList", required = false)
	private List<Integer> rejectedTimeSlotList;
	
	@ElementList(name = "AcknowledgedTimeSlotList", required = false)
	private List<Integer> acknowledgedTimeSlotList;

	public List<Integer> getAppliedTimeSlotList() {
		return appliedTimeSlotList;
	}

	public void setAppliedTimeSlotList(List<Integer> appliedTimeSlotList) {
		this.appliedTimeSlotList = appliedTimeSlotList;
	}

	public List<Integer> getStartedTimeSlotList() {
		return startedTimeSlotList;
	}

	public void setStartedTimeSlotList(List<Integer> startedTimeSlotList) {
		this.startedTimeSlotList = startedTimeSlotList;
	}

	public List<Integer> getCompletedTimeSlotList() {
		return completedTimeSlotList;
	}

	public void setCompletedTimeSlotList(List<Integer> completedTimeSlotList) {
		this.completedTimeSlotList = completedTimeSlotList;
	}

	public List<Integer> getRejectedTimeSlotList() {
		return rejectedTimeSlotList;
	}

	public void setRejectedTimeSlotList(List<Integer> ignoredTimeSlotList) {
		this.rejectedTimeSlotList = ignoredTimeSlotList;
	}

	public List<Integer> getAcknowledgedTimeSlotList() {
		return acknowledgedTimeSlotList;
	}

	public void setAcknowledgedTimeSlotList(List<Integer> acknowledgedTimeSlotList) {
		this.acknowledgedTimeSlotList = acknowledgedTimeSlotList;
	}

}
