/*
 * Maps the DeliverItAddressBook XML document in the AddressBook namespace to a plain object
 * through Simple XML annotations. It holds a document identifier, a company code and a list of
 * AddressBook entries. Every field is optional, so a document missing any of them still
 * deserializes and that field stays null.
 */
package com.priralor.di.integration.xml.addressbook;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.schemas.example/schemas/deliverit/AddressBook", prefix = "di")
@Root(name = "DeliverItAddressBook")
public class DeliverItAddressBook implements DIAddressBook{
    /**
     * The framework reads and writes this by reflection only; no accessor exposes it.
     */
    @Attribute(name = "schemaLocation", required = false)
    private String schemaLocation;

    @Element(name = "DocumentID", required = false)
    private String documentId;

    @Element(name = "CompanyCode", required = false)
    private String companyCode;

    @ElementList(name = "AddressBooks", required = false)
    private List<AddressBook> addressBooks;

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

    public List<AddressBook> getAddressBooks() {
        return addressBooks;
    }

    public void setAddressBooks(List<AddressBook> addressBooks) {
        this.addressBooks = addressBooks;
    }
}
