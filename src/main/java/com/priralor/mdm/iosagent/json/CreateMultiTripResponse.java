/*
 * Outcome of a multi-trip booking: whether all trips were made, groups of failed dates each with
 * an appointment type and reason, and session and error fields.
 */
package com.priralor.mdm.iosagent.json;

import java.util.List;

public class CreateMultiTripResponse {
    /**
     * Primitive, so a new response reports false until set. Its getter uses the get prefix rather
     * than is.
     */
    private boolean allTripsCreated;
    private List<TripFailedDates> tripFailedDatesList;
    /**
     * Text here, while BaseResponse holds the same flag as a Boolean.
     */
    private String sessionValid;
    private String errorCode;
    private String errorMessage;


    public boolean getAllTripsCreated() {
        return allTripsCreated;
    }

    public void setAllTripsCreated(boolean allTripsCreated) {
        this.allTripsCreated = allTripsCreated;
    }

    /**
     * The accessor names give the bean property tripFailedDates while the field is
     * tripFailedDatesList, so tools that read fields and tools that read accessors see different
     * names.
     */
    public List<TripFailedDates> getTripFailedDates() {
        return tripFailedDatesList;
    }

    public void setTripFailedDates(List<TripFailedDates> tripFailedDatesList) {
        this.tripFailedDatesList = tripFailedDatesList;
    }

    public String getSessionValid() {
        return sessionValid;
    }

    public void setSessionValid(String sessionValid) {
        this.sessionValid = sessionValid;
    }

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

    /**
     * An inner class, not a static one, so each instance needs an enclosing response object, as in
     * response.new TripFailedDates(). Its fields are package-private.
     */
    public class TripFailedDates {
        List<String> failedDates;
        String appointmentType;
        String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<String> getFailedDates() {
            return failedDates;
        }

        public void setFailedDates(List<String> failedDates) {
            this.failedDates = failedDates;
        }

        public String getAppointmentType() {
            return appointmentType;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }
    }
}
