/*
 * Response listing DIAppStop entries under a required Stops element.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="RouteTripListResponse", strict=false)
public class RouteTripListResponse extends BaseResponse {

	@ElementList(name="Stops", required=true)
	private List<DIAppStop> stops;

	public List<DIAppStop> getStops() {
		return stops;
	}

	public void setStops(List<DIAppStop> stops) {
		this.stops = stops;
	}

	public RouteTripListResponse() {
	}
	
	/**
	 * Copies session validity, error message and error code from br, but not errorMessageData. It
	 * starts stops as an empty list, so the required Stops element can still be written.
	 */
	public RouteTripListResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.stops = new ArrayList<DIAppStop>();
	}
	
}
