/*
 * Response returning a list of DIAppLoad entries under Loads; the list may be omitted.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="LoadActionResponse", strict=false)
public class LoadActionResponse extends BaseResponse {

	@ElementList(name="Loads", required=false)
	private List<DIAppLoad> loads;

	public LoadActionResponse() {
	}
	
	/**
	 * Copies session validity, error message, error code and error message data from br; loads
	 * stays null, so the Loads element is left out on write.
	 */
	public LoadActionResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.setErrorMessageData(br.getErrorMessageData());
	}
	
	public List<DIAppLoad> getLoads() {
		return loads;
	}

	public void setLoads(List<DIAppLoad> loads) {
		this.loads = loads;
	}
	
}
