/*
 * Collects the outcome of a recurring-trip operation: correlation, company and user ids, success
 * and failure counts for create, cancel and update, the lists of successful and failed dates, and
 * a status string. The counters start at zero so callers can add to them straight away. The ids,
 * lists and status start null.
 */
package com.priralor.di.integration.inbound.xml;

import java.util.List;

public class RecurringTripResponse {

	private String correlationId;

	private Integer companyId;

	private Integer userId;

	/**
	 * Initialised to zero, so getRecordsCreated returns 0 rather than null on a new object. A
	 * setter call with null can still replace it.
	 */
	private Integer recordsCreated=0;

	private Integer recordsFailed=0;

	private Integer cancelSuccessCount=0;

	private Integer cancelFailCount=0;
	
	private Integer updateSuccessCount=0;

	private Integer updateFailCount=0;
	
	/**
	 * Null until set, unlike the counters, so callers must create the list before adding dates.
	 */
	private List<String> successDatesList;
	
	private List<String> failureDatesList;
	
	/**
	 * Free-form text, with no fixed set of values enforced here.
	 */
	private String status;


	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getRecordsCreated() {
		return recordsCreated;
	}

	/**
	 * Replaces the count outright, and no increment method exists. Counting one creation is
	 * setRecordsCreated(getRecordsCreated() + 1), which takes the value from 0 to 1.
	 */
	public void setRecordsCreated(Integer recordsCreated) {
		this.recordsCreated = recordsCreated;
	}

	public Integer getRecordsFailed() {
		return recordsFailed;
	}

	public void setRecordsFailed(Integer recordsFailed) {
		this.recordsFailed = recordsFailed;
	}

	public Integer getCancelSuccessCount() {
		return cancelSuccessCount;
	}

	public void setCancelSuccessCount(Integer cancelSuccessCount) {
		this.cancelSuccessCount = cancelSuccessCount;
	}

	public Integer getCancelFailCount() {
		return cancelFailCount;
	}

	public void setCancelFailCount(Integer cancelFailCount) {
		this.cancelFailCount = cancelFailCount;
	}

	public Integer getUpdateSuccessCount() {
		return updateSuccessCount;
	}

	public void setUpdateSuccessCount(Integer updateSuccessCount) {
		this.updateSuccessCount = updateSuccessCount;
	}

	public Integer getUpdateFailCount() {
		return updateFailCount;
	}

	public void setUpdateFailCount(Integer updateFailCount) {
		this.updateFailCount = updateFailCount;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<String> getSuccessDatesList() {
		return successDatesList;
	}

	public void setSuccessDatesList(List<String> successDatesList) {
		this.successDatesList = successDatesList;
	}

	public List<String> getFailureDatesList() {
		return failureDatesList;
	}

	public void setFailureDatesList(List<String> failureDatesList) {
		this.failureDatesList = failureDatesList;
	}

	@Override
	public String toString() {
		// Prints every field, including both date lists in full.
		return "RecurringTripResponse [correlationId=" + correlationId + ", companyId=" + companyId + ", userId="
				+ userId + ", recordsCreated=" + recordsCreated + ", recordsFailed=" + recordsFailed
				+ ", cancelSuccessCount=" + cancelSuccessCount + ", cancelFailCount=" + cancelFailCount
				+ ", updateSuccessCount=" + updateSuccessCount + ", updateFailCount=" + updateFailCount
				+ ", successDatesList=" + successDatesList + ", failureDatesList=" + failureDatesList + ", status="
				+ status + "]";
	}
	
}
