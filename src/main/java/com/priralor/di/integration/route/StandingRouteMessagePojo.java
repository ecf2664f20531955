/*
 * Pairs a route id with a list of vizzonIds; the setter stores the caller's list reference as it
 * is.
 */
package com.priralor.di.integration.route;

import java.util.List;

public class StandingRouteMessagePojo {
	

	private String routeId;
	private List<String> vizzonIds;
	public List<String> getVizzonIds() {
		return vizzonIds;
	}
	public void setVizzonIds(List<String> vizzonIds) {
		this.vizzonIds = vizzonIds;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	
	

	
}
