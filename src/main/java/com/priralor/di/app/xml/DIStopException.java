package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An exception reported on a stop: its reason code and text.
 */
@Root(name = "StopException", strict = false)
public class DIStopException {
	@Element(name = "Code", required = true)
	private String code;

	@Element(name = "Value", required = false)
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
