/*
 * Stores company settings as name/value rows, each scoped by a company code. Both factory methods
 * take the company code from the caller, one reading name and value from an XML AppSetting and the
 * other taking them as plain strings.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.mdm.iosagent.xml.info.AppSetting;

@DatabaseTable(tableName = "CompanySetting")
public class CompanySetting
    {

	public static final String COMPANY_CODE					= "CompanyCode";
	public static final String PARAM_NAME					= "ParamName";
	public static final String PARAM_VALUE					= "ParamValue";	
	
	/**
	 * No column is marked unique or as the id, so nothing here stops two rows from sharing a
	 * company and parameter name.
	 */
	@DatabaseField(columnName = COMPANY_CODE)
	private String companyCode;
	
	@DatabaseField(columnName = PARAM_NAME)
	private String paramName;
	
	@DatabaseField(columnName = PARAM_VALUE)
	private String paramValue;
    
	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	/**
	 * The company code comes from the caller, not from the AppSetting.
	 */
	public static CompanySetting createCompanySetting(String companyCode,AppSetting appSetting){
		CompanySetting cSetting = new CompanySetting();
    	cSetting.setCompanyCode(companyCode);
    	cSetting.setParamName(appSetting.getParamName());
    	cSetting.setParamValue(appSetting.getParamValue());
    	return cSetting;
	}
	
	/**
	 * Same result as the AppSetting overload, for callers that already hold the name and value as
	 * strings.
	 */
	public static CompanySetting createCompanySetting(String companyCode,String paramName,String paramValue){
		CompanySetting cSetting = new CompanySetting();
    	cSetting.setCompanyCode(companyCode);
    	cSetting.setParamName(paramName);
    	cSetting.setParamValue(paramValue);
    	return cSetting;
	}

}
