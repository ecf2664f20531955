/*
 * Extends BaseResponse with a JobTimeSlotList payload and paging values: total result count, page
 * size and page number.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JobTimeSlotListResponse", strict=false)
public class JobTimeSlotListResponse extends BaseResponse {
	
	@Element(name="JobTimeSlotList", required=false)
	private JobTimeSlotList jobTimeSlotList ;
	
	/**
	 * This is a Long, unlike the Integer size and page, so the total count can exceed the Integer
	 * range.
	 */
	@Element(name="ResultCount", required=false)
	private Long resultCount ;
	@Element(name="ResultSize", required=false)
	private Integer resultSize; 
	@Element(name="ResultPage", required=false)
	private Integer resultPage;

	public Long getResultCount() {
		return resultCount;
	}

	public void setResultCount(Long resultCount) {
		this.resultCount = resultCount;
	}

	public JobTimeSlotList getJobTimeSlotList() {
		return jobTimeSlotList;
	}

	public void setJobTimeSlotList(JobTimeSlotList jobTimeSlotList) {
		this.jobTimeSlotList = jobTimeSlotList;
	}
	
	
	
	public Integer getResultPage() {
		return resultPage;
	}

	public void setResultPage(Integer resultPage) {
		this.resultPage = resultPage;
	}

	public Integer getResultSize() {
		return resultSize;
	}

	public void setResultSize(Integer resultSize) {
		this.resultSize = resultSize;
	}
	
	/**
	 * Copies session validity, error message and error code from another response, so an error or
	 * invalid-session result can be returned as this type. A null argument throws
	 * NullPointerException.
	 */
	public JobTimeSlotListResponse(BaseResponse response) {
		super();
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());
	}

	/**
	 * The no-argument form, which the XML reader can use to create the object before filling its
	 * fields.
	 */
	public JobTimeSlotListResponse() {
		super();
	}
	
	

}
