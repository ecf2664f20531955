package com.priralor.di.app.xml.hos;

import com.priralor.di.app.xml.EventSyncFunction;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sync form of the Trip element: the inherited trip fields plus the required Function.
 */
@Root(name = "Trip", strict = false)
public class EventSyncTrip extends AbstractTrip implements EventSyncFunction {
	@Element(name = "Function", required = true)
	private String function;

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
}
