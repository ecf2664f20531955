/*
 * Maps one routing stop to and from a Stop XML element using the Simple XML framework. Each
 * annotated field binds to the child element named in its annotation, so the XML names stay fixed
 * even if Java names change. Every element is optional: after a read, any field, list or nested
 * object may be null, and when writing, null fields are left out. The four transient date and time
 * strings never reach the XML and are only set and read through their accessors. Once Simple has
 * filled the fields it calls validate, which gives a stop with both coordinates the placeholder
 * UNKNOWN for any blank ship-to first address line, city, zip or country.
 */
package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.di.integration.xml.ErrorType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Validate;

/**
 * The root element is Stop under the di namespace prefix, and nested types such as StopDetail,
 * DimensionType, CommentType and StopAssignment become child elements of their own. Scalars use
 * wrapper types, so an absent element reads as null rather than 0 or false, and callers can tell a
 * missing value from an explicit one.
 */
@Root(name="Stop")
@Namespace(prefix = "di", reference = "http://www.vendor.example/schemas/routing/Stops")
public class Stop implements DIConstants {
	/*	The field shall be used to determine which stop has to be sequenced before another.*/
	@Element(name="StopSeq",required=false)	
	private Integer stopSeq;
	
	@Element(name="ShipmentNbr",required=false)	
	private String shipmentNbr;
	
	@Element(name="Function",required=false)	
	private String function;
	
	@Element(name="BOL",required=false)	
	private String bol;
	
	/**
	 * A null here means the SignatureRequired element was absent, which is not the same as an
	 * explicit false, so unboxing without a check can throw NullPointerException.
	 */
	@Element(name="SignatureRequired",required=false)	
	private Boolean signatureRequired;
	
	@Element(name="ShipToName",required=false)	
	private String  shipToName;
	
	@Element(name="ShipToAddr1",required=false)	
	private String  shipToAddr1;
	
	@Element(name="ShipToAddr2",required=false)
	private String  shipToAddr2;
	
	@Element(name="ShipToCity",required=false)	
	private String  shipToCity;
	
	@Element(name="ShipToState",required=false)	
	private String  shipToState;
	
	@Element(name="ShipToZip",required=false)	
	private String  shipToZip;
	
	@Element(name="ShipToCountry",required=false)	
	private String  shipToCountry;
	
	@Element(name="ShipToLandmark",required=false)	
	private String  shipToLandmark;
	
	@Element(name="BillToName",required=false)
	private String  billToName;
	
	@Element(name="BillToAddr1",required=false)
	private String  billToAddr1;
	
	@Element(name="BillToAddr2",required=false)
	private String  billToAddr2;
	
	@Element(name="BillToCity",required=false)
	private String  billToCity;
	
	@Element(name="BillToState",required=false)
	private String  billToState;
	
	@Element(name="BillToZip",required=false)
	private String  billToZip;
	
	@Element(name="BillToCountry",required=false)
	private String  billToCountry;
	
	/**
	 * Read and written as a java.util.Date by Simple's built-in date conversion. The transient
	 * earliestStartDt and earliestStartTm strings below are not kept in step with it by any code
	 * in this class.
	 */
	@Element(name="EarliestStartDTTM",required=false)
	private Date  earliestStartDttm;
	
	@Element(name="LatestStartDTTM",required=false)
	private Date  latestStartDttm;
	
	@Element(name="StopPriority",required=false)
	private String  stopPriority;
	
	/**
	 * An Integer, so an absent EstimatedDuration stays null instead of becoming 0.
	 */
	@Element(name="EstimatedDuration",required=false)
	private Integer  estimatedDuration;
	
	/**
	 * A wrapped list whose entries sit inside a StopDetails element. If that element is absent the
	 * field stays null, not an empty list, so callers that iterate it need a null check.
	 */
	@ElementList(name="StopDetails",required=false)		
	private List<StopDetail> stopDetails;

	
	/**
	 * A nested DimensionType element, null when no Weight element was read.
	 */
	@Element(name="Weight",required=false)
	private DimensionType  weight;
	
	@Element(name="Volume",required=false)
	private DimensionType  volume;
	
	@Element(name="TotalPallets",required=false)
	private Integer  totalPallets;

