/*
 * Binds a LoadAssignment element that links a load id to an optional driver id and modification
 * time.
 */
package com.priralor.di.app.xml;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoadAssignment", strict = false)
public class DILoadAssignment {

	@Element(name = "DriverId", required = false)
	private Integer driverId;

	/**
	 * The only required element, so a LoadAssignment without LoadId fails to read.
	 */
	@Element(name = "LoadId", required = true)
	private String loadId;

	/**
	 * The XML library's date handling converts it to and from text; it is null when the element is
	 * absent.
	 */
	@Element(name = "ModifiedDTTM", required = false)
	private Date modifiedDTTM;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public Date getModifiedDTTM() {
		return modifiedDTTM;
	}

	public void setModifiedDTTM(Date modifiedDTTM) {
		this.modifiedDTTM = modifiedDTTM;
	}
	
}
