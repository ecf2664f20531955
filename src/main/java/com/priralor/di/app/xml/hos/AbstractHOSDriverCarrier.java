/*
 * Abstract base for a HOSDriverCarrier element holding a carrier name, an address split into six
 * parts, and a status. Carrier name and the first address line are required. The other address
 * parts and status are optional and stay null when absent. The address fields have hand-written
 * accessors with a lowercase c after get or set, such as getcAddress1, while carrier name and
 * status use Lombok's usual getCarrierName and getStatus.
 */
package com.priralor.di.app.xml.hos;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HOSDriverCarrier", strict = false)
public abstract class AbstractHOSDriverCarrier {
    @Getter
    @Setter
    @Element(name = "CarrierName", data = true, required = true)
    private String carrierName;

    /**
     * The only required address part: reading fails if CAddress1 is missing, and writing fails if
     * it is null.
     */
    @Element(name = "CAddress1", data = true, required = true)
    private String cAddress1;

    @Element(name = "CAddress2", data = true, required = false)
    private String cAddress2;

    @Element(name = "CCity", data = true, required = false)
    private String cCity;

    @Element(name = "CState", data = true, required = false)
    private String cState;

    @Element(name = "CPostalCode", data = true, required = false)
    private String cPostalCode;

    @Element(name = "CCountry", data = true, required = false)
    private String cCountry;

    /**
     * Unlike the fields above, Status has no data flag, so it is written as plain text rather than
     * CDATA.
     */
    @Getter
    @Setter
    @Element(name = "Status", required = false)
    private String status;


    /**
     * Subclass constructors chain to this no-argument constructor, which does nothing beyond
     * calling Object's.
     */
    public AbstractHOSDriverCarrier() {
        super();
    }

    /**
     * These hand-written pairs only read or assign the field; they do no trimming or validation.
     */
    public String getcAddress1() {
        return cAddress1;
    }

    public void setcAddress1(String cAddress1) {
        this.cAddress1 = cAddress1;
    }

    public String getcAddress2() {
        return cAddress2;
    }

    public void setcAddress2(String cAddress2) {
        this.cAddress2 = cAddress2;
    }

    public String getcCity() {
        return cCity;
    }

    public void setcCity(String cCity) {
        this.cCity = cCity;
    }

    public String getcState() {
        return cState;
    }

    public void setcState(String cState) {
        this.cState = cState;
    }

    public String getcPostalCode() {
        return cPostalCode;
    }

    public void setcPostalCode(String cPostalCode) {
        this.cPostalCode = cPostalCode;
    }

    public String getcCountry() {
        return cCountry;
    }

    public void setcCountry(String cCountry) {
        this.cCountry = cCountry;
    }
}
