package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Root;

/**
 * Reply to AppUserInfoUpdate.
 */
@Root(name = "AppUserInfoUpdateResponse", strict = false)
public class AppUserInfoUpdateResponse extends BaseResponse {
	public AppUserInfoUpdateResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public AppUserInfoUpdateResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}
}
