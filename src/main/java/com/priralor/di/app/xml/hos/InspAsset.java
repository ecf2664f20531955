/*
 * Binds an "InspAsset" element to the inherited asset fields plus two optional wrapped lists,
 * InspDetails and Documents; the Documents list reuses the HOSDocument element type.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "InspAsset", strict = false)
public class InspAsset extends AbstractInspAsset {

	/**
	 * Each list is null, not empty, when its wrapper element is missing.
	 */
	@ElementList(name = "InspDetails", required = false)
	private List<InspDetail> inspDetails;

	@ElementList(name = "Documents", required = false)
	private List<HOSDocument> documents;

	public List<InspDetail> getInspDetails() {
		return inspDetails;
	}

	public void setInspDetails(List<InspDetail> inspDetails) {
		this.inspDetails = inspDetails;
	}

	public List<HOSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<HOSDocument> documents) {
		this.documents = documents;
	}
	
	
	
}
