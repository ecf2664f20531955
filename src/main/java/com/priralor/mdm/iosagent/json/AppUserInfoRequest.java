/*
 * Holds a session token and email with two flags saying whether user and vehicle details are
 * wanted.
 */
package com.priralor.mdm.iosagent.json;

public class AppUserInfoRequest {
    private String sessionToken;
    /**
     * These flags are primitives, so an instance that never sets them asks for neither kind of
     * detail. Both start false, and there is no null to tell "not sent" from "false".
     */
    private boolean userInfoRequired;
    private boolean vehicleInfoRequired;
    private String emailId;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isUserInfoRequired() {
        return userInfoRequired;
    }

    public void setUserInfoRequired(boolean userInfoRequired) {
        this.userInfoRequired = userInfoRequired;
    }

    public boolean isVehicleInfoRequired() {
        return vehicleInfoRequired;
    }

    public void setVehicleInfoRequired(boolean vehicleInfoRequired) {
        this.vehicleInfoRequired = vehicleInfoRequired;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
