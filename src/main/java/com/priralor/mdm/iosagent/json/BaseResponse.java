/*
 * Common error and session fields for a reply: an error code and message with an optional integer
 * detail, a nullable session-valid flag, and optional verification and app-expiry objects.
 */
package com.priralor.mdm.iosagent.json;

public class BaseResponse {
    private String errorCode;
    private String errorMessage;
    /**
     * Boxed, so a reply with no extra error detail carries null here instead of zero.
     */
    private Integer errorMessageData;
    private Boolean sessionValid;
    private MobileVerificationResult verificationResult;
    private DIAppExpiry appExpiry;

    public Integer getErrorMessageData() {
        return errorMessageData;
    }

    public void setErrorMessageData(Integer errorMessageData) {
        this.errorMessageData = errorMessageData;
    }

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

    /**
     * Sets code and message together in one call. It leaves the session flag, verification result
     * and expiry untouched, so those keep whatever they held before.
     */
    public void setErrorResponseData(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public MobileVerificationResult getVerificationResult() {
        return verificationResult;
    }

    public void setVerificationResult(MobileVerificationResult verificationResult) {
        this.verificationResult = verificationResult;
    }

    public DIAppExpiry getAppExpiry() {
        return appExpiry;
    }

    public void setAppExpiry(DIAppExpiry appExpiry) {
        this.appExpiry = appExpiry;
    }
}
