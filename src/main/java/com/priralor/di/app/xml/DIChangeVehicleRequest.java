package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks to put the session user on the vehicle named as typed by the driver.
 */
@Root(name = "ChangeVehicleRequest", strict = false)
public class DIChangeVehicleRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Element(name = "Vehicle", required = true)
	private String vehicle;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getVehicle() {
		return vehicle;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * Always true: this request is only sent with a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
