/*
 * Holds the outcome of applying a batch of job time slots, sorting the slots into four optional
 * XML lists: errored, applied, rejected and accepted. Each list is read and written independently
 * under its own wrapper element, and unknown elements are ignored when reading since strict is
 * false.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AppliedTimeSlotResponseList", strict = false)
public class AppliedTimeSlotResponseList {
    /**
     * Any of the four lists is null after reading when its wrapper element is missing, so callers
     * should treat null as no slots in that category.
     */
    @ElementList(name = "ErroredTimeSlots", required = false)
    private List<JobSchedulePojo> erroredTimeSlots;

    @ElementList(name = "AppliedTimeSlots", required = false)
    private List<JobSchedulePojo> appliedTimeSlots;

    @ElementList(name = "RejectedTimeSlots", required = false)
    private List<JobSchedulePojo> rejectedTimeSlots;

    @ElementList(name = "AcceptedTimeSlots", required = false)
    private List<JobSchedulePojo> acceptedTimeSlots;


    public List<JobSchedulePojo> getErroredTimeSlots() {
        return erroredTimeSlots;
    }

    public void setErroredTimeSlots(List<JobSchedulePojo> erroredTimeSlots) {
        this.erroredTimeSlots = erroredTimeSlots;
    }

    public List<JobSchedulePojo> getAppliedTimeSlots() {
        return appliedTimeSlots;
    }

    public void setAppliedTimeSlots(List<JobSchedulePojo> appliedTimeSlots) {
        this.appliedTimeSlots = appliedTimeSlots;
    }

    public List<JobSchedulePojo> getRejectedTimeSlots() {
        return rejectedTimeSlots;
    }

    public void setRejectedTimeSlots(List<JobSchedulePojo> rejectedTimeSlots) {
        this.rejectedTimeSlots = rejectedTimeSlots;
    }

    public List<JobSchedulePojo> getAcceptedTimeSlots() {
        return acceptedTimeSlots;
    }

    public void setAcceptedTimeSlots(List<JobSchedulePojo> acceptedTimeSlots) {
        this.acceptedTimeSlots = acceptedTimeSlots;
    }

}
