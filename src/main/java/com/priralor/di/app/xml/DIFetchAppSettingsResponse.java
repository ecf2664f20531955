/*
 * Maps the FetchAppSettingsResponse XML reply onto a settings list, a command string and an
 * app-data flag, plus the status fields inherited from BaseResponse. Because strict = false,
 * reading skips any unknown elements.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;
import com.priralor.mdm.iosagent.xml.info.AppSetting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "FetchAppSettingsResponse", strict = false)
public class DIFetchAppSettingsResponse extends BaseResponse {

	@ElementList(name = "AppSettings", required = false)
	private List<AppSetting> AppSettings;
	
	/**
	 * No required flag is given, so the library treats the element as mandatory: reading fails
	 * when it is absent, and writing fails while it is null.
	 */
	@Element(name = "Command")
	private String command;
	
	@Element(name = "AppData", required = false)
	private Boolean appData;

	public DIFetchAppSettingsResponse(){
	}
	/**
	 * Copies the session flag, error message and error code from another response. Settings,
	 * command and app data stay null, so set the command before writing.
	 */
	public DIFetchAppSettingsResponse(BaseResponse base) {
		super();
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());

	}
	public List<AppSetting> getAppSettings() {
		return AppSettings;
	}

	public void setAppSettings(List<AppSetting> settings) {
		AppSettings = settings;
	}
	public String getCommand() {
		return command;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	
	public Boolean getAppData() {
		return appData;
	}
	
	public void setAppData(Boolean appData) {
		this.appData = appData;
	}
		
}
