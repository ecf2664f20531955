/*
 * Describes one error entry: a code and message, plus the user schedule id and the start and end
 * date-times of the interval it concerns, all optional elements kept as plain values.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;

public class Errors {
    @Element(name = "ErrorCode", required = false)
    private String errorCode;

    @Element(name = "ErrorMessage", required = false)
    private String errorMessage;

    /**
     * Boxed Integer, so a missing UserScheduleId reads as null, not zero.
     */
    @Element(name = "UserScheduleId", required = false)
    private Integer userScheduleId;

    /**
     * Start and end are stored as the raw text from the XML, with no date parsing or range check.
     */
    @Element(name = "StartDTTM", required = false)
    private String startDTTM;

    @Element(name = "EndDTTM", required = false)
    private String endDTTM;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getUserScheduleId() {
        return userScheduleId;
    }

    public void setUserScheduleId(Integer userScheduleId) {
        this.userScheduleId = userScheduleId;
    }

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

}
