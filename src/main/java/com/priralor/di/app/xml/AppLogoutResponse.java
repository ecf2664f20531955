package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Root;

/**
 * Reply to Logout.
 */
@Root(name = "LogoutResponse", strict = false)
public class AppLogoutResponse extends BaseResponse {
	public AppLogoutResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public AppLogoutResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}
}
