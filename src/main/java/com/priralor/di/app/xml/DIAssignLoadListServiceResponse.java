/*
 * Unpaged load-list reply: the BaseResponse status plus the MultiplActiveAssignment flag and
 * optional load, driver and assignment-error lists, with no count, size or page fields. All of its
 * own elements are optional, so a status-only reply still parses.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AssignLoadListServiceResponse" , strict = false)
public class DIAssignLoadListServiceResponse  extends BaseResponse {

	@Element(name = "MultiplActiveAssignment", required = false)
	private Boolean multiplActiveAssignment;

	/**
	 * Wrapped lists, each under its own element name. An absent wrapper leaves null, not an empty
	 * list.
	 */
	@ElementList(name = "LoadList", required = false)
	private List<DIAppLoad> loads;

	@ElementList(name = "DriverList", required = false)
	private List<DIDriver> driverList;

	@ElementList(name = "AssignmentErrors", required = false)
	private List<DIAssignmentError> assignmentErrors;

	/**
	 * Needed because the copy constructor below suppresses the implicit no-argument one that the
	 * XML reader uses to instantiate the class.
	 */
	public DIAssignLoadListServiceResponse() {
		
	}

	/**
	 * Takes session validity, error message and error code from the given response. The flag and
	 * all three lists stay null until set.
	 */
	public DIAssignLoadListServiceResponse(BaseResponse response) {
		
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());	
	}

	public Boolean getMultiplActiveAssignment() {
		return multiplActiveAssignment;
	}

	public void setMultiplActiveAssignment(Boolean multiplActiveAssignment) {
		this.multiplActiveAssignment = multiplActiveAssignment;
	}

	public List<DIAppLoad> getLoads() {
		return loads;
	}

	public void setLoads(List<DIAppLoad> loads) {
		this.loads = loads;
	}

	public List<DIDriver> getDriverList() {
		return driverList;
	}

	public void setDriverList(List<DIDriver> driverList) {
		this.driverList = driverList;
	}

	public List<DIAssignmentError> getAssignmentErrors() {
		return assignmentErrors;
	}

	public void setAssignmentErrors(List<DIAssignmentError> assignmentErrors) {
		this.assignmentErrors = assignmentErrors;
	}

	
}
