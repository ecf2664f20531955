/*
 * Maps one row of the ActivityCode table through ORMLite annotations, and the public constants
 * name each column so queries can use the same strings. The three uniqueCombo fields together form
 * the row's uniqueness key. The other fields are plain string columns read and written through
 * getters and setters.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * 
 *         Unique combination: CompanyCode + ActivityType + ActivityCode
 * 
 * 
 */
@DatabaseTable(tableName = "ActivityCode")
public class ActivityCode {

	/**
	 * These names are used in the annotations below and can also be used by callers building
	 * queries. Changing a value changes the stored column name.
	 */
	public static final String COMPANY_CODE = "CompanyCode";
	public static final String ACTIVITY_TYPE = "ActivityType";
	public static final String ACTIVITY_CODE = "ActivityCode";
	public static final String DESCRIPTION = "Description";
	public static final String TRIGGERED_BY_EVENT_CODE = "TriggeredByEvent";
	public static final String ACTIVITY_CAPTURE_AT_START = "ActivityCaptureAtStart";
	/**
	 * The enabled field is stored in a column named Status, not Enabled.
	 */
	public static final String ENABLED = "Status";
	public static final String ACTIVITY_GROUP = "ActivityGroup";
	public static final String SYSTEM_CREATED = "SystemCreated";

	/**
	 * Only the combination of company code, activity type and activity code must be unique, so any
	 * one of them can repeat across rows.
	 */
	@DatabaseField(columnName = COMPANY_CODE, uniqueCombo = true)
	private String companyCode;

	@DatabaseField(columnName = ACTIVITY_TYPE, uniqueCombo = true)
	private String activityType;

	@DatabaseField(columnName = ACTIVITY_CODE, uniqueCombo = true)
	private String activityCode;

	/**
	 * The description, trigger and capture-at-start columns set no nullability, so ORMLite's
	 * default lets each hold null.
	 */
	@DatabaseField(columnName = DESCRIPTION)
	private String description;

	@DatabaseField(columnName = TRIGGERED_BY_EVENT_CODE)
	private String triggeredByEventCode;

	@DatabaseField(columnName = ACTIVITY_CAPTURE_AT_START)
	private String activityCaptureAtStart;

	/**
	 * Every column here, including flags such as enabled and systemCreated, is kept as a String,
	 * so callers compare text values rather than booleans.
	 */
	@DatabaseField(columnName = ENABLED)
	private String enabled;

	@DatabaseField(columnName = ACTIVITY_GROUP)
	private String activityGroup;

	@DatabaseField(columnName = SYSTEM_CREATED)
	private String systemCreated;

	// constructor
	public ActivityCode() {
		// Nothing
	}

	/*
	 * !!!!!!!!!!!!!!!!!!!!!!!!!! Seteers and Getters !!!!!!!!!!!!!!!!!!!!!!!!!!!
	 */

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTriggeredByEventCode() {
		return triggeredByEventCode;
	}

	public void setTriggeredByEventCode(String triggeredByEventCode) {
		this.triggeredByEventCode = triggeredByEventCode;
	}

	public String getActivityCaptureAtStart() {
		return activityCaptureAtStart;
	}

	public void setActivityCaptureAtStart(String activityCaptureAtStart) {
		this.activityCaptureAtStart = activityCaptureAtStart;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getActivityGroup() {
		return activityGroup;
	}

	public void setActivityGroup(String activityGroup) {
		this.activityGroup = activityGroup;
	}

	public String getSystemCreated() {
		return systemCreated;
	}

	public void setSystemCreated(String systemCreated) {
		this.systemCreated = systemCreated;
	}

}
