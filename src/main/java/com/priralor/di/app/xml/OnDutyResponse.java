package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Root;

/**
 * Reply to OnDuty; only the base response fields are read.
 */
@Root(name = "OnDutyResponse", strict = false)
public class OnDutyResponse extends BaseResponse {
	public OnDutyResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public OnDutyResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}
}
