/*
 * Request carrying a session token, a username and a list of DILoad entries to act on, plus an
 * optional RouteAware flag. The token, the username and the Loads list must all be present in the
 * XML. requiresValidSession returns true, which marks the request as needing a valid session.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="LoadActionRequest", strict=false)
public class LoadActionRequest implements SessionRequest {

	@Element(name="SessionToken", required=true)
	private String sessionToken;
	
	@Element(name="Username", required=true)
	private String username;

	/**
	 * Boxed, so an absent element reads as null, which is distinct from false.
	 */
	@Element(name="RouteAware", required=false)
	private Boolean routeAware;

	@ElementList(name="Loads", required=true)
	private List<DILoad> load;
	
	public List<DILoad> getLoad() {
		return load;
	}

	public void setLoad(List<DILoad> load) {
		this.load = load;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String st) {
		this.sessionToken = st;
	}

	@Override
	public boolean requiresValidSession() {
		return true;
	}

	public Boolean getRouteAware() {
		return routeAware;
	}

	public void setRouteAware(Boolean routeAware) {
		this.routeAware = routeAware;
	}

}
