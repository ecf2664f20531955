/*
 * Maps a DepotLocation XML element to optional latitude and longitude values through Simple XML
 * annotations.
 */
package com.priralor.di.integration.DepotLocation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip child elements that have no matching field.
 */
@Root(name="DepotLocation", strict=false)
public class DepotLocation {

	
	public DepotLocation(){}
	public DepotLocation(Double lat, Double lng){
		this.latitude=lat;
		this.longitude=lng;
	}
	
	
	@Element(name="Latitude", required=false)
	private Double latitude;

	
	@Element(name="Longitude", required=false)
	private Double longitude;

	
	/**
	 * Returns null when the Latitude element was absent, since the field is a boxed Double marked
	 * not required.
	 */
	public Double isLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double isLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	
}
