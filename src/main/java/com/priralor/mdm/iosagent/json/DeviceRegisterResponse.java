/*
 * Holds the values returned from a device registration: a socket URL, a tracking id, two publish
 * intervals and a short publish distance. Each field carries a JsonField annotation whose value is
 * a capitalized key, such as TrackingId for trackingId. That key is kept separate from the Java
 * field name.
 */
package com.priralor.mdm.iosagent.json;

import unnamed.JsonField;

public class DeviceRegisterResponse {
	/**
	 * Changing this string changes the key the annotation names; renaming the field alone leaves
	 * the key as it is.
	 */
	@JsonField(value="GpsTrackingSocketUrl")
	private String gpsTrackingSocketUrl;
	
	@JsonField(value="TrackingId")
	private String trackingId;
	
	/**
	 * The numeric settings are boxed Integers, so they stay null when not supplied; the setters
	 * accept any value.
	 */
	@JsonField(value="PublishIntervalLong")
	private Integer publishIntervalLong;
	
	@JsonField(value="PublishIntervalShort")
	private Integer publishIntervalShort;
	
	@JsonField(value="PublishDistanceShort")
	private Integer publishDistanceShort;
	
	public String getGpsTrackingSocketUrl() {
		return gpsTrackingSocketUrl;
	}

	public void setGpsTrackingSocketUrl(String gpsTrackingSocketUrl) {
		this.gpsTrackingSocketUrl = gpsTrackingSocketUrl;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public Integer getPublishIntervalLong() {
		return publishIntervalLong;
	}

	public void setPublishIntervalLong(Integer publishIntervalLong) {
		this.publishIntervalLong = publishIntervalLong;
	}

	public Integer getPublishIntervalShort() {
		return publishIntervalShort;
	}

	public void setPublishIntervalShort(Integer publishIntervalShort) {
		this.publishIntervalShort = publishIntervalShort;
	}

	public Integer getPublishDistanceShort() {
		return publishDistanceShort;
	}

	public void setPublishDistanceShort(Integer publishDistanceShort) {
		this.publishDistanceShort = publishDistanceShort;
	}}
