package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A load the driver arrives at or departs from.
 */
@Root(name = "Load", strict = false)
public class DIArriveDepartLoad {
	@Element(name = "LoadId", required = true)
	private String loadId;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}
}
