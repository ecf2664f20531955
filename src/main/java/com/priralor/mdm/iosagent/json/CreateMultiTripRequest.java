/*
 * Describes a request to book a series of trips in one call. It carries a session token and
 * pick-up and drop-off address tags. The schedule is given as a list of dates, plus start date,
 * end date, days and a time, along with an appointment type. Login and logout each get their own
 * time and pick-up and drop-off tags. Every value is stored as given, without parsing or checks,
 * so formats and which fields go together are left to whoever builds or reads the request.
 */
package com.priralor.mdm.iosagent.json;

import java.util.List;

public class CreateMultiTripRequest {
    private String sessionToken;
    private String puAddressTag;
    private String doAddressTag;
    /**
     * Kept by reference: the getter returns the same list given to the setter, and it is null, not
     * empty, until set.
     */
    private List<String> scheduleDates;
    /**
     * A single string, unlike scheduleDates; this class does not split or parse it.
     */
    private String scheduleDays;
    private String scheduleTime;
    private String scheduleEndDate;
    private String scheduleStartDate;
    private String appointmentType;
    /**
     * The login and logout fields form two parallel sets of time, pick-up tag and drop-off tag.
     * They are separate from the general scheduleTime and address tags, and setting one set does
     * not fill the other.
     */
    private String loginScheduleTime;
    private String logoutScheduleTime;
    private String loginPUAddressTag;
    private String logoutPUAddressTag;
    private String loginDOAddressTag;
    private String logoutDOAddressTag;


    /**
     * Accessors are not in field order; each pair still reads and writes only its own field.
     */
    public String getDoAddressTag() {
        return doAddressTag;
    }

    public void setDoAddressTag(String doAddressTag) {
        this.doAddressTag = doAddressTag;
    }

    public String getPuAddressTag() {
        return puAddressTag;
    }

    public void setPuAddressTag(String puAddressTag) {
        this.puAddressTag = puAddressTag;
    }


    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getScheduleEndDate() {
        return scheduleEndDate;
    }

    public void setScheduleEndDate(String scheduleEndDate) {
        this.scheduleEndDate = scheduleEndDate;
    }

    public String getScheduleStartDate() {
        return scheduleStartDate;
    }

    public void setScheduleStartDate(String scheduleStartDate) {
        this.scheduleStartDate = scheduleStartDate;
    }

    public String getScheduleDays() {
        return scheduleDays;
    }

    public void setScheduleDays(String scheduleDays) {
        this.scheduleDays = scheduleDays;
    }


    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public List<String> getScheduleDates() {
        return scheduleDates;
    }

    public void setScheduleDates(List<String> scheduleDates) {
        this.scheduleDates = scheduleDates;
    }

    public String getLoginScheduleTime() {
        return loginScheduleTime;
    }

    public void setLoginScheduleTime(String loginScheduleTime) {
        this.loginScheduleTime = loginScheduleTime;
    }


    public String getLogoutScheduleTime() {
        return logoutScheduleTime;
    }

    public void setLogoutScheduleTime(String logoutScheduleTime) {
        this.logoutScheduleTime = logoutScheduleTime;
    }

    public String getLoginPUAddressTag() {
        return loginPUAddressTag;
    }

    public void setLoginPUAddressTag(String loginPUAddressTag) {
        this.loginPUAddressTag = loginPUAddressTag;
    }

    public String getLogoutPUAddressTag() {
        return logoutPUAddressTag;
    }

    public void setLogoutPUAddressTag(String logoutPUAddressTag) {
        this.logoutPUAddressTag = logoutPUAddressTag;
    }

    public String getLoginDOAddressTag() {
        return loginDOAddressTag;
    }

    public void setLoginDOAddressTag(String loginDOAddressTag) {
        this.loginDOAddressTag = loginDOAddressTag;
    }

    public String getLogoutDOAddressTag() {
        return logoutDOAddressTag;
    }

    public void setLogoutDOAddressTag(String logoutDOAddressTag) {
        this.logoutDOAddressTag = logoutDOAddressTag;
    }
}
