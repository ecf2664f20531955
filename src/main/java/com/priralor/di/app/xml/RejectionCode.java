/*
 * Maps a RejectionCode element to a required code plus an optional value and an optional locale,
 * each with a plain getter and setter.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A reason a driver may give when rejecting a trip.
 */
@Root(name = "RejectionCode", strict = false)
public class RejectionCode {
	/**
	 * Required: a RejectionCode element without a Code child fails to parse.
	 */
	@Element(name = "Code", required = true)
	private String code;

	@Element(name = "Value", required = false)
	private String value;

	@Element(name = "Locale", required = false)
	private String locale;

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

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
