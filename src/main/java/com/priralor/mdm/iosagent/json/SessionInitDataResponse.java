package com.priralor.mdm.iosagent.json;

import java.util.List;

/**
 * Adds session-start data to BaseResponse. Every Boolean here may be null, meaning not set, which
 * callers must tell apart from false.
 */
public class SessionInitDataResponse extends BaseResponse {

	private Boolean appData;

	/**
	 * The field starts with a capital letter while its accessors use appSettings. A mapper that
	 * reads fields and one that reads getters would see different property names, so rename both
	 * together or neither.
	 */
	private List<AppSetting> AppSettings;

	private UserInfo userInfo;

	private AgentConfig agentConfig;

	private Boolean hasSecurityQuestion;

	private Boolean accountLocked;

	/**
	 * This is a String, not a flag, so any value the sender chooses passes through unchanged.
	 */
	private String appUpdate;

	/**
	 * @return the appUpdate
	 */
	public String getAppUpdate() {
		return appUpdate;
	}

	/**
	 * @param appUpdate
	 *            the appUpdate to set
	 */
	public void setAppUpdate(String appUpdate) {
		this.appUpdate = appUpdate;
	}

	/**
	 * @return the appData
	 */
	public Boolean getAppData() {
		return appData;
	}

	/**
	 * @param appData
	 *            the appData to set
	 */
	public void setAppData(Boolean appData) {
		this.appData = appData;
	}
	
	/**
	 * @return the userInfo
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * @param userInfo
	 *            the userInfo to set
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<AppSetting> getAppSettings() {
		return AppSettings;
	}

	public void setAppSettings(List<AppSetting> appSettings) {
		// This assigns the capitalized field. The parameter has a different name, so no this
		// prefix is needed.
		AppSettings = appSettings;
	}

	/**
	 * @return the agentConfig
	 */
	public AgentConfig getAgentConfig() {
		return agentConfig;
	}

	/**
	 * @param agentConfig
	 *            the agentConfig to set
	 */
	public void setAgentConfig(AgentConfig agentConfig) {
		this.agentConfig = agentConfig;
	}

	/**
	 * @return the hasSecurityQuestion
	 */
	public Boolean getHasSecurityQuestion() {
		return hasSecurityQuestion;
	}

	/**
	 * @param hasSecurityQuestion
	 *            the hasSecurityQuestion to set
	 */
	public void setHasSecurityQuestion(Boolean hasSecurityQuestion) {
		this.hasSecurityQuestion = hasSecurityQuestion;
	}

	public Boolean getAccountLocked() {
		return accountLocked;
	}

	public void setAccountLocked(Boolean accountLocked) {
		this.accountLocked = accountLocked;
	}

}
