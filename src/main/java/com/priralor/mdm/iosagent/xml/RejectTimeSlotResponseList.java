/*
 * Carries the server's answer to a reject request for time slots: ids of rejected slots, each as a
 * JobScheduleId entry inside RejectedTimeSlots, and full records for slots that errored. Both
 * lists are optional, so either getter returns null when its element is absent.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "RejectTimeSlotResponseList", strict = false)
public class RejectTimeSlotResponseList {
	
	/**
	 * List of time slot which we rejected / ignored successfully
	 */
	@ElementList(entry = "JobScheduleId", name = "RejectedTimeSlots", required = false)
	private List<Integer> rejectedTimeSlots;
	
	/**
	 * No entry name is set here, so each child is mapped to a whole JobSchedulePojo rather than a
	 * bare integer id.
	 */
	@ElementList(name = "ErroredTimeSlots", required = false)
	private List<JobSchedulePojo> erroredTimeSlots;

	public List<JobSchedulePojo> getErroredTimeSlots() {
		return erroredTimeSlots;
	}

	public void setErroredTimeSlots(List<JobSchedulePojo> erroredTimeSlots) {
		this.erroredTimeSlots = erroredTimeSlots;
	}

	public List<Integer> getRejectedTimeSlots() {
		return rejectedTimeSlots;
	}

	public void setRejectedTimeSlots(List<Integer> rejectedTimeSlots) {
		this.rejectedTimeSlots = rejectedTimeSlots;
	}

}
