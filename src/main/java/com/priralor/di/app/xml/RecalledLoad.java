package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A load the server took back from the driver, with its new status.
 */
@Root(name = "RecalledLoad", strict = false)
public class RecalledLoad {
	@Element(name = "LoadId", required = true)
	private String loadId;

	@Element(name = "Status", required = false)
	private String status;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
