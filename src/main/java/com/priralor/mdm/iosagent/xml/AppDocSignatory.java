/*
 * Maps one signatory entry of a document to XML: name, role, and the optional and signed flags,
 * all optional elements read and written through plain accessors.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One person who must or may sign a document, and whether they have signed.
 */
@Root(name = "DocSignatory", strict = false)
public class AppDocSignatory {

	@Element(name = "SignatoryName", required = false)
	private String signatoryName;

	@Element(name = "Role", required = false)
	private String role;

	/**
	 * IsOptional maps to a field named optional; its getter is isOptional and returns a boxed
	 * Boolean that is null when the element was absent.
	 */
	@Element(name = "IsOptional", required = false)
	private Boolean optional;

	/**
	 * Likewise, a null here means IsSigned was absent, which differs from false, and unboxing it
	 * in a condition throws.
	 */
	@Element(name = "IsSigned", required = false)
	private Boolean signed;

	public String getSignatoryName() {
		return signatoryName;
	}

	public void setSignatoryName(String signatoryName) {
		this.signatoryName = signatoryName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Boolean isOptional() {
		return optional;
	}

	public void setOptional(Boolean optional) {
		this.optional = optional;
	}

	public Boolean isSigned() {
		return signed;
	}

	public void setSigned(Boolean signed) {
		this.signed = signed;
	}
}
