/*
 * Maps an "Insp" XML element onto AbstractInsp's fields plus a required Function and TripLogGUID;
 * because strict is false, unknown child elements are skipped when reading.
 */
package com.priralor.di.app.xml.hos;

import com.priralor.di.app.xml.EventSyncFunction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Insp", strict = false)
public class EventSyncInsp extends AbstractInsp implements EventSyncFunction {

	/**
	 * Required, so reading fails when Function is absent; it is exposed through the
	 * EventSyncFunction interface.
	 */
	@Element(name = "Function", required = true)
	private String function;

	@Element(name = "TripLogGUID", required = true)
	private String tripLogGUID;

	@Override
	public String getFunction() {
		return function;
	}

	@Override
	public void setFunction(String function) {
		this.function = function;
	}

	public String getTripLogGUID() {
		return tripLogGUID;
	}

	public void setTripLogGUID(String tripLogGUID) {
		this.tripLogGUID = tripLogGUID;
	}

}
