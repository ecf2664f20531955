/*
 * Base response that later responses extend, as PdEstimateTripResponse does. It holds an error
 * code and message, a session-valid flag, a forced password change flag, app expiry data and a
 * list of ErrorResponse entries. The only logic is setErrors, which builds that list one entry at
 * a time.
 */
package com.priralor.mdm.iosagent.pd.abstractjson;

import com.priralor.mdm.iosagent.json.DIAppExpiry;

import java.util.ArrayList;
import java.util.List;

public class AbstractPdResponse {

	private String errorCode;

	private String errorMessage;


	/**
	 * This is a primitive, so it reads false until setSessionValid is called.
	 */
	private boolean sessionValid;

	private List<ErrorResponse> errors;

	/**
	 * This is a Boolean wrapper, so it stays null when nothing sets it. Unboxing it without a null
	 * check would throw.
	 */
	private Boolean forcePwdChg;

	private DIAppExpiry appExpiry;


	public DIAppExpiry getAppExpiry() {
		return appExpiry;
	}

	public void setAppExpiry(DIAppExpiry appExpiry) {
		this.appExpiry = appExpiry;
	}

	public Boolean getForcePwdChg() {
		return forcePwdChg;
	}

	public void setForcePwdChg(Boolean forcePwdChg) {
		this.forcePwdChg = forcePwdChg;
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

	public boolean getSessionValid() {
		return sessionValid;
	}

	public void setSessionValid(boolean sessionValid) {
		this.sessionValid = sessionValid;
	}

	public List<ErrorResponse> getErrors() {
		return errors;
	}

	/**
	 * Despite its name, this appends one ErrorResponse instead of replacing the list. The list is
	 * created on the first call, so getErrors returns null until then. Repeated codes are kept as
	 * separate entries.
	 */
	public void setErrors(String code, String message) {
		if (errors == null)
			errors = new ArrayList<>();
		ErrorResponse err = new ErrorResponse(code, message);
		errors.add(err);
	}

}
