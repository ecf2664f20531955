/*
 * Request body for the completed-load list, bound to the CompletedLoadListRequest element. It
 * holds a required session token plus optional paging, time and location filters in
 * AppLoadListParams.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="CompletedLoadListRequest",strict=false)
public class AppCompletedLoadListRequest implements SessionRequest {
	
	/**
	 * Deserialization fails when SessionToken is absent.
	 */
	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	
	@Element(name="LoadListParams",required=false)
	private AppLoadListParams loadListParams;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Returns true unconditionally, marking this request as one that needs a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}

	public AppLoadListParams getLoadListParams() {
		return loadListParams;
	}

	public void setLoadListParams(AppLoadListParams loadListParams) {
		this.loadListParams = loadListParams;
	}


}
