/*
 * Holds one position reading from Android's location framework as a row of the Locations table
 * through ORMLite. The two Location-taking constructors copy coordinates, accuracy, altitude,
 * speed and bearing from a Location and stamp the current time; one of them also takes a mileage
 * string. No constructor fills the region fields, the provider flags or the provider name, so they
 * must be set through setters before saving if they are wanted. The empty constructor lets ORMLite
 * build instances and fill their fields when reading rows.
 */
package com.priralor.android.libs.agentdb.domain;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Locations")
public class LocationData {

	public static final String LOCATION_ID = "LocationId";
	public static final String LATITUDE = "Latitude";
	public static final String LONGITUDE = "Longitude";
	public static final String ACCURACY = "Accuracy";
	public static final String ALTITUDE = "Altitude";
	public static final String SPEED = "Speed";
	public static final String COURSE = "Course";
	public static final String REGION_LATITUDE = "RegionLatitude";
	public static final String REGION_LONGITUDE = "RegionLongitude";
	public static final String REGION_RADIUS = "RegionRadius";
	public static final String IN_REGION = "InRegion";
	public static final String REPORTED_DTTM = "ReportedDTTM";
	public static final String GPS_PROVIDER_ENABLED = "GPSProviderEnabled";
	public static final String NETWORK_PROVIDER_ENABLED = "NetworkProviderEnabled";
	public static final String PROVIDER = "Provider";
	public static final String MILEAGE = "Mileage";
	
	/**
	 * Assigned by the database on create and written back by ORMLite; it is null until then.
	 */
	@DatabaseField(columnName = LOCATION_ID, generatedId = true)
	private Integer locationId;

	@DatabaseField(columnName = LATITUDE)
	private Double latitude;
	
	@DatabaseField(columnName = LONGITUDE)
	private Double longitude;
	
	@DatabaseField(columnName = ACCURACY)
	private Double accuracy;
	
	@DatabaseField(columnName = ALTITUDE)
	private Double altitude;
	
	@DatabaseField(columnName = SPEED)
	private Double speed;
	
	@DatabaseField(columnName = COURSE)
	private Double course;
	
	@DatabaseField(columnName = REGION_LATITUDE)
	private Double regionLatitude;
	
	@DatabaseField(columnName = REGION_LONGITUDE)
	private Double regionLongitude;
	
	@DatabaseField(columnName = REGION_RADIUS)
	private Double regionRadius;
	
	@DatabaseField(columnName = IN_REGION)
	private boolean inRegion;
	
	@DatabaseField(columnName = REPORTED_DTTM)
	private Date reportedDTTM;
	
	/**
	 * Primitive flags that default to false. No constructor sets them, so they stay false unless a
	 * setter is called.
	 */
	@DatabaseField(columnName = NETWORK_PROVIDER_ENABLED)
	private boolean networkProviderEnabled;
	
	@DatabaseField(columnName = GPS_PROVIDER_ENABLED)
	private boolean gpsProviderEnabled;
	
	@DatabaseField(columnName = PROVIDER)
	private String provider;
	
	/**
	 * Kept as text exactly as passed in; nothing in this class parses or validates it.
	 */
	@DatabaseField(columnName = MILEAGE)
	private String mileage;
	
	/**
	 * Used by ORMLite to create instances when mapping query results. It leaves every wrapper
	 * field null and every flag false.
	 */
	public LocationData() {
		
	}
	
	/**
	 * A null location throws NullPointerException on the first getter call, before any field is
	 * set.
	 */
	public LocationData(Location location) {
		
		this.setLatitude(location.getLatitude());
		this.setLongitude(location.getLongitude());
		// Location reports accuracy, speed and bearing as float, so each is widened to double
		// before boxing. For example, a bearing of 90.5f is stored as 90.5.
		this.setAccuracy((double) location.getAccuracy());
		this.setAltitude(location.getAltitude());
		this.setSpeed((double) location.getSpeed());
		this.setCourse((double) location.getBearing());
		// The timestamp is the device clock at construction, not the fix time the Location
		// carries. A fix delivered late therefore gets the current time.
		this.setReportedDTTM(new Date());
		
	}
	
	/**
	 * Performs the same copy as the one-argument constructor plus the mileage. The two bodies are
	 * written out separately, so a change to one must be repeated in the other.
	 */
	public LocationData(Location location, String mileage) {
		
		this.setLatitude(location.getLatitude());
		this.setLongitude(location.getLongitude());
		this.setAccuracy((double) location.getAccuracy());
		this.setAltitude(location.getAltitude());
		this.setSpeed((double) location.getSpeed());
		this.setCourse((double) location.getBearing());
		// A null mileage leaves the Mileage column NULL.
		this.setMileage(mileage);
		this.setReportedDTTM(new Date());
	}
	
	public Integer getLocationId() {
		return locationId;
	}

	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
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

	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getCourse() {
		return course;
	}

	public void setCourse(Double course) {
		this.course = course;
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

	public boolean isInRegion() {
		return inRegion;
	}

	public void setInRegion(boolean inRegion) {
		this.inRegion = inRegion;
	}

	public Date getReportedDTTM() {
		return reportedDTTM;
	}

	public void setReportedDTTM(Date reportedDTTM) {
		this.reportedDTTM = reportedDTTM;
	}

	public boolean isNetworkProviderEnabled() {
		return networkProviderEnabled;
	}

	public void setNetworkProviderEnabled(boolean networkProviderEnabled) {
		this.networkProviderEnabled = networkProviderEnabled;
	}

	public boolean isGpsProviderEnabled() {
		return gpsProviderEnabled;
	}

	public void setGpsProviderEnabled(boolean gpsProviderEnabled) {
		this.gpsProviderEnabled = gpsProviderEnabled;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	
}
