/*
 * Maps one row of the ActivityLog table through ORMLite and converts an activity log parsed from
 * XML into such a row. The timestamps are stored as strings in the ActivityStartDTTM and
 * CreatedDTTM columns. Each has a volatile Date field that its getter fills lazily by parsing the
 * string through DIDateUtility. createActivityLog copies the parsed values, stamps the creation
 * time and a status, and ties the row to a user. Equality combines activityLogId, activityLogGenId
 * and the user id.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.android.utility.DIDateUtility;

import java.util.Date;

@DatabaseTable(tableName = "ActivityLog")
public class ActivityLog {
	public static final String ACTIVITY_LOG_ID = "ActivityLogId";
	public static final String ACTIVITY_LOG_GEN_ID = "ActivityLogGenId";
	public static final String ACTIVITY_CODE = "ActivityCode";
	public static final String ACTIVITY_TYPE = "ActivityType";
	public static final String ACTIVITY_START_DTTM = "ActivityStartDTTM";
	public static final String USER_ID = "UserId";
	public static final String STATUS = "Status";
	public static final String CREATED_DTTM = "CreatedDTTM";

	/**
	 * ORMLite assigns this id on insert, so it stays null on a new object until the row is
	 * created.
	 */
	@DatabaseField(generatedId = true, columnName = ACTIVITY_LOG_ID)
	private Integer activityLogId;

	@DatabaseField(columnName = ACTIVITY_LOG_GEN_ID)
	private String activityLogGenId;

	@DatabaseField(columnName = USER_ID)
	private Integer userId;

	@DatabaseField(columnName = ACTIVITY_CODE)
	private String activityCode;

	@DatabaseField(columnName = ACTIVITY_TYPE)
	private String activityType;

	@DatabaseField(columnName = ACTIVITY_START_DTTM)
	private String activityStartDTTM;
	/**
	 * This is not a database column. It caches the Date parsed from activityStartDTTM so the
	 * string is parsed only while the cache is null. Volatile makes a value written by one thread
	 * visible to others, though two threads may both parse it.
	 */
	private volatile Date activityStartDTTMDateObj;

	@DatabaseField(columnName = CREATED_DTTM)
	private String createdDTTM;
	private volatile Date createdDTTMDateObj;

	@DatabaseField(columnName = STATUS, canBeNull = true)
	private String status;

	// Constructor
	public ActivityLog() {
	}

	
	public Integer getActivityLogId() {
		return activityLogId;
	}


	public void setActivityLogId(Integer activityLogId) {
		this.activityLogId = activityLogId;
	}


	public String getActivityLogGenId() {
		return activityLogGenId;
	}

	public void setActivityLogGenId(String activityLogGenId) {
		this.activityLogGenId = activityLogGenId;
	}


	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	/**
	 * Returns the cached Date if one is set, otherwise parses the stored string and keeps the
	 * result.
	 */
	public Date getActivityStartDTTM() {
		if (activityStartDTTMDateObj == null)
			activityStartDTTMDateObj = DIDateUtility.convertStringTOGMTDate(activityStartDTTM);
		return activityStartDTTMDateObj;
	}

	/**
	 * Stores only the string form, and the current cached Date is passed to the converter along
	 * with the new value.
	 */
	public void setActivityStartDTTM(Date activityStartDTTM) {
		this.activityStartDTTM = DIDateUtility.convertDateToGMTString(activityStartDTTM, activityStartDTTMDateObj);
	}

	public Date getCreatedDTTM() {	
		if (createdDTTMDateObj == null)
			createdDTTMDateObj = DIDateUtility.convertStringTOGMTDate(createdDTTM);
		return createdDTTMDateObj;
	}

	public void setCreatedDTTM(Date createdDTTM) {
		this.createdDTTM = DIDateUtility.convertDateToGMTString(createdDTTM, createdDTTMDateObj);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The start time, type, code and activityLogGenId come from the parsed event. The creation
	 * time is the current moment, the status is fixed at 50 and the user id is the driverId
	 * argument.
	 */
	public static ActivityLog createActivityLog(com.priralor.di.app.xml.ActivityLog eventAL, int driverId) {
		ActivityLog alObj = new ActivityLog();
		alObj.setActivityCode(eventAL.getActivityCode());
		alObj.setActivityLogGenId(eventAL.getActivityLogGenId());
		alObj.setActivityStartDTTM(eventAL.getActivityStartDTTM());
		alObj.setActivityType(eventAL.getActivityType());
		alObj.setCreatedDTTM(new Date());
		alObj.setStatus("50");
		alObj.setUserId(driverId);
		return alObj;
	}

	/**
	 * Uses the same three fields as equals, so two logs with the same activityLogGenId and user,
	 * one saved and one not (id assigned versus null), hash and compare differently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((activityLogGenId == null) ? 0 : activityLogGenId.hashCode());
		result = prime * result + ((activityLogId == null) ? 0 : activityLogId.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ActivityLog other = (ActivityLog) obj;
		if (activityLogGenId == null) {
			if (other.activityLogGenId != null)
				return false;
		} else if (!activityLogGenId.equals(other.activityLogGenId))
			return false;
		if (activityLogId == null) {
			if (other.activityLogId != null)
				return false;
		} else if (!activityLogId.equals(other.activityLogId))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}

}
