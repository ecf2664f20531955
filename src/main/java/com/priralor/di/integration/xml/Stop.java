/*
 * Maps one Stop element of the loads XML to and from Java fields through Simple XML annotations.
 * Each annotated field binds to the named child element or list, and all of them are optional, so
 * an absent element leaves its field null. The getters and setters only read and write those
 * fields. After a read, the framework calls validate, which can merge errors into a shared
 * exception kept in the context map. For a stop that carries both coordinates, validate also fills
 * blank ship-to address fields with the text UNKNOWN. Four start date and time strings sit outside
 * the XML binding and are reached only through their accessors.
 */
package com.priralor.di.integration.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.stop.xml.Accessorial;
import com.priralor.di.integration.stop.xml.DimensionType;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.mdm.iosagent.xml.info.Entity;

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
 * Binds this class's elements to the di prefix and the loads namespace; StopDetail declares the
 * same prefix and reference, so nested line items share it.
 */
@Namespace(prefix = "di", reference = "http://www.nuvizzards.com/schemas/deliverit/Loads")
@Root(name = "Stop")
public class Stop implements DIConstants {

	/**
	 * The name attribute, not the field name, decides the XML tag, so renaming a field leaves the
	 * XML unchanged while changing a name attribute breaks existing documents.
	 */
	@Element(name="StopNbr", required=false) private String stopNbr;
	/**
	 * Boxed Integer rather than int, so an absent StopSeq stays null instead of reading as zero.
	 */
	@Element(name="StopSeq", required=false) private Integer stopSeq;
	@Element(name="AltStopSeq", required=false) private String altStopSeq;
	@Element(name="ShipmentNbr", required=false) private String shipmentNbr;
	@Element(name="BOL", required=false) private String bol;
	/**
	 * Boxed Boolean keeps three states: true, false, or null when the element was not sent.
	 */
	@Element(name="SignatureRequired", required=false) private Boolean signatureRequired;
	/**
	 * With required=false, a missing Comments element leaves this field null rather than an empty
	 * list, so callers must check for null before iterating.
	 */
	@ElementList(name="Comments", required=false) private List<CommentType> comments;

	/**
	 * Line items of the stop; each is read through StopDetail's own bindings and gets its own
	 * validate callback.
	 */
	@ElementList(name="StopDetails", required=false) private List<StopDetail> stopDetails;

	/**
	 * Ship-to address block. Validate may overwrite Addr1, City, Zip and Country below, while
	 * Name, Addr2, State, Landmark and ContactName are not touched there.
	 */
	@Element(name="ShipToName", required=false) private String shipToName;
	@Element(name="ShipToAddr1", required=false) private String shipToAddr1;
	@Element(name="ShipToAddr2", required=false) private String shipToAddr2;
	@Element(name="ShipToCity", required=false) private String shipToCity;
	@Element(name="ShipToState", required=false) private String shipToState;
	@Element(name="ShipToZip", required=false) private String shipToZip;
	@Element(name="ShipToCountry", required=false) private String shipToCountry;
	@Element(name="ShipToLandmark", required=false) private String shipToLandmark;
	@Element(name="ShipToContactName", required=false) private String shipToContactName;

	/**
	 * Bill-to address block; nothing in this class fills in or checks these fields.
	 */
	@Element(name="BillToName", required=false) private String billToName;
	@Element(name="BillToAddr1", required=false) private String billToAddr1;
	@Element(name="BillToAddr2", required=false) private String billToAddr2;
	@Element(name="BillToCity", required=false) private String billToCity;
	@Element(name="BillToState", required=false) private String billToState;
	@Element(name="BillToZip", required=false) private String billToZip;
	@Element(name="BillToCountry", required=false) private String billToCountry;

	/**
	 * Start window held as Date values; the framework's date transform decides their text form in
	 * the XML.
	 */
	@Element(name="EarliestStartDTTM", required=false) private Date earliestStartDttm;
	@Element(name="LatestStartDTTM", required=false) private Date latestStartDttm;
	@Element(name="EstimatedDuration", required=false) private Integer estimatedDuration;

