/*
 * Maps one Stop element of an ETA reply to a bean through Simple XML. Every child element is
 * optional and strict=false skips unknown children, so any field may be null after reading.
 */
package com.priralor.di.app.xml.eta;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Stop", strict = false)
public class ETAStop {
    @Getter
    @Setter
    @Element(name = "StopId",required = false)
    private String stopId;

    @Getter
    @Setter
    @Element(name = "Latitude", required = false)
    private Double latitude;

    @Getter
    @Setter
    @Element(name = "Longitude", required = false)
    private Double longitude;

    /**
     * Both window bounds go through Simple's built-in Date transform, and an absent element leaves
     * the field null.
     */
    @Getter
    @Setter
    @Element(name = "FromETADTTM", required = false)
    private Date fromETADTTM;

    @Getter
    @Setter
    @Element(name = "ToETADTTM", required = false)
    private Date toETADTTM;
}
