/*
 * Response returning a list of Route entries under RouteList. The field name calls them accepted,
 * but this class does not filter them.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="RouteActionResponse", strict=false)
public class RouteActionResponse extends BaseResponse {

	@ElementList(name="RouteList", required=false)
	private List<Route> acceptedRouteList;

	public RouteActionResponse() {
	}
	
	/**
	 * Copies all four status fields from br, including errorMessageData; the route list stays null
	 * and is omitted on write.
	 */
	public RouteActionResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.setErrorMessageData(br.getErrorMessageData());
	}
	
	public List<Route> getAcceptedRouteList() {
		return acceptedRouteList;
	}

	public void setAcceptedRouteList(List<Route> acceptedRouteList) {
		this.acceptedRouteList = acceptedRouteList;
	}

}
