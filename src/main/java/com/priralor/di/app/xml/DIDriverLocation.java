/*
 * Holds one driver position read from or written to a DriverLocation XML element: latitude,
 * longitude, bearing, stop status and load status. Every element is optional, so any field may be
 * null after reading, and unknown child elements are skipped because the root is not strict.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="DriverLocation", strict=false)
public class DIDriverLocation {

	@Element(name = "Latitude", required = false)
	private Double latitude;

	@Element(name = "Longitude", required = false)
	private Double longitude;

	@Element(name = "Bearing", required = false)
	private Float bearing;

	@Element(name = "StopStatus", required = false)
	private String stopStatus;

	@Element(name = "LoadStatus", required = false)
	private String loadStatus;

	/**
	 * The serializer uses this no-argument constructor, then fills the annotated fields directly.
	 */
	public DIDriverLocation() {
		super();
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Float getBearing() {
		return bearing;
	}

	public void setBearing(Float bearing) {
		this.bearing = bearing;
	}

	public String getStopStatus() {
		return stopStatus;
	}

	public void setStopStatus(String stopStatus) {
		this.stopStatus = stopStatus;
	}

	public String getLoadStatus() {
		return loadStatus;
	}

	public void setLoadStatus(String loadStatus) {
		this.loadStatus = loadStatus;
	}
	
}
