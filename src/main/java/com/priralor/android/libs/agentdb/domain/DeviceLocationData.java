/*
 * Stores one location report for a device through ORMLite in the DeviceLocationData table. Each
 * report holds a position fix (coordinates, accuracy, altitude, speed, course), a region given by
 * centre and radius with an in-region flag, a report time, and descriptive fields for the device.
 * Numeric fields are Double wrappers, so each may be stored as NULL, while inRegion is a primitive
 * and reads false when never set. The implicit no-argument constructor is the only one, and
 * ORMLite uses it to build instances when reading rows.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "DeviceLocationData")
public class DeviceLocationData {

	/**
	 * The table column is named exactly this string, including its case, so queries should use the
	 * constant rather than retype the name.
	 */
	public static final String DEVICE_LOCATION_ID = "deviceLocationId";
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
	public static final String DEVICE_UUID = "DeviceUUID";
	public static final String DEVICE_NAME = "DeviceName";
	public static final String DEVICE_MODEL = "DeviceModel";
	public static final String DEVICE_OS_VERSION = "DeviceOSVersion";
	public static final String DEVICE_TYPE_NAME = "DeviceTypeName";
	
	/**
	 * Generated by the database on create and written back by ORMLite. There is no setter, so a
	 * newly built object keeps a null id until it is inserted.
	 */
	@DatabaseField(columnName = DEVICE_LOCATION_ID, generatedId = true)
	private Integer deviceLocationId;

	/**
	 * Double rather than double, so a missing reading is kept as NULL instead of 0.0; the same
	 * applies to the other numeric fields.
	 */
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
	
	/**
	 * The region fields describe a circle by centre and radius. inRegion is stored exactly as
	 * given and is not computed in this class from them or from the latitude and longitude.
	 */
	@DatabaseField(columnName = REGION_LATITUDE)
	private Double regionLatitude;
	
	@DatabaseField(columnName = REGION_LONGITUDE)
	private Double regionLongitude;
	
	@DatabaseField(columnName = REGION_RADIUS)
	private Double regionRadius;
	
	@DatabaseField(columnName = IN_REGION)
	private boolean inRegion;
	
	/**
	 * Not marked canBeNull = false, so a report saved without a time has a NULL here and the
	 * getter then returns null.
	 */
	@DatabaseField(columnName = REPORTED_DTTM)
	private Date reportedDTTM;
	
	/**
	 * The device fields are copied into every location row rather than referenced through a
	 * foreign key. Each report therefore keeps its own copy of the device's identity as it was
	 * when saved.
	 */
	@DatabaseField(columnName = DEVICE_UUID)
	private String deviceUUID;
	
	@DatabaseField(columnName = DEVICE_NAME)
	private String deviceName;
	
	@DatabaseField(columnName = DEVICE_MODEL)
	private String deviceModel;
	
	@DatabaseField(columnName = DEVICE_OS_VERSION)
	private String deviceOSVersion;
	
	@DatabaseField(columnName = DEVICE_TYPE_NAME)
	private String deviceTypeName;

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

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceOSVersion() {
		return deviceOSVersion;
	}

	public void setDeviceOSVersion(String deviceOSVersion) {
		this.deviceOSVersion = deviceOSVersion;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	/**
	 * The only accessor for the generated key; it returns null until the row has been created.
	 */
	public Integer getDeviceLocationId() {
		return deviceLocationId;
	}
}
