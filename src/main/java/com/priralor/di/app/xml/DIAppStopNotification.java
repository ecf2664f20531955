/*
 * Maps the optional Email and Fax children of a StopNotification element; an absent child leaves
 * its field null, and other children are skipped because the root is not strict.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Where the server sends the notice of a completed stop.
 */
@Root(name = "StopNotification", strict = false)
public class DIAppStopNotification {
	@Element(name = "Email", required = false)
	private String email;

	@Element(name = "Fax", required = false)
	private String fax;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
}
