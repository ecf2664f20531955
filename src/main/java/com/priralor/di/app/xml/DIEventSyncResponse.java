package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Root;

/**
 * Reply to EventSync; only the base response fields are read.
 */
@Root(name = "EventSyncResponse", strict = false)
public class DIEventSyncResponse extends BaseResponse {
	public DIEventSyncResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public DIEventSyncResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}
}