	@Element(name="TotalCartons",required=false)	
	private Integer  totalCartons;

	@Element(name="SealNbr",required=false)
	private String  sealNbr;
	
	/**
	 * The annotation binds this to the FreightTerms element, so the spelling of the field and its
	 * accessors has no effect on the XML name; renaming them is safe for the XML as long as the
	 * annotation is kept.
	 */
	@Element(name="FreightTerms",required=false)
	private String  frieghtTerms;
	
	/**
	 * Works like stopDetails: the entries are wrapped in a Comments element, and the field is null
	 * rather than empty when that element is missing.
	 */
	@ElementList(name="Comments",required=false)	
	private List<CommentType> comments; 
	
	@Element(name="CompletionStatus",required=false)
	private String  completionStatus;

	/**
	 * Transient, so Simple skips it on both read and write. The value exists only while this
	 * object is in memory and is lost on a round trip through XML.
	 */
	@Transient
	private String earliestStartDt;
	@Transient
	private String earliestStartTm;

	@Transient
	private String latestStartDt;
	@Transient
	private String latestStartTm;

	@Element(name="SMSNumber",required=false)
	private String smsNumber;

	/*Longitude*/
	@Element(name="Longitude",required=false)
	private Double longitude;

	/*Latitude*/
	@Element(name="Latitude",required=false)
	private Double latitude;

	/*Phone number of ship to location*/
	@Element(name="PhoneNumber",required=false)
	private String phoneNumber;

	/*Fax Number of ship to location*/
	@Element(name="FaxNumber",required=false)
	private String faxNumber;

	/*Email of ship to location*/
	@Element(name="Email",required=false)
	private String eMail;
	
	/*Service Category Code of ship to location*/
	@Element(name="ServiceCategory",required=false)
	private String serviceCategory;

	/*Account Number of ship to location*/
	@Element(name="AccountNumber",required=false)
	private String accountNumber;
	
	/*Stop Type of ship to location*/
	@Element(name="StopType",required=false)
	private String stopType;
	
	@Element(name="ShipToContactName",required=false)
	private String shipToContactName;
	
	/**
	 * Kept as a String rather than a Boolean, so whatever text the element carries is passed
	 * through unchanged, with no parsing to true or false.
	 */
	@Element(name="UseForRouteCreationTemplate",required=false)
	private String useForRouteCreationTemplate;
	
	@Element(name="RouteCreationTemplateName",required=false)
	private String routeCreationTemplateName;

	/**
	 * A wrapped list of Accessorial entries inside a StopAccessorials element, null when that
	 * element is absent.
	 */
	@ElementList(name="StopAccessorials",required=false)
	private List<Accessorial> stopAccessorials; 

	@Element(name="ProNumber",required=false)
	private String proNumber;

	@Element(name="Reference1",required=false)
	private String reference1;

	@Element(name="Reference2",required=false)
	private String reference2;

	@Element(name="ScheduleAttribute",required=false)
	private String scheduleAttribute;
	
	@Element(name="MarkAsReceived",required=false)
	private Boolean markAsReceived;

	/*Lane Number to which a location can be associated.*/
	@Element(name="LaneNumber",required=false)
	private String laneNumber;
	
	/**
	 * Null when no DeliveryAttempt element was read, which is distinct from an explicit 0
	 * attempts.
	 */
	@Element(name="DeliveryAttempt",required=false)
	private Integer deliveryAttempt;

	@Element(name="ReceivedDTTM",required=false)
	private Date receivedDTTM;

	/*The field shall be used to determine if image is required for the stop*/
	@Element(name="ImageRequired",required=false)
	private Boolean imageRequired;
	
	/*This element will be used to indicate the seq of stop at alternate location.*/
	@Element(name="AltStopSeq",required=false)
	private String altStopSeq;
	
	@ElementList(name="CustomerVisibility",required=false)		
	private List<CustomerVisibility> customerVisibility;
	
	/**
	 * The entries are CustomAttribute objects from the iosagent info package, so changes to that
	 * type's mapping also change what this list reads and writes.
	 */
	@ElementList(name="CustomAttributes",required=false)		
	private List<CustomAttribute> customAttributes;

	@Element(name="WorkType",required=false)
	private String workType;
	
