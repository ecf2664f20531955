/*
 * Maps one ServiceMaster XML element in the ServiceMaster namespace to an object with Simple XML.
 * It holds the element's function, service code, category, vendor account number, status and
 * description as text. Every element is optional, so any subset may appear and absent ones stay
 * null. The class declares no validation method, so no value is checked on reading.
 */
package com.priralor.di.integration.xml.servicemaster;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.schemas.example/schemas/deliverit/ServiceMaster", prefix = "di")
@Root(name = "ServiceMaster")
public class ServiceMaster {
    @Element(name = "Function", required = false)
    private String function;
    @Element(name = "ServiceCode", required = false)
    private String serviceCode;
    @Element(name = "ServiceCategory", required = false)
    private String serviceCategory;
    @Element(name = "VendorAccountNumber", required = false)
    private String vendorAccountNumber;
    /**
     * Kept as free text, unlike the integer Status of the response documents, so no numeric
     * conversion happens when it is read.
     */
    @Element(name = "Status", required = false)
    private String status;
    @Element(name = "Description", required = false)
    private String description;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getVendorAccountNumber() {
        return vendorAccountNumber;
    }

    public void setVendorAccountNumber(String vendorAccountNumber) {
        this.vendorAccountNumber = vendorAccountNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
