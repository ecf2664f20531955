/*
 * Maps a work type row for ORMLite, filled from a work type definition either as a new object
 * through createWorkType or in place through updateWorkType. The update time is stored as a GMT
 * string column, and getUpdatedDTTM parses it into a Date on first call and keeps that Date in a
 * field that is not a column. The row key comes from the definition's id, so it is supplied rather
 * than generated.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.app.xml.DIWorkTypeDefinition;

import java.util.Date;

@DatabaseTable(tableName = "WorkType")
public class WorkType
{
	public static final String WORKTYPE_ID      = "WorkTypeId";
	public static final String WORKTYPE_NAME    = "Name";
	public static final String WORKTYPE_DESC    = "Description";
	public static final String COMPANY_CODE     = "CompanyCode";
	public static final String UPDATED_DTTM     = "UpdatedDTTM";

	/**
	 * Primary key with id = true and no generated id, so a value must be set before the row is
	 * created.
	 */
	@DatabaseField(columnName = WORKTYPE_ID, canBeNull = false, id = true)
	private Integer workTypeId;

	@DatabaseField(columnName = WORKTYPE_NAME, canBeNull = false)
	private String workTypeName;

	@DatabaseField(columnName = WORKTYPE_DESC, canBeNull = true)
	private String workTypeDesc;

	@DatabaseField(columnName = UPDATED_DTTM, canBeNull = false)
	private String updatedDTTM;

	/**
	 * Parsed copy of updatedDTTM; it has no DatabaseField, so it is never stored and starts null
	 * on every loaded row.
	 */
	private Date   updatedDTTMDateObj;

	@DatabaseField(columnName = COMPANY_CODE, canBeNull = false)
	private String companyCode;

	/**
	 * @return the workTypeId
	 */
	public Integer getWorkTypeId()
	{
		return workTypeId;
	}

	/**
	 * @param folderId
	 *            the workTypeId to set
	 */
	public void setWorkTypeId(Integer folderId)
	{
		this.workTypeId = folderId;
	}

	public String getWorkTypeName()
	{
		return workTypeName;
	}

	public void setWorkTypeName(String folderName)
	{
		this.workTypeName = folderName;
	}

	public String getWorkTypeDesc()
	{
		return workTypeDesc;
	}

	public void setWorkTypeDesc(String description)
	{
		this.workTypeDesc = description;
	}

	public Date getUpdatedDTTM()
	{
		// Parses only while the cache is empty, so later calls return the same Date object without
		// parsing again.
		if (updatedDTTMDateObj == null)
		{
			updatedDTTMDateObj = DIDateUtility.convertStringTOGMTDate(updatedDTTM);
		}
		return updatedDTTMDateObj;
	}

	public void setUpdatedDTTM(Date updatedDTTM)
	{
		this.updatedDTTM = DIDateUtility.convertDateToGMTString(updatedDTTM, updatedDTTMDateObj);
	}

	public String getCompanyCode()
	{
		return companyCode;
	}

	public void setCompanyCode(String companyCode)
	{
		this.companyCode = companyCode;
	}

	/**
	 * Creates a work type for the given company from its definition.
	 */
	public static WorkType createWorkType(final String companyCode, final DIWorkTypeDefinition workTypeDef)
	{
		WorkType workType = new WorkType();
		workType.setWorkTypeId(workTypeDef.getWorktypeId());
		workType.setWorkTypeName(workTypeDef.getWorktypeName());
		workType.setWorkTypeDesc(workTypeDef.getWorktypeDesc());
		workType.setUpdatedDTTM(workTypeDef.getUpdatedDTTM());
		// The company code is not part of the definition and comes from the caller.
		workType.setCompanyCode(companyCode);
		return workType;
	}

	/**
	 * Copies name, description and update time from the definition.
	 */
	public void updateWorkType(final DIWorkTypeDefinition workTypeDef)
	{
		// Id and company code are left unchanged, so the row keeps its key and its company.
		setWorkTypeName(workTypeDef.getWorktypeName());
		setWorkTypeDesc(workTypeDef.getWorktypeDesc());
		setUpdatedDTTM(workTypeDef.getUpdatedDTTM());
	}
}
