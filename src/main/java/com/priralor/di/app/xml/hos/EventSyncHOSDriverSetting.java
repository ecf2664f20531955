/*
 * Extends the driver-setting mapping with an optional nested home element, an optional carrier
 * element and a wrapped Documents list. Simple also reads and writes the annotated fields
 * inherited from AbstractHOSDriverSetting.
 */
package com.priralor.di.app.xml.hos;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "HOSDriverSetting", strict = false)
public class EventSyncHOSDriverSetting extends AbstractHOSDriverSetting {

    @Getter
    @Setter
    @Element(name = "HOSDriverHome", required = false)
    private EventSyncHOSDriverHome driverHome;

    @Getter
    @Setter
    @Element(name = "HOSDriverCarrier",required = false)
    private EventSyncHOSDriverCarrier driverCarrier;

    /**
     * Stays null rather than empty when the Documents element is absent.
     */
    @Getter
    @Setter
    @ElementList(name = "Documents", required = false)
    private List<EventSyncHOSDocument> documents;

}
