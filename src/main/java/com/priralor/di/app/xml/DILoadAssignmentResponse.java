/*
 * Maps the LoadAssignmentResponse reply, which holds at most one optional Load element alongside
 * the BaseResponse status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoadAssignmentResponse", strict = false)
public class DILoadAssignmentResponse extends BaseResponse {

	@Element(name = "Load", required = false)
	private DIAppLoad load;

	public DILoadAssignmentResponse(){
	}
	/**
	 * Copies the session flag, error message and error code from another response; the load starts
	 * null.
	 */
	public DILoadAssignmentResponse(BaseResponse base) {
		super();
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());

	}

	public DIAppLoad getLoad() {
		return load;
	}

	public void setLoad(DIAppLoad load) {
		this.load = load;
	}


}
