package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Reply to GetUserAvailability; only the common reply fields.
 */
@Root(name = "GetUserAvailabilityResponse", strict = false)
public class GetUserAvailabilityResponse extends BaseResponse {


	public GetUserAvailabilityResponse() {
	}

	/**
	 * Keeps only the session flag of the generic reply it stands for.
	 */
	public GetUserAvailabilityResponse(BaseResponse baseResponse) {
		setSessionValid(baseResponse.getSessionValid());
	}
}
