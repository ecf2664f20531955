/*
 * Describes a scheduled task for Gson: company, object and user ids, an object type, a last-run
 * Date, a reportDefId, a params string, a job schedule id and a taskClass string. Each JSON key is
 * in camelCase and matches its field name, except the one for objectType. The accessors only store
 * and return values, and toString gives one bracketed line.
 */
package com.priralor.di.integration.json.nujob;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ScheduleTaskVO {


	@SerializedName("companyId")
	private Integer companyId;

	@SerializedName("objectId")
	private Integer objectId;

	/**
	 * Gson reads and writes this field under the exact key bjectType. JSON carrying objectType
	 * leaves the field null, and serialized output shows bjectType.
	 */
	@SerializedName("bjectType")
	private String objectType;

	/**
	 * java.util.Date is mutable and the accessors pass the same instance, so changing a Date after
	 * setLastRunDate changes the stored value.
	 */
	@SerializedName("lastRunDate")
	private Date lastRunDate;

	@SerializedName("reportDefId")
	private Integer reportDefId;

	/**
	 * params and taskClass are plain strings, and nothing here parses, resolves or checks them.
	 */
	@SerializedName("params")
	private String params;
	
	@SerializedName("jobScheduleId")
	private Integer jobScheduleId;

	@SerializedName("taskClass")
	private String taskClass;

	@SerializedName("userId")
	private Integer userId;
	
	/**
	 *
	 * @return
	 *     The companyId
	 */
	public Integer getCompanyId() {
		return companyId;
	}

	/**
	 *
	 * @param companyId
	 *     The companyId
	 */
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	/**
	 *
	 * @return
	 *     The objectId
	 */
	public Integer getObjectId() {
		return objectId;
	}

	/**
	 *
	 * @param objectId
	 *     The objectId
	 */
	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	/**
	 *
	 * @return
	 *     The objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 *
	 * @param objectType
	 *     The objectType
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 *
	 * @return
	 *     The lastRunDate
	 */
	public Date getLastRunDate() {
		return lastRunDate;
	}

	/**
	 *
	 * @param lastRunDate
	 *     The lastRunDate
	 */
	public void setLastRunDate(Date lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	/**
	 *
	 * @return
	 *     The reportDefId
	 */
	public Integer getReportDefId() {
		return reportDefId;
	}

	/**
	 *
	 * @param reportDefId
	 *     The reportDefId
	 */
	public void setReportDefId(Integer reportDefId) {
		this.reportDefId = reportDefId;
	}

	/**
	 *
	 * @return
	 *     The params
	 */
	public String getParams() {
		return params;
	}

	/**
	 *
	 * @param params
	 *     The params
	 */
	public void setParams(String params) {
		this.params = params;
	}



	/**
	 *
	 * @return
	 *     The jobScheduleId
	 */
	public Integer getJobScheduleId() {
		return jobScheduleId;
	}

	/**
	 *
	 * @param jobScheduleId
	 *     The jobScheduleId
	 */
	public void setJobScheduleId(Integer jobScheduleId) {
		this.jobScheduleId = jobScheduleId;
	}

	/**
	 *
	 * @return
	 *     The taskClass
	 */
	public String getTaskClass() {
		return taskClass;
	}

	/**
	 *
	 * @param taskClass
	 *     The taskClass
	 */
	public void setTaskClass(String taskClass) {
		this.taskClass = taskClass;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "ScheduleTaskVO [companyId=" + companyId + ", objectId=" + objectId + ", objectType=" + objectType
				+ ", lastRunDate=" + lastRunDate + ", reportDefId=" + reportDefId + ", params=" + params + ", jobScheduleId="
				+ jobScheduleId + ", taskClass=" + taskClass + ", userId=" + userId + "]";
	}

	
}
