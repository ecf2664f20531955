package com.priralor.di.app.xml.signature;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Root;

/**
 * Reply to StopSignatureOTP.
 */
@Root(name = "StopSignatureOTPResponse", strict = false)
public class StopSignatureOTPResponse extends BaseResponse {
	public StopSignatureOTPResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public StopSignatureOTPResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}
}
