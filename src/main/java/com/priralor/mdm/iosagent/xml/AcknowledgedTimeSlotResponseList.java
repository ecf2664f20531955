/*
 * Maps an XML list of time slots onto two optional lists: errored slots as JobSchedulePojo entries
 * and acknowledged slots as integer ids. Unknown elements are ignored because strict is false.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AcknowledgedTimeSlotResponseList",strict=false)
public class AcknowledgedTimeSlotResponseList {
	
	
	@ElementList(name="ErroredTimeSlots",required=false)
	private List<JobSchedulePojo> erroredTimeSlots;
	
	/**
	 * Each integer is read and written as its own JobScheduleId element. When the list element is
	 * absent, the field stays null rather than empty.
	 */
	@ElementList(name="AcknowledgedTimeSlots",required=false, entry="JobScheduleId")
	private List<Integer> acknowledgedTimeSlots;
	
	
	public List<JobSchedulePojo> getErroredTimeSlots() {
		return erroredTimeSlots;
	}
	
	public void setErroredTimeSlots(List<JobSchedulePojo> erroredTimeSlots) {
		this.erroredTimeSlots = erroredTimeSlots;
	}
	
	public List<Integer> getAcknowledgedTimeSlots() {
		return acknowledgedTimeSlots;
	}
	
	public void setAcknowledgedTimeSlots(List<Integer> acknowledgedTimeSlots) {
		this.acknowledgedTimeSlots = acknowledgedTimeSlots;
	}
}
