/*
 * Paging, time-window and location filters for route queries, bound to the AppRouteParams element.
 * It mirrors AppLoadListParams but takes a RouteTimeInterval and an OfferedRouteOnly flag, and it
 * has no assignment type. Each element is optional and leaves its field null when absent, and
 * unknown elements are skipped.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false, name="AppRouteParams")
public class AppRouteParams {
	
	/**
	 * No bounds are checked on the paging values, so a null size or page must be defaulted by the
	 * reader.
	 */
	@Element(name = "ResultSize",required=false)
	private Integer resultSize;
	
	@Element(name = "ResultPage",required=false)
	private Integer resultPage;
	
	@Element(name = "ResultCount",required=false)
	private Long resultCount;
	
	/**
	 * This uses RouteTimeInterval rather than AppTimeInterval, so route and load time windows are
	 * read by different types.
	 */
	@Element(name = "TimeInterval",required=false)
	private RouteTimeInterval timeInterval;
	
	@Element(name = "GeoLocation",required=false)
	private AppGeoLocation geoLocation;
	
	@Element(name = "Radius",required=false)
	private Double radius;
	
	/**
	 * This is a Boolean wrapper: a missing element gives null, which differs from an explicit
	 * false.
	 */
	@Element(name = "OfferedRouteOnly",required=false)
	private Boolean offeredRouteOnly;

	public RouteTimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(RouteTimeInterval timeInterval) {
		this.timeInterval = timeInterval;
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

	public Boolean getOfferedRouteOnly() {
		return offeredRouteOnly;
	}

	public void setOfferedRouteOnly(Boolean offeredRouteOnly) {
		this.offeredRouteOnly = offeredRouteOnly;
	}

}
