/*
 * Carries a session token and the list of DILoadAssignment entries being accepted, bound to the
 * AcceptLoadRequest element.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "AcceptLoadRequest")
public class AppLoadAcceptRequest implements SessionRequest {
	
	/**
	 * With no required flag, Simple treats both SessionToken and LoadAssignments as mandatory, so
	 * reading fails if either is missing.
	 */
	@Element(name = "SessionToken")
	private String sessionToken;
	
	@ElementList(name = "LoadAssignments")
	private List<DILoadAssignment> loadAssignments;
	
	@Override
	public String getSessionToken() {
		return sessionToken;
	}
	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	/**
	 * Returns true unconditionally, flagging this request as needing a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
	public List<DILoadAssignment> getLoadAssignments() {
		return loadAssignments;
	}
	public void setLoadAssignments(List<DILoadAssignment> loadAssignments) {
		this.loadAssignments = loadAssignments;
	}
	
	

}
