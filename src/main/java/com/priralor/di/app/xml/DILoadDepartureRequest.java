/*
 * Binds a LoadDepartureRequest: a session token and a required list of arrive/depart loads,
 * exposed through the SessionRequest interface.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LoadDepartureRequest", strict = false)
public class DILoadDepartureRequest implements SessionRequest {

	@Element(name = "SessionToken", required = true)
	private String sessionToken;

	/**
	 * Mandatory, so a request without the Loads wrapper fails to read. The element name comes from
	 * the annotation, not the field name.
	 */
	@ElementList(name = "Loads", required = true)
	private List<DIArriveDepartLoad> Loads;

	@Override
	public String getSessionToken() {
		return this.sessionToken;
	}

	@Override
	public void setSessionToken(String token) {
		this.sessionToken = token;
	}

	@Override
	public boolean requiresValidSession() {
		return true;
	}


	public List<DIArriveDepartLoad> getLoads() {
		return Loads;
	}

	public void setLoads(List<DIArriveDepartLoad> loads) {
		this.Loads = loads;
	}

}
