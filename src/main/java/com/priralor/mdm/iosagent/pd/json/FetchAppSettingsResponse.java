/*
 * Response carrying a list of AppSetting, an appData flag and a company code. It also repeats the
 * error code, error message and session-valid fields itself rather than extending
 * AbstractPdResponse. Each member is a plain accessor with no logic.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.xml.info.AppSetting;

import java.util.List;

public class FetchAppSettingsResponse {
	

	/**
	 * The field name starts with a capital letter. The setter assigns it without this, which works
	 * because the parameter name differs in case.
	 */
	private List<AppSetting> AppSettings;
	private Boolean appData;
	private String errorCode;
	private String errorMessage;
	/**
	 * This is a primitive, false until set. Here it is read through isSessionValid, while
	 * AbstractPdResponse reads its own copy through getSessionValid.
	 */
	private boolean sessionValid;
	private String companyCode;
	
	public Boolean getAppData() {
		return appData;
	}

	public void setAppData(Boolean appData) {
		this.appData = appData;
	}

	

	public List<AppSetting> getAppSettings() {
		return AppSettings;
	}

	public void setAppSettings(List<AppSetting> appSettings) {
		AppSettings = appSettings;
	}

	public boolean isSessionValid() {
		return sessionValid;
	}
	public void setSessionValid(boolean sessionValid) {
		this.sessionValid = sessionValid;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
}
