/*
 * Carries three strings, a verification status and two URLs, as required XML elements for the
 * Simple XML framework.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;

/**
 * All three elements are required, so reading fails when any of them is missing.
 */
public class MobileVerificationResult {
    @Element(name = "VerifiedStatus", required = true)
    private String verifiedStatus;

    @Element(name = "VerificationUrl", required = true)
    private String verificationUrl;

    @Element(name = "SessionCloseUrl", required = true)
    private String sessionCloseUrl;

    /**
     * The empty constructor lets the framework create the object before it fills the annotated
     * fields.
     */
    public  MobileVerificationResult() {

    }

    /**
     * Arguments run in field order: status, then verification URL, then session close URL.
     */
    public MobileVerificationResult(String verifiedStatus, String verificationUrl, String sessionCloseUrl) {
        this.verifiedStatus = verifiedStatus;
        this.verificationUrl = verificationUrl;
        this.sessionCloseUrl = sessionCloseUrl;
    }

    public String getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(String verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public String getVerificationUrl() {
        return verificationUrl;
    }

    public void setVerificationUrl(String verificationUrl) {
        this.verificationUrl = verificationUrl;
    }

    public String getSessionCloseUrl() {
        return sessionCloseUrl;
    }

    public void setSessionCloseUrl(String sessionCloseUrl) {
        this.sessionCloseUrl = sessionCloseUrl;
    }
}
