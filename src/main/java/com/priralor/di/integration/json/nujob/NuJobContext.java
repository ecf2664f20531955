package com.priralor.di.integration.json.nujob;

import unnamed.awg;

/**
 * Wraps one header and one body. Both are null until set, so code that reads either must allow for
 * null.
 */
public class NuJobContext {

	@awg(a = "NuJobHeader")
	private NuJobHeader nuJobHeader;
	
	@awg(a = "NuJobBody")
	private NuJobBody nuJobBody;

	public NuJobHeader getNuJobHeader() {
		return nuJobHeader;
	}

	public void setNuJobHeader(NuJobHeader nuJobHeader) {
		this.nuJobHeader = nuJobHeader;
	}

	public NuJobBody getNuJobBody() {
		return nuJobBody;
	}

	public void setNuJobBody(NuJobBody nuJobBody) {
		this.nuJobBody = nuJobBody;
	}
	
}
