/*
 * Response reporting whether a supplied password is valid, alongside the inherited status fields.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="PasswordValidationResponse", strict=false)
public class PasswordValidationResponse extends BaseResponse {
	
	/**
	 * Primitive and required: a missing IsPasswordValid element fails the read, and responses
	 * built by either constructor carry false until setPasswordValid is called.
	 */
	@Element(name="IsPasswordValid", required=true)
	private boolean isPasswordValid;
	
	public boolean isPasswordValid() {
		return isPasswordValid;
	}

	public void setPasswordValid(boolean isPasswordValid) {
		this.isPasswordValid = isPasswordValid;
	}
	
	public PasswordValidationResponse() {
	}
	
	public PasswordValidationResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
	}
}
