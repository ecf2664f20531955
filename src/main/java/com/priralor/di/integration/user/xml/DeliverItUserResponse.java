/*
 * Carries the outcome of a user request as Simple XML elements in the response namespace: a
 * document id, a required status code, an optional error list and a result. Entity id and type
 * travel with the object in memory but are marked Transient and are never written. Errors build up
 * through populateError and are read back through hasError and getErrors. Partner code,
 * identifiers, driver info, hex id and route reference are not stored: their setters drop the
 * value and their getters return null.
 */
package com.priralor.di.integration.user.xml;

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

@Namespace(prefix="di", reference="http://schemas.example/deliverit/response")
@Root (strict=false)
public class DeliverItUserResponse implements DIResponse {

	@Element(name="DocumentID", required=false)
	private String documentId;
	
	// Required, so reading a response without a Status element fails.
	@Element(name="Status", required=true)
	private Integer status;
	
	@ElementList(name="Errors", required=false)
	private List<ErrorType> errors;
	
	// Also required by default, since no required flag is given.
	@Element(name="Result")
	private ResponseResultType result;
	
	@Transient
	private Integer entityId;
	
	@Transient
	private String entityType;
	
	@Override
	public Integer getEntityId() {
		return this.entityId;
	}

	@Override
	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	@Override
	public String getEntityType() {
		return this.entityType;
	}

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
		return this.errors;
	}

	@Override
	public void setErrors(List<ErrorType> errors) {
		this.errors = errors;
	}

	@Override
	public ResponseResultType getResult() {
		return this.result;
	}

	@Override
	public void setResult(ResponseResultType result) {
		this.result = result;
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
	public boolean hasError() {
		// A list that is present but empty counts as no error.
		return this.errors != null && this.errors.size() > 0;
	}

	@Override
	public void populateError(String errorCode, String errorMessage) {
		// The list is created only when the first error arrives, so a response without errors has
		// a null list and writes no Errors element.
		if (this.errors == null) {
			this.errors = new ArrayList<ErrorType>();
		}
		errors.add(new ErrorType(errorCode,errorMessage));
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
