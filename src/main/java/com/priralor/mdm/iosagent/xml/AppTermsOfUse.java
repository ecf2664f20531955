/*
 * Maps one TermsOfUse element to a plain bean through Simple XML annotations. The framework reads
 * and writes the annotated fields directly, so the accessors serve only the rest of the code.
 * Because the root is not strict, reading skips elements the class does not declare instead of
 * failing.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.Date;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Terms of use the user must accept: id, version, name, owning company and when it was accepted
 * (null while not accepted).
 */
@Root(name = "TermsOfUse", strict = false)
public class AppTermsOfUse {

	/**
	 * Boxed, so a missing TouId stays null instead of turning into 0, and unboxing it without a
	 * check would throw.
	 */
	@Element(name = "TouId", required = false)
	private Integer touId;

	@Element(name = "Version", required = false)
	private String version;

	@Element(name = "Name", required = false)
	private String name;

	@Element(name = "CompanyCode", required = false)
	private String companyCode;

	@Element(name = "CompanyName", required = false)
	private String companyName;

	/**
	 * The framework's own Date handling converts this element, so the text must be in a form it
	 * can parse or reading fails.
	 */
	@Element(name = "AcceptedDttm", required = false)
	private Date acceptedDttm;

	public Integer getTouId() {
		return touId;
	}

	public void setTouId(Integer touId) {
		this.touId = touId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Date getAcceptedDttm() {
		return acceptedDttm;
	}

	public void setAcceptedDttm(Date acceptedDttm) {
		this.acceptedDttm = acceptedDttm;
	}
}
