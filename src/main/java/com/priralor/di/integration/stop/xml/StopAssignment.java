/*
 * Holds the assignment nested in a Stop as its StopAssignment element, with a carrier code and an
 * AssignedByCompanyCode value. Both are optional strings, null when their elements are absent and
 * left out of the XML when null.
 */
package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="StopAssignment")
@Namespace(prefix = "di", reference = "http://www.vendor.example/schemas/routing/Stops")
public class StopAssignment  implements DIConstants {

	/*This field value shall be the unique id of the carrier.*/
	@Element(name="CarrierCode",required=false)
	private String carrierCode;

	/**
	 * Bound by its annotation to AssignedByCompanyCode, independent of the Java field name.
	 */
	@Element(name="AssignedByCompanyCode",required=false)
	private String assignedByCompanyCode;

	public String getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public String getAssignedByCompanyCode() {
		return assignedByCompanyCode;
	}

	public void setAssignedByCompanyCode(String assignedByCompanyCode) {
		this.assignedByCompanyCode = assignedByCompanyCode;
	}

}
