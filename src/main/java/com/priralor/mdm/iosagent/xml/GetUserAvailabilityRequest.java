/*
 * Maps a GetUserAvailability XML element onto an object that carries availability parameters and a
 * session token, and marks the request as needing a valid session.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="GetUserAvailability",strict=false)
public class GetUserAvailabilityRequest implements SessionRequest {
	
	@Element(name="UserAvailabilityRequestParams",required=false)
	private UserAvailabilityRequestParams userAvailabilityRequestParams;
	@Element(name="SessionToken",required=false)
    private String sessionToken;
	
	/**
	 * Always true, whatever the token holds, even though the SessionToken element is optional and
	 * can deserialize as null.
	 */
	@Override
	public boolean requiresValidSession(){
		return true;
	}
	
	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public UserAvailabilityRequestParams getUserAvailabilityRequestParams() {
		return userAvailabilityRequestParams;
	}

	public void setUserAvailabilityRequestParams(
			UserAvailabilityRequestParams userAvailabilityRequestParams) {
		this.userAvailabilityRequestParams = userAvailabilityRequestParams;
	}
	
}
