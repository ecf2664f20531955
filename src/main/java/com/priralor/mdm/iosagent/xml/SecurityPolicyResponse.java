/*
 * Extends BaseResponse with the password rules returned for a security policy request: whether
 * letters, digits and complex characters are required, and a minimum password length. Every rule
 * is optional and held as a boxed type, so a getter returns null, not false or zero, when the
 * server left that element out, and callers must handle that case before unboxing.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SecurityPolicyResponse", strict = false)
public class SecurityPolicyResponse extends BaseResponse {

	@Element(name = "ReqAlpha", required = false)
	private Boolean reqAlpha;

	@Element(name = "ReqNumeric", required = false)
	private Boolean reqNumeric;

	@Element(name = "ReqComplexChar", required = false)
	private Boolean reqComplexChar;

	@Element(name = "MinPassLength", required = false)
	private Integer minPassLength;

	public Boolean getReqAlpha() {
		return reqAlpha;
	}

	public void setReqAlpha(Boolean reqAlpha) {
		this.reqAlpha = reqAlpha;
	}

	public Boolean getReqNumeric() {
		return reqNumeric;
	}

	public void setReqNumeric(Boolean reqNumeric) {
		this.reqNumeric = reqNumeric;
	}

	public Boolean getReqComplexChar() {
		return reqComplexChar;
	}

	public void setReqComplexChar(Boolean reqComplexChar) {
		this.reqComplexChar = reqComplexChar;
	}

	public Integer getMinPassLength() {
		return minPassLength;
	}

	public void setMinPassLength(Integer minPassLength) {
		this.minPassLength = minPassLength;
	}

}
