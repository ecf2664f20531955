/*
 * Holds one refused assignment as three optional strings read from an AssignmentError element: the
 * load id, a code and a message. Any of the three may be absent, so each getter can return null,
 * and other children are ignored since the root is not strict.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A load assignment the server refused.
 */
@Root(name = "AssignmentError", strict = false)
public class DIAssignmentError {
	@Element(name = "LoadId", required = false)
	private String loadId;

	@Element(name = "ErrorCode", required = false)
	private String errorCode;

	@Element(name = "ErrorMessage", required = false)
	private String errorMessage;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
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
}
