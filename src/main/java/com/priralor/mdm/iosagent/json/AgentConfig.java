/*
 * Carries the agent's location settings as one flat set of nullable values: a geofence centre and
 * radius, GPS on/off, poll frequencies and distances for normal and emergency use, and a tracking
 * mode as free text. Every field is a wrapper type, so a value left unset reads back as null
 * rather than zero or false. The getters return exactly what the setters stored, with no defaults
 * or range checks.
 */
package com.priralor.mdm.iosagent.json;

import org.simpleframework.xml.Root;

/**
 * Simple XML root with strict set to false, so elements in the input that match nothing here are
 * skipped instead of failing the read.
 */
@Root(strict = false)
public class AgentConfig {

	private Double geoFenceLat;
	private Double geoFenceLongitude;
	private Double geoFenceRadius;
	private Boolean gps;
	private Integer gpsNormalPollFreq;
	private Integer gpsEmergencyPollFreq;
	private Boolean geoFence;
	private Boolean emergencyMode;
	private Double gpsNormalPollDistance;
	private Double gpsEmergPollDistance;
	/**
	 * Stored as a plain string; no set of allowed modes is enforced here.
	 */
	private String gpsTrackingMode;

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
