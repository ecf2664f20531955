/*
 * Holds a vehicle number together with the ID and type of the object it refers to, read from and
 * written to a VIN XML element.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Unlike the other roots here, strict is left at its default. An unknown child element under VIN
 * therefore makes deserialization fail.
 */
@Root (name= "VIN")
public class Vin {

    @Element(name = "RefObjectID", required = false)
    private String objectId;

    @Element(name = "RefObjectType", required = false)
    private String refObjectType;

    // Maps the Number element. All three fields are optional and stay null when absent.
    @Element (name = "Number", required = false)
    private String vehicleregNumber;

    public String getRefObjectType() {
        return refObjectType;
    }

    public void setRefObjectType(String refObjectType) {
        this.refObjectType = refObjectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getVehicleregNumber() {
        return vehicleregNumber;
    }

    public void setVehicleregNumber(String vehicleregNumber) {
        this.vehicleregNumber = vehicleregNumber;
    }
}
