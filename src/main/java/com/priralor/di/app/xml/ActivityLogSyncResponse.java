/*
 * Maps an ActivityLogs XML document with Simple: a mandatory SessionValid flag and an optional
 * wrapped list of ActivityLog entries. Strict is off, so other elements are ignored on read.
 */
package com.priralor.di.app.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ActivityLogs", strict=false)
public class ActivityLogSyncResponse {
	
	/**
	 * Reading fails if SessionValid is absent.
	 */
	@Element(name="SessionValid",required=true)
	private Boolean sessionValid;
	
	/**
	 * When the ActivityLogs list element is missing, the field stays null rather than becoming an
	 * empty list.
	 */
	@ElementList(name="ActivityLogs",required=false)
	private List<ActivityLog> activityLogs;

	public Boolean getSessionValid() {
		return sessionValid;
	}

	public void setSessionValid(Boolean sessionValid) {
		this.sessionValid = sessionValid;
	}

	
	public List<ActivityLog> getActivityLogs() {
		return activityLogs;
	}

	public void setActivityLogs(List<ActivityLog> activityLogs) {
		this.activityLogs = activityLogs;
	}

}
