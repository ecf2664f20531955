/*
 * Binds one Load XML element: a load id, an action, tractor and trailer numbers, a rejection
 * reason code and comments, and custom attributes. Every element is optional and strict = false,
 * so a load with any subset of these, or with extra elements, still reads, and absent fields stay
 * null.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.info.CustomAttribute;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Load", strict = false)
public class DILoad {
	@Element(name = "Action", required = false)
	private String action;

	/**
	 * Read and written as a wrapper element named CustomAttribute holding one child per entry; the
	 * field is null when the wrapper is absent.
	 */
	@ElementList(name = "CustomAttribute", required = false)
	private List<CustomAttribute> customAttributes;

	/**
	 * Kept as text, so a non-numeric id reads without error, unlike the Integer LoadId of
	 * DILoadCheckInRequest.
	 */
	@Element(name = "LoadId", required = false)
	private String loadId;

	@Element(name = "RejectionComments", required = false)
	private String rejectionComments;

	@Element(name = "RejectionReasonCode", required = false)
	private String rejectionReasonCode;

	@Element(name = "TractorNbr", required = false)
	private String tractorNbr;

	@Element(name = "TrailerNbr", required = false)
	private String trailerNbr;

	public String getRejectionComments() {
		return rejectionComments;
	}

	public void setRejectionComments(String value) {
		this.rejectionComments = value;
	}

	public String getRejectionReasonCode() {
		return rejectionReasonCode;
	}

	public void setRejectionReasonCode(String value) {
		this.rejectionReasonCode = value;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	public void setCustomAttributes(List<CustomAttribute> value) {
		this.customAttributes = value;
	}

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getTractorNbr() {
		return tractorNbr;
	}

	public void setTractorNbr(String tractorNbr) {
		this.tractorNbr = tractorNbr;
	}

	public String getTrailerNbr() {
		return trailerNbr;
	}

	public void setTrailerNbr(String trailerNbr) {
		this.trailerNbr = trailerNbr;
	}
}
