/*
 * Maps a user's acceptance of a terms-of-use document to the AppTou table through ORMLite, and
 * builds such a row from a parsed AppTermsOfUse. The acceptance time is stored as a string column,
 * and the getter turns it into a Date lazily and caches the parsed value.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.mdm.iosagent.xml.AppTermsOfUse;

import java.io.Serializable;
import java.util.Date;

/**
 * DTO for AppTou
 */
@DatabaseTable(tableName = "AppTou")
public class AppTou implements Serializable {
	public static final String TOU_ID = "Touid";
	public static final String TOU_NAME = "Name";
	public static final String TOU_VERSION = "Version";
	public static final String TOU_COMPANY_CODE = "CompanyCode";
	public static final String TOU_COMPANY_NAME = "CompanyName";
	public static final String TOU_USER_ID = "UserId";
	public static final String TOU_ACCEPTED_DTTM = "AcceptedDTTM";

	/**
	 * This is a plain id, not generated, so the value must be set before saving; createTOU copies
	 * it from the parsed record.
	 */
	@DatabaseField(columnName = TOU_ID, id = true)
	private Integer touId;

	@DatabaseField(columnName = TOU_VERSION)
	private String version;

	@DatabaseField(columnName = TOU_NAME)
	private String name;

	@DatabaseField(columnName = TOU_COMPANY_CODE)
	private String companyCode;

	@DatabaseField(columnName = TOU_COMPANY_NAME)
	private String companyName;

	/**
	 * ORMLite rejects a row whose user id is null, so the user id must be set before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = TOU_USER_ID)
	private Integer userId;

	@DatabaseField(columnName = TOU_ACCEPTED_DTTM)
	private String acceptedDTTM;
	/**
	 * A cached parse of acceptedDTTM, not a column, which is filled only while null, on the first
	 * getAcceptedDTTM call.
	 */
	private Date acceptedDTTMDateObj;

	/**
	 * Parses acceptedDTTM through DIDateUtility on first use and returns the same Date afterwards
	 * while the cache stays set.
	 */
	public Date getAcceptedDTTM() {
		if (acceptedDTTMDateObj == null)
			acceptedDTTMDateObj = DIDateUtility.convertStringTOGMTDate(acceptedDTTM);
		return acceptedDTTMDateObj;
	}

	public void setAcceptedDTTM(Date acceptedDTTM) {
		this.acceptedDTTM = DIDateUtility.convertDateToGMTString(acceptedDTTM, this.acceptedDTTMDateObj);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getTouId() {
		return touId;
	}

	public void setTouId(Integer touId) {
		this.touId = touId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/*
	 * !!!!!!!!!!!!!!!!!!!!!!!!!! Creation Methods !!!!!!!!!!!!!!!!!!!!!!!!!!!
	 */

	public static AppTou createTOU(AppTermsOfUse parseTou, int userId) {
		// Copies each parsed field and assigns the given userId. The acceptance time goes through
		// setAcceptedDTTM, so only its string form is stored.
		AppTou tou = new AppTou();
		tou.setVersion(parseTou.getVersion());
		tou.setName(parseTou.getName());
		tou.setCompanyCode(parseTou.getCompanyCode());
		tou.setCompanyName(parseTou.getCompanyName());
		tou.setTouId(parseTou.getTouId());
		tou.setUserId(userId);
		tou.setAcceptedDTTM(parseTou.getAcceptedDttm());
		return tou;
	}

}
