/*
 * Maps one StopDetail element, a line in a stop's StopDetails list, to fields through Simple XML
 * annotations, with plain getters and setters around them. Only ProductIdentifier is marked
 * required, so a read fails when that element is absent, while any other missing element leaves
 * its field null. The validate callback uses the same error-merging steps as Stop but changes no
 * fields.
 */
package com.priralor.di.integration.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.stop.xml.DimensionType;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;

/**
 * Shares the namespace prefix and reference with Stop, so line items nested inside a Stop resolve
 * under the same prefix.
 */
@Namespace(prefix = "di", reference = "http://www.nuvizzards.com/schemas/deliverit/Loads")
@Root(name = "StopDetail")
public class StopDetail implements DIConstants {

	/**
	 * Boxed Integer sequence, null when the element is absent rather than zero.
	 */
	@Element(name="StopDetailSeq", required=false) private Integer stopDetailSeq;
	@Element(name="Product", required=false) private String product;
	/**
	 * The one required binding: a StopDetail without a ProductIdentifier element makes the
	 * serializer throw instead of leaving the field null.
	 */
	@Element(name="ProductIdentifier", required=true) private String productIdentifer;
	/**
	 * Quantity, weight and volume are nested DimensionType elements, each of them optional.
	 */
	@Element(name="Quantity", required=false) private DimensionType quantity;
	@Element(name="Weight", required=false) private DimensionType weight;
	@Element(name="Volume", required=false) private DimensionType volume;
	@Element(name="OriginalLineNumber", required=false) private Integer originalLineNumber;
	@Element(name="LineType", required=false) private String lineType;
	@Element(name="ReferenceText", required=false) private String referenceText;
	@Element(name="AccountNumber", required=false) private String accountNumber;
	@Element(name="ConfirmationType", required=false) private String confirmationType;
	/**
	 * A second identifier bound to its own element; nothing here copies it into ProductIdentifier
	 * or compares the two.
	 */
	@Element(name="UpdatedProductIdentifier", required=false) private String updatedProductIdentifer;
	@Element(name="ProductCategory", required=false) private String productCategory;
	@Element(name="ProductSubCategory", required=false) private String productSubCategory;
	/**
	 * Boxed Booleans keep a third state, null, for flags that were not sent.
	 */
	@Element(name="SubstituteItem", required=false) private Boolean substituteItem;
	@Element(name="CommitmentItem", required=false) private Boolean commitmentItem;
	@Element(name="Redelivery", required=false) private Boolean redelivery;
	/**
	 * Boxed Double, null when no UnitPrice was sent; no range or sign is enforced on it.
	 */
	@Element(name="UnitPrice", required=false) private Double unitPrice;
	@Element(name="ServiceCategory", required=false) private String serviceCategory;
	/**
	 * Stays null, not empty, when the CustomAttributes element is missing.
	 */
	@ElementList(name="CustomAttributes", required=false) private List<CustomAttribute> customAttributes;

	public Double getUnitPrice() {
		return unitPrice;
	}


	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}


	/**
	 * Returns the list object itself, so edits made through it change this line item.
	 */
	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}


	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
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


	public String getProductIdentifer() {
		return productIdentifer;
	}


	/**
	 * The setter accepts null without checking; the required rule is enforced by the serializer,
	 * not here.
	 */
	public void setProductIdentifer(String productIdentifer) {
		this.productIdentifer = productIdentifer;
	}


	public DimensionType getQuantity() {
		return quantity;
	}


	public void setQuantity(DimensionType quantity) {
		this.quantity = quantity;
	}


	public DimensionType getWeight() {
		return weight;
	}


	public void setWeight(DimensionType weight) {
		this.weight = weight;
	}


	public DimensionType getVolume() {
		return volume;
	}


	public void setVolume(DimensionType volume) {
		this.volume = volume;
	}


	/**
	 * Called after the fields are read. It runs the same merge-into-ERROR_KEY steps as Stop's
	 * validate but has no placeholder step, so no field of the line item changes.
	 */
	@Validate
	public void validate(Map context) {
		List<ErrorType> errors = new ArrayList<ErrorType>();
		if(errors.size() > 0) {
			DIValidationException dive = null;
			// An exception stored earlier in the same context map is reused, so errors collect in
			// one object.
			if(context.containsKey("ERROR_KEY")) {
				dive = (DIValidationException)context.get("ERROR_KEY");
			} else {
				dive = new DIValidationException();
			}
			dive.combineErrors(errors);
			context.put("ERROR_KEY", dive);
		}
	}


	/**
	 * Returns the value bound to OriginalLineNumber, the same field that setOriginalLineNumber
	 * writes.
	 */
	public Integer getOriginalNumber() {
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


	public String getAccountNumber() {
		return accountNumber;
	}


	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}


	public String getConfirmationType() {
		return confirmationType;
	}


	public void setConfirmationType(String confirmationType) {
		this.confirmationType = confirmationType;
	}


	public String getUpdatedProductIdentifer() {
		return updatedProductIdentifer;
	}


	public void setUpdatedProductIdentifer(String updatedProductIdentifer) {
		this.updatedProductIdentifer = updatedProductIdentifer;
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


	/**
	 * Returns null when the SubstituteItem element was absent.
	 */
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

}
