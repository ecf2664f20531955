/*
 * Wraps one Boolean that Gson reads from and writes to the JSON key RequestConfirmation. The field
 * stays null when that key is absent.
 */
package com.priralor.di.integration.json.nujob;

import com.google.gson.annotations.SerializedName;

public class ApptSchedulingVO {

	@SerializedName("RequestConfirmation")
	private Boolean requestConfirmation;

	public Boolean getRequestConfirmation() {
		return requestConfirmation;
	}

	public void setRequestConfirmation(Boolean requestConfirmation) {
		this.requestConfirmation = requestConfirmation;
	}
	
	
}