	/**
	 * Transient fields are skipped by the serializer: they are neither read from nor written to
	 * the XML, and hold only what callers set through their accessors. Nothing in this class
	 * derives them from the Date fields above.
	 */
	@Transient private String earliestStartDt;
	@Transient private String earliestStartTm;
	@Transient private String latestStartDt;
	@Transient private String latestStartTm;

	/**
	 * Weight and volume are nested DimensionType elements rather than plain numbers.
	 */
	@Element(name="Weight", required=false) private DimensionType weight;
	@Element(name="Volume", required=false) private DimensionType volume;
	@Element(name="TotalPallets", required=false) private Integer totalPallets;
	@Element(name="TotalCartons", required=false) private Integer totalCartons;
	@Element(name="ProNumber", required=false) private String proNumber;
	@Element(name="Reference1", required=false) private String reference1;
	@Element(name="Reference2", required=false) private String reference2;
	@Element(name="SealNbr", required=false) private String sealNbr;
	@Element(name="FreightTerms", required=false) private String frieghtTerms;
	@Element(name="SMSNumber", required=false) private String smsNumber;
	/**
	 * Boxed Double, so absent coordinates stay null. Validate treats a stop as located only when
	 * both this and latitude are non-null, and a value of 0.0 still counts as present.
	 */
	@Element(name="Longitude", required=false) private Double longitude;
	@Element(name="Latitude", required=false) private Double latitude;

	@Element(name="PhoneNumber", required=false) private String phoneNumber;
	@Element(name="FaxNumber", required=false) private String faxNumber;
	@Element(name="Email", required=false) private String eMail;
	@Element(name="ServiceCategory", required=false) private String serviceCategory;

	@Element(name="AccountNumber", required=false) private String accountNumber;
	@Element(name="StopType", required=false) private String stopType;
	@Element(name="StopPriority", required=false) private String stopPriority;
	@Element(name="CompletionStatus", required=false) private String completionStatus;
	/**
	 * These lists use element types from another package. Each list is bound as a whole and stays
	 * null when its element is absent.
	 */
	@ElementList(name="CustomAttributes", required=false) private List<CustomAttribute> customAttributes;
	@ElementList(name="ExtendedEntities", required=false) private List<Entity> extendedEntities;
	@Element(name="WorkType", required=false) private String workType;
	@ElementList(name="Documents", required=false) private List<DIDocument> documents;
	@ElementList(name="StopAccessorials", required=false) private List<Accessorial> stopAccessorials;
	@Element(name="ScheduleAttribute", required=false) private String scheduleAttribute;
	@Element(name="MarkAsReceived", required=false) private Boolean markAsReceived;
	@Element(name="LaneNumber", required=false) private String laneNumber;
	@Element(name="DeliveryAttempt", required=false) private Integer deliveryAttempt;
	/**
	 * Received timestamp, a Date separate from the start window and likewise optional.
	 */
	@Element(name="ReceivedDTTM", required=false) private Date receivedDTTM;
	@Element(name="ImageRequired", required=false) private Boolean imageRequired;
	
