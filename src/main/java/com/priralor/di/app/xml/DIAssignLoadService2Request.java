/*
 * Carries a session token and a list of load assignments. Neither annotation sets required, so
 * both take the default of true: each must be present to read and non-null to write.
 * requiresValidSession always returns true.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AssignLoadService2Request" , strict = false)
public class DIAssignLoadService2Request implements SessionRequest {

	@Element(name = "SessionToken")
	private String sessionToken;
	
	/**
	 * Because required defaults to true, a request without a LoadAssignments element is rejected
	 * at read time instead of arriving with a null list.
	 */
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
