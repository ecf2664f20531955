/*
 * Holds a session-validity flag and password rules (a minimum length and three required-character
 * flags) as a plain bean whose getters and setters only read and write fields, with no checks.
 */
package com.priralor.mdm.iosagent.json;

public class SecurityPolicyResponse {
	
	private boolean sessionValid;

	/**
	 * Integer, not int, so the length stays null until set, while the boolean flags default to
	 * false.
	 */
	private Integer minPassLength;
	
	private boolean reqAlpha;
	
	private boolean reqComplexChar;
	
	private boolean reqNumeric;

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void setSessionValid(boolean sessionValid) {
		this.sessionValid = sessionValid;
	}

	public Integer getMinPassLength() {
		return minPassLength;
	}

	public void setMinPassLength(Integer minPassLength) {
		this.minPassLength = minPassLength;
	}

	public boolean isReqAlpha() {
		return reqAlpha;
	}

	public void setReqAlpha(boolean reqAlpha) {
		this.reqAlpha = reqAlpha;
	}

	public boolean isReqComplexChar() {
		return reqComplexChar;
	}

	public void setReqComplexChar(boolean reqComplexChar) {
		this.reqComplexChar = reqComplexChar;
	}

	public boolean isReqNumeric() {
		return reqNumeric;
	}

	public void setReqNumeric(boolean reqNumeric) {
		this.reqNumeric = reqNumeric;
	}
	
}
