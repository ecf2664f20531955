package com.priralor.di.app.xml.hos;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Carries only the selected home name, which is required and written as CDATA.
 */
@Root(name = "HOSDriverHomeSelection", strict = false)
public class EventSyncHOSDriverHomeSelection {
	@Getter
	@Setter
	@Element(name = "HomeName", required = true, data = true)
	private String homeName;
}
