/*
 * Maps the XML reply to a business partner request: a required partner code and status, plus an
 * optional error list, under the di-prefixed response namespace. Entity id and type are kept in
 * memory only. populateError creates the error list lazily, and hasError is true only for a
 * non-empty list. The document id, result, identifiers, driver, VizzonHexId and route-ref members
 * keep nothing and return null.
 */
package com.priralor.di.integration.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

import unnamed.Driver;

@Namespace(prefix="di", reference="http://www.vendor.example/schemas/deliverit/response")
@Root(strict=false)
public class DIBusinessPartnerResponse implements DIResponse {
	
	@Transient
	private Integer entityId;
	
	@Transient
	private String entityType;
	
	/**
	 * Required on both read and write, so writing a reply whose partner code was never set fails.
	 */
	@Element(name="PartnerCode", required=true)
	private String partnerCode;
	
	@Element(name="Status", required=true)
	private Integer status;
	
	@ElementList(name="Errors", required=false)
	private List<ErrorType> errors;

	public Integer getEntityId() {
		return entityId;
	}

	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}
    
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	
	public String getEntityType() {
		return entityType;
	}
	
	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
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
	
	public boolean hasError() {
		return (errors != null && errors.size() > 0);
	}

	/**
	 * The list is created only on the first error, so replies without errors leave out the
	 * optional Errors element.
	 */
	public void populateError(String errorCode, String label) {
		if (errors == null) {
			errors = new ArrayList<ErrorType>();
		}
		errors.add(new ErrorType(errorCode, label));
	}

	@Override
	public String getDocumentId() {
		return null;
	}

	@Override
	public void setDocumentId(String documentId) {
		
	}

	/**
	 * No result is held: this always returns null, and setResult ignores its argument.
	 */
	@Override
	public ResponseResultType getResult() {
		return null;
	}

	@Override
	public void setResult(ResponseResultType result) {
		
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
	public void setDriverInfo(Driver driverInfo) {
		
	}

	@Override
	public Driver getDriverInfo() {
		return null;
	}

	@Override
	public void setVizzonHexId(String vizzonHexId) {
		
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
