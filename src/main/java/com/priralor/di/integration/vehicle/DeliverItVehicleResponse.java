/*
 * Maps the XML reply to a vehicle request. The reply carries a document id, a required status and
 * result, and an optional error list, and it fills the shared DIResponse contract. Entity id and
 * type stay with the object in memory and are never written to XML. Callers add errors through
 * populateError and test for them with hasError. The partner code, identifiers, driver,
 * VizzonHexId and route-ref members of the contract hold nothing here: their getters return null
 * and their setters discard the value.
 */
package com.priralor.di.integration.vehicle;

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

@Namespace(reference="http://schemas.vendor.example/schemas/di/response")
@Root(name="DeliverItVehicleResponse", strict=false)
public class DeliverItVehicleResponse implements DIResponse {
	
	/**
	 * Marked transient, so the serializer skips it on both read and write; only code that handles
	 * the reply in memory sees it.
	 */
	@Transient
	private Integer entityId;
	
	@Transient
	private String entityType;
	
	@Element(name="DocumentID", required=false)
	private String documentId;

	/**
	 * Status and Result are required, so reading a reply that lacks either element fails, and
	 * writing one with either left null fails too.
	 */
	@Element(name="Status", required=true)
	private Integer status;
	
	@Element(name="Result", required=true)
	private ResponseResultType result;
	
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

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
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

	/**
	 * True only when the list exists and holds at least one entry; a null list and an empty list
	 * both count as no error.
	 */
	public boolean hasError() {
		return (errors != null && errors.size() > 0);
	}

	/**
	 * The list is created on first use, so a reply with no errors keeps errors null and the
	 * optional Errors element is left out.
	 */
	public void populateError(String errorCode, String label) {
		if (errors == null) {
			errors = new ArrayList<ErrorType>();
		}
		errors.add(new ErrorType(errorCode, label));
	}

	/**
	 * This reply keeps no partner code, so this returns null whatever was passed to
	 * setPartnerCode.
	 */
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
	public void addIdentifier(String string) {
		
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
