/*
 * Maps one Wi-Fi network entry of an Android profile to the AndroidProfileWifi table through
 * ORMLite, which reads the annotated fields and uses the string constants as column names. Each
 * row points at its owning AndroidProfile by a foreign key. The getters and setters only move
 * values in and out of the fields, with no checks.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AndroidProfileWifi")
public class AndroidProfileWifi {

	/**
	 * These constants are the exact column names ORMLite maps the fields to. Changing a value
	 * changes the column ORMLite expects, so an existing table would no longer match the mapping.
	 */
	public static final String ANDROID_PROFILE_WIFI_ID = "AndroidProfileWifiId";
	public static final String ANDROID_PROFILE_ID = "AndroidProfileId";
	public static final String SSID = "SSID";
	public static final String HIDDEN = "Hidden";
	public static final String SECURITY = "Security";
	public static final String AUTO_JOIN = "AutoJoin";
	public static final String PASSWORD = "Password";
	
	/**
	 * Declared with id = true rather than generatedId, so the database does not assign this key
	 * and it must be set before the row is created.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_WIFI_ID, id = true)
	private Integer androidProfileWifiId;
	
	/**
	 * As a foreign field, only the profile's id is stored in this NOT NULL column. On load, the
	 * AndroidProfile object carries just that id unless it is refreshed.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_ID, canBeNull = false, foreign = true)
	private AndroidProfile androidProfileId;
	
	@DatabaseField(columnName = SSID)
	private String ssid;
	
	/**
	 * Primitive boolean, so a flag that was never set is stored as false rather than NULL; the
	 * same holds for autoJoin.
	 */
	@DatabaseField(columnName = HIDDEN)
	private boolean hidden;
	
	@DatabaseField(columnName = SECURITY)
	private Integer security;
	
	@DatabaseField(columnName = AUTO_JOIN)
	private boolean autoJoin;
	
	@DatabaseField(columnName = PASSWORD)
	private String password;

	public Integer getAndroidProfileWifiId() {
		return androidProfileWifiId;
	}

	public void setAndroidProfileWifiId(Integer androidProfileWifiId) {
		this.androidProfileWifiId = androidProfileWifiId;
	}

	public AndroidProfile getAndroidProfileId() {
		return androidProfileId;
	}

	public void setAndroidProfileId(AndroidProfile androidProfileId) {
		this.androidProfileId = androidProfileId;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Integer getSecurity() {
		return security;
	}

	public void setSecurity(Integer security) {
		this.security = security;
	}

	public boolean isAutoJoin() {
		return autoJoin;
	}

	public void setAutoJoin(boolean autoJoin) {
		this.autoJoin = autoJoin;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
