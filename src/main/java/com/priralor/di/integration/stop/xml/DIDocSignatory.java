package com.priralor.di.integration.stop.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * All three children are optional, so any getter may return null after parsing.
 */
@Root(name="DocSignatory")
@Namespace(prefix="di", reference="http://www.nuvizzards.com/schemas/deliverit/Stops")
public class DIDocSignatory {
	
	@Element(name="SignatoryName", required=false)
	private String signatoryName;
	
	@Element(name="Optional", required=false)
	private String optional;
	
	@Element(name="Role", required=false)
	private String role;

	/**
	 * @return the signatoryName
	 */
	public String getSignatoryName() {
		return signatoryName;
	}

	/**
	 * @param signatoryName the signatoryName to set
	 */
	public void setSignatoryName(String signatoryName) {
		this.signatoryName = signatoryName;
	}

	/**
	 * @return the optional
	 */
	public String getOptional() {
		return optional;
	}

	/**
	 * @param optional the optional to set
	 */
	public void setOptional(String optional) {
		this.optional = optional;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	

}
