/*
 * Extends BaseResponse with the data handed back when a session starts: terms of use, account lock
 * and security-question flags, agent configuration, app state, app settings, user and vehicle
 * details, an app-data flag and an app-update string. Every element is optional, so a missing one
 * leaves its field null and callers must check each getter before use. Nothing here is computed;
 * the class only maps XML elements to fields through Simple XML.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppSetting;
import com.priralor.mdm.iosagent.xml.info.AppStateData;
import com.priralor.mdm.iosagent.xml.info.UserInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class SessionInitDataResponse extends BaseResponse {
	
	
	@Element(name = "TermsOfUse", required = false)
	private AppTermsOfUse termsOfUse;

	@Element(name = "AccountLocked", required = false)
	private Boolean accountLocked;

	/**
	 * The element name starts in lower case, unlike its neighbours; matching is case-sensitive, so
	 * the incoming XML must use exactly this spelling.
	 */
	@Element(name = "hasSecurityQuestion", required = false)
	private Boolean hasSecurityQuestion;

	@Element(name = "AgentConfig", required = false)
	private AgentConfig agentConfig;

	@Element(name = "AppStateData", required = false)
	private AppStateData appStateData;

	@ElementList(name = "AppSettings", required = false)
	private List<AppSetting> AppSettings;

	@Element(name = "UserInfo", required = false)
	private UserInfo userInfo;

	/**
	 * Bound to the VehicleInfo element and exposed through getVehicleInfo and setVehicleInfo
	 * rather than accessors named after the field.
	 */
	@Element(name = "VehicleInfo", required = false)
	private Vehicle vehicle;
	
	@Element(name = "AppData", required = false)
	private Boolean appData;
	
	@Element(name = "AppUpdate", required = false)
	private String appUpdate;
	
	public String getAppUpdate() {
		return appUpdate;
	}

	public void setAppUpdate(String appUpdate) {
		this.appUpdate = appUpdate;
	}
	
	public Boolean getAppData() {
		return appData;
	}

	public void setAppData(Boolean appData) {
		this.appData = appData;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


	public List<AppSetting> getAppSettings() {
		return AppSettings;
	}

	public void setAppSettings(List<AppSetting> AppSettings) {
		this.AppSettings = AppSettings;
	}

	public AppStateData getAppStateData() {
		return appStateData;
	}

	public void setAppStateData(AppStateData appStateData) {
		this.appStateData = appStateData;
	}

	public AgentConfig getAgentConfig() {
		return agentConfig;
	}

	public void setAgentConfig(AgentConfig agentConfig) {
		this.agentConfig = agentConfig;
	}

	public Boolean getHasSecurityQuestion() {
		return hasSecurityQuestion;
	}

	public void setHasSecurityQuestion(Boolean hasSecurityQuestion) {
		this.hasSecurityQuestion = hasSecurityQuestion;
	}

	public Boolean getAccountLocked() {
		return accountLocked;
	}

	public void setAccountLocked(Boolean accountLocked) {
		this.accountLocked = accountLocked;
	}

	public AppTermsOfUse getTermsOfUse() {
		return termsOfUse;
	}

	public void setTermsOfUse(AppTermsOfUse termsOfUse) {
		this.termsOfUse = termsOfUse;
	}

	public Vehicle getVehicleInfo() {
		return vehicle;
	}

	public void setVehicleInfo(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

}
