/*
 * Response offering a list of Route entries under RouteList, together with optional
 * AppRouteParams.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class RouteListResponse extends BaseResponse {

	/**
	 * Optional: a null list is omitted on write, and a missing element reads as null rather than
	 * an empty list.
	 */
	@ElementList(name="RouteList", required=false)
	private List<Route> offeredRouteList;
	
	@Element(name="AppRouteParams", required=false)
	private AppRouteParams offeredRouteParams;

	public List<Route> getOfferedRouteList() {
		return offeredRouteList;
	}

	public void setOfferedRouteList(List<Route> offeredRouteList) {
		this.offeredRouteList = offeredRouteList;
	}

	public AppRouteParams getOfferedRouteParams() {
		return offeredRouteParams;
	}

	public void setOfferedRouteParams(AppRouteParams offeredRouteParams) {
		this.offeredRouteParams = offeredRouteParams;
	}

	/**
	 * Copies session validity, error message and error code from br, but not errorMessageData;
	 * both payload fields stay null.
	 */
	public RouteListResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
	}

	public RouteListResponse() {
	}
}
