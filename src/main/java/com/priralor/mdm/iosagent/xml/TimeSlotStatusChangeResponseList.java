/*
 * Gathers the server's results for a time slot status change, one optional section per action:
 * applied, started, completed, rejected and acknowledged. Each section mirrors one list in
 * TimeSlotStatusChangeParams; the started and rejected sections hold ids of slots that went
 * through and records of slots that errored. A section is null when its element is absent, so
 * callers must check each getter.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotStatusChangeResponseList", strict = false)
public class TimeSlotStatusChangeResponseList  {

    @Element(name = "AppliedTimeSlotResponseList",required=false)
    private AppliedTimeSlotResponseList appliedTimeSlotResponseList;

    @Element(name = "StartedTimeSlotResponseList",required=false)
    private StartedTimeSlotResponseList startedTimeSlotResponseList;

    @Element(name = "CompletedTimeSlotResponseList",required=false)
    private CompletedTimeSlotResponseList completedTimeSlotResponseList;

    /**
     * The element and type use Reject rather than Rejected, unlike the RejectedTimeSlotList name
     * in the request, so both spellings must be kept as they are for the XML to bind.
     */
    @Element(name = "RejectTimeSlotResponseList",required=false)
    private RejectTimeSlotResponseList rejectTimeSlotResponseList;

    @Element(name = "AcknowledgedTimeSlotResponseList",required=false)
    private AcknowledgedTimeSlotResponseList acknowledgedTimeSlotResponseList;

	public CompletedTimeSlotResponseList getCompletedTimeSlotResponseList() {
		return completedTimeSlotResponseList;
	}

	public void setCompletedTimeSlotResponseList(CompletedTimeSlotResponseList completedTimeSlotResponseList) {
		this.completedTimeSlotResponseList = completedTimeSlotResponseList;
	}

	public RejectTimeSlotResponseList getRejectTimeSlotResponseList() {
		return rejectTimeSlotResponseList;
	}

	public void setRejectTimeSlotResponseList(RejectTimeSlotResponseList rejectTimeSlotResponseList) {
		this.rejectTimeSlotResponseList = rejectTimeSlotResponseList;
	}

	public AppliedTimeSlotResponseList getAppliedTimeSlotResponseList() {
		return appliedTimeSlotResponseList;
	}

	public void setAppliedTimeSlotResponseList(AppliedTimeSlotResponseList appliedTimeSlotResponseList) {
		this.appliedTimeSlotResponseList = appliedTimeSlotResponseList;
	}

	public AcknowledgedTimeSlotResponseList getAcknowledgedTimeSlotResponseList() {
		return acknowledgedTimeSlotResponseList;
	}

	public void setAcknowledgedTimeSlotResponseList(AcknowledgedTimeSlotResponseList acknowledgedTimeSlotResponseList) {
		this.acknowledgedTimeSlotResponseList = acknowledgedTimeSlotResponseList;
	}
	
	public StartedTimeSlotResponseList getStartedTimeSlotResponseList() {
		return startedTimeSlotResponseList;
	}

	public void setStartedTimeSlotResponseList(StartedTimeSlotResponseList startedTimeSlotResponseList) {
		this.startedTimeSlotResponseList = startedTimeSlotResponseList;
	}

}
