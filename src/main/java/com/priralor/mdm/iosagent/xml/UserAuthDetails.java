/*
 * Carries a user's sign-in details as XML: a required source type plus optional email and
 * password, OAuth user details and a reference URL, each exposed through plain accessors.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UserAuthDetails", strict = false)
public class UserAuthDetails {
	
	/**
	 * The only required element; a document without SourceType fails to deserialize.
	 */
	@Element(name = "SourceType", required = true)
	private String sourceType;
	
	@Element(name = "Email", required = false)
	private String email;
	
	@Element(name = "Password", required = false)
	private String password;
	
	@Element(name = "OAuthUserInfo", required = false)
	private OAuthUserInfo oAuthUserInfo;
	
	@Element(name = "RefUrl", required = false)
	private String refUrl;

	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Accessor names keep the field's lower-case o after get and set, as in getoAuthUserInfo,
	 * which matters to any tool that finds properties by name.
	 */
	public OAuthUserInfo getoAuthUserInfo() {
		return oAuthUserInfo;
	}

	public void setoAuthUserInfo(OAuthUserInfo oAuthUserInfo) {
		this.oAuthUserInfo = oAuthUserInfo;
	}
	
}
