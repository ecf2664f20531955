package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A home terminal of the driver; HomeName is required and written as CDATA.
 */
@Root(name = "HOSDriverHome", strict = false)
public abstract class AbstractHOSDriverHome {
	@Element(name = "HomeName", required = true, data = true)
	private String homeName;

	@Element(name = "Status", required = false)
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
