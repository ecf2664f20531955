/*
 * Binds a Vizzon element: a required id and action, with an optional rejection reason code.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Vizzon", strict = false)
public class DIVizzon {
	@Element(name = "VizzonId", required = true)
	private String vizzonId;

	/**
	 * Both VizzonId and Action are required, so reading fails without either one and writing fails
	 * while either is null. Only RejectionReasonCode may be left out.
	 */
	@Element(name = "Action", required = true)
	private String action;

	@Element(name = "RejectionReasonCode", required = false)
	private String rejectionReasonCode;

	public String getVizzonId() {
		return vizzonId;
	}

	public void setVizzonId(String vizzonId) {
		this.vizzonId = vizzonId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRejectionReasonCode() {
		return rejectionReasonCode;
	}

	public void setRejectionReasonCode(String rejectionReasonCode) {
		this.rejectionReasonCode = rejectionReasonCode;
	}

}
