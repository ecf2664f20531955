/*
 * Carries available time as three optional XML lists of date-time intervals, ranges and time
 * slots, with accessors for the interval and range lists.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AvailableTime", strict = false)
public class AvailableTime {
    @ElementList(name = "DateTimeIntervalList", required = false)
    private List<DateTimeInterval> dateTimeIntervalList;

    /**
     * Ranges reuse DateTimeInterval, so each entry may also carry an Action and a UserScheduleId.
     */
    @ElementList(name = "RangeList", required = false)
    private List<DateTimeInterval> rangeList;

    @ElementList(name = "TimeSlotList", required = false)
    private List<TimeSlotPojo> TimeSlotList;

    public List<DateTimeInterval> getDateTimeIntervalList() {
        return dateTimeIntervalList;
    }

    public void setDateTimeIntervalList(List<DateTimeInterval> dateTimeIntervalList) {
        this.dateTimeIntervalList = dateTimeIntervalList;
    }

    public List<DateTimeInterval> getRangeList() {
        return rangeList;
    }

    public void setRangeList(List<DateTimeInterval> rangeList) {
        this.rangeList = rangeList;
    }

}
