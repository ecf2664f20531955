package com.priralor.di.integration.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

import unnamed.Driver;

/**
 * Response to a load document; built by DIValidationException when the load fails validation.
 */
@Root(name = "deliverItLoadResponse", strict = false)
@Namespace(prefix = "di", reference = "http://www.vendor.example/schemas/deliverit/response")
public class DeliverItLoadResponse implements DIResponse {

	@Transient
	private Integer entityId;

	@Transient
	private String entityType;

	@Element(name = "DocumentID", required = false)
	private String documentId;

	/**
	 * Status and Result are required, so both must be set before the response is written.
	 */
	@Element(name = "Status", required = true)
	private Integer status;

	@ElementList(name = "Errors", required = false)
	private List<ErrorType> errors;

	@Element(name = "Result", required = true)
	private ResponseResultType result;

	@Transient
	private List<String> identifiers;

	

	/**
	 * @return the entityId
	 */
	public Integer getEntityId() {
		return entityId;
	}

	/**
	 * @param entityId
	 *            the entityId to set
	 */
	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param entityType
	 *            the entityType to set
	 */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityType() {
		return entityType;
	}

	/**
	 * @return the documentId
	 */
	public String getDocumentId() {
		return documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	/**
	 * @return the responseStatus
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param responseStatus
	 *            the responseStatus to set
	 */
	public void setStatus(Integer responseStatus) {
		this.status = responseStatus;
	}

	/**
	 * @return the errors
	 */
	public List<ErrorType> getErrors() {
		return errors;
	}

	/**
	 * @param errors
	 *            the errors to set
	 */
	public void setErrors(List<ErrorType> errors) {
		this.errors = errors;
	}

	/**
	 * @return the result
	 */
	public ResponseResultType getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(ResponseResultType result) {
		this.result = result;
	}

	/**
	 * False for both a null and an empty error list.
	 */
	public boolean hasError() {
		return this.errors != null && this.errors.size() > 0;
	}

	/**
	 * Creates the error list on first use, so errors is null until an error is added.
	 */
	public void populateError(String code, String message) {
		if (this.errors == null)
			errors = new ArrayList<ErrorType>();
		errors.add(new ErrorType(code, message));
	}

	/**
	 * Partner code, driver info, vizzon hex id and route ref id are not kept: the setters discard
	 * the value and the getters return null.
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
		this.identifiers = identifiers;
	}

	@Override
	public List<String> getIdentifiers() {
		return this.identifiers;
	}

	@Override
	public void addIdentifier(String identifier) {
		// Created lazily, like errors.
		if (identifiers == null)
			identifiers = new ArrayList<String>();
		identifiers.add(identifier);

	}

	@Override
	public void setDriverInfo(Driver driverInfo) {

	}

	@Override
	public Driver getDriverInfo() {
		return null;
	}

	@Override
	public void setVizzonHexId(String vizzonId) {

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
