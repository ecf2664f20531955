/*
 * Maps a DeltaResponse XML element whose parts are all optional. It gathers nested load, route and
 * check-in responses, lists of recalled loads, recalled routes and assignment updates, terms of
 * use and a response date. Simple XML reads and writes each part from its annotated field
 * independently, so any mix of them may be present. Elements are matched by name, so where a field
 * sits in the source does not change which element it maps to.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppTermsOfUse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict = false, an element whose name matches no annotation below, including one that
 * differs only in case, is skipped silently rather than rejected.
 */
@Root(name = "DeltaResponse", strict = false)
public class DIAppDeltaResponse {

	@Element(name = "LoadAssignmentListResponse", required = false)
	private DILoadAssignmentListResponse loadAssignmentListResponse;

	@Element(name = "AcceptedRoute", required = false)
	private RouteListResponse acceptedRoute;

	@Element(name = "RouteAssignmentListResponse", required = false)
	private RouteAssignmentListResponse routeAssignmentListResponse;

	@Element(name = "MultiLoadCheckInResponse", required = false)
	private DIMultiLoadCheckInResponse multiLoadCheckInResponse;

	/**
	 * Each list uses its name as a wrapper element, and its entries are named by the item class's
	 * own root, for example AssignmentUpdate entries inside AssignmentUpdates; a missing wrapper
	 * leaves the list null rather than empty.
	 */
	@ElementList(name = "RecalledLoads", required = false)
	private List<RecalledLoad> recalledLoads;

	@ElementList(name = "AssignmentUpdates", required = false)
	private List<DIAppAssignmentUpdate> assignmentupdates;

	@Element(name = "TermsOfUse", required = false)
	private AppTermsOfUse termsOfUse;

	public DILoadAssignmentListResponse getLoadAssignmentListResponse() {
		return loadAssignmentListResponse;
	}

	public void setLoadAssignmentListResponse(DILoadAssignmentListResponse loadAssignmentListResponse) {
		this.loadAssignmentListResponse = loadAssignmentListResponse;
	}

	public RouteAssignmentListResponse getRouteAssignmentListResponse() {
		return routeAssignmentListResponse;
	}

	public void setRouteAssignmentListResponse(RouteAssignmentListResponse routeAssignmentListResponse) {
		this.routeAssignmentListResponse = routeAssignmentListResponse;
	}

	public DIMultiLoadCheckInResponse getMultiLoadCheckInResponse() {
		return multiLoadCheckInResponse;
	}

	public void setMultiLoadCheckInResponse(DIMultiLoadCheckInResponse multiLoadCheckInResponse) {
		this.multiLoadCheckInResponse = multiLoadCheckInResponse;
	}

	/**
	 * Held as raw text; no date parsing or format check happens here.
	 */
	@Element(name = "DeltaResponseDate", required = false)
	private String deltaResponseDate;

	public List<RecalledLoad> getRecalledLoads() {
		return recalledLoads;
	}

	public void setRecalledLoads(List<RecalledLoad> recalledLoads) {
		this.recalledLoads = recalledLoads;
	}

	public List<DIAppAssignmentUpdate> getAssignmentupdates() {
		return assignmentupdates;
	}

	public void setAssignmentupdates(List<DIAppAssignmentUpdate> assignmentupdates) {
		this.assignmentupdates = assignmentupdates;
	}

	public AppTermsOfUse getTermsOfUse() {
		return termsOfUse;
	}

	public void setTermsOfUse(AppTermsOfUse termsOfUse) {
		this.termsOfUse = termsOfUse;
	}

	public String getDeltaResponseDate() {
		return deltaResponseDate;
	}

	public void setDeltaResponseDate(String deltaResponseDate) {
		this.deltaResponseDate = deltaResponseDate;
	}

	public RouteListResponse getAcceptedRoute() {
		return acceptedRoute;
	}

	public void setAcceptedRoute(RouteListResponse acceptedRoute) {
		this.acceptedRoute = acceptedRoute;
	}

	@ElementList(name = "RecalledRoutes", required = false)
	private List<RecalledRoute> recalledRoutes;

	public List<RecalledRoute> getRecalledRoutes() {
		return recalledRoutes;
	}

	public void setRecalledRoutes(List<RecalledRoute> recalledRoutes) {
		this.recalledRoutes = recalledRoutes;
	}
}
