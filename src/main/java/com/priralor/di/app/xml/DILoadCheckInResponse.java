/*
 * Maps the LoadCheckInResponse reply, which carries one optional Load element alongside the
 * BaseResponse status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoadCheckInResponse", strict = false)
public class DILoadCheckInResponse extends BaseResponse {

	@Element(name = "Load", required = false)
	private DIAppLoad load;

	public DILoadCheckInResponse(){
	}
	/**
	 * Copies the session flag, error message and error code from another response; the load starts
	 * null.
	 */
	public DILoadCheckInResponse(BaseResponse base) {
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
