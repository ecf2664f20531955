/*
 * Paged response of DIAppStop entries, with an optional total count and page number. It is written
 * under the root element RouteTripListResponse, the same name that RouteTripListResponse declares,
 * so the two types produce identical outer elements. Because Stops is required, a null list fails
 * on write, and the BaseResponse constructor avoids that by starting with an empty list.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="RouteTripListResponse", strict=false)
public class OfferedTripListResponse extends BaseResponse {

	/**
	 * Required: reading fails without a Stops element, and setStops(null) makes a later write
	 * fail.
	 */
	@ElementList(name="Stops", required=true)
	private List<DIAppStop> stops;
	
	@Element(name="ResultCount", required=false)
	private Integer resultCount;
	
	@Element(name="ResultPage", required=false)
	private Integer resultPage;	

	public OfferedTripListResponse() {
	}
	
	/**
	 * Copies session validity, error message and error code from br. stops starts as an empty
	 * list; resultCount and resultPage stay null.
	 */
	public OfferedTripListResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.stops = new ArrayList<DIAppStop>();
	}
	
	public List<DIAppStop> getStops() {
		return stops;
	}

	public void setStops(List<DIAppStop> stops) {
		this.stops = stops;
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
	
}