	/*The optional element(s) contains the Carrier information.*/
	@Element(name="StopAssignment",required=false)
	private StopAssignment stopAssignment;
	
	/**
	 * A wrapped list of DIDocument entries inside a Documents element, null when the element is
	 * absent.
	 */
	@ElementList(name="Documents",required=false)	
	private List<DIDocument> documents; 

	public String getAltStopSeq() {
		return altStopSeq;
	}

	public void setAltStopSeq(String altStopSeq) {
		this.altStopSeq = altStopSeq;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this stop
	 * and in any later serialization of it.
	 */
	public List<CustomerVisibility> getCustomerVisibility() {
		return customerVisibility;
	}

	/**
	 * Stores the given reference as is; passing null removes the CustomerVisibility element from
	 * the next write.
	 */
	public void setCustomerVisibility(List<CustomerVisibility> customerVisibility) {
		this.customerVisibility = customerVisibility;
	}
	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public StopAssignment getStopAssignment() {
		return stopAssignment;
	}

	public void setStopAssignment(StopAssignment stopAssignment) {
		this.stopAssignment = stopAssignment;
	}

	public List<DIDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<DIDocument> documents) {
		this.documents = documents;
	}
	
	/**
	 * Declared after the methods but bound like every other annotated field. Its position in the
	 * source does not change which XML element it maps to.
	 */
	@Element(name="StopNbr",required=false)
	private String  stopNbr;

	public String getStopNbr() {
		return stopNbr;
	}

