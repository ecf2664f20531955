/*
 * Lists the named OAuth variants, each paired with a string value equal to its own name.
 */
package com.priralor.di.integration;

public enum OAuthType {

	LOGCARE("LOGCARE"),
	MTM("MTM"),
	CIRC("CIRC");
	
	private OAuthType(String value) {
		this.oAuthType= value;
	}
	String oAuthType;
	public String getoAuthType() {
		return oAuthType;
	}
	/**
	 * Each enum constant is one shared instance, so this change is seen by every user of that
	 * constant.
	 */
	public void setoAuthType(String oAuthType) {
		this.oAuthType = oAuthType;
	}
	
	
}
