/*
 * Maps one line of a stop to and from a StopDetail XML element through Simple XML field
 * annotations. Every element is optional, so any field can stay null after reading, and the boxed
 * Integer, Double and Boolean types keep "absent" apart from zero or false. After an instance is
 * read, Simple calls the validate hook with its session map. That hook merges any errors from this
 * element into one exception that all elements of the same document share. The getters and setters
 * only read and write the fields.
 */
package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.di.integration.xml.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;

@Namespace(prefix="di", reference="http://schemas.example/deliverit/Stops")
@Root (name="StopDetail")
public class StopDetail implements DIConstants {	
	
	@Element(name="Product", required=false)
	private String product;
	
	@Element(name="UpdatedProductIdentifier", required=false)
	private String updatedProductIdentifer;
	
	@Element(name="ProductIdentifier", required=false)
	private String productIdentifer;
	
	@Element(name="Quantity", required=false)
	private DimensionType quantity;	
	
	// Boxed, so a missing UnitPrice reads as null rather than 0.0; callers that unbox it must
	// check for null first.
	@Element(name="UnitPrice", required=false)
	private Double unitPrice;	
	
	@Element(name="Weight", required=false)
	private DimensionType weight;	
	
	@Element(name="Volume", required=false)
	private DimensionType volume;
	
	@Element(name="StopDetailSeq", required=false)
	private Integer stopDetailSeq;
	
	// Read back through both getOriginalNumber and getOriginalLineNumber, which return this same
	// field.
	@Element(name="OriginalLineNumber", required=false)
	private Integer originalLineNumber;
	
	@Element(name="LineType", required=false)
	private String lineType;
	
	@Element(name="ReferenceText", required=false)
	private String referenceText;
	
	@Element(name="ServiceCategory", required=false)
	private String serviceCategory;
	
	@Element(name="AccountNumber", required=false)
	private String accountNumber;
	
	@Element(name="ProductCategory", required=false)
	private String productCategory;
	
	@Element(name="ProductSubCategory", required=false)
	private String productSubCategory;
	
	// The three Boolean flags stay null when their element is absent, so null, false and true are
	// three separate states for each of them.
	@Element(name="SubstituteItem", required=false)
	private Boolean substituteItem;
	
	@Element(name="CommitmentItem", required=false)
	private Boolean commitmentItem;
	
	@Element(name="Redelivery", required=false)
	private Boolean redelivery;
	
	@Element(name="ConfirmationType", required=false)
	private String confirmationType;
	
	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public String getConfirmationType() {
		return confirmationType;
	}

	public void setConfirmationType(String confirmationType) {
		this.confirmationType = confirmationType;
	}

	// Declared after some accessors, but Simple reads field annotations wherever they sit, so this
	// list is mapped like the other fields. As a non-inline ElementList it is one CustomAttributes
	// wrapper element with one child per entry, and it stays null when the wrapper is missing.
	@ElementList(name="CustomAttributes", required=false)
	private List<CustomAttribute>	customAttributes;
	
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

	// Simple runs this after the object is read and passes its session map as context. Errors
	// found here are folded into one DIValidationException stored under ERROR_KEY rather than
	// thrown. Failures from many StopDetail elements in one document therefore end up in a single
	// exception, which the caller finds later by looking up that key.
	@Validate
	public void validate(Map context){
		
		List<ErrorType> errors = new ArrayList<ErrorType>(); 
		
		if (errors.size() > 0) {
			DIValidationException exp = null;
			// Reuses an exception left by an earlier element so its errors are kept, and creates
			// one only for the first element that reports errors.
			if (context.containsKey("ERROR_KEY")) {
				exp = (DIValidationException)context.get("ERROR_KEY");
			} else {
				exp = new DIValidationException();
			}
			exp.combineErrors(errors);			
			// Put back even when the exception came from the map, so one statement covers both the
			// reused and the newly created case.
			context.put("ERROR_KEY", exp);
		}
	}
	
	// Returns the same value as getOriginalLineNumber, because there is no separate original
	// number field.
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

	public String getUpdatedProductIdentifer() {
		return updatedProductIdentifer;
	}

	public void setUpdatedProductIdentifer(String updatedProductIdentifer) {
		this.updatedProductIdentifer = updatedProductIdentifer;
	}

	public Integer getOriginalLineNumber() {
		return originalLineNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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
}
