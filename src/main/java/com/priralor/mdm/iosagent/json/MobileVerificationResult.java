/*
 * Maps three strings to the VerifiedStatus, VerificationUrl and SessionCloseUrl elements through
 * the Simple framework's @Element annotations. An instance can be built empty for the framework to
 * fill, or fully through the three-argument constructor.
 */
package com.priralor.mdm.iosagent.json;

import org.simpleframework.xml.Element;

public class MobileVerificationResult {
	/**
	 * With required=true the Simple framework fails when this element is missing on read or the
	 * field is null on write; the same holds for the other two fields.
	 */
	@Element(name="VerifiedStatus", required=true)
	private String verifiedStatus;

	@Element(name="VerificationUrl", required=true)
	private String verificationUrl;

	@Element(name="SessionCloseUrl", required=true)
	private String sessionCloseUrl;

	/**
	 * The empty constructor lets the framework create the object before filling the annotated
	 * fields, which stay null until then.
	 */
	public MobileVerificationResult()
	{
	}

	/**
	 * Assigns the three values as given with no checks, so null arguments are accepted here.
	 */
	public MobileVerificationResult(String verifiedStatus, String verificationUrl, String sessionCloseUrl)
	{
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
