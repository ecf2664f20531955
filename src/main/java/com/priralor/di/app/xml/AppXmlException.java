/*
 * Maps an Exception element holding a reason and free-text comments, both optional strings.
 * Unknown children are ignored.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Exception",strict=false)
public class AppXmlException {
	
	/**
	 * Neither value is checked or restricted, and an element missing either one leaves that field
	 * null.
	 */
	@Element(name= "ExceptionReason", required = false)
	private String exceptionReason;
	
	@Element(name = "ExceptionComments", required = false)
	private String exceptionComments;

	public String getExceptionReason() {
		return exceptionReason;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public String getExceptionComments() {
		return exceptionComments;
	}

	public void setExceptionComments(String exceptionComments) {
		this.exceptionComments = exceptionComments;
	}

	

}
