/*
 * ORMLite entity for the table "DocumentRef". Each row ties a named document reference, and an
 * original reference kept in its own column, to an object identified by a string type and id under
 * a company code. A row also carries an optional position and creation and modification times. The
 * class is a plain data holder, and the column-name constants at the bottom name the columns for
 * the annotations.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Without an equals or hashCode override, two instances with identical values are equal only when
 * they are the same object.
 */
@DatabaseTable(tableName = "DocumentRef")
public class DocumentRef{
	
	/**
	 * Generated by the database on insert, so it is null on a new instance until it is saved.
	 */
	@DatabaseField(generatedId = true, columnName = DOCUMENT_REF_ID)

	private Integer documentRefId;
	
	@DatabaseField(columnName = COMPANY_CODE)
	private String companyCode;
	
	/**
	 * Type and id are strings here, unlike the Integer columns with the same names in Document.
	 */
	@DatabaseField(columnName = REF_OBJECT_TYPE)
	private String refObjectType;
	
	@DatabaseField(columnName = REF_OBJECT_ID)
	private String refObjectId;
	
	@DatabaseField(columnName = NAME)
	private String name;
	
	@DatabaseField(columnName = DOCUMENT_REF)
	private String documentRef;
	

	

	@DatabaseField(columnName = ORIGINAL_DOCUMENT_REF)
	private String originalDocumentRef;
	
	/**
	 * Boxed Double, so a row with no position keeps SQL NULL instead of 0.0.
	 */
	@DatabaseField(columnName = LATITUDE)
	private Double latitude;
	
	@DatabaseField(columnName = LONGITUDE)
	private Double longitude;
	
	
	/**
	 * Plain columns that nothing in this class fills, so the code that saves a row must set both
	 * dates.
	 */
	@DatabaseField(columnName = CREATED_DTTM)
	private Date createdDttm;
	
	@DatabaseField(columnName = MODIFIED_DTTM)
	private Date modifiedDttm;

	
	
	
	public Integer getDocumentRefId() {
		return documentRefId;
	}

	public void setDocumentRefId(Integer documentRefId) {
		this.documentRefId = documentRefId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getRefObjectType() {
		return refObjectType;
	}

	public void setRefObjectType(String refObjectType) {
		this.refObjectType = refObjectType;
	}

	public String getRefObjectId() {
		return refObjectId;
	}

	public void setRefObjectId(String refObjectId) {
		this.refObjectId = refObjectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocumentRef() {
		return documentRef;
	}

	public void setDocumentRef(String documentRef) {
		this.documentRef = documentRef;
	}

	
	
	public String getOriginalDocumentRef() {
		return originalDocumentRef;
	}

	public void setOriginalDocumentRef(String originalDocumentRef) {
		this.originalDocumentRef = originalDocumentRef;
	}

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

	public Date getCreatedDttm() {
		return createdDttm;
	}

	public void setCreatedDttm(Date createdDttm) {
		this.createdDttm = createdDttm;
	}

	public Date getModifiedDttm() {
		return modifiedDttm;
	}

	public void setModifiedDttm(Date modifiedDttm) {
		this.modifiedDttm = modifiedDttm;
	}

	 
	/**
	 * These must stay compile-time string constants because the field annotations above refer to
	 * them.
	 */
	public static final String ORIGINAL_DOCUMENT_REF = "OriginalDocumentRef";
	
	public final static String CREATED_DTTM = "CreatedDTTM";
	public final static String MODIFIED_DTTM = "ModifiedDTTM";

	public final static String DOCUMENT_REF_ID = "DocumentRefId";

	public static final String COMPANY_CODE = "CompanyCode";


	public static final String REF_OBJECT_TYPE = "RefObjectType";
	public static final String REF_OBJECT_ID = "RefObjectId";
	public static final String NAME = "Name";


	public static final String DOCUMENT_REF = "DocumentRef";


	public static final String LATITUDE = "Latitude";
	public static final String LONGITUDE = "Longitude";

	
	
}
