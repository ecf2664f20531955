/*
 * Maps one ExceptionReason XML element onto a code and three optional strings, each read and
 * written through plain getters and setters; elements not listed are skipped because the root is
 * not strict.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A reason code for a stop exception or a delay.
 */
@Root(name = "ExceptionReason", strict = false)
public class AppExceptionReasonType {
	/**
	 * Required: a missing Code element fails the parse, while an absent Value, Locale or Type just
	 * stays null.
	 */
	@Element(name = "Code", required = true)
	private String code;

	@Element(name = "Value", required = false)
	private String value;

	@Element(name = "Locale", required = false)
	private String locale;

	@Element(name = "Type", required = false)
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
