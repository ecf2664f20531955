package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Narrows a dispatcher load list, e.g. to the loads of TODAY.
 */
@Root(name = "Filter", strict = false)
public class Filter {
	@Element(name = "Period", required = false)
	private String period;

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
}
