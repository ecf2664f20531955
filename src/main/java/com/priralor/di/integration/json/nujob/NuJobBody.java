/*
 * Groups the optional sections of a job body, each bound by Gson to a JSON key spelled as its type
 * name. A section missing from the JSON leaves its field null, so callers check each getter before
 * use. Nothing here requires any section to be present.
 */
package com.priralor.di.integration.json.nujob;

import com.priralor.di.integration.tpa.TPAssignmentVO;

import com.google.gson.annotations.SerializedName;

public class NuJobBody {

	@SerializedName("OptimizationVO")
	private OptimizationVO optimizationVO;
	
	@SerializedName("ApptSchedulingVO")
	private ApptSchedulingVO apptSchedulingVO;
	
	/**
	 * The Java name tpAssignmentVO differs in case from the key TPAssignmentVO. The annotation,
	 * not the field name, fixes the JSON key.
	 */
	@SerializedName("TPAssignmentVO")
	private TPAssignmentVO tpAssignmentVO;
	
	@SerializedName("ScheduleTaskVO")
	private ScheduleTaskVO scheduleTaskVO;

	@SerializedName("BillingVO")
	private BillingVO billingVO;

	public OptimizationVO getOptimizationVO() {
		return optimizationVO;
	}

	public void setOptimizationVO(OptimizationVO optimizationVO) {
		this.optimizationVO = optimizationVO;
	}

	public ApptSchedulingVO getApptSchedulingVO() {
		return apptSchedulingVO;
	}

	public void setApptSchedulingVO(ApptSchedulingVO apptSchedulingVO) {
		this.apptSchedulingVO = apptSchedulingVO;
	}

	public TPAssignmentVO getTpAssignmentVO() {
		return tpAssignmentVO;
	}

	public void setTpAssignmentVO(TPAssignmentVO tpAssignmentVO) {
		this.tpAssignmentVO = tpAssignmentVO;
	}

	public ScheduleTaskVO getScheduleTaskVO() {
		return scheduleTaskVO;
	}

	public void setScheduleTaskVO(ScheduleTaskVO scheduleTaskVO) {
		this.scheduleTaskVO = scheduleTaskVO;
	}

	public BillingVO getBillingVO() {
		return billingVO;
	}

	public void setBillingVO(BillingVO billingVO) {
		this.billingVO = billingVO;
	}
}
