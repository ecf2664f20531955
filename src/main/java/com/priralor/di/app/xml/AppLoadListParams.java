/*
 * Optional search and paging parameters for load lists, used by the open and completed load-list
 * requests and returned in the open-load response. Each element may be absent, which leaves its
 * field null, so a consumer must supply its own defaults. Unknown elements are ignored.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoadListParams", strict = false)
public class AppLoadListParams {
	
	/**
	 * ResultSize and ResultPage are plain Integers with no range checks here, so any bounds are up
	 * to the code that reads them.
	 */
	@Element(name = "ResultSize",required=false)
	private Integer resultSize;
	
	@Element(name = "ResultPage",required=false)
	private Integer resultPage;
	
	/**
	 * ResultCount is a Long, unlike the two Integer paging fields beside it.
	 */
	@Element(name = "ResultCount",required=false)
	private Long resultCount;
	
	@Element(name = "TimeInterval",required=false)
	private AppTimeInterval timeInterval;
	
	@Element(name = "GeoLocation",required=false)
	private AppGeoLocation geoLocation;
	
	/**
	 * Radius is kept separately from GeoLocation. Nothing here ties it to a unit or requires both
	 * to be set together.
	 */
	@Element(name = "Radius",required=false)
	private Double radius;
	
	/**
	 * This is a Boolean wrapper, so a missing element reads as null rather than false.
	 */
	@Element(name = "OfferedTripsOnly",required=false)
	private Boolean offeredTripsOnly;
	
	/**
	 * AssignmentType is free text with no checked set of values.
	 */
	@Element (name= "AssignmentType", required = false)
	private String assignmentType;

	public String getAssignmentType() {
		return assignmentType;
	}

	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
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

	public Long getResultCount() {
		return resultCount;
	}

	public void setResultCount(Long resultCount) {
		this.resultCount = resultCount;
	}

	public AppTimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(AppTimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

	public AppGeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(AppGeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}

	public Double getRadius() {
		return radius;
	}

	public void setRadius(Double radius) {
		this.radius = radius;
	}

	public Boolean getOfferedTripsOnly() {
		return offeredTripsOnly;
	}

	public void setOfferedTripsOnly(Boolean offeredTripsOnly) {
		this.offeredTripsOnly = offeredTripsOnly;
	}

}
