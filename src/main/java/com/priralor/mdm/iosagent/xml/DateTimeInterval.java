/*
 * Maps a DateTimeInterval element: start and end date-times as raw strings, an action label and a
 * user schedule id, all optional. AvailableTime uses it for both its interval and range lists.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DateTimeInterval", strict = false)
public class DateTimeInterval {
    @Element(name = "StartDTTM", required = false)
    private String startDTTM;

    @Element(name = "EndDTTM", required = false)
    private String endDTTM;

    /**
     * Action is free text; this class neither validates it nor ties it to the interval bounds.
     */
    @Element(name = "Action", required = false)
    private String action;

    /**
     * Null when absent, never defaulted to zero.
     */
    @Element(name = "UserScheduleId", required = false)
    private Integer userScheduleId;

    public String getStartDTTM() {
        return startDTTM;
    }

    public void setStartDTTM(String startDTTM) {
        this.startDTTM = startDTTM;
    }

    public String getEndDTTM() {
        return endDTTM;
    }

    public void setEndDTTM(String endDTTM) {
        this.endDTTM = endDTTM;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Integer getUserScheduleId() {
        return userScheduleId;
    }

    public void setUserScheduleId(Integer userScheduleId) {
        this.userScheduleId = userScheduleId;
    }

}
