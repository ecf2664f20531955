/*
 * Maps the LoadAssignmentListResponse reply: an optional LoadList of app loads and an optional
 * flag for multiple active assignments, alongside the BaseResponse status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LoadAssignmentListResponse", strict = false)
public class DILoadAssignmentListResponse extends BaseResponse {

	/**
	 * A Boolean rather than boolean, so an absent element stays null instead of becoming false.
	 */
	@Element(name = "MultipleActiveAssignment", required = false)
	private Boolean multipleActiveAssignment;	

	@ElementList(name = "LoadList", required = false)
	private List<DIAppLoad> loads;

	public DILoadAssignmentListResponse(){
	}

	/**
	 * Copies the session flag, error message and error code from another response; the list and
	 * the flag start null.
	 */
	public DILoadAssignmentListResponse(BaseResponse base) {
		super();
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());

	}

	public Boolean getMultipleActiveAssignment() {
		return multipleActiveAssignment;
	}	

	public void setMultipleActiveAssignment(Boolean multipleActiveAssignment) {
		this.multipleActiveAssignment = multipleActiveAssignment;
	}

	public List<DIAppLoad> getLoads() {
		return loads;
	}

	public void setLoads(List<DIAppLoad> loads) {
		this.loads = loads;
	}

}
