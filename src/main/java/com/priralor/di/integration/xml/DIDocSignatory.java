/*
 * Represents one signatory entry in a document's DocSignatories list, with optional SignatoryName,
 * Optional and Role elements in the Loads namespace. Because the root is strict, an unmapped child
 * element makes reading fail.
 */
package com.priralor.di.integration.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix="di", reference="http://www.vendor.example/schemas/deliverit/Loads")
@Root(name="DocSignatory")
public class DIDocSignatory {
	
	@Element(name="SignatoryName", required=false)
	private String signatoryName;
	
	@Element(name="Optional", required=false)
	private String optional;
	
	@Element(name="Role", required=false)
	private String role;

	public String getSignatoryName() {
		return signatoryName;
	}

	public void setSignatoryName(String signatoryName) {
		this.signatoryName = signatoryName;
	}

	public String getOptional() {
		return optional;
	}

	public void setOptional(String optional) {
		this.optional = optional;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
