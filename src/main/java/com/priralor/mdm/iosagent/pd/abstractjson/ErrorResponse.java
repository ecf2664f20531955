package com.priralor.mdm.iosagent.pd.abstractjson;

/**
 * One error entry of AbstractPdResponse: a code and its message.
 */
public class ErrorResponse {

	private String code;

	private String message;

	public ErrorResponse(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
