/*
 * Common base for XML responses: a required session-validity flag plus optional error details, app
 * expiry information and a mobile verification result. Subclasses inherit these mappings, so every
 * subclass document must also provide SessionValid.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class BaseResponse {

    /**
     * Required: reading a response without SessionValid fails, and serializing one while this is
     * null raises an error.
     */
    @Element(name = "SessionValid", required = true)
    private Boolean sessionValid;

    @Element(name = "ErrorMessage", required = false)
    private String errorMessage;

    @Element(name = "ErrorCode", required = false)
    private String errorCode;

    @Element(name = "ErrorMessageData", required = false)
    private String errorMessageData;

    /**
     * The element name DIAppExpiry comes from this annotation, not from the DIAppExpiry class,
     * which declares no root.
     */
    @Element(name = "DIAppExpiry", required = false)
    private DIAppExpiry appExpiry;

    @Element(name = "MobileVerificationResult", required = false)
    private MobileVerificationResult verificationResult;

    public String getErrorMessageData() {
        return errorMessageData;
    }

    public void setErrorMessageData(String errorMessageData) {
        this.errorMessageData = errorMessageData;
    }

    /**
     * Boxed, so it is null on a freshly built response until set.
     */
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
     * Overwrites code and message together, replacing any earlier pair; ErrorMessageData is left
     * as it was, so clear it separately if it no longer applies.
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
