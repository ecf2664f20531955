/*
 * Maps an "InspAsset" element onto AbstractInspAsset's fields. It adds a required Function and
 * InspGUID and two optional wrapped lists of detail and document entries. Unlike InspAsset, which
 * is read nested inside Insp's InspAssets list, this type names its Insp through the InspGUID
 * element.
 */
package com.priralor.di.app.xml.hos;

import com.priralor.di.app.xml.EventSyncFunction;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "InspAsset", strict = false)
public class EventSyncInspAsset extends AbstractInspAsset implements EventSyncFunction {

	@Element(name = "Function", required = true)
	private String function;

	@Element(name = "InspGUID", required = true)
	private String inspGUID;

	/**
	 * Optional, so the list stays null when the InspDetails wrapper is absent; callers must check
	 * for null before iterating.
	 */
	@ElementList(name = "InspDetails", required = false)
	private List<EventSyncInspDetail> inspDetails;

	@ElementList(name = "Documents", required = false)
	private List<EventSyncHOSDocument> documents;

	@Override
	public String getFunction() {
		return function;
	}

	@Override
	public void setFunction(String function) {
		this.function = function;
	}

	public String getInspGUID() {
		return inspGUID;
	}

	public void setInspGUID(String inspGUID) {
		this.inspGUID = inspGUID;
	}

	public List<EventSyncInspDetail> getInspDetails() {
		return inspDetails;
	}

	public void setInspDetails(List<EventSyncInspDetail> inspDetails) {
		this.inspDetails = inspDetails;
	}

	public List<EventSyncHOSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<EventSyncHOSDocument> documents) {
		this.documents = documents;
	}

}
