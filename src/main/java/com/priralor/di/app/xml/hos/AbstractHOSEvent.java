/*
 * Abstract base for a HOSEvent element with four required children: GUID, type, code and
 * timestamp. Reading fails when one is missing and writing fails when one is null.
 * EventSyncHOSEvent builds on it.
 */
package com.priralor.di.app.xml.hos;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HOSEvent", strict = false)
public abstract class AbstractHOSEvent {
    @Getter
    @Setter
    @Element(name = "HosEventGuid", required = true)
    private String hosEventGuid;

    @Getter
    @Setter
    @Element(name = "HosEventType", required = true)
    private String hosEventType;

    @Getter
    @Setter
    @Element(name = "HosEventCode", required = true)
    private String hosEventCode;

    @Getter
    @Setter
    @Element(name = "HosEventDTTM", required = true)
    private Date hosEventDTTM;
}
