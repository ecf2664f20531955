/*
 * Simple XML binds a Preferences element to this bean and skips unknown children because strict is
 * false. Both formats are kept as raw text, with no parsing or checking.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Display preferences of the user.
 */
@Root(name = "Preferences", strict = false)
public class UserPreferences {

	/**
	 * Optional, so a document without this element still reads, and the field stays null.
	 */
	@Element(name = "DateFormat", required = false)
	private String dateFormat;

	@Element(name = "TimeFormat", required = false)
	private String timeFormat;

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
}
