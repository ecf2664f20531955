/*
 * Models the response document for a vendor master submission, which Simple XML deserializes in
 * the response namespace. Strict mode is off, so elements not declared here are skipped. Status
 * and Result are mandatory and DocumentID is optional. populateError adds errors and hasError
 * detects them. The entity id and type are transient values that never touch the XML. The partner
 * code, identifier, driver, hex id and route reference accessors store nothing: getters give null
 * and setters discard their argument.
 */
package com.priralor.di.integration.xml.vendormaster;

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
public class DeliverItVendorMasterResponse implements DIResponse {
    @Element(name = "DocumentID", required = false)
    private String documentId;

    @Element(name = "Status", required = true)
    private Integer status;

    @ElementList(name = "Errors", required = false)
    private List<ErrorType> errors;

    /**
     * Required, so parsing fails when the Result element is absent.
     */
    @Element(name = "Result", required = true)
    private ResponseResultType result;

    /**
     * Marked transient, so it is neither serialized nor filled from XML; only a call to
     * setEntityId gives it a value.
     */
    @Transient
    private Integer entityId;

    @Transient
    private String entityType;

    public Integer getEntityId() {
        return entityId;
    }

    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return this.entityType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<ErrorType> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorType> errors) {
        this.errors = errors;
    }

    public ResponseResultType getResult() {
        return result;
    }

    public void setResult(ResponseResultType result) {
        this.result = result;
    }

    public boolean hasError() {
        // Returns true only for a list holding at least one entry; null and empty both read as no
        // error.
        return (this.errors != null && this.errors.size() > 0);
    }

    public void populateError(String errorCode, String description) {
        // Creates the list on demand, so errors can be added even when the parsed document had no
        // Errors element. Entries are appended in call order.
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
