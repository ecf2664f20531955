/*
 * Carries a session token and optional AppRouteParams for a route query.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;

public class AppRouteRequest implements SessionRequest {
	
	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	
	/**
	 * The XML element is AppRouteParams while the field is named offeredRouteParams. The
	 * annotation name is the one that must appear in the document.
	 */
	@Element(name="AppRouteParams",required=false)
	private AppRouteParams offeredRouteParams;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Returns true unconditionally, marking the request as needing a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}

	public AppRouteParams getOfferedRouteParams() {
		return offeredRouteParams;
	}

	public void setOfferedRouteParams(AppRouteParams offeredRouteParams) {
		this.offeredRouteParams = offeredRouteParams;
	}

}
