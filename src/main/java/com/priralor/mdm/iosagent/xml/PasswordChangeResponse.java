/*
 * Adds one status element to the common reply fields of BaseResponse.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to PasswordChange. PasswordChangeStatus is "90" when changed, "99" when refused.
 */
@Root(name = "PasswordChangeResponse", strict = false)
public class PasswordChangeResponse extends BaseResponse {

	/**
	 * Kept as text and never parsed, so callers compare strings. A reply without the element
	 * leaves it null, which matches neither status.
	 */
	@Element(name = "PasswordChangeStatus", required = false)
	private String passwordChangeStatus;

	public String getPasswordChangeStatus() {
		return passwordChangeStatus;
	}

	public void setPasswordChangeStatus(String passwordChangeStatus) {
		this.passwordChangeStatus = passwordChangeStatus;
	}
}
