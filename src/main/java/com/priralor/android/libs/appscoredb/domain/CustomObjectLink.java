/*
 * Maps one row of the CustomObjectLink table through ORMLite, tying a source object id to a target
 * object name and a target object id, all stored as strings. The column-name constants feed the
 * annotations directly, so queries that reuse them match the mapped columns. The no-argument
 * constructor lets ORMLite create instances when it reads rows.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Domain Class for Entity CustomObjectLink
 */
@DatabaseTable(tableName = "CustomObjectLink")
public class CustomObjectLink {

	public static final String PRE_COMPANY_OBJECT_MASTER = "COM_";

	public static final String CUSTOMOBJECT_LINK_ID = "CustomObjectLinkId";
	public static final String SOURCE_OBJECT_ID = "SourceObjectId";
	public static final String TARGET_OBJECT = "TargetObject";
	public static final String TARGET_OBJECT_ID = "TargetObjectId";

	public CustomObjectLink() {

	}

	/**
	 * generatedId means the database assigns this key on insert, so it is null on a new instance
	 * until ORMLite creates the row and writes the key back.
	 */
	@DatabaseField(columnName = CUSTOMOBJECT_LINK_ID, generatedId = true)
	private Integer customObjectLinkId;

	@DatabaseField(columnName = SOURCE_OBJECT_ID)
	private String sourceObjectId;

	@DatabaseField(columnName = TARGET_OBJECT)
	private String targetObject;

	@DatabaseField(columnName = TARGET_OBJECT_ID)
	private String targetObjectId;

	public Integer getCustomObjectLinkId() {
		return customObjectLinkId;
	}

	/**
	 * @return the sourceObjectId
	 */
	public String getSourceObjectId() {
		return sourceObjectId;
	}

	/**
	 * @return the targetObject
	 */
	public String getTargetObject() {
		return targetObject;
	}

	/**
	 * @return the targetObjectId
	 */
	public String getTargetObjectId() {
		return targetObjectId;
	}

	public void setCustomObjectLinkId(Integer customObjectLinkId) {
		this.customObjectLinkId = customObjectLinkId;
	}

	/**
	 * @param sourceObjectId
	 *            the sourceObjectId to set
	 */
	public void setSourceObjectId(String sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
	}

	/**
	 * @param targetObject
	 *            the targetObject to set
	 */
	public void setTargetObject(String targetObject) {
		this.targetObject = targetObject;
	}

	/**
	 * @param targetObjectId
	 *            the targetObjectId to set
	 */
	public void setTargetObjectId(String targetObjectId) {
		this.targetObjectId = targetObjectId;
	}

	@Override
	public String toString() {
		// Only targetObject is wrapped in single quotes; the other values print bare, so a null in
		// any slot shows as null.
		return "CustomObjectLink{" + "customObjectLinkId=" + customObjectLinkId + ", sourceObjectId=" + sourceObjectId
				+ ", targetObject='" + targetObject + '\'' + ", targetObjectId=" + targetObjectId + '}';
	}
}
