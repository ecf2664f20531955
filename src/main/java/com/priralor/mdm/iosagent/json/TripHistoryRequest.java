package com.priralor.mdm.iosagent.json;

/**
 * Paging request for past trips. Nothing here bounds resultPage or resultCount, and both may be
 * null.
 */
public class TripHistoryRequest {

	private String sessionToken;

	/**
	 * Integer, so an unset page is null rather than 0. Any default must come from whoever reads
	 * the request.
	 */
	private Integer resultPage;
	
	private Integer resultCount;

	/**
	 * This is raw text, with no format enforced here. The reader decides how to parse it and which
	 * zone it uses.
	 */
	private String beginningOfDayDttm;

	/**
	 * @return the sessionToken
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @param sessionToken
	 *            the sessionToken to set
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * @return the resultPage
	 */
	public Integer getResultPage() {
		return resultPage;
	}

	/**
	 * @param resultPage
	 *            the resultPage to set
	 */
	public void setResultPage(Integer resultPage) {
		this.resultPage = resultPage;
	}

	/**
	 * @return the resultCount
	 */
	public Integer getResultCount() {
		return resultCount;
	}

	/**
	 * @param resultCount
	 *            the resultCount to set
	 */
	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}

	/**
	 * @return the beginningOfDayDttm
	 */
	public String getBeginningOfDayDttm() {
		return beginningOfDayDttm;
	}

	/**
	 * @param beginningOfDayDttm
	 *            the beginningOfDayDttm to set
	 */
	public void setBeginningOfDayDttm(String beginningOfDayDttm) {
		this.beginningOfDayDttm = beginningOfDayDttm;
	}

}
