/*
 * Concrete HOSEvent mapping that adds a required TripLogGUID and Function to the four inherited
 * required event fields, and implements EventSyncFunction.
 */
package com.priralor.di.app.xml.hos;

import com.priralor.di.app.xml.EventSyncFunction;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HOSEvent", strict = false)
public class EventSyncHOSEvent extends AbstractHOSEvent implements EventSyncFunction {
    @Getter
    @Setter
    @Element(name = "TripLogGUID",required = true)
    private String tripLogGUID;

    @Getter
    @Setter
    @Element(name = "Function", required = true)
    private String function;
}
