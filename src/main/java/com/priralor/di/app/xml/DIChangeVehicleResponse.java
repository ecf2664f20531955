/*
 * Reply that adds an optional Vehicle to the BaseResponse status fields. Its copy constructor
 * takes session validity, error message, error code and error message data from another response
 * and leaves vehicle null.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ChangeVehicleResponse" , strict = false)
public class DIChangeVehicleResponse extends BaseResponse {

	/**
	 * Uses the fully qualified iosagent Vehicle type. An absent element leaves null.
	 */
	@Element(name = "Vehicle", required = false)
	private com.priralor.mdm.iosagent.xml.Vehicle vehicle;

	/**
	 * Restores the no-argument constructor that the copy constructor would otherwise suppress, so
	 * the XML reader can instantiate the class.
	 */
	public DIChangeVehicleResponse() {
		
	}

	public DIChangeVehicleResponse(BaseResponse response) {
		
		this.setSessionValid(response.getSessionValid());
		this.setErrorMessage(response.getErrorMessage());
		this.setErrorCode(response.getErrorCode());	
		this.setErrorMessageData(response.getErrorMessageData());
	}

	public com.priralor.mdm.iosagent.xml.Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(com.priralor.mdm.iosagent.xml.Vehicle vehicle) {
		this.vehicle = vehicle;
	}
	
}
