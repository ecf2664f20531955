/*
 * Session-bound request submitting a list of RouteAction entries under Routes.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="RouteActionRequest", strict=false)
public class RouteActionRequest implements SessionRequest {

	@Element(name="SessionToken", required=true)
	private String sessionToken;

	/**
	 * Required: a request without a Routes element fails to read, while an empty Routes element
	 * still reads as a list.
	 */
	@ElementList(name="Routes", required=true)
	private List<RouteAction> routes;
	
	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String st) {
		sessionToken = st;
	}

	/**
	 * Always true, so this request type declares that it needs a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}

	public List<RouteAction> getRoutes() {
		return routes;
	}

	public void setRoutes(List<RouteAction> routes) {
		this.routes = routes;
	}

}