	public void setStopNbr(String stopNbr) {
		this.stopNbr = stopNbr;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public Integer getStopSeq() {
		return stopSeq;
	}

	public void setStopSeq(Integer stopSeq) {
		this.stopSeq = stopSeq;
	}

	public String getShipmentNbr() {
		return shipmentNbr;
	}

	public void setShipmentNbr(String shipmentNbr) {
		this.shipmentNbr = shipmentNbr;
	}

	public String getBol() {
		return bol;
	}

	public void setBol(String bol) {
		this.bol = bol;
	}

	public Boolean getSignatureRequired() {
		return signatureRequired;
	}

	public void setSignatureRequired(Boolean signatureRequired) {
		this.signatureRequired = signatureRequired;
	}

	public String getShipToName() {
		return shipToName;
	}

	public void setShipToName(String shipToName) {
		this.shipToName = shipToName;
	}

	/**
	 * After a read in which both coordinates are present, this returns UNKNOWN instead of null or
	 * blank, because validate fills it in.
	 */
	public String getShipToAddr1() {
		return shipToAddr1;
	}

	public void setShipToAddr1(String shipToAddr1) {
		this.shipToAddr1 = shipToAddr1;
	}

	
	public String getShipToAddr2() {
		return shipToAddr2;
	}

	public void setShipToAddr2(String shipToAddr2) {
		this.shipToAddr2 = shipToAddr2;
	}

	public String getShipToCity() {
		return shipToCity;
	}

	public void setShipToCity(String shipToCity) {
		this.shipToCity = shipToCity;
	}

	public String getShipToState() {
		return shipToState;
	}

	public void setShipToState(String shipToState) {
		this.shipToState = shipToState;
	}

	public String getShipToZip() {
		return shipToZip;
	}

	public void setShipToZip(String shipToZip) {
		this.shipToZip = shipToZip;
	}

	public String getShipToCountry() {
		return shipToCountry;
	}

	public void setShipToCountry(String shipToCountry) {
		this.shipToCountry = shipToCountry;
	}

	public String getShipToLandmark() {
		return shipToLandmark;
	}

	public void setShipToLandmark(String shipToLandmark) {
		this.shipToLandmark = shipToLandmark;
	}

	public String getBillToName() {
		return billToName;
	}

	public void setBillToName(String billToName) {
		this.billToName = billToName;
	}

	public String getBillToAddr1() {
		return billToAddr1;
	}

	public void setBillToAddr1(String billToAddr1) {
		this.billToAddr1 = billToAddr1;
	}

	public String getBillToAddr2() {
		return billToAddr2;
	}

	public void setBillToAddr2(String billToAddr2) {
		this.billToAddr2 = billToAddr2;
	}

	public String getBillToCity() {
		return billToCity;
	}

	public void setBillToCity(String billToCity) {
		this.billToCity = billToCity;
	}

	public String getBillToState() {
		return billToState;
	}

	public void setBillToState(String billToState) {
		this.billToState = billToState;
	}

	public String getBillToZip() {
		return billToZip;
	}

	public void setBillToZip(String billToZip) {
		this.billToZip = billToZip;
	}

	public String getBillToCountry() {
		return billToCountry;
	}

	public void setBillToCountry(String billToCountry) {
		this.billToCountry = billToCountry;
	}

	/**
	 * Returns the same Date object the field holds, so mutating it changes this stop's earliest
	 * start as well.
	 */
	public Date getEarliestStartDttm() {
		return earliestStartDttm;
	}

	public void setEarliestStartDttm(Date earliestStartDttm) {
		this.earliestStartDttm = earliestStartDttm;
	}

	public Date getLatestStartDttm() {
		return latestStartDttm;
	}

	public void setLatestStartDttm(Date latestStartDttm) {
		this.latestStartDttm = latestStartDttm;
	}

	public Integer getEstimatedDuration() {
		return estimatedDuration;
	}

	public void setEstimatedDuration(Integer estimatedDuration) {
		this.estimatedDuration = estimatedDuration;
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

	public Integer getTotalPallets() {
		return totalPallets;
	}

	public void setTotalPallets(Integer totalPallets) {
		this.totalPallets = totalPallets;
	}

	public Integer getTotalCartons() {
		return totalCartons;
	}

	public void setTotalCartons(Integer totalCartons) {
		this.totalCartons = totalCartons;
	}

	public String getSealNbr() {
		return sealNbr;
	}

	public void setSealNbr(String sealNbr) {
		this.sealNbr = sealNbr;
	}

	public String getFrieghtTerms() {
		return frieghtTerms;
	}

	public void setFrieghtTerms(String frieghtTerms) {
		this.frieghtTerms = frieghtTerms;
	}

	public List<CommentType> getComments() {
		return comments;
	}

	public void setComments(List<CommentType> comments) {
		this.comments = comments;
	}

	/**
	 * May return null when the StopDetails element was absent from the input.
	 */
	public List<StopDetail> getStopDetails() {
		return stopDetails;
	}

	public void setStopDetails(List<StopDetail> stopDetails) {
		this.stopDetails = stopDetails;
	}

	/**
	 * Null unless setEarliestStartDt was called earlier on this instance, since XML reading never
	 * sets transient fields.
	 */
	public String getEarliestStartDt() {
		return earliestStartDt;
	}

	public void setEarliestStartDt(String earliestStartDt) {
		this.earliestStartDt = earliestStartDt;
	}

	public String getEarliestStartTm() {
		return earliestStartTm;
	}

	public void setEarliestStartTm(String earliestStartTm) {
		this.earliestStartTm = earliestStartTm;
	}

	public String getLatestStartDt() {
		return latestStartDt;
	}

	public void setLatestStartDt(String latestStartDt) {
		this.latestStartDt = latestStartDt;
	}

	public String getLatestStartTm() {
		return latestStartTm;
	}

	public void setLatestStartTm(String latestStartTm) {
		this.latestStartTm = latestStartTm;
	}

	public String getStopPriority() {
		return stopPriority;
	}

	public void setStopPriority(String stopPriority) {
		this.stopPriority = stopPriority;
	}
	

	/**
	 * Simple calls this after it has filled the fields from the XML, and passes its per-read
	 * session map as errorMap. Code that builds a Stop directly, or changes fields after reading,
	 * does not trigger it.
	 */
	@Validate
	public void validate(Map errorMap){
		List<ErrorType> errorTypeList = new ArrayList<ErrorType> ();;
		
		if(errorTypeList.size()>0) {
			DIValidationException diValidationException = null;
			if(errorMap.containsKey("ERROR_KEY"))
				diValidationException = (DIValidationException)(errorMap.get("ERROR_KEY"));
			else
				diValidationException = new DIValidationException();
			diValidationException.combineErrors(errorTypeList);
			errorMap.put("ERROR_KEY",diValidationException);
		}
		
		// A stop located by coordinates gets placeholder values for missing address parts
		if (latitude != null && longitude != null) {
			// Whitespace-only values count as missing because of the trim; a non-blank value is
			// kept exactly as received, surrounding spaces included. Example: latitude 40.7 and
			// longitude -74.0 with shipToAddr1 null and shipToCity "  " set both fields to
			// UNKNOWN, while a shipToZip of " 10001" stays " 10001". If either coordinate is null,
			// none of the four fields change, and shipToAddr2 and shipToState are never filled.
			if (shipToAddr1 == null || shipToAddr1.trim().equals("")) shipToAddr1 = "UNKNOWN";
			if (shipToCity == null || shipToCity.trim().equals("")) shipToCity = "UNKNOWN";
			if (shipToZip == null || shipToZip.trim().equals("")) shipToZip = "UNKNOWN";
			if (shipToCountry == null || shipToCountry.trim().equals("")) shipToCountry = "UNKNOWN";
		}

	}

	public String getSmsNumber() {
		return smsNumber;
	}

	public void setSmsNumber(String smsNumber) {
		this.smsNumber = smsNumber;
	}

	public Double getLongitude() {
		return longitude;
	}

	/**
	 * Setting coordinates after the object was read does not rerun validate, so address
	 * placeholders are only applied during deserialization.
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	/**
	 * The property is named email, the field eMail and the element Email. The annotation, not the
	 * accessor name, decides the XML name.
	 */
	public String getEmail() {
		return eMail;
	}

	public void setEmail(String eMail) {
		this.eMail = eMail;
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

	public String getStopType() {
		return stopType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public String getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	
	
	public String getShipToContactName() {
		return shipToContactName;
	}

	public void setShipToContactName(String shipToContactName) {
		this.shipToContactName = shipToContactName;
	}

	public String getUseForRouteCreationTemplate() {
		return useForRouteCreationTemplate;
	}

	public void setUseForRouteCreationTemplate(String useForRouteCreationTemplate) {
		this.useForRouteCreationTemplate = useForRouteCreationTemplate;
	}

	public String getRouteCreationTemplateName() {
		return routeCreationTemplateName;
	}

	public void setRouteCreationTemplateName(String routeCreationTemplateName) {
		this.routeCreationTemplateName = routeCreationTemplateName;
	}

	public List<Accessorial> getStopAccessorials() {
		return stopAccessorials;
	}

	public void setStopAccessorials(List<Accessorial> stopAccessorials) {
		this.stopAccessorials = stopAccessorials;
	}

	public String getProNumber() {
		return proNumber;
	}

	public void setProNumber(String proNumber) {
		this.proNumber = proNumber;
	}

	public String getReference1() {
		return reference1;
	}

	public void setReference1(String reference1) {
		this.reference1 = reference1;
	}

	public String getReference2() {
		return reference2;
	}

	public void setReference2(String reference2) {
		this.reference2 = reference2;
	}

	public String getScheduleAttribute() {
		return scheduleAttribute;
	}

	public void setScheduleAttribute(String scheduleAttribute) {
		this.scheduleAttribute = scheduleAttribute;
	}

	/**
	 * Returns null when MarkAsReceived was absent, so a direct if test on the result can throw
	 * NullPointerException on unboxing.
	 */
	public Boolean getMarkAsReceived() {
		return markAsReceived;
	}

	public void setMarkAsReceived(Boolean markAsReceived) {
		this.markAsReceived = markAsReceived;
	}

	public String getLaneNumber() {
		return laneNumber;
	}

	public void setLaneNumber(String laneNumber) {
		this.laneNumber = laneNumber;
	}

	public Integer getDeliveryAttempt() {
		return deliveryAttempt;
	}

	public void setDeliveryAttempt(Integer deliveryAttempt) {
		this.deliveryAttempt = deliveryAttempt;
	}

	/**
	 * Shares the same Date instance with the caller, the same as getEarliestStartDttm.
	 */
	public Date getReceivedDTTM() {
		return receivedDTTM;
	}

	public void setReceivedDTTM(Date receivedDTTM) {
		this.receivedDTTM = receivedDTTM;
	}

	/**
	 * Null when the ImageRequired element was absent, distinct from an explicit false.
	 */
	public Boolean getImageRequired() {
		return imageRequired;
	}

	public void setImageRequired(Boolean imageRequired) {
		this.imageRequired = imageRequired;
	}
	

}