	public String getAltStopSeq() {
		return altStopSeq;
	}
	public void setAltStopSeq(String altStopSeq) {
		this.altStopSeq = altStopSeq;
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

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to it changes this stop
	 * and whatever is serialized from it next.
	 */
	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}
	/**
	 * Stores the caller's list by reference, so later changes made through that list show up in
	 * this stop.
	 */
	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}

	public List<Entity> getExtendedEntities() {
		return extendedEntities;
	}
	public void setExtendedEntities(List<Entity> extendedEntities) {
		this.extendedEntities = extendedEntities;
	}

	public String getWorkType() {
		return workType;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public List<DIDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<DIDocument> documents) {
		this.documents = documents;
	}
	
	/**
	 * These accessors neither trim nor check their values, so null and blank strings pass through
	 * unchanged in both directions.
	 */
	public String getStopNbr() {
		return stopNbr;
	}


	public void setStopNbr(String stopNbr) {
		this.stopNbr = stopNbr;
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


	/**
	 * May return null when the element was absent; unboxing the result straight into a boolean
	 * would then throw NullPointerException.
	 */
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
	 * Returns the stored Date object itself, so changing it with setTime alters this stop's value
	 * as well.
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
	 * Returns the live list of line items, or null when the StopDetails element was absent.
	 */
	public List<StopDetail> getStopDetails() {
		return stopDetails;
	}

	public void setStopDetails(List<StopDetail> stopDetails) {
		this.stopDetails = stopDetails;
	}

	/**
	 * The framework calls this once all fields of the stop have been read, so the placeholder step
	 * below sees the final coordinate and address values from the XML.
	 */
	@Validate
	public void validate(Map context) {
		// Errors for this stop collect in a fresh local list, and the context map is touched only
		// when that list holds at least one error.
		List<ErrorType> errors = new ArrayList<ErrorType>();
		if(errors.size() > 0) {
			DIValidationException dive = null;
			// Reuses an exception already stored under ERROR_KEY, so errors from several elements
			// in one read end up in a single exception. The cast assumes that key holds only a
			// DIValidationException.
			if(context.containsKey("ERROR_KEY")) {
				dive = (DIValidationException)context.get("ERROR_KEY");
			} else {
				dive = new DIValidationException();
			}
			// Merges this stop's errors, then puts the exception back so that later callbacks find
			// it under the same key.
			dive.combineErrors(errors);
			context.put("ERROR_KEY", dive);
		}
		// Stops located by coordinates get placeholders for missing address fields
		if(this.latitude !=null && this.longitude !=null){ 
    		// A field counts as missing when it is null or when trimming leaves it empty. For
    		// example, with latitude 41.9 and longitude -87.6, an Addr1 of three spaces becomes
    		// UNKNOWN, while an Addr1 of 12 Main is kept.
    		if(this.shipToAddr1==null||this.shipToAddr1.trim().equals("")){    			
    			this.shipToAddr1="UNKNOWN";    			 			
    		}
    		// The four checks are independent: with both coordinates set and only the city blank,
    		// just the city changes.
    		if(this.shipToCity==null||this.shipToCity.trim().equals("")){
    			this.shipToCity="UNKNOWN";    			
    		}
    		if(this.shipToZip==null||this.shipToZip.trim().equals("")){
    			this.shipToZip="UNKNOWN";   			
    		}
    		// State is not in this set, so a located stop with no state keeps a null state.
    		if(this.shipToCountry==null||this.shipToCountry.trim().equals("")){
    			this.shipToCountry="UNKNOWN";   			
    		}
    	}
	}
	
    /**
     * Accessors for the transient date and time strings; values set here are not written to the
     * XML.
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
	 * This setter does not call validate, so setting coordinates after a read does not apply the
	 * UNKNOWN placeholders.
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
	public String getStopPriority() {
		return stopPriority;
	}
	public void setStopPriority(String stopPriority) {
		this.stopPriority = stopPriority;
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
	public List<Accessorial> getStopAccessorials() {
		return stopAccessorials;
	}
	public void setStopAccessorials(List<Accessorial> stopAccessorials) {
		this.stopAccessorials = stopAccessorials;
	}
	public String getScheduleAttribute() {
		return scheduleAttribute;
	}
	public void setScheduleAttribute(String scheduleAttribute) {
		this.scheduleAttribute = scheduleAttribute;
	}
	/**
	 * Boxed Boolean, null when MarkAsReceived was absent from the XML.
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
	/**
	 * Boxed Integer, so an absent DeliveryAttempt stays null rather than zero.
	 */
	public Integer getDeliveryAttempt() {
		return deliveryAttempt;
	}
	public void setDeliveryAttempt(Integer deliveryAttempt) {
		this.deliveryAttempt = deliveryAttempt;
	}
	public Date getReceivedDTTM() {
		return receivedDTTM;
	}
	public void setReceivedDTTM(Date receivedDTTM) {
		this.receivedDTTM = receivedDTTM;
	}
	public Boolean getImageRequired() {
		return imageRequired;
	}
	public void setImageRequired(Boolean imageRequired) {
		this.imageRequired = imageRequired;
	}
}
