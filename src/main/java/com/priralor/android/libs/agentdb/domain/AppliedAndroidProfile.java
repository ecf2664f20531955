/*
 * Records through ORMLite that an AndroidProfile was applied. Each row holds which profile it was,
 * the applied time, a profile update time, a profile UUID and a remove flag. Rows carry a
 * database-generated key, and the getters and setters add no checks of their own.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "AppliedAndroidProfile")
public class AppliedAndroidProfile {

	public static final String APPLIED_PROFILE_ID = "AppliedProfileId";
	public static final String ANDROID_PROFILE_ID = "AndroidProfileId";
	public static final String APPLIED_DTTM = "AppliedDTTM";
	public static final String PROFILE_UPDATED_DTTM = "ProfileUpdatedDTTM";
	public static final String PROFILE_UUID = "ProfileUUID";
	public static final String REMOVE = "Remove";

	/**
	 * With generatedId, the database assigns the key on create and ORMLite writes it back here, so
	 * the field stays null until the row is inserted.
	 */
	@DatabaseField(columnName = APPLIED_PROFILE_ID, generatedId = true)
	private Integer appliedProfileId;

	/**
	 * foreignAutoRefresh makes ORMLite load the whole AndroidProfile when this row is read, not
	 * just its id. That costs an extra query for each row read.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_ID, canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private AndroidProfile androidProfileId;

	/**
	 * Both dates and the UUID are NOT NULL columns, so creating a row with any of them unset fails
	 * in the database.
	 */
	@DatabaseField(columnName = APPLIED_DTTM, canBeNull = false)
	private Date appliedDTTM;

	@DatabaseField(columnName = PROFILE_UPDATED_DTTM, canBeNull = false)
	private Date profileUpdatedDTTM;

	@DatabaseField(columnName = PROFILE_UUID, canBeNull = false)
	private String profileUUID;

	/**
	 * Primitive, so it reads and saves as false unless set.
	 */
	@DatabaseField(columnName = REMOVE)
	private boolean remove;

	public Integer getAppliedProfileId() {
		return appliedProfileId;
	}

	public void setAppliedProfileId(Integer appliedProfileId) {
		this.appliedProfileId = appliedProfileId;
	}

	public AndroidProfile getAndroidProfileId() {
		return androidProfileId;
	}

	public void setAndroidProfileId(AndroidProfile androidProfileId) {
		this.androidProfileId = androidProfileId;
	}

	public Date getAppliedDTTM() {
		return appliedDTTM;
	}

	public void setAppliedDTTM(Date appliedDTTM) {
		this.appliedDTTM = appliedDTTM;
	}

	public Date getProfileUpdatedDTTM() {
		return profileUpdatedDTTM;
	}

	public void setProfileUpdatedDTTM(Date profileUpdatedDTTM) {
		this.profileUpdatedDTTM = profileUpdatedDTTM;
	}

	public String getProfileUUID() {
		return profileUUID;
	}

	public void setProfileUUID(String profileUUID) {
		this.profileUUID = profileUUID;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}

}
