/*
 * Maps one Param entry of a command's Params list as a name and value pair.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One name/value parameter of an AppManagementCommand.
 */
@Root(name = "Param", strict = false)
public class AppManagementCommandParam {

	@Element(name = "ParamName", required = false)
	private String paramName;

	/**
	 * Always a String here, so reading does no conversion, and an absent ParamValue gives null.
	 */
	@Element(name = "ParamValue", required = false)
	private String paramValue;

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
