/*
 * Describes one custom attribute definition: which object type and field it belongs to, how it is
 * labelled, its data type, and the constraints and display hints that come with it. Rows are keyed
 * by a numeric attribute id and tied to a custom object master by a plain integer column. The
 * class only holds values for ORMLite to read and write and applies none of the rules it stores.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CustomAttributeDef")
public class CustomAttributeDef{

	//Properties of the Custom Attribute
	public static final String COMPANY_CODE = "CompanyCode";
	//Property - that tells the parent object to which the custom attribute belongs to.
	public static final String OBJECT_TYPE = "ObjectType";
	
	// This is the field associated with the custom attribute
	public static final String FIELD_NAME = "FieldName";
	public static final String LABEL = "Label";
	public static final String APP_FUNCTION = "AppFunction";
	public static final String REQUIRED = "Required";
	public static final String TYPE = "Type"; // Data Type of the custom attribute
	public static final String SIZE = "Size";
	public static final String CHOICE = "Choice";
	public static final String DEFAULT_VALUE = "DefaultValue";
	public static final String PLACE_HOLDER = "PlaceHolder";
	public static final String TEXT_FIELD_MAX_LENGTH = "TextFieldMaxLength";
	public static final String TEXT_FIELD_MIN_LENGTH = "TextFieldMinLength";
	public static final String NUMERIC_MAX_VALUE = "NumericMaxValue";
	public static final String NUMERIC_MIN_VALUE = "NumericMinValue";
	public static final String FORMAT = "Format";
	public static final String LOOK_UP = "LookUp";
	public static final String VALIDATION_EXP = "ValidationExp";
	public static final String HELP_TEXT = "HelpText";
	public static final String ATTRIBUTE_ID = "AttributeId"; 
	// CustomObjectMaster foreign key Id
    public static final String CUSTOM_OBJECT_MASTER_ID = "CustomObjectMasterId";


	/**
	 * attributeId is the primary key but is not generated, so the caller must set it before
	 * saving, and two definitions with the same id address the same row.
	 */
	@DatabaseField(columnName = ATTRIBUTE_ID, id = true)
	private Integer attributeId;	

	/**
	 * Scopes the definition to one company.
	 */
	@DatabaseField(columnName = COMPANY_CODE)
	private String companyCode;	

	@DatabaseField(columnName = OBJECT_TYPE)
	private String objectType;	
	
	@DatabaseField(columnName = FIELD_NAME)
	private String fieldName;	
	
	@DatabaseField(columnName = LABEL)
	private String label;	
	
	@DatabaseField(columnName = APP_FUNCTION)
	private Integer appFunction;	
	
	/**
	 * Kept as text rather than a boolean, so whatever string the source supplied is stored and
	 * callers must interpret it.
	 */
	@DatabaseField(columnName = REQUIRED)
	private String required;

	/**
	 * The data type is free text, and nothing in this class checks it against the other constraint
	 * fields.
	 */
	@DatabaseField(columnName = TYPE)
	private String type;

	/**
	 * Size is stored separately from the minimum and maximum text lengths below.
	 */
	@DatabaseField(columnName = SIZE)
	private Integer size;	

	/**
	 * Any set of choices is held in this single string column.
	 */
	@DatabaseField(columnName = CHOICE)
	private String choice;

	@DatabaseField(columnName = DEFAULT_VALUE)
	private String defaultValue;

	@DatabaseField(columnName = PLACE_HOLDER)
	private String placeHolder;	

	/**
	 * The length and numeric limits are Integer objects, so a missing limit stays null rather than
	 * becoming zero.
	 */
	@DatabaseField(columnName = TEXT_FIELD_MAX_LENGTH)
	private Integer textFieldMaxLength;	

	@DatabaseField(columnName = TEXT_FIELD_MIN_LENGTH)
	private Integer textFieldMinLength;	

	/**
	 * Because the bounds are Integer, only whole numbers within int range can be stored as limits.
	 */
	@DatabaseField(columnName = NUMERIC_MAX_VALUE)
	private Integer numericMaxValue;	

	@DatabaseField(columnName = NUMERIC_MIN_VALUE)
	private Integer numericMinValue;	

	@DatabaseField(columnName = FORMAT)
	private String format;

	/**
	 * The lookup and validation expression are kept as raw strings and are not evaluated here.
	 */
	@DatabaseField(columnName = LOOK_UP)
	private String lookUp;	

	@DatabaseField(columnName = VALIDATION_EXP)
	private String validationExp;

	@DatabaseField(columnName = HELP_TEXT)
	private String helpText;	

    /**
     * A plain integer rather than a foreign field, so ORMLite does no linking and the caller must
     * set the number itself.
     */
    @DatabaseField(columnName = CUSTOM_OBJECT_MASTER_ID)
    private Integer customObjectMasterId;

    
	public Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getAppFunction() {
		return appFunction;
	}
	public void setAppFunction(Integer appFunction) {
		this.appFunction = appFunction;
	}
	public String getRequired() {
		return required;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
	}
	public String getChoice() {
		return choice;
	}
	public void setChoice(String choice) {
		this.choice = choice;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getPlaceHolder() {
		return placeHolder;
	}
	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}
	public Integer getTextFieldMaxLength() {
		return textFieldMaxLength;
	}
	public void setTextFieldMaxLength(Integer textFieldMaxLength) {
		this.textFieldMaxLength = textFieldMaxLength;
	}
	public Integer getTextFieldMinLength() {
		return textFieldMinLength;
	}
	public void setTextFieldMinLength(Integer textFieldMinLength) {
		this.textFieldMinLength = textFieldMinLength;
	}
	public Integer getNumericMaxValue() {
		return numericMaxValue;
	}
	public void setNumericMaxValue(Integer numericMaxValue) {
		this.numericMaxValue = numericMaxValue;
	}
	public Integer getNumericMinValue() {
		return numericMinValue;
	}
	public void setNumericMinValue(Integer numericMinValue) {
		this.numericMinValue = numericMinValue;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getLookUp() {
		return lookUp;
	}
	public void setLookUp(String lookUp) {
		this.lookUp = lookUp;
	}
	public String getValidationExp() {
		return validationExp;
	}
	public void setValidationExp(String validationExp) {
		this.validationExp = validationExp;
	}
	public String getHelpText() {
		return helpText;
	}
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

    public Integer getCustomObjectMasterId() {
        return customObjectMasterId;
    }

    public void setCustomObjectMasterId(Integer customObjectMasterId) {
        this.customObjectMasterId = customObjectMasterId;
    }
}
