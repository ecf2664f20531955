/*
 * Wraps a list of cancel reason codes in a response that extends AbstractPdResponse. The list is
 * null until set.
 */
package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

import java.util.List;

public class ReasonCodeResponse extends AbstractPdResponse {
	List<CancelReasonCodes> reasonCode;

	public List<CancelReasonCodes> getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(List<CancelReasonCodes> reasonCode) {
		this.reasonCode = reasonCode;
	}
	
	
}
