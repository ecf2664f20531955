/*
 * Check-in reply that repeats the error, message-detail and session fields of BaseResponse without
 * extending it. It adds an app-data flag, an app-update value, an update URL and a list of
 * notifications. Nothing here is computed: each getter returns what its setter stored, and any
 * field never set stays null.
 */
package com.priralor.mdm.iosagent.json;

import java.util.ArrayList;

public class CheckInResponse {
    private String errorCode;
    private String errorMessage;
    private Integer errorMessageData;
    private Boolean sessionValid;
    /**
     * Fully qualified to the xml package's MobileVerificationResult. BaseResponse, with no import,
     * uses the one in this package, so an object built for one response type cannot be stored in
     * the other.
     */
    private com.priralor.mdm.iosagent.xml.MobileVerificationResult verificationResult;
    private Boolean appData;
    /**
     * Likewise the xml package's DIAppExpiry, not the DIAppExpiry defined in this package.
     */
    private com.priralor.mdm.iosagent.xml.DIAppExpiry appExpiry;
    private String appUpdate;
    /**
     * Declared as the concrete ArrayList, so callers must supply an ArrayList, not just any List.
     */
    private ArrayList<DIAppNotification> notifications;
    private String updateURL;

    public Boolean getSessionValid() {
        return sessionValid;
    }

    public void setSessionValid(Boolean sessionValid) {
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

    public Integer getErrorMessageData() {
        return errorMessageData;
    }

    public void setErrorMessageData(Integer errorMessageData) {
        this.errorMessageData = errorMessageData;
    }

    public com.priralor.mdm.iosagent.xml.MobileVerificationResult getVerificationResult() {
        return verificationResult;
    }

    public void setVerificationResult(com.priralor.mdm.iosagent.xml.MobileVerificationResult verificationResult) {
        this.verificationResult = verificationResult;
    }

    public com.priralor.mdm.iosagent.xml.DIAppExpiry getAppExpiry() {
        return appExpiry;
    }

    public void setAppExpiry(com.priralor.mdm.iosagent.xml.DIAppExpiry appExpiry) {
        this.appExpiry = appExpiry;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public String getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(String appUpdate) {
        this.appUpdate = appUpdate;
    }

    public Boolean getAppData() {
        return appData;
    }

    public void setAppData(Boolean appData) {
        this.appData = appData;
    }

    public ArrayList<DIAppNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<DIAppNotification> notifications) {
        this.notifications = notifications;
    }
}
