/*
 * Maps the LoadArrivalResponse reply: an optional list of arrive/depart loads and a mandatory
 * Status string, on top of the BaseResponse status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LoadArrivalResponse", strict = false)
public class DILoadArrivalResponse extends BaseResponse {

	@ElementList(name = "Loads", required = false)
	private List<DIArriveDepartLoad> loads;

	/**
	 * Starts as "99", so Status is present even if it is never set. Setting it to null makes
	 * writing fail, because the element is required.
	 */
	@Element (name = "Status", required = true )
	private String status = "99";

	public DILoadArrivalResponse(){
	}
	public DILoadArrivalResponse(BaseResponse base) {
		super();
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());

	}
	public List<DIArriveDepartLoad> getLoads() {
		return loads;
	}

	public void setLoads(List<DIArriveDepartLoad> loads) {
		this.loads = loads;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		this.status = value;
	}
}
