/*
 * Carries a rider's trip-creation request: the rider id, a login and a logout schedule time, four
 * address tags, and a list of schedule dates for login and for logout. The class only stores and
 * returns values, and pairing a time with its dates or tags is left to callers.
 */
package com.priralor.di.integration.inbound.xml;

import java.util.List;

public class RiderAppTripCreateRequest {
	private String riderId;
	/**
	 * Times are plain strings, and no format is enforced here.
	 */
	private String loginScheduleTime;
	private String logoutScheduleTime;
	private String loginPUAddressTag;
	private String logoutPUAddressTag;
	private String loginDOAddressTag;
	private String logoutDOAddressTag;
	/**
	 * Both date lists start as null, not empty, so iterating getLoginScheduleDates() on an unset
	 * request throws NullPointerException.
	 */
	private List<String> loginScheduleDates;
	private List<String> logoutScheduleDates;    
	
	public String getRiderId() {
		return riderId;
	}
	public void setRiderId(String riderId) {
		this.riderId = riderId;
	}
	public String getLoginScheduleTime() {
		return loginScheduleTime;
	}
	public void setLoginScheduleTime(String loginScheduleTime) {
		this.loginScheduleTime = loginScheduleTime;
	}
	public String getLogoutScheduleTime() {
		return logoutScheduleTime;
	}
	public void setLogoutScheduleTime(String logoutScheduleTime) {
		this.logoutScheduleTime = logoutScheduleTime;
	} 
	public String getLoginPUAddressTag() {
		return loginPUAddressTag;
	}
	public void setLoginPUAddressTag(String loginPUAddressTag) {
		this.loginPUAddressTag = loginPUAddressTag;
	}
	public String getLogoutPUAddressTag() {
		return logoutPUAddressTag;
	}
	public void setLogoutPUAddressTag(String logoutPUAddressTag) {
		this.logoutPUAddressTag = logoutPUAddressTag;
	}
	public String getLoginDOAddressTag() {
		return loginDOAddressTag;
	}
	public void setLoginDOAddressTag(String loginDOAddressTag) {
		this.loginDOAddressTag = loginDOAddressTag;
	}
	public String getLogoutDOAddressTag() {
		return logoutDOAddressTag;
	}
	public void setLogoutDOAddressTag(String logoutDOAddressTag) {
		this.logoutDOAddressTag = logoutDOAddressTag;
	}	 
	public List<String> getLoginScheduleDates() {
		return loginScheduleDates;
	}
	/**
	 * The passed list is stored itself, not copied, so later changes by the caller show through
	 * the getter.
	 */
	public void setLoginScheduleDates(List<String> loginScheduleDates) {
		this.loginScheduleDates = loginScheduleDates;
	}
	public List<String> getLogoutScheduleDates() {
		return logoutScheduleDates;
	}
	public void setLogoutScheduleDates(List<String> logoutScheduleDates) {
		this.logoutScheduleDates = logoutScheduleDates;
	}
}
