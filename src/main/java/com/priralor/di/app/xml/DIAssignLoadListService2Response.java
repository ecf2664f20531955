/*
 * Reply to the paged load-list request. It adds to the BaseResponse status fields a
 * MultiplActiveAssignment flag, paging counters, and lists of loads, drivers and assignment
 * errors. All of its own elements are optional, so a reply carrying only status still parses and
 * leaves them null. The copy constructor builds such a status-only reply from another
 * BaseResponse.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AssignLoadListService2Response" , strict = false)
public class DIAssignLoadListService2Response  extends BaseResponse {

	@Element(name = "MultiplActiveAssignment", required = false)
	private Boolean multiplActiveAssignment;

	/**
	 * The three paging fields are package-private, unlike the rest, so classes in this package can
	 * read and set them without the accessors.
	 */
	@Element(name = "ResultCount", required = false)
	Integer resultCount;	

	@Element(name = "ResultSize", required = false)
	Integer resultSize;	
	
	@Element(name = "ResultPage", required = false)
	Integer resultPage;	
	
	/**
	 * Each list is wrapped in its own named element, and an absent wrapper leaves the list null
	 * rather than empty.
	 */
	@ElementList(name = "LoadList", required = false)
	private List<DIAppLoad> loads;

	@ElementList(name = "DriverList", required = false)
	private List<DIDriver> driverList;

	@ElementList(name = "AssignmentErrors", required = false)
	private List<DIAssignmentError> assignmentErrors;

	/**
	 * Declaring the copy constructor removes Java's implicit no-argument constructor. This
	 * explicit one restores it so the XML reader and plain new calls can still create empty
	 * instances.
	 */
	public DIAssignLoadListService2Response() {
		
	}

	/**
	 * Copies session validity, error message and error code only. Error message data, the paging
	 * counters and the lists remain null.
	 */
	public DIAssignLoadListService2Response(BaseResponse response) {
		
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

	public Integer getResultCount() {
		return resultCount;
	}

	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}

	public Integer getResultSize() {
		return resultSize;
	}

	public void setResultSize(Integer resultSize) {
		this.resultSize = resultSize;
	}

	public Integer getResultPage() {
		return resultPage;
	}

	public void setResultPage(Integer resultPage) {
		this.resultPage = resultPage;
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
