/*
 * Reports the outcome of completing job time slots: errored slots keep their full JobSchedulePojo
 * record, while completed ones are listed only by integer id.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CompletedTimeSlotResponseList", strict = false)
public class CompletedTimeSlotResponseList {

    @ElementList(name = "ErroredTimeSlots", required = false)
    private List<JobSchedulePojo> erroredTimeSlots;

    /**
     * Each id is written as its own JobScheduleId entry inside CompletedTimeSlots; the list is
     * null after reading if that wrapper is missing.
     */
    @ElementList(entry = "JobScheduleId", name = "CompletedTimeSlots", required = false)
    private List<Integer> completedTimeSlots;


    public List<JobSchedulePojo> getErroredTimeSlots() {
        return erroredTimeSlots;
    }

    public void setErroredTimeSlots(List<JobSchedulePojo> erroredTimeSlots) {
        this.erroredTimeSlots = erroredTimeSlots;
    }

    public List<Integer> getCompletedTimeSlots() {
        return completedTimeSlots;
    }

    public void setCompletedTimeSlots(List<Integer> completedTimeSlots) {
        this.completedTimeSlots = completedTimeSlots;
    }
}
