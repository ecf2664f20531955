/*
 * Maps one row of the ReasonCode table for ORMLite. Code and codeValue can be read and written,
 * while locale, type and the object fields have setters only.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An exception reason code of a company, in one locale. ObjectType/ObjectValue name what it
 * applies to, e.g. "Company" and the company code.
 */
@DatabaseTable(tableName = "ReasonCode")
public class ReasonCode {

	/**
	 * Assigned by the database on insert; the class has no accessor for it.
	 */
	@DatabaseField(columnName = "ReasonCodeId", generatedId = true)
	private Integer reasonCodeId;

	@DatabaseField(columnName = "Code")
	private String code;

	@DatabaseField(columnName = "CodeValue")
	private String codeValue;

	@DatabaseField(columnName = "Locale")
	private String locale;

	@DatabaseField(columnName = "Type")
	private String type;

	@DatabaseField(columnName = "ObjectType")
	private String objectType;

	@DatabaseField(columnName = "ObjectValue")
	private String objectValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setObjectValue(String objectValue) {
		this.objectValue = objectValue;
	}
}
