/*
 * Maps one StopDetail XML element to and from a Java object through the Simple XML framework.
 * Because the annotations sit on the fields, the framework reads and writes those fields directly
 * by reflection, so the getters and setters serve only Java callers and are not invoked during
 * parsing. Every element except Quantity is optional, and an absent one leaves its field null.
 * That is why the numeric and flag fields use wrapper types rather than primitives. The class
 * performs no checks across fields, so nothing here relates the ordered, scanned and confirmed
 * quantities to one another.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader skip child elements and attributes that no field declares, so a
 * sender can add elements without breaking parsing. It does not relax the required Quantity
 * element.
 */
@Root(name = "StopDetail" , strict = false)
public class DIAppStopDetail {

	/**
	 * Identifiers are kept as text, so values with leading zeros or non-digit characters
	 * round-trip unchanged.
	 */
	@Element(name = "StopDetailId", required = false)
	private String stopDetailId;
	
	@Element(name = "StopDetailGuid", required = false)
	private String stopDetailGuid;
	
	/**
	 * Integer wrapper: an absent element gives null, not zero. Text that is not a whole number,
	 * such as "2.0", cannot be converted and makes the read fail.
	 */
	@Element(name = "StopDetailSeq", required = false)
	private Integer stopDetailSeq;
	
	@Element(name = "Product", required = false)
	private String product;
	
	@Element(name = "ProductIdentifier", required = false)
	private String productIdentifier;
	
	@Element(name = "UpdatedProductIdentifier", required = false)
	private String updatedProductIdentifier;
	
	/**
	 * This is the only required element. A StopDetail without Quantity fails to deserialize, and
	 * writing an instance whose quantity is null also fails. Code that builds instances must
	 * therefore set it before serializing.
	 */
	@Element(name = "Quantity", required = true)
	private AppDimensionType quantity;
	
	/**
	 * Whole-number count, held apart from confirmedDQty, which is read from its own ConfirmedDQty
	 * element as a Double. Nothing here keeps the two in step.
	 */
	@Element(name = "ConfirmedQty", required = false)
	private Integer confirmedQty;
	
	@Element(name = "ScannedQty", required = false)
	private Integer scannedQty;
	
	/**
	 * data = true writes the value inside a CDATA section, so characters such as < and & in free
	 * text appear unescaped in output. On read, plain text and CDATA both fill the field.
	 * PickupExceptionComment has no such flag and is written with ordinary escaping.
	 */
	@Element(name = "ExceptionComments", data=true, required = false)
	private String exceptionComments;
	
	@Element(name = "ExceptionReasonCode", required = false)
	private String exceptionReasonCode;
	
	/**
	 * Weight and volume share AppDimensionType with quantity but, unlike it, are optional and stay
	 * null when absent.
	 */
	@Element(name = "Weight", required = false)
	private AppDimensionType weight;
	
	@Element(name = "Volume", required = false)
	private AppDimensionType volume;

	@Element(name = "ReferenceText", required = false)
	private String referenceText;	
	
	/**
	 * Written only through setOriginalLineNumber and readable through both getOriginalNumber and
	 * getOriginalLineNumber.
	 */
	@Element(name = "OriginalLineNumber", required = false)
	private Integer originalLineNumber;

	@Element(name = "LineType", required = false)
	private String lineType;
	
	@Element(name = "SourceType", required = false)
	private String sourceType;

	@Element(name = "ServiceCategory", required = false)
	private String serviceCategory;
	
	@Element(name = "AccountNumber", required = false)
	private String accountNumber;
	
	@Element(name = "ExceptionReason", required = false)
	private String exceptionReason;
	
	/**
	 * This is a Double while pickupScannedQty is an Integer. A fractional confirmed pickup amount
	 * such as "1.5" therefore parses, but the same text in PickupScannedQty fails the read.
	 */
	@Element(name = "PickupConfirmQty", required = false)
	private Double pickupConfirmQty;
	
	@Element(name = "PickupScannedQty", required = false)
	private Integer pickupScannedQty;
	
	@Element(name = "PickupExceptionComment", required = false)
	private String pickupExceptionComment;
	
	/**
	 * Also written as CDATA, whereas ExceptionReasonCode above is written as escaped plain text.
	 */
	@Element(name = "PickupExceptionReasonCode", data=true, required = false)
	private String pickupExceptionReasonCode;
	
	/**
	 * Double, so prices carry binary floating-point rounding. For example, 0.1 is stored only
	 * approximately, and an absent element leaves null.
	 */
	@Element(name = "UnitPrice", required = false)
	private Double unitPrice;

	@Element(name = "ProductCategory", required = false)
	private String productCategory;
	
	@Element(name = "ProductSubCategory", required = false)
	private String productSubCategory;

	/**
	 * Boolean flags are parsed from text. "true" in any letter case gives TRUE, any other present
	 * text gives FALSE, and an absent element leaves null, so callers must test for null before
	 * unboxing.
	 */
	@Element(name = "SubstituteItem", required = false)
	private Boolean substituteItem;
	
