/*
 * Extends BaseResponse with an optional TimeSlotStatusChangeResponseList holding the per-action
 * results of a status change.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TimeSlotStatusChangeResponse", strict = false)
public class TimeSlotStatusChangeResponse extends BaseResponse {

    @Element(name = "TimeSlotStatusChangeResponseList", required = false)
    private TimeSlotStatusChangeResponseList timeSlotStatusChangeResponseList;


    /**
     * Gives Simple XML a no-argument constructor to create instances with when reading.
     */
    public TimeSlotStatusChangeResponse() {
    }

    /**
     * Copies only the session-valid flag, error message and error code from another BaseResponse,
     * leaving the result list null, so an outcome built as a plain BaseResponse can be returned as
     * this type with no results.
     */
    public TimeSlotStatusChangeResponse(BaseResponse response) {
        this.setSessionValid(response.getSessionValid());
        this.setErrorMessage(response.getErrorMessage());
        this.setErrorCode(response.getErrorCode());
    }

    public TimeSlotStatusChangeResponseList getTimeSlotStatusChangeResponseList() {
        return timeSlotStatusChangeResponseList;
    }

    public void setTimeSlotStatusChangeResponseList(TimeSlotStatusChangeResponseList timeSlotStatusChangeResponseList) {
        this.timeSlotStatusChangeResponseList = timeSlotStatusChangeResponseList;
    }
}
