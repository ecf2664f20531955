/*
 * Builds one MultiLoadCheckinRequest from the session token, the username, a list of loads and an
 * optional start flag and vehicle id. The caller fills each field through its setter before the
 * request is written. requiresValidSession returns true, which marks this request as one that
 * needs a valid session.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Checks the driver in to several loads at once. Root name spelled with a lower-case i, like LoadCheckinRequest.
 */
@Root(name = "MultiLoadCheckinRequest", strict = false)
public class DIMultiLoadCheckInRequest implements SessionRequest {
	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	@Element(name = "Username", required = true)
	private String username;

	/**
	 * Written inside a wrapping Loads element, with one child for each DILoad; a null list leaves
	 * Loads out of the request.
	 */
	@ElementList(name = "Loads", required = false)
	private List<DILoad> load;

	/**
	 * Boxed so that null can mean the value is not given: the element is then omitted, whereas
	 * false is written out.
	 */
	@Element(name = "LoadStart", required = false)
	private Boolean loadStart;

	/**
	 * Optional and boxed in the same way; null leaves VehicleId out of the request.
	 */
	@Element(name = "VehicleId", required = false)
	private Integer vehicleId;

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public List<DILoad> getLoad() {
		return load;
	}

	public void setLoad(List<DILoad> load) {
		this.load = load;
	}

	public Boolean getLoadStart() {
		return loadStart;
	}

	public void setLoadStart(Boolean loadStart) {
		this.loadStart = loadStart;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	/**
	 * Always true: this request is only sent with a valid session.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
