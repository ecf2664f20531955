/*
 * Maps a form attached to a work type for ORMLite: each row links a WorkType, a form type such as
 * pre, post or delivery, a status and a file GUID. createWorkTypeForm builds a new row with status
 * 101. Equality and hash code depend on the file GUID alone, so forms can be deduplicated by file
 * in hash-based collections.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @DatabaseTable Java mapping with WorkTypeForm table in database
 */
@DatabaseTable(tableName = "WorkTypeForm")
public class WorkTypeForm
{
	public static final String WORKTYPE_ID   = "WorkTypeId";
	public static final String FORM_TYPE  = "FormType";
	public static final String FORM_STATUS = "FormStatus";
	public static final String TYPE_PRE  = "pre";
	public static final String TYPE_POST = "post";
	public static final String TYPE_DELIVERY = "delivery";
	public static final String FILE_GUID    = "FileGUID";
	
	/**
	 * foreign = true makes ORMLite store only the referenced WorkType's id in the WorkTypeId
	 * column.
	 */
	@DatabaseField(columnName = WORKTYPE_ID, canBeNull = false, foreign = true)
	private WorkType workTypeId;
	
	@DatabaseField(columnName = FORM_TYPE, canBeNull = false)
	private String workTypeFormType;
	
	@DatabaseField(columnName = FORM_STATUS, canBeNull = false)
	private Integer formStatus;
	
	@DatabaseField(columnName = FILE_GUID, canBeNull = false)
	private String workTypeFileGUID;
	
	public WorkType getWorkTypeId()
	{
		return workTypeId;
	}

	public void setWorkTypeId(WorkType workTypeId)
	{
		this.workTypeId = workTypeId;
	}

	public String getWorkTypeFileGUID()
	{
		return workTypeFileGUID;
	}

	public void setWorkTypeFileGUID(String workTypeFileGUID)
	{
		this.workTypeFileGUID = workTypeFileGUID;
	}

	public String getWorkTypeFormType()
	{
		return workTypeFormType;
	}

	public void setWorkTypeFormType(String workTypeFormType)
	{
		this.workTypeFormType = workTypeFormType;
	}

	public Integer getFormStatus()
	{
		return formStatus;
	}

	public void setFormStatus(Integer formStatus)
	{
		this.formStatus = formStatus;
	}
	
	/**
	 * Uses only the GUID, matching equals; a null GUID hashes to 31, from 31 * 1 + 0.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((workTypeFileGUID == null) ? 0 : workTypeFileGUID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WorkTypeForm other = (WorkTypeForm) obj;
		// Two forms with null GUIDs compare equal; form type, status and work type are ignored, so
		// the same GUID under two work types counts as one form.
		if (workTypeFileGUID == null)
		{
			if (other.workTypeFileGUID != null)
				return false;
		}
		else if (!workTypeFileGUID.equals(other.workTypeFileGUID))
			return false;
		return true;
	}

	public static WorkTypeForm createWorkTypeForm(String fileGUID, String formType, WorkType workTypeId)
	{
		WorkTypeForm workTypeForm = new WorkTypeForm();
		workTypeForm.setWorkTypeFileGUID(fileGUID);
		workTypeForm.setWorkTypeFormType(formType);
		// Every form built here starts with status 101, whatever its type.
		workTypeForm.setFormStatus(101);
		workTypeForm.setWorkTypeId(workTypeId);
		return workTypeForm;
	}
	
}
