/*
 * Binds an "Insp" element that holds a required TripLogGUID and an optional wrapped InspAssets
 * list, where each InspAsset carries its own details and documents.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Insp", strict = false)
public class Insp extends AbstractInsp {

	/**
	 * Stays null when the InspAssets wrapper is absent.
	 */
	@ElementList(name = "InspAssets", required = false)
	private List<InspAsset> inspAssets;

	@Element(name = "TripLogGUID", required = true)
	private String tripLogGUID;

	public String getTripLogGUID() {
		return tripLogGUID;
	}

	public void setTripLogGUID(String tripLogGUID) {
		this.tripLogGUID = tripLogGUID;
	}

	public List<InspAsset> getInspAssets() {
		return inspAssets;
	}

	public void setInspAssets(List<InspAsset> inspAssets) {
		this.inspAssets = inspAssets;
	}
}
