/*
 * Extends the common reply fields of BaseResponse with three optional elements, and each stays
 * null when the server leaves it out.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to UserAppRegistration: the registration URL and token to use, and the user's licence.
 */
@Root(name = "UserAppRegistrationResponse", strict = false)
public class UserAppRegistrationResponse extends BaseResponse {

	/**
	 * The XML name is RegistrationURL in capitals while the field and accessors use Url, because
	 * the annotation and not the field name decides the tag.
	 */
	@Element(name = "RegistrationURL", required = false)
	private String registrationUrl;

	@Element(name = "RegistrationToken", required = false)
	private String registrationToken;

	/**
	 * Read as a nested UserLicense element, so its Status sits one level below this reply.
	 */
	@Element(name = "UserLicense", required = false)
	private UserLicense userLicense;

	public String getRegistrationUrl() {
		return registrationUrl;
	}

	public void setRegistrationUrl(String registrationUrl) {
		this.registrationUrl = registrationUrl;
	}

	public String getRegistrationToken() {
		return registrationToken;
	}

	public void setRegistrationToken(String registrationToken) {
		this.registrationToken = registrationToken;
	}

	public UserLicense getUserLicense() {
		return userLicense;
	}

	public void setUserLicense(UserLicense userLicense) {
		this.userLicense = userLicense;
	}
}
