/*
 * Stores one key/value parameter of an app command as a row tied to its parent AppCommand through
 * a foreign column. createAppCommandParam copies the parameter's name and value from the XML
 * parameter and attaches the given parent.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommandParam;

@DatabaseTable(tableName = "AppCommandParam")
public class AppCommandParam {

	/**
	 * As a foreign field, ORMLite stores the parent AppCommand's id, its UUID, in this column
	 * rather than the object, and canBeNull = false requires every parameter to have a parent.
	 */
	@DatabaseField(foreign = true,columnName = APPCOMMAND_UUID, canBeNull = false)
	private AppCommand appCommandUUID;
	@DatabaseField(columnName = PARAM_KEY, canBeNull = false)
	private String paramKey;
	@DatabaseField(columnName = PARAM_VALUE, canBeNull = false)
	private String paramValue;

	public static final String APPCOMMAND_UUID = "AppCommandUUID";
	public static final String PARAM_KEY = "ParamKey";
	public static final String PARAM_VALUE = "ParamValue";

	public String getParamKey() {
		return paramKey;
	}

	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public AppCommand getAppCommandUUID() {
		return appCommandUUID;
	}

	public void setAppCommandUUID(AppCommand appCommandUUID) {
		this.appCommandUUID = appCommandUUID;
	}

	/**
	 * The XML parameter's name becomes paramKey, and appCmd should already carry its UUID because
	 * that is the value written to the foreign column.
	 */
	public static AppCommandParam createAppCommandParam(AppManagementCommandParam appCmdParam,AppCommand appCmd){
		AppCommandParam appCommandParam = new AppCommandParam();
		appCommandParam.setParamKey(appCmdParam.getParamName());
		appCommandParam.setParamValue(appCmdParam.getParamValue());
		appCommandParam.setAppCommandUUID(appCmd);
		return appCommandParam;
	}
}
