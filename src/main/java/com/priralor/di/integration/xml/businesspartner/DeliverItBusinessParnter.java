/*
 * Maps the DeliverItBusinessPartner XML document in the BusinessPartner namespace to an object
 * through Simple XML. It carries a document identifier, a company code and a list of
 * BusinessPartner entries under the BusinessPartner element. All fields are optional and stay null
 * when absent.
 */
package com.priralor.di.integration.xml.businesspartner;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.schemas.example/schemas/deliverit/BusinessPartner", prefix = "di")
@Root(name = "DeliverItBusinessPartner")
public class DeliverItBusinessParnter implements DIBusinessPartner{
    /**
     * Has no accessors: the framework fills and writes it by reflection, and a missing attribute
     * leaves it null.
     */
    @Attribute(name = "schemaLocation", required = false)
    private String schemaLocation;

    @Element(name = "DocumentID", required = false)
    private String documentId;

    @Element(name = "CompanyCode", required = false)
    private String companyCode;

    @ElementList(name = "BusinessPartner", required = false)
    private List<BusinessPartner> businessPartners;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<BusinessPartner> getBusinessPartners() {
        return businessPartners;
    }

    public void setBusinessPartners(List<BusinessPartner> businessPartners) {
        this.businessPartners = businessPartners;
    }
}
