/*
 * Groups two optional strings, LOS and LOSDesc, with optional nested rider information in a
 * PeopleFlow element; unknown children are ignored on read.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="PeopleFlow", strict=false)
public class PeopleFlow {

	@Element( name="LOS", required=false)
	private String LOS;
	
	@Element( name="LOSDesc", required=false)
	private String LOSDesc;

	/**
	 * Written as a Rider element whose content Simple maps through RiderInformation; a null value
	 * omits it.
	 */
	@Element(name="Rider", required=false)
	private RiderInformation riderInfo;

	public String getLOS() {
		return LOS;
	}

	public void setLOS(String los) {
		LOS = los;
	}

	public String getLOSDesc() {
		return LOSDesc;
	}

	public void setLOSDesc(String losDesc) {
		LOSDesc = losDesc;
	}

	public RiderInformation getRiderInfo() {
		return riderInfo;
	}

	public void setRiderInfo(RiderInformation riderInfo) {
		this.riderInfo = riderInfo;
	}
	
}
