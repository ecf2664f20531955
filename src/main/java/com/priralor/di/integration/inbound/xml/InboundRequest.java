/*
 * Mutable carrier for one inbound integration request. It holds an event log, correlation and
 * document ids, the source file's name and location, service and map identifiers, company and
 * entity data, and the transformed objects. Every field starts null and none is validated, so each
 * consumer must check what it reads.
 */
package com.priralor.di.integration.inbound.xml;

import com.priralor.mdm.iosagent.xml.info.EventLog;

import java.util.List;

public class InboundRequest {
	
/**
 * Event log type from the iosagent info package. It is printed by toString.
 */
private EventLog eventLog;
	
	private String correlationId;
	
	private String fileName;
	
	private String fileLocation;
	
	private String serviceName;
	
	private String mapName;
	
	/**
	 * Boxed Integer, null until set. Unboxing it into an int before it is set throws
	 * NullPointerException.
	 */
	private Integer mapId;
	
	private String companyCode;
	
	/**
	 * Held independently of companyCode, and nothing here keeps the code and the id consistent.
	 */
	private Integer companyId;
	
	private String entity;
	
	private Integer integrationUserId;
	
	private ServiceInfo serviceInfo;
	
	/**
	 * Holds elements of any type, so readers must check and cast each element themselves.
	 */
	private List<Object> tranformedObjects;
	
	private String documentId;
	
	/**
	 * A separate company id from companyId, and no link between the two is enforced.
	 */
	private Integer entityCreationCompanyId;
	
	/**
	 * Null when no user id has been set.
	 */
	private Integer userIdToBeNotified;
	
	private String importMode;

	public EventLog getEventLog() {
		return eventLog;
	}

	public void setEventLog(EventLog eventLog) {
		this.eventLog = eventLog;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public Integer getIntegrationUserId() {
		return integrationUserId;
	}

	public void setIntegrationUserId(Integer integrationUserId) {
		this.integrationUserId = integrationUserId;
	}

	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it are visible through this
	 * request.
	 */
	public List<Object> getTranformedObjects() {
		return tranformedObjects;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setTranformedObjects(List<Object> tranformedObjects) {
		this.tranformedObjects = tranformedObjects;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public Integer getEntityCreationCompanyId() {
		return entityCreationCompanyId;
	}

	public void setEntityCreationCompanyId(Integer entityCreationCompanyId) {
		this.entityCreationCompanyId = entityCreationCompanyId;
	}

	public Integer getMapId() {
		return mapId;
	}

	public void setMapId(Integer mapId) {
		this.mapId = mapId;
	}

	public Integer getUserIdToBeNotified() {
		return userIdToBeNotified;
	}

	public void setUserIdToBeNotified(Integer userIdToBeNotified) {
		this.userIdToBeNotified = userIdToBeNotified;
	}
	
	public String getImportMode() {
		return importMode;
	}

	public void setImportMode(String importMode) {
		this.importMode = importMode;
	}

	@Override
	public String toString() {
		// Prints eventLog, serviceInfo and every transformed object through their own toString, so
		// output can be large.
		return "InboundRequest [eventLog=" + eventLog + ", correlationId=" + correlationId + ", fileName=" + fileName
				+ ", fileLocation=" + fileLocation + ", serviceName=" + serviceName + ", mapName=" + mapName
				+ ", mapId=" + mapId + ", companyCode=" + companyCode + ", companyId=" + companyId + ", entity="
				+ entity + ", integrationUserId=" + integrationUserId + ", serviceInfo=" + serviceInfo
				+ ", tranformedObjects=" + tranformedObjects + ", documentId=" + documentId
				+ ", entityCreationCompanyId=" + entityCreationCompanyId + ", userIdToBeNotified=" + userIdToBeNotified
				+ ", importMode=" + importMode + "]";
	}
	
	
}
