/*
 * Session-bound request that names a user and submits a list of DIVizzon entries under Vizzons,
 * with an optional RouteAware flag. SessionToken, Username and Vizzons must all be present when
 * reading, and a null in any of them fails a write.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="TripActionRequest", strict=false)
public class TripActionRequest implements SessionRequest {

	@Element(name="SessionToken", required=true)
	private String sessionToken;
	
	@Element(name="Username", required=true)
	private String username;

	/**
	 * Boxed, so an absent element reads as null, which callers must tell apart from false.
	 */
	@Element(name="RouteAware", required=false)
	private Boolean routeAware;

	@ElementList(name="Vizzons", required=true)
	private List<DIVizzon> vizzon;
	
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

	public List<DIVizzon> getVizzon() {
		return vizzon;
	}

	public void setVizzon(List<DIVizzon> vizzon) {
		this.vizzon = vizzon;
	}

}
