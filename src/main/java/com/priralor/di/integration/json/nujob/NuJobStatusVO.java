/*
 * Status record for one job instance: its id, a response payload, a JobStatus value and an
 * estimated duration in minutes. Gson binds each to a capitalised JSON key.
 */
package com.priralor.di.integration.json.nujob;

import com.priralor.di.integration.nujob.util.JobStatus;

import com.google.gson.annotations.SerializedName;

public class NuJobStatusVO {

	@SerializedName("JobInstanceId")
	private Integer jobInstanceId;
	
	/**
	 * The response payload is one String, so any structure inside it stays unparsed here.
	 */
	@SerializedName("JobResponseData")
	private String jobResponseData;

	@SerializedName("JobStatus")
	private JobStatus jobStatus;
	
	/**
	 * This boxed Integer is null when the JSON omits it, not zero.
	 */
	@SerializedName("EstimatedTimeInMins")
	private Integer estimatedTimeInMins;
	
	public Integer getJobInstanceId() {
		return jobInstanceId;
	}

	public void setJobInstanceId(Integer jobInstanceId) {
		this.jobInstanceId = jobInstanceId;
	}

	public String getJobResponseData() {
		return jobResponseData;
	}

	public void setJobResponseData(String jobResponseData) {
		this.jobResponseData = jobResponseData;
	}

	public JobStatus getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}

	public Integer getEstimatedTimeInMins() {
		return estimatedTimeInMins;
	}

	public void setEstimatedTimeInMins(Integer estimatedTimeInMins) {
		this.estimatedTimeInMins = estimatedTimeInMins;
	}

}
