/*
 * Session-bound, paged query for route assignments. Apart from the required session token, every
 * criterion is optional: page number, page size, an activity string and a schedule time window
 * given as a RouteTimeInterval.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="RouteAssignmentListRequest", strict=false)
public class RouteAssignmentListRequest implements SessionRequest {

	@Element( name = "SessionToken", required = true)
	private String sessionToken;
	
	/**
	 * Boxed Integer, so an absent element reads as null rather than zero; this class sets no
	 * default page or size.
	 */
	@Element(name="ResultPage", required=false)
	private Integer resultPage;

	@Element(name="ResultSize", required=false)
	private Integer resultSize;
	
	@Element(name="Activity", required=false)
	private String activity;
	
	/**
	 * Nested TimeInterval element whose start and end stay as strings; either bound may be absent.
	 */
	@Element(name="TimeInterval", required=false)
	private RouteTimeInterval timeInterval;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String st) {
		this.sessionToken = st;
	}

	public Integer getResultPage() {
		return resultPage;
	}

	public void setResultPage(Integer resultPage) {
		this.resultPage = resultPage;
	}

	public Integer getResultSize() {
		return resultSize;
	}

	public void setResultSize(Integer resultSize) {
		this.resultSize = resultSize;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public RouteTimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(RouteTimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}

	@Override
	public boolean requiresValidSession() {
		return true;
	}
	
}
