/*
 * Abstract base for a Trip element. Trip log GUID, rule code and home name are required, and every
 * other child may be absent. LogDate is kept as a CDATA string, while SignOffDTTM goes through
 * Simple's Date transform. Comments is a wrapped list of AppCommentType entries. SignOff is read
 * and written as a nullable field, but its getter presents null as false.
 */
package com.priralor.di.app.xml.hos;

import com.priralor.di.app.xml.AppCommentType;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Trip", strict = false)
public abstract class AbstractTrip {
    @Getter
    @Setter
    @Element(name = "TripLogGUID", required = true)
    private String tripLogGUID;

    @Getter
    @Setter
    @Element(name = "RuleCode", required = true)
    private String ruleCode;

    @Getter
    @Setter
    @Element(name = "HomeName", data = true, required = true)
    private String homeName;

    @Getter
    @Setter
    @Element(name = "LogDate", required = false, data = true)
    private String logDate;

    @Getter
    @Setter
    @Element(name = "AssetNbr", required = false)
    private String assetNbr;

    /**
     * Boxed Integers, so a missing odometer reading stays null rather than becoming 0.
     */
    @Getter
    @Setter
    @Element(name = "OdometerStart", required = false)
    private Integer odometerStart;

    @Getter
    @Setter
    @Element(name = "OdometerEnd", required = false)
    private Integer odometerEnd;

    @Getter
    @Setter
    @Element(name = "ShipmentNbr", required = false, data = true)
    private String shipmentNbr;

    @Getter
    @Setter
    @Element(name = "Carrier", required = false, data = true)
    private String carrier;

    @Getter
    @Setter
    @Element(name = "Address1", required = false, data = true)
    private String address1;

    @Getter
    @Setter
    @Element(name = "Address2", required = false, data = true)
    private String address2;

    @Getter
    @Setter
    @Element(name = "City", required = false, data = true)
    private String city;

    @Getter
    @Setter
    @Element(name = "State", required = false, data = true)
    private String state;

    @Getter
    @Setter
    @Element(name = "PostalCode", required = false, data = true)
    private String postalCode;

    @Getter
    @Setter
    @Element(name = "CoDriver", required = false, data = true)
    private String coDriver;

    /**
     * Wrapped in a Comments element; the list stays null when that element is absent.
     */
    @Getter
    @Setter
    @ElementList(name = "Comments", required = false)
    private List<AppCommentType> comments;

    /**
     * Lombok skips generating a getter here because getSignOff is declared by hand below, but it
     * still generates setSignOff.
     */
    @Getter
    @Setter
    @Element(name = "SignOff", required = false)
    private Boolean signOff;

    /**
     * Maps null to false: null gives false, FALSE gives false, TRUE gives true. Simple reads and
     * writes the field itself, so a null signOff is still omitted from written XML.
     */
    public Boolean getSignOff() {
        return (this.signOff != null && this.signOff);
    }

    @Getter
    @Setter
    @Element(name = "SignOffDTTM", required = false)
    private Date signOffDTTM;
}
