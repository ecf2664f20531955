/*
 * Maps a GetJobTimeSlotListRequest element that carries a session token and optional job search
 * parameters, and declares through SessionRequest that it needs a valid session.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="GetJobTimeSlotListRequest", strict=false)
public class JobTimeSlotListRequest implements SessionRequest {
	
	@Element(name="SessionToken", required=false)
    private String sessionToken;
	@Element(name="JobListParams", required=false)
	private JobListParams jobListParams;

	
	/**
	 * Returns true whatever the token holds, including when SessionToken was absent and is null.
	 */
	@Override
	public boolean requiresValidSession(){
		return true;
	}
	
	
	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public JobListParams getJobListParams() {
		return jobListParams;
	}

	public void setJobListParams(JobListParams jobListParams) {
		this.jobListParams = jobListParams;
	}

	
}
