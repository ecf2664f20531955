/*
 * Header of a job message, bound field by field by Gson to capitalised JSON keys: job and instance
 * ids, a job name, user and company ids, a record total, a cancel flag, a RouterURL value and an
 * environment string. All values are boxed or strings, so any key missing from the JSON leaves its
 * field null rather than zero or false.
 */
package com.priralor.di.integration.json.nujob;

import com.google.gson.annotations.SerializedName;

public class NuJobHeader {

	@SerializedName("RequestJobId")
	private Integer requestJobId;
	
	@SerializedName("JobInstanceId")
	private Integer jobInstanceId;
	
	@SerializedName("JobName")
	private String jobName;
	
	@SerializedName("UserId")
	private Integer userId;
	
	@SerializedName("CompanyId")
	private Integer companyId;
	
	@SerializedName("TotalRecords")
	private Integer totalRecords;
	
	/**
	 * This is a boxed Boolean that is null when absent, so unboxing it directly can throw
	 * NullPointerException.
	 */
	@SerializedName("CancelJob")
	private Boolean cancelJob;

	/**
	 * The key is RouterURL while the field is routerUrl. The annotation keeps the key fixed if the
	 * field is renamed.
	 */
	@SerializedName("RouterURL")
	private String routerUrl;
	
	@SerializedName("Environment")
	private String environment;
	
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Integer getRequestJobId() {
		return requestJobId;
	}

	public void setRequestJobId(Integer requestJobId) {
		this.requestJobId = requestJobId;
	}

	public String getRouterUrl() {
		return routerUrl;
	}

	public void setRouterUrl(String routerUrl) {
		this.routerUrl = routerUrl;
	}

	public Integer getJobInstanceId() {
		return jobInstanceId;
	}

	public void setJobInstanceId(Integer jobInstanceId) {
		this.jobInstanceId = jobInstanceId;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}


	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(Integer totalRecords) {
		this.totalRecords = totalRecords;
	}

	public Boolean getCancelJob() {
		return cancelJob;
	}

	public void setCancelJob(Boolean cancelJob) {
		this.cancelJob = cancelJob;
	}

}
