/*
 * Binds a LoadCheckinRequest giving the session token, user name and numeric load id to check in,
 * with optional tractor and trailer numbers. The root element is spelled LoadCheckinRequest with a
 * lower-case "in", unlike the class name and the LoadCheckInResponse root, and incoming XML must
 * match the annotation.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoadCheckinRequest", strict = false)
public class DILoadCheckInRequest implements SessionRequest {

	@Element(name = "SessionToken", required = true)
	private String sessionToken;
	
	@Element(name = "Username", required = true)
	private String username;

	/**
	 * Parsed as an Integer, so non-numeric text in LoadId makes reading fail.
	 */
	@Element(name = "LoadId", required = true)
	private Integer loadId;

	@Element(name = "TractorNbr", required = false)
	private String tractorNbr;

	@Element(name = "TrailerNbr", required = false)
	private String trailerNbr;

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	@Override
	public String getSessionToken() {
		return this.sessionToken;
	}

	@Override
	public void setSessionToken(String token) {
		this.sessionToken = token;
	}

	public Integer getLoadId() {
		return loadId;
	}

	public void setLoadId(Integer value) {
		this.loadId = value;
	}

	public String getTractorNbr() {
		return tractorNbr;
	}

	public void setTractorNbr(String tractorNbr) {
		this.tractorNbr = tractorNbr;
	}

	public String getTrailerNbr() {
		return trailerNbr;
	}

	public void setTrailerNbr(String trailerNbr) {
		this.trailerNbr = trailerNbr;
	}

	/**
	 * Fixed at true for every instance, whatever the token holds.
	 */
	@Override
	public boolean requiresValidSession() {
		return true;
	}
}
