/*
 * Extends BaseResponse with two optional lists, error entries and available times, each wrapped in
 * its own named element.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PostUserAvailabilityResponse", strict = false)
public class PostUserAvailabilityResponse extends BaseResponse {

    /**
     * Not inline, so the entries sit inside an ErrorCodeList wrapper element; an absent wrapper
     * leaves the list null.
     */
    @ElementList(required = false, name="ErrorCodeList")
    private List<Errors> errorCodeList;

    /**
     * Same wrapping for available times under AvailableTimeList, and the list is likewise null
     * when that element is missing.
     */
    @ElementList(required = false, name="AvailableTimeList")
    private List<AvailableTime> availableTimeList;

    public PostUserAvailabilityResponse() {}
    /**
     * Copies only the session-valid flag from the given response and takes no other value from it.
     * A null argument throws NullPointerException.
     */
    public PostUserAvailabilityResponse(BaseResponse baseResponse) {
        setSessionValid(baseResponse.getSessionValid());
    }

    public List<Errors> getErrorCodeList() {
        return errorCodeList;
    }

    public void setErrorCodeList(List<Errors> errorCodeList) {
        this.errorCodeList = errorCodeList;
    }

    public List<AvailableTime> getAvailableTimeList() {
        return availableTimeList;
    }

    public void setAvailableTimeList(List<AvailableTime> availableTimeList) {
        this.availableTimeList = availableTimeList;
    }
}
