/*
 * Abstract base for an Insp element. Only InspGUID and InspectionCode are required. Carrier,
 * address parts, interval, remarks, timestamp and the satisfactory flag may be absent and then
 * stay null. Free-text values are CDATA, while the GUID, codes, interval, date and flag are plain
 * text.
 */
package com.priralor.di.app.xml.hos;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Insp", strict = false)
public abstract class AbstractInsp {

    @Getter
    @Setter
    @Element(name = "InspGUID", required = true)
    private String inspGUID;

    @Getter
    @Setter
    @Element(name = "Carrier", data = true, required = false)
    private String carrier;

    @Getter
    @Setter
    @Element(name = "Address1", data = true, required = false)
    private String address1;

    @Getter
    @Setter
    @Element(name = "Address2", data = true, required = false)
    private String address2;

    @Getter
    @Setter
    @Element(name = "City", data = true, required = false)
    private String city;

    @Getter
    @Setter
    @Element(name = "State", data = true, required = false)
    private String state;

    @Getter
    @Setter
    @Element(name = "PostalCode", data = true, required = false)
    private String postalCode;

    /**
     * Required, so writing an inspection with a null code throws in Simple.
     */
    @Getter
    @Setter
    @Element(name = "InspectionCode", required = true)
    private String inspectionCode;

    @Getter
    @Setter
    @Element(name = "InspInterval", required = false)
    private String inspInterval;

    @Getter
    @Setter
    @Element(name = "Remarks", data = true, required = false)
    private String remarks;

    @Getter
    @Setter
    @Element(name = "InspDTTM", required = false)
    private Date inspDTTM;

    /**
     * A boxed Boolean, so an absent element leaves null rather than false, and callers must handle
     * null themselves.
     */
    @Getter
    @Setter
    @Element(name = "Satisfactory", required = false)
    private Boolean satisfactory;
}
