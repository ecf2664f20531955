/*
 * Holds a single optional ReturnType element under a ConfigSetting root. When that element is
 * absent returnType stays null, and because strict is false, unknown sibling elements are ignored.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ConfigSetting" , strict = false)
public class DIConfigurationSettings {

	@Element(name = "ReturnType", required = false)	
	private DIReturnType returnType;

	public DIReturnType getReturnType() {
		return returnType;
	}

	public void setReturnType(DIReturnType returnType) {
		this.returnType = returnType;
	}
}
