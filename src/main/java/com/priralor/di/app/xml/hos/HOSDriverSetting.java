/*
 * Binds a "HOSDriverSetting" element to the inherited fields plus an optional Documents list of
 * HOSDocument entries.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "HOSDriverSetting", strict = false)
public class HOSDriverSetting extends AbstractHOSDriverSetting {

	/**
	 * Left null when the Documents wrapper is missing from the input.
	 */
	@ElementList(name = "Documents", required = false)
	private List<HOSDocument> documents;

	public List<HOSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<HOSDocument> documents) {
		this.documents = documents;
	}

}
