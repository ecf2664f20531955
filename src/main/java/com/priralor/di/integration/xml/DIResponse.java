/*
 * Defines the contract each reply object exposes, so handling code can treat all replies alike. It
 * covers entity id and type, the XML-facing document id, partner code, status, result and errors,
 * and extra data: identifiers, driver details, VizzonHexId and route-ref id. The implementations
 * shown leave members they do not carry as no-ops returning null.
 */
package com.priralor.di.integration.xml;

import java.util.List;

import unnamed.Driver;

public interface DIResponse {
	
	public void setEntityId(Integer entityId);
	public Integer getEntityId();
	public void setEntityType(String entityType);
	public String getEntityType();
	
	public String getDocumentId();
	public void setDocumentId(String documentId);
	
	public void setPartnerCode(String partnerCode);
	public String getPartnerCode();
	
	public Integer getStatus();
	public void setStatus(Integer status);
	
	public void setResult(ResponseResultType result);
	public ResponseResultType getResult();
	
	public List<ErrorType> getErrors();
	public void setErrors(List<ErrorType> errors);
	
	public boolean hasError();
	
	/**
	 * Appends one error built from a code and a label; hasError then reports true.
	 */
	public void populateError(String key, String label);
	
	public void setIdentifiers(List<String> identifiers);
	public List<String> getIdentifiers();
	public void addIdentifier(String identifier);
	
	public void setDriverInfo(Driver driver);
	public Driver getDriverInfo();
	
	public void setVizzonHexId(String vizzonHexId);
	public String getVizzonHexId();
	
	public void setRouteRefId(String routeRefId);
	public String getRouteRefId();
}
