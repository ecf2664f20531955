/*
 * Maps one line item of a stop to the StopDetail table through ORMLite, and converts it to and
 * from the DIAppStopDetail XML type. createStopDetail builds an unsaved entity from an incoming
 * DIAppStopDetail and its parent Stop. createDIAppStopDetail copies a stored entity back out,
 * adding quantity, weight and volume only when the caller asks for dimension data. Column names
 * come from the constants at the end of the class, which the field annotations share. The
 * BaseObject overrides tie custom attributes and custom objects to this row through its
 * StopDetailId.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.android.libs.appscoredb.domain.BaseObject;
import com.priralor.di.app.xml.AppDimensionType;
import com.priralor.di.app.xml.DIAppStopDetail;

@DatabaseTable(tableName = "StopDetail")
public class StopDetail extends BaseObject{

	/**
	 * Primary key. ORMLite uses this value for lookups, updates and deletes, so it must be set
	 * before the row is written; createStopDetail takes it from the XML stopDetailId.
	 */
	@DatabaseField(columnName = STOP_DETAIL_ID, id = true)
	private String stopDetailId;

	@DatabaseField(columnName = STOP_DETAIL_GUID, canBeNull = true)
	private String stopDetailGuid;
	
	/**
	 * Stored as the Stop's id in the StopId column. The column definition declares a foreign key
	 * with on delete cascade, so deleting the Stop row removes its details when SQLite enforces
	 * foreign keys. When a row is read back, only the Stop's id is filled in unless the Stop is
	 * refreshed.
	 */
	@DatabaseField(columnName = STOP_ID, foreign = true, columnDefinition = "VARCHAR references Stop(StopId) on delete cascade")
	private Stop stopId;

	@DatabaseField(columnName = STOP_DETAIL_SEQ, canBeNull = true)
	private Integer stopDetailSeq;
	
	@DatabaseField(columnName = PRODUCT, canBeNull = true)
	private String product; 
	
	@DatabaseField(columnName = PRODUCT_IDENTIFIER, canBeNull = true)
	private String productIdentifier;
	
	/**
	 * Holds whole units only; createStopDetail truncates the XML's decimal quantity to fit it.
	 */
	@DatabaseField(columnName = QUANTITY)
	private Integer quantity;
	
	@DatabaseField(columnName = QUANTITY_UOM, canBeNull = true)
	private String quantityUOM; 
	
	@DatabaseField(columnName = CONFIRMED_QTY, canBeNull = true)
	private Integer confirmedQty; 
	
	@DatabaseField(columnName = EXCEPTION_REASON_CODE, canBeNull = true)
	private String exceptionReasonCode;
	
	@DatabaseField(columnName = EXCEPTION_COMMENTS, canBeNull = true)
	private String exceptionComments;
	
	@DatabaseField(columnName = WEIGHT)
	private Double weight; 
	
	@DatabaseField(columnName = WEIGHT_UOM, canBeNull = true)
	private String weightUOM; 
	
	@DatabaseField(columnName = VOLUME)
	private Double volume; 
	
	@DatabaseField(columnName = VOLUME_UOM, canBeNull = true)
	private String volumeUOM;
	
	@DatabaseField(columnName = ORIGINAL_LINE_NUMBER)
	private Integer originalLineNumber;
	
	@DatabaseField(columnName = LINE_TYPE, canBeNull = true)
	private String lineType;
	
	@DatabaseField(columnName = REFERENCE_TEXT, canBeNull = true)
	private String referenceText;
	
	@DatabaseField(columnName = SERVICE_CATEGORY, canBeNull = true)
	private String serviceCategory; 
	
	/**
	 * Neither converter copies this column, so it is set only through setSourceType or loaded from
	 * the database.
	 */
	@DatabaseField(columnName = SOURCE_TYPE, canBeNull = true)
	private String sourceType; 
	
	@DatabaseField(columnName = ACCOUNT_NUMBER, canBeNull = true)
	private String accountNumber; 
	
	@DatabaseField(columnName = SCANNED_QTY, canBeNull = true)
	private Integer scannedQty; 

	/**
	 * Builds an unsaved entity from the XML line and links it to the given parent Stop; nothing is
	 * written to the database here. Scalar fields are copied as they are, and sourceType stays
	 * null.
	 */
	public static StopDetail createStopDetail(DIAppStopDetail appStopDetail , Stop stop){
		StopDetail stopDetail = new StopDetail();
		stopDetail.setStopId(stop);
		stopDetail.setConfirmedQty(appStopDetail.getConfirmedQty());
		stopDetail.setExceptionComments(appStopDetail.getExceptionComments());
		stopDetail.setExceptionReasonCode(appStopDetail.getExceptionReasonCode());
		stopDetail.setProduct(appStopDetail.getProduct());
		stopDetail.setProductIdentifier(appStopDetail.getProductIdentifier());
		// Quantity and its unit are copied together only when the XML carries a quantity;
		// otherwise both stay null. intValue truncates toward zero, so 2.9 is stored as 2 and -1.5
		// as -1.
		if (appStopDetail.getQuantity() != null){
			stopDetail.setQuantity(appStopDetail.getQuantity().getValue().intValue());
			stopDetail.setQuantityUOM(appStopDetail.getQuantity().getUom());
		}
		stopDetail.setStopDetailId(appStopDetail.getStopDetailId());
		stopDetail.setStopDetailGuid(appStopDetail.getStopDetailGuid());
		stopDetail.setStopDetailSeq(appStopDetail.getStopDetailSeq());
		// Volume and weight keep their decimal values. As with quantity, each unit is set only
		// when its dimension is present.
		if (appStopDetail.getVolume() != null){
			stopDetail.setVolume(appStopDetail.getVolume().getValue());
			stopDetail.setVolumeUOM(appStopDetail.getVolume().getUom());
		}
		if (appStopDetail.getWeight() != null){
			stopDetail.setWeight(appStopDetail.getWeight().getValue());
			stopDetail.setWeightUOM(appStopDetail.getWeight().getUom());
		}
		stopDetail.setOriginalLineNumber(appStopDetail.getOriginalNumber());
		stopDetail.setLineType(appStopDetail.getLineType());
		stopDetail.setReferenceText(appStopDetail.getReferenceText());
		stopDetail.setServiceCategory(appStopDetail.getServiceCategory());
		stopDetail.setAccountNumber(appStopDetail.getAccountNumber());
		// The guard leaves the field at its null default when the XML has no scanned quantity.
		if(appStopDetail.getScannedQty() != null){
			stopDetail.setScannedQuantity(appStopDetail.getScannedQty());
		}
		
		return stopDetail;
	}
	
	/**
	 * Does the reverse of createStopDetail and copies a stored row into a new DIAppStopDetail.
	 * When isDimensionDataOutRequired is false, the quantity, weight and volume elements are never
	 * set, so the output carries no dimension data.
	 */
	public static DIAppStopDetail createDIAppStopDetail(Stop stop, StopDetail stopDetail, boolean isDimensionDataOutRequired){
		DIAppStopDetail appStopDetail = new DIAppStopDetail();
		appStopDetail.setStopDetailId(stopDetail.getStopDetailId());
		appStopDetail.setStopDetailGuid(stopDetail.getStopDetailGuid());
		appStopDetail.setStopDetailSeq(stopDetail.getStopDetailSeq());
		appStopDetail.setConfirmedQty(stopDetail.getConfirmedQty());
		appStopDetail.setProduct(stopDetail.getProduct());
		appStopDetail.setProductIdentifier(stopDetail.getProductIdentifier());
		if (isDimensionDataOutRequired) {
			AppDimensionType appQuantity = new AppDimensionType();
			appQuantity.setUom(stopDetail.getQuantityUOM());
			// A missing quantity goes out as 0 rather than null, while weight and volume below
			// pass null through; a stored quantity of 5 goes out as 5.0.
			appQuantity.setValue(stopDetail.getQuantity() == null ? 0 : stopDetail.getQuantity().doubleValue());
			appStopDetail.setQuantity(appQuantity);

			AppDimensionType appWeight = new AppDimensionType();
			// The unit is set only when one is stored, so a null unit leaves the element's unit
			// untouched instead of writing null into it.
			if (stopDetail.getWeightUOM() != null)
				appWeight.setUom(stopDetail.getWeightUOM());
			appWeight.setValue(stopDetail.getWeight() == null ? null
					: stopDetail.getWeight().doubleValue());
			appStopDetail.setWeight(appWeight);

			AppDimensionType appVolume = new AppDimensionType();
			if (stopDetail.getVolumeUOM() != null)
				appVolume.setUom(stopDetail.getVolumeUOM());
			appVolume.setValue(stopDetail.getVolume() == null ? null
					: stopDetail.getVolume().doubleValue());
			appStopDetail.setVolume(appVolume);
		}
		appStopDetail.setOriginalLineNumber(stopDetail.getOriginalLineNumber());
		appStopDetail.setLineType(stopDetail.getLineType());
		appStopDetail.setReferenceText(stopDetail.getReferenceText());
		appStopDetail.setServiceCategory(stopDetail.getServiceCategory());
		appStopDetail.setAccountNumber(stopDetail.getAccountNumber());
		// Copied only when present, matching the guard in createStopDetail.
		if(stopDetail.getScannedQuantity() != null){
			appStopDetail.setScannedQty(stopDetail.getScannedQuantity());
		}
		return appStopDetail;
	}
	
	public String getStopDetailId() {
		return stopDetailId;
	}

	public void setStopDetailId(String stopDetailId) {
		this.stopDetailId = stopDetailId;
	}

	public String getStopDetailGuid() {
		return stopDetailGuid;
	}

	public void setStopDetailGuid(String stopDetailGuid) {
		this.stopDetailGuid = stopDetailGuid;
	}

	public Integer getStopDetailSeq() {
		return stopDetailSeq;
	}

	public void setStopDetailSeq(Integer stopDetailSeq) {
		this.stopDetailSeq = stopDetailSeq;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductIdentifier() {
		return productIdentifier;
	}

	public void setProductIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getQuantityUOM() {
		return quantityUOM;
	}

	public void setQuantityUOM(String quantityUOM) {
		this.quantityUOM = quantityUOM;
	}

	public Integer getConfirmedQty() {
		return confirmedQty;
	}

	public void setConfirmedQty(Integer confirmedQty) {
		this.confirmedQty = confirmedQty;
	}

	public String getExceptionReasonCode() {
		return exceptionReasonCode;
	}

	public void setExceptionReasonCode(String exceptionReasonCode) {
		this.exceptionReasonCode = exceptionReasonCode;
	}

	public String getExceptionComments() {
		return exceptionComments;
	}

	public void setExceptionComments(String exceptionComments) {
		this.exceptionComments = exceptionComments;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public String getWeightUOM() {
		return weightUOM;
	}

	public void setWeightUOM(String weightUOM) {
		this.weightUOM = weightUOM;
	}

	public Double getVolume() {
		return volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public String getVolumeUOM() {
		return volumeUOM;
	}

	public void setVolumeUOM(String volumeUOM) {
		this.volumeUOM = volumeUOM;
	}

	public Stop getStopId() {
		return stopId;
	}

	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}

	/**
	 * Returning true declares that this type supports both custom attributes and custom objects.
	 */
	@Override
	public boolean isCustomAttributeSupported() {
		return true;
	}

	@Override
	public boolean isCustomObjectSupported() {
		return true;
	}

	/**
	 * Both object types are the literal StopDetail, the same as the table name. Both ids below
	 * return the primary key, so custom data is keyed by this type and StopDetailId.
	 */
	@Override
	public String getCustomAttributeObjectType() {
		return "StopDetail";
	}

	@Override
	public String getCustomTargetObjectType() {
		return "StopDetail";
	}

	@Override
	public String getCustomAttributeValObjectId() {
		return getStopDetailId();
	}

	@Override
	public String getCustomTargetObjectId() {
		return getStopDetailId();
	}

	public Integer getOriginalLineNumber() {
		return originalLineNumber;
	}

	public void setOriginalLineNumber(Integer originalLineNumber) {
		this.originalLineNumber = originalLineNumber;
	}

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public String getReferenceText() {
		return referenceText;
	}

	public void setReferenceText(String referenceText) {
		this.referenceText = referenceText;
	}

	public String getServiceCategory() {
		return serviceCategory;
	}

	public void setServiceCategory(String serviceCategory) {
		this.serviceCategory = serviceCategory;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * The accessors are named ScannedQuantity, while the field and column use ScannedQty; both
	 * converters call these accessor names.
	 */
	public Integer getScannedQuantity() {
		return scannedQty;
	}

	public void setScannedQuantity(Integer scannedQuantity) {
		this.scannedQty = scannedQuantity;
	}

	public static final String STOP_DETAIL_ID = "StopDetailId";
	public static final String STOP_DETAIL_GUID = "StopDetailGuid";
	public static final String STOP_ID = "StopId";
	public static final String STOP_DETAIL_SEQ = "StopDetailSeq";
	public static final String PRODUCT = "Product";
	public static final String PRODUCT_IDENTIFIER = "ProductIdentifier";
	public static final String QUANTITY = "Quantity";
	public static final String QUANTITY_UOM = "QuantityUOM";
	public static final String CONFIRMED_QTY = "ConfirmedQty";
	public static final String EXCEPTION_REASON_CODE = "ExceptionReasonCode";
	public static final String EXCEPTION_COMMENTS = "ExceptionComments";
	public static final String WEIGHT = "Weight";
	public static final String WEIGHT_UOM = "WeightUOM";
	public static final String VOLUME = "Volume";
	public static final String VOLUME_UOM = "VolumeUOM";
	public static final String ORIGINAL_LINE_NUMBER = "OriginalLineNumber";
	public static final String LINE_TYPE = "LineType";
	public static final String REFERENCE_TEXT = "ReferenceText";
	public static final String SERVICE_CATEGORY = "ServiceCategory";
	public static final String SOURCE_TYPE = "SourceType";
	public static final String ACCOUNT_NUMBER = "AccountNumber";
	public static final String SCANNED_QTY = "ScannedQty";

}
