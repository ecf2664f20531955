/*
 * Maps a HOSDriverCarrierSelection element holding one required CDATA carrier name; reading fails
 * without it and writing fails when it is null.
 */
package com.priralor.di.app.xml.hos;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HOSDriverCarrierSelection", strict = false)
public class EventSyncHOSDriverCarrierSelection {
    @Getter
    @Setter
    @Element(name = "CarrierName", data = true, required = true)
    private String carrierName;

}
