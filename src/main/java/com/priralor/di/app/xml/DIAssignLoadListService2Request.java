/*
 * Describes a paged load-list request made of a session token, a Filter, and the page number and
 * page size wanted. All four elements are required, and requiresValidSession answers true for
 * every instance.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AssignLoadListService2Request" , strict = false)
public class DIAssignLoadListService2Request implements SessionRequest {

	/**
	 * Every element here is required. A request missing any of them fails to deserialize, and a
	 * null value fails on write.
	 */
	@Element(name = "SessionToken" , required = true)
	private String sessionToken;
	
	@Element(name = "Filter", required = true)
	private Filter filter;
	
	/**
	 * No range checks are made here, so zero or negative page and size values pass through
	 * unchanged to whatever reads them.
	 */
	@Element(name = "ResultPage", required = true)
	private Integer resultPage;
	
	@Element(name = "ResultSize", required = true)
	private Integer resultSize;	

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	/**
	 * Constant true, independent of the token's content.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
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
	
}
