/*
 * Groups jobs into five lists by state: accepted, applied, published, acknowledged and started.
 * Each list is wrapped in its own element and has its own entry name. All five are optional, so a
 * response can carry any subset, and lists absent from the XML stay null rather than empty.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="JobTimeSlotList", strict=false)
public class JobTimeSlotList {
	
	/**
	 * The entry attribute fixes each child's element name, so an AcceptedTimeSlotList wraps
	 * AcceptedJob elements, and each of these maps to a JobPojo.
	 */
	@ElementList(name="AcceptedTimeSlotList", required=false, entry="AcceptedJob")
	private List<JobPojo> acceptedTimeSlotList ;
	
	@ElementList(name="AppliedTimeSlotList", required=false, entry="AppliedJob")
	private List<JobPojo> appliedTimeSlotList ;
	
	@ElementList(name="PublishedTimeSlotList", required=false, entry="PublishedJob")
	private List<JobPojo> publishedTimeSlotList ;
	
	/**
	 * The entry name AcknowlwdgedJob is matched exactly as written, so changing it changes which
	 * child elements are read into this list.
	 */
	@ElementList(name="AcknowledgedTimeSlotList", required=false, entry="AcknowlwdgedJob")
	private List<JobPojo> acknowledgedTimeSlotList ;
	
	@ElementList(name="StartedTimeSlotList", required=false, entry="StartedJob")
	private List<JobPojo> startedTimeSlotList ;

	public List<JobPojo> getStartedTimeSlotList() {
		return startedTimeSlotList;
	}

	public void setStartedTimeSlotList(List<JobPojo> startedTimeSlotList) {
		this.startedTimeSlotList = startedTimeSlotList;
	}

	public List<JobPojo> getAcknowledgedTimeSlotList() {
		return acknowledgedTimeSlotList;
	}

	public void setAcknowledgedTimeSlotList(
			List<JobPojo> acknowledgedTimeSlotList) {
		this.acknowledgedTimeSlotList = acknowledgedTimeSlotList;
	}

	public List<JobPojo> getPublishedTimeSlotList() {
		return publishedTimeSlotList;
	}

	public void setPublishedTimeSlotList(List<JobPojo> publishedTimeSlotList) {
		this.publishedTimeSlotList = publishedTimeSlotList;
	}

	public List<JobPojo> getAcceptedTimeSlotList() {
		return acceptedTimeSlotList;
	}

	public void setAcceptedTimeSlotList(List<JobPojo> acceptedTimeSlotList) {
		this.acceptedTimeSlotList = acceptedTimeSlotList;
	}

	public List<JobPojo> getAppliedTimeSlotList() {
		return appliedTimeSlotList;
	}

	public void setAppliedTimeSlotList(List<JobPojo> appliedTimeSlotList) {
		this.appliedTimeSlotList = appliedTimeSlotList;
	}

	
}