	@Element(name = "CommitmentItem", required = false)
	private Boolean commitmentItem;
	
	@Element(name = "Redelivery", required = false)
	private Boolean redelivery;
	
	/**
	 * Pallet and tote identifiers are free text with no format check here.
	 */
	@Element(name = "PalletId", required = false)
	private String palletId;
	
	@Element(name = "DlvType", required = false)
	private String dlvType;
	
	@Element(name = "ToteId", required = false)
	private String toteId;
	
	/**
	 * Decimal counterpart to confirmedQty, read from a separate element. Setting one never changes
	 * the other.
	 */
	@Element(name = "ConfirmedDQty", required = false)
	private Double confirmedDQty;

	@Element(name = "ConfirmationType", required = false)
	private String confirmationType;

	public String getConfirmationType() {
		return confirmationType;
	}

	public void setConfirmationType(String confirmationType) {
		this.confirmationType = confirmationType;
	}

	public Double getConfirmedDQty() {
		return confirmedDQty;
	}

	public void setConfirmedDQty(Double confirmedDQty) {
		this.confirmedDQty = confirmedDQty;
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

	public String getUpdatedProductIdentifier() {
		return updatedProductIdentifier;
	}

	public void setUpdatedProductIdentifier(String updatedProductIdentifier) {
		this.updatedProductIdentifier = updatedProductIdentifier;
	}

	public AppDimensionType getQuantity() {
		return quantity;
	}

	/**
	 * Java accepts null here, but because Quantity is required, the next serialization of this
	 * object then fails.
	 */
	public void setQuantity(AppDimensionType quantity) {
		this.quantity = quantity;
	}

	public Integer getConfirmedQty() {
		return confirmedQty;
	}

	public void setConfirmedQty(Integer confirmedQty) {
		this.confirmedQty = confirmedQty;
	}

	public Integer getScannedQty() {
		return scannedQty;
	}

	public void setScannedQty(Integer scannedQty) {
		this.scannedQty = scannedQty;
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

	public AppDimensionType getWeight() {
		return weight;
	}

	public void setWeight(AppDimensionType weight) {
		this.weight = weight;
	}

	public AppDimensionType getVolume() {
		return volume;
	}

	public void setVolume(AppDimensionType volume) {
		this.volume = volume;
	}

	/**
	 * Returns the same originalLineNumber field as getOriginalLineNumber further down, so both
	 * names always give the one stored value.
	 */
	public Integer getOriginalNumber() {
		return originalLineNumber;
	}

	/**
	 * The only setter for originalLineNumber. Whatever it stores is seen by both getOriginalNumber
	 * and getOriginalLineNumber.
	 */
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

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getServiceCategory() {
		return serviceCategory;
	}

	public void setServiceCategory(String serviceCategory) {
		this.serviceCategory = serviceCategory;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getExceptionReason() {
		return exceptionReason;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public Double getPickupConfirmQty() {
		return pickupConfirmQty;
	}

	public void setPickupConfirmQty(Double pickupConfirmQty) {
		this.pickupConfirmQty = pickupConfirmQty;
	}

	public Integer getPickupScannedQty() {
		return pickupScannedQty;
	}

	public void setPickupScannedQty(Integer pickupScannedQty) {
		this.pickupScannedQty = pickupScannedQty;
	}

	public String getPickupExceptionComment() {
		return pickupExceptionComment;
	}

	public void setPickupExceptionComment(String pickupExceptionComment) {
		this.pickupExceptionComment = pickupExceptionComment;
	}

	public String getPickupExceptionReasonCode() {
		return pickupExceptionReasonCode;
	}

	public void setPickupExceptionReasonCode(String pickupExceptionReasonCode) {
		this.pickupExceptionReasonCode = pickupExceptionReasonCode;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public String getProductSubCategory() {
		return productSubCategory;
	}

	public void setProductSubCategory(String productSubCategory) {
		this.productSubCategory = productSubCategory;
	}

	public Boolean getSubstituteItem() {
		return substituteItem;
	}

	public void setSubstituteItem(Boolean substituteItem) {
		this.substituteItem = substituteItem;
	}

	public Boolean getCommitmentItem() {
		return commitmentItem;
	}

	public void setCommitmentItem(Boolean commitmentItem) {
		this.commitmentItem = commitmentItem;
	}

	public Boolean getRedelivery() {
		return redelivery;
	}

	public void setRedelivery(Boolean redelivery) {
		this.redelivery = redelivery;
	}

	public String getPalletId() {
		return palletId;
	}

	public void setPalletId(String palletId) {
		this.palletId = palletId;
	}

	/**
	 * Identical result to getOriginalNumber: each returns originalLineNumber without conversion.
	 */
	public Integer getOriginalLineNumber() {
		return originalLineNumber;
	}

	public String getDlvType() {
		return dlvType;
	}

	public void setDlvType(String dlvType) {
		this.dlvType = dlvType;
	}

	public String getToteId() {
		return toteId;
	}

	public void setToteId(String toteId) {
		this.toteId = toteId;
	}

}
