/*
 * Maps one Location element. Every reading is a boxed value, so a null field is left out of the
 * written XML and an element missing on reading stays null. Callers must therefore check before
 * unboxing.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One location fix as reported to the server. Missing readings are sent as 0 by DILocationData.
 */
@Root(name = "Location", strict = false)
public class LocationInfo {

	@Element(name = "Accuracy", required = false)
	private Double accuracy;

	@Element(name = "Altitude", required = false)
	private Double altitude;

	@Element(name = "Course", required = false)
	private Double course;

	/**
	 * Has a setter but no getter. Simple still writes it because it reads the annotated field, not
	 * the accessors.
	 */
	@Element(name = "InRegion", required = false)
	private Boolean inRegion;

	@Element(name = "Latitude", required = false)
	private Double latitude;

	@Element(name = "Longitude", required = false)
	private Double longitude;

	/**
	 * RegionLatitude, RegionLongitude and RegionRadius are separate elements from the fix's own
	 * Latitude and Longitude. Nothing in this class computes InRegion from them or checks them
	 * against each other.
	 */
	@Element(name = "RegionLatitude", required = false)
	private Double regionLatitude;

	@Element(name = "RegionLongitude", required = false)
	private Double regionLongitude;

	@Element(name = "RegionRadius", required = false)
	private Double regionRadius;

	@Element(name = "Speed", required = false)
	private Double speed;

	@Element(name = "Mileage", required = false)
	private Double mileage;

	/**
	 * An Integer like the vehicleId of Vehicle, so the two can be compared once both are checked
	 * for null.
	 */
	@Element(name = "VehicleId", required = false)
	private Integer vehicleId;

	/**
	 * Held as a String, so no date parsing happens here and any format passes through unchanged.
	 */
	@Element(name = "ReportedTime", required = false)
	private String reportedTime;

	public Double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	public Double getAltitude() {
		return altitude;
	}

	public void setAltitude(Double altitude) {
		this.altitude = altitude;
	}

	public Double getCourse() {
		return course;
	}

	public void setCourse(Double course) {
		this.course = course;
	}

	public void setInRegion(Boolean inRegion) {
		this.inRegion = inRegion;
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

	public Double getRegionLatitude() {
		return regionLatitude;
	}

	public void setRegionLatitude(Double regionLatitude) {
		this.regionLatitude = regionLatitude;
	}

	public Double getRegionLongitude() {
		return regionLongitude;
	}

	public void setRegionLongitude(Double regionLongitude) {
		this.regionLongitude = regionLongitude;
	}

	public Double getRegionRadius() {
		return regionRadius;
	}

	public void setRegionRadius(Double regionRadius) {
		this.regionRadius = regionRadius;
	}

	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getMileage() {
		return mileage;
	}

	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getReportedTime() {
		return reportedTime;
	}

	public void setReportedTime(String reportedTime) {
		this.reportedTime = reportedTime;
	}
}
