/*
 * Maps one ActivityLog XML element onto four optional fields, each read and written through plain
 * getters and setters; because the root is not strict, elements not listed here are skipped
 * instead of failing the parse.
 */
package com.priralor.di.app.xml;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One activity log entry of the driver, as ActivityLogSync returns it.
 */
@Root(name = "ActivityLog", strict = false)
public class ActivityLog {
	/**
	 * Each element is optional: a missing one leaves its field null, the Date included.
	 */
	@Element(name = "ActivityLogGenId", required = false)
	private String activityLogGenId;

	@Element(name = "ActivityCode", required = false)
	private String activityCode;

	@Element(name = "ActivityType", required = false)
	private String activityType;

	/**
	 * Only a single start timestamp is kept; no local-time twin or time zone field is carried.
	 */
	@Element(name = "ActivityStartDTTM", required = false)
	private Date activityStartDTTM;

	public String getActivityLogGenId() {
		return activityLogGenId;
	}

	public void setActivityLogGenId(String activityLogGenId) {
		this.activityLogGenId = activityLogGenId;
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

	public Date getActivityStartDTTM() {
		return activityStartDTTM;
	}

	public void setActivityStartDTTM(Date activityStartDTTM) {
		this.activityStartDTTM = activityStartDTTM;
	}
}
