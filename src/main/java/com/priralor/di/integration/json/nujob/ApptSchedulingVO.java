package com.priralor.di.integration.json.nujob;

import unnamed.awg;

public class ApptSchedulingVO {

	/**
	 * Boolean, so a value that was never set reads as null, which is distinct from false.
	 */
	@awg(a="RequestConfirmation")
	private Boolean requestConfirmation;

	public Boolean getRequestConfirmation() {
		return requestConfirmation;
	}

	public void setRequestConfirmation(Boolean requestConfirmation) {
		this.requestConfirmation = requestConfirmation;
	}
	
	
}
