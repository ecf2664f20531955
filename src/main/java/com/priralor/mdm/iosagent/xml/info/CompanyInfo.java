/*
 * Maps one Company entry, such as those listed under the Companies element of UserInfo.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A company the user belongs to.
 */
@Root(name = "Company", strict = false)
public class CompanyInfo {

	/**
	 * Boxed, so an absent CompanyId stays null, and unboxing it without a check would throw a
	 * NullPointerException.
	 */
	@Element(name = "CompanyId", required = false)
	private Integer companyId;

	/**
	 * Uses the same tag names as the company elements of AppTermsOfUse and UserInfo, but each
	 * class maps them separately.
	 */
	@Element(name = "CompanyCode", required = false)
	private String companyCode;

	@Element(name = "CompanyName", required = false)
	private String companyName;

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
