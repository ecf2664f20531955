/*
 * Carries the server's answer to a start request for time slots: ids of slots that were started,
 * each as a JobScheduleId entry under StartedTimeSlots, and full JobSchedulePojo records for those
 * that errored. Both lists are optional and come back null when their element is absent.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StartedTimeSlotResponseList", strict = false)
public class StartedTimeSlotResponseList {
	
	@ElementList(entry = "JobScheduleId", name = "StartedTimeSlots", required = false)
	private List<Integer> startedTimeSlots;
	
	@ElementList(name = "ErroredTimeSlots", required = false)
	private List<JobSchedulePojo> erroredTimeSlots;

	public List<JobSchedulePojo> getErroredTimeSlots() {
		return erroredTimeSlots;
	}

	public void setErroredTimeSlots(List<JobSchedulePojo> erroredTimeSlots) {
		this.erroredTimeSlots = erroredTimeSlots;
	}

	public List<Integer> getStartedTimeSlots() {
		return startedTimeSlots;
	}

	public void setStartedTimeSlots(List<Integer> startedTimeSlots) {
		this.startedTimeSlots = startedTimeSlots;
	}
	
	

}
