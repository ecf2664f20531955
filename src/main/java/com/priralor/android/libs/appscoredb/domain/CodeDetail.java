/*
 * Holds one row of a company-scoped code table, where a code id groups values that each carry a
 * sequence, short and long descriptions and a locale. The class only carries data between the
 * database and its callers.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CodeDetail")
public class CodeDetail{

    /**
     * These names are reused as column names in the annotations below, so queries can refer to the
     * same strings.
     */
    public static final String CODE_COMPANY				= "CompanyCode";
    public static final String CODE_ID					= "CodeId";
    public static final String CODE_SEQ					= "CodeSeq";
    public static final String CODE_VALUE				= "CodeValue";
    public static final String CODE_SHORT_DESCRIPTION	= "CodeShortDescription";
    public static final String CODE_LONG_DESCRIPTION	= "CodeLongDescription";
    public static final String CODE_LOCALE				= "Locale";
    
    	
	/**
	 * Scopes the code to a company; no column in this class is declared unique or as the id.
	 */
	@DatabaseField(columnName = CODE_COMPANY)
	private String companyCode;
	// The Code Id. This should not be unique
	@DatabaseField(columnName = CODE_ID)
	private Integer codeId;
	// The Code value. This should not be unique
	@DatabaseField(columnName = CODE_VALUE)
	private String codeValue;
	// The Code sequence number
	@DatabaseField(columnName = CODE_SEQ)
	private String codeSeq;
	// The Code Short Description of the codeValue
	@DatabaseField(canBeNull = true, columnName = CODE_SHORT_DESCRIPTION)
	private String codeShortDescription;
	// The CODE long description of the codeValue
	@DatabaseField(canBeNull = true, columnName = CODE_LONG_DESCRIPTION)
	private String codeLongDescription;
	// The Locale used in the record
	@DatabaseField(canBeNull = true, columnName = CODE_LOCALE)
	private String locale;

    
	public String getCompanyCode() {
		return companyCode;
	}
	
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
	public Integer getCodeId() {
		return codeId;
	}
	
	public void setCodeId(Integer codeId) {
		this.codeId = codeId;
	}
	
	public String getCodeValue() {
		return codeValue;
	}
	
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public String getCodeSeq() {
		return codeSeq;
	}
	
	public void setCodeSeq(String codeSeq) {
		this.codeSeq = codeSeq;
	}
	
	/**
	 * These accessor names drop the "code" prefix of the field, which does not affect storage
	 * because ORMLite reads the fields directly when useGetSet is not set.
	 */
	public String getShortDescription() {
		return codeShortDescription;
	}
	
	public void setShortDescription(String codeShortDescription) {
		this.codeShortDescription = codeShortDescription;
	}
	
	public String getLongDescription() {
		return codeLongDescription;
	}
	
	public void setLongDescription(String codeLongDescription) {
		this.codeLongDescription = codeLongDescription;
	}
	
	public String getLocale() {
		return locale;
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
	
    
}
