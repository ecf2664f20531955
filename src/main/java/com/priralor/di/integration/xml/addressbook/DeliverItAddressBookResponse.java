/*
 * Models the response document returned for an address book submission, which Simple XML reads in
 * the response namespace. Strict mode is off, so elements not declared here are skipped.
 * populateError collects errors and hasError checks for them. The entity id and type are transient
 * fields kept beside the XML data in memory only. The partner code, identifier, driver, hex id and
 * route reference accessors keep no state here: their getters return null and their setters ignore
 * the argument.
 */
package com.priralor.di.integration.xml.addressbook;

import com.priralor.di.integration.xml.DIResponse;
import com.priralor.di.integration.xml.ErrorType;
import com.priralor.di.integration.xml.ResponseResultType;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

import unnamed.Driver;

@Namespace(reference = "http://www.schemas.example/schemas/deliverit/response", prefix = "di")
@Root(strict = false)
public class DeliverItAddressBookResponse implements DIResponse {
    /**
     * Required here, unlike in the service and vendor master responses, so reading a response
     * without DocumentID fails.
     */
    @Element(name = "DocumentID", required = true)
    private String documentId;

    @Element(name = "Status", required = true)
    private Integer status;

    @ElementList(name = "Errors", required = false)
    private List<ErrorType> errors;

    /**
     * No required flag is given, so the framework's default applies and the element must be
     * present.
     */
    @Element(name = "Result")
    private ResponseResultType result;

    /**
     * Not mapped to XML: it is never written to or read from the document and holds only what a
     * caller sets after parsing.
     */
    @Transient
    private Integer entityId;

    @Transient
    private String entityType;

    @Override
    public String getDocumentId() {
        return documentId;
    }

    @Override
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public List<ErrorType> getErrors() {
        return errors;
    }

    @Override
    public void setErrors(List<ErrorType> errors) {
        this.errors = errors;
    }

    @Override
    public ResponseResultType getResult() {
        return result;
    }

    @Override
    public void setResult(ResponseResultType result) {
        this.result = result;
    }

    @Override
    public boolean hasError() {
        // Returns false both when no list exists and when the list is empty, so an empty Errors
        // element reports no error.
        return (this.errors != null && this.errors.size() > 0);
    }

    @Override
    public void populateError(String errorCode, String description) {
        // The list is created on the first error. Later errors are appended to whatever list
        // parsing or setErrors installed; for example, two calls on a fresh response leave a list
        // of two.
        if (this.errors == null){
            this.errors = new ArrayList<>();
        }
        this.errors.add(new ErrorType(errorCode, description));
    }

    @Override
    public String getPartnerCode() {
        return null;
    }

    @Override
    public void setPartnerCode(String partnerCode) {

    }

    @Override
    public void setIdentifiers(List<String> identifiers) {

    }

    @Override
    public List<String> getIdentifiers() {
        return null;
    }

    @Override
    public void addIdentifier(String identifier) {

    }

    @Override
    public Integer getEntityId() {
        return entityId;
    }

    @Override
    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return this.entityType;
    }

    @Override
    public void setDriverInfo(Driver driver) {

    }

    @Override
    public Driver getDriverInfo() {
        return null;
    }

    @Override
    public void setVizzonHexId(String hexId) {
    }

    @Override
    public String getVizzonHexId() {
        return null;
    }

    @Override
    public void setRouteRefId(String routeRefId) {
    }

    @Override
    public String getRouteRefId() {
        return null;
    }
}
