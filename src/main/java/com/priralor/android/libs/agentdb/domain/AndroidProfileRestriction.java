/*
 * Maps one row of the AndroidProfileRestriction table through ORMLite, holding two nullable
 * Boolean restriction flags and an optional link to an AndroidProfile, with plain getters and
 * setters.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AndroidProfileRestriction")
public class AndroidProfileRestriction {
	public static final String ANDROID_PROFILE_RESTRICTION_ID = "AndroidProfileRestrictionId";
	public static final String ANDROID_PROFILE_ID = "AndroidProfileId";
	public static final String STORAGE_ENCRYPTION = "StorageEncryption";
	public static final String DISABLE_CAMERA = "DisableCamera";

	/**
	 * Key assigned by the caller, not generated by the database.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_RESTRICTION_ID, id = true)
	private Integer androidProfileRestrictionId;

	/**
	 * Unlike the passcode table, canBeNull = true lets this row exist without a profile. When a
	 * profile is set, only its key is stored, and a queried row's AndroidProfile carries just that
	 * key until it is refreshed.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_ID, foreign = true, canBeNull = true)
	private AndroidProfile androidProfileId;

	/**
	 * Null, true and false can each be stored for both flags.
	 */
	@DatabaseField(columnName = STORAGE_ENCRYPTION)
	private Boolean storageEncryption;

	@DatabaseField(columnName = DISABLE_CAMERA)
	private Boolean disableCamera;

	public Integer getAndroidProfileRestrictionId() {
		return androidProfileRestrictionId;
	}

	public void setAndroidProfileRestrictionId(Integer androidProfileRestrictionId) {
		this.androidProfileRestrictionId = androidProfileRestrictionId;
	}

	public AndroidProfile getAndroidProfileId() {
		return androidProfileId;
	}

	public void setAndroidProfileId(AndroidProfile androidProfileId) {
		this.androidProfileId = androidProfileId;
	}

	public Boolean getStorageEncryption() {
		return storageEncryption;
	}

	public void setStorageEncryption(Boolean storageEncryption) {
		this.storageEncryption = storageEncryption;
	}

	public Boolean getDisableCamera() {
		return disableCamera;
	}

	public void setDisableCamera(Boolean disableCamera) {
		this.disableCamera = disableCamera;
	}

}
