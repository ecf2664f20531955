/*
 * Holds one error as a required code and an optional description. Callers either build it in one
 * step with the two-argument constructor or start empty and set the code.
 */
package com.priralor.di.integration.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One error of an integration response: a code and its description.
 */
@Root(name = "Error", strict = false)
public class ErrorType {
	/**
	 * A null code fails serialization because the element is required.
	 */
	@Element(name = "ErrorCode", required = true)
	private String errorCode;

	@Element(name = "ErrorDescription", required = false)
	private String errorDescription;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public ErrorType() {
	}

	public ErrorType(String errorCode, String errorDescription) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
	}
}
