package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to PasswordReset. PasswordResetStatus is "90" when the reset was sent, "99" when not.
 */
@Root(name = "PasswordResetResponse", strict = false)
public class PasswordResetResponse extends BaseResponse {

	@Element(name = "PasswordResetStatus", required = false)
	private String passwordResetStatus;

	public String getPasswordResetStatus() {
		return passwordResetStatus;
	}

	public void setPasswordResetStatus(String passwordResetStatus) {
		this.passwordResetStatus = passwordResetStatus;
	}
}
