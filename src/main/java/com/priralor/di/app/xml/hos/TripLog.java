/*
 * Groups one optional Trip with optional wrapped lists of Insp and HOSEvent elements; it is the
 * entry type of HOSInitResponse's TripLogs list.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TripLog", strict = false)
public class TripLog {

	@Element(name = "Trip", required = false)
	private Trip trip;

	/**
	 * Each Insp in this list must carry a TripLogGUID, so one missing GUID fails the whole read.
	 */
	@ElementList(name = "Insps", required = false)
	private List<Insp> insps;

	@ElementList(name = "HOSEvents", required = false)
	private List<HOSEvent> hosEvents;

	public Trip getTrip() {
		return trip;
	}

	public void setTrip(Trip trip) {
		this.trip = trip;
	}

	public List<Insp> getInsps() {
		return insps;
	}

	public void setInsps(List<Insp> insps) {
		this.insps = insps;
	}

	public List<HOSEvent> getHosEvents() {
		return hosEvents;
	}

	public void setHosEvents(List<HOSEvent> hosEvents) {
		this.hosEvents = hosEvents;
	}

}
