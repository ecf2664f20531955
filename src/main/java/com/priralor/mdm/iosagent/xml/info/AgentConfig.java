/*
 * Holds agent GPS and geofence settings that the Simple XML framework reads from and writes to
 * XML, with each annotated field bound to one child element. The getters and setters only read and
 * assign fields, with no checks or defaults. The root is not strict, so extra elements in incoming
 * XML are skipped rather than rejected. Required elements must be present when reading; the
 * optional geofence and tracking-mode values stay null when their elements are absent.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * No root name is given, so Simple derives one from the class; when this object is nested as a
 * field, that field's element name applies instead.
 */
@Root(strict=false)
public class AgentConfig {
	/**
	 * Optional fields use wrapper types so a missing element shows up as null, not as a zero or
	 * false default.
	 */
	@Element(name="GPSTrackingMode", required=false)
	private String gpsTrackingMode;

	@Element(name="GeoFenceLatitude", required=false)
	private Double geoFenceLat;

	@Element(name="GeoFenceLongitude", required=false)
	private Double geoFenceLongitude;

	@Element(name="GeoFenceRadius", required=false)
	private Double geoFenceRadius;

	/**
	 * From here on every element is required: a document lacking any of them fails to deserialize,
	 * and writing one of them while it is null fails as well.
	 */
	@Element(name="GPS", required=true)
	private Boolean gps;

	/**
	 * Frequencies and distances come in normal and emergency pairs; this class only stores them
	 * and the emergencyMode flag, and never chooses between them.
	 */
	@Element(name="GPSPollNormalFreq", required=true)
	private Integer gpsNormalPollFreq;

	@Element(name="GPSPollEmergFreq", required=true)
	private Integer gpsEmergencyPollFreq;

	@Element(name="GeoFence", required=true)
	private Boolean geoFence;

	@Element(name="EmergencyMode", required=true)
	private Boolean emergencyMode;
	
	@Element(name="GPSPollNormalDistance", required=true)
	private Double gpsNormalPollDistance;

	@Element(name="GPSPollEmergDistance", required=true)
	private Double gpsEmergPollDistance;

	public String getGpsTrackingMode() {
		return gpsTrackingMode;
	}

	public void setGpsTrackingMode(String gpsTrackingMode) {
		this.gpsTrackingMode = gpsTrackingMode;
	}

	public Double getGeoFenceLat() {
		return geoFenceLat;
	}

	public void setGeoFenceLat(Double geoFenceLat) {
		this.geoFenceLat = geoFenceLat;
	}

	public Double getGeoFenceLongitude() {
		return geoFenceLongitude;
	}

	public void setGeoFenceLongitude(Double geoFenceLongitude) {
		this.geoFenceLongitude = geoFenceLongitude;
	}

	public Double getGeoFenceRadius() {
		return geoFenceRadius;
	}

	public void setGeoFenceRadius(Double geoFenceRadius) {
		this.geoFenceRadius = geoFenceRadius;
	}

	public Boolean getGps() {
		return gps;
	}

	public void setGps(Boolean gps) {
		this.gps = gps;
	}

	public Integer getGpsNormalPollFreq() {
		return gpsNormalPollFreq;
	}

	public void setGpsNormalPollFreq(Integer gpsNormalPollFreq) {
		this.gpsNormalPollFreq = gpsNormalPollFreq;
	}

	public Integer getGpsEmergencyPollFreq() {
		return gpsEmergencyPollFreq;
	}

	public void setGpsEmergencyPollFreq(Integer gpsEmergencyPollFreq) {
		this.gpsEmergencyPollFreq = gpsEmergencyPollFreq;
	}

	public Boolean getGeoFence() {
		return geoFence;
	}

	public void setGeoFence(Boolean geoFence) {
		this.geoFence = geoFence;
	}

	public Boolean getEmergencyMode() {
		return emergencyMode;
	}

	public void setEmergencyMode(Boolean emergencyMode) {
		this.emergencyMode = emergencyMode;
	}

	public Double getGpsNormalPollDistance() {
		return gpsNormalPollDistance;
	}

	public void setGpsNormalPollDistance(Double gpsNormalPollDistance) {
		this.gpsNormalPollDistance = gpsNormalPollDistance;
	}

	public Double getGpsEmergPollDistance() {
		return gpsEmergPollDistance;
	}

	public void setGpsEmergPollDistance(Double gpsEmergPollDistance) {
		this.gpsEmergPollDistance = gpsEmergPollDistance;
	}
}
