/*
 * Top-level JSON object that pairs a header and a body under the keys NuJobHeader and NuJobBody.
 * Gson leaves either one null when its key is absent.
 */
package com.priralor.di.integration.json.nujob;

import com.google.gson.annotations.SerializedName;

public class NuJobContext {

	@SerializedName("NuJobHeader")
	private NuJobHeader nuJobHeader;
	
	@SerializedName("NuJobBody")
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
