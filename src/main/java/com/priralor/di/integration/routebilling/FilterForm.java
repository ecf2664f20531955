/*
 * Carries filter criteria for a search as plain values. Dates stay as unparsed strings, and the
 * Integer limits stay null until set. toString prints every field on one line.
 */
package com.priralor.di.integration.routebilling;

public class FilterForm {
	
	private String startDate;
	private String endDate;
	private String filterDateType;
	private String invoiceNbr;
	private String routeNbr;
	/**
	 * Boxed Integer, so "no limit given" is null, not 0.
	 */
	private Integer fetchLimit;
	private Integer contractId;
	

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// String concatenation prints unset fields as the text "null", for example
		// "startDate=null".
		return "FilterForm [startDate=" + startDate + ", endDate=" + endDate + ", filterDateType=" + filterDateType
				+ ", invoiceNbr=" + invoiceNbr + ", routeNbr=" + routeNbr + ", fetchLimit=" + fetchLimit
				+ ", contractId=" + contractId + "]";
	}
	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public Integer getFetchLimit() {
		return fetchLimit;
	}
	public void setFetchLimit(Integer fetchLimit) {
		this.fetchLimit = fetchLimit;
	}
	/**
	 * @return the invoiceNbr
	 */
	public String getInvoiceNbr() {
		return invoiceNbr;
	}
	/**
	 * @param invoiceNbr the invoiceNbr to set
	 */
	public void setInvoiceNbr(String invoiceNbr) {
		this.invoiceNbr = invoiceNbr;
	}
	public String getRouteNbr() {
		return routeNbr;
	}
	public void setRouteNbr(String routeNbr) {
		this.routeNbr = routeNbr;
	}
	/**
	 * The accessor spells the name with a lower-case d, so JavaBeans-style binders see the
	 * property as filterdateType even though the field is filterDateType.
	 */
	public String getFilterdateType() {
		return filterDateType;
	}
	public void setFilterdateType(String filterDateType) {
		this.filterDateType = filterDateType;
	}
	
	public Integer getContractId() {
		return contractId;
	}
	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}
	
}
