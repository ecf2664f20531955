/*
 * Maps one row of the AndroidProfile table through ORMLite, with column names taken from the
 * string constants and plain getters and setters over each column. The key is assigned by the
 * caller rather than generated, and four columns are declared NOT NULL. The class defines no
 * equals or hashCode, so two instances compare by identity.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "AndroidProfile")
public class AndroidProfile {
	public static final String ANDROID_PROFILE_ID = "AndroidProfileId";
	public static final String PROFILE_NAME = "ProfileName";
	public static final String PROFILE_IDENTIFIER = "ProfileIdentifier";
	public static final String PROFILE_UUID = "ProfileUUID";
	public static final String PAYLOAD_TYPES = "PayloadTypes";
	public static final String ORGANIZATION = "Organization";
	public static final String COMPANY_ID = "CompanyId";
	public static final String USER_ID = "UserId";
	public static final String CREATED_DTTM = "CreatedDTTM";
	public static final String UPDATED_DTTM = "UpdatedDTTM";

	/**
	 * id = true without generatedId means the database does not assign this key. It must be set
	 * before the row is created, and creating a second row with the same value fails as a
	 * duplicate primary key.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_ID, id = true)
	private Integer androidProfileId;

	@DatabaseField(columnName = PROFILE_NAME)
	private String profileName;

	/**
	 * canBeNull = false adds a NOT NULL constraint when ORMLite creates the table, so
	 * profileIdentifier, profileUUID, payloadTypes and companyId all need values before the row is
	 * written.
	 */
	@DatabaseField(columnName = PROFILE_IDENTIFIER, canBeNull = false)
	private String profileIdentifier;

	@DatabaseField(columnName = PROFILE_UUID, canBeNull = false)
	private String profileUUID;

	@DatabaseField(columnName = PAYLOAD_TYPES, canBeNull = false)
	private Integer payloadTypes;

	@DatabaseField(columnName = ORGANIZATION)
	private String organization;

	@DatabaseField(columnName = COMPANY_ID, canBeNull = false)
	private Integer companyId;

	@DatabaseField(columnName = USER_ID)
	private Integer userId;

	/**
	 * Both timestamps are nullable and nothing in this class fills them in; they are stored with
	 * ORMLite's default Date handling.
	 */
	@DatabaseField(columnName = CREATED_DTTM)
	private Date createdDTTM;

	@DatabaseField(columnName = UPDATED_DTTM)
	private Date updatedDTTM;

	public Integer getAndroidProfileId() {
		return androidProfileId;
	}

	public void setAndroidProfileId(Integer androidProfileId) {
		this.androidProfileId = androidProfileId;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	public void setProfileIdentifier(String profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}

	public String getProfileUUID() {
		return profileUUID;
	}

	public void setProfileUUID(String profileUUID) {
		this.profileUUID = profileUUID;
	}

	public Integer getPayloadTypes() {
		return payloadTypes;
	}

	public void setPayloadTypes(Integer payloadTypes) {
		this.payloadTypes = payloadTypes;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Date getCreatedDTTM() {
		return createdDTTM;
	}

	public void setCreatedDTTM(Date createdDTTM) {
		this.createdDTTM = createdDTTM;
	}

	public Date getUpdatedDTTM() {
		return updatedDTTM;
	}

	public void setUpdatedDTTM(Date updatedDTTM) {
		this.updatedDTTM = updatedDTTM;
	}

}
