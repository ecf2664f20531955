/*
 * Maps the MultiLoadCheckInResponse reply, which holds an optional list of app loads alongside the
 * BaseResponse status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MultiLoadCheckInResponse", strict = false)
public class DIMultiLoadCheckInResponse extends BaseResponse {
	
	@ElementList(name = "Loads", required = false)
	private List<DIAppLoad> loads;
	
	public DIMultiLoadCheckInResponse(){
	}
	/**
	 * Copies the session flag, error message, error code and error message data from another
	 * response; the load list starts null.
	 */
	public DIMultiLoadCheckInResponse(BaseResponse base) {
		super();
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
		setErrorMessageData(base.getErrorMessageData());
	}
	public List<DIAppLoad> getLoads() {
		return loads;
	}
	public void setLoads(List<DIAppLoad> loads) {
		this.loads = loads;
	}
	
}
