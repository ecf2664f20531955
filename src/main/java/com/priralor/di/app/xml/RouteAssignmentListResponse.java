/*
 * Paged response of route assignments for one activity. It also carries a command string, opaque
 * app data, a list of driver rejection codes and a MultipleActiveAssignment flag. All elements are
 * optional except MultipleActiveAssignment, which is backed by a primitive boolean, so it is
 * always written, as false unless set.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="RouteAssignmentListResponse", strict=false)
public class RouteAssignmentListResponse extends BaseResponse {

	@Element(name="Command", required=false)
	private String command;

	@Element(name="AppData", required=false)
	private String appData;

	@Element(name="ResultCount", required=false)
	private Integer resultCount;

	@Element(name="ResultPage", required=false)
	private Integer resultPage;	
	
	@Element(name="Activity", required=false)
	private String activity;	
	
	/**
	 * Required and primitive: reading fails when the element is absent, and both constructors
	 * leave it false until setMultipleActiveAssignment is called.
	 */
	@Element(name="MultipleActiveAssignment", required=true)
	private boolean multipleActiveAssignment;
	
	/**
	 * RouteList here holds DIAppRouteAssignment entries, unlike the Route entries that other
	 * responses put under the same element name.
	 */
	@ElementList(name="RouteList", required=false)
	private List<DIAppRouteAssignment> routeAssignmentList;

	@ElementList(name="DriverRejectionCodes", required=false)
	private List<DriverRejectionCodes> driverRejectionCodes;
	
	public RouteAssignmentListResponse() {
	}
	
	/**
	 * Copies session validity, error message and error code from br, but errorMessageData is not
	 * carried over. The lists and counts stay null and are omitted on write.
	 */
	public RouteAssignmentListResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
	}

	public boolean isMultipleActiveAssignment() {
		return multipleActiveAssignment;
	}

	public void setMultipleActiveAssignment(boolean multipleActiveAssignment) {
		this.multipleActiveAssignment = multipleActiveAssignment;
	}
	
	public List<DIAppRouteAssignment> getRouteAssignmentList() {
		return routeAssignmentList;
	}

	public void setRouteAssignmentList(List<DIAppRouteAssignment> routeAssignmentList) {
		this.routeAssignmentList = routeAssignmentList;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getAppData() {
		return appData;
	}

	public void setAppData(String appData) {
		this.appData = appData;
	}

	public List<DriverRejectionCodes> getDriverRejectionCodes() {
		return driverRejectionCodes;
	}

	public void setDriverRejectionCodes(List<DriverRejectionCodes> driverRejectionCodes) {
		this.driverRejectionCodes = driverRejectionCodes;
	}

	public Integer getResultPage() {
		return resultPage;
	}

	public void setResultPage(Integer resultPage) {
		this.resultPage = resultPage;
	}

	public Integer getResultCount() {
		return resultCount;
	}

	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
	
}
