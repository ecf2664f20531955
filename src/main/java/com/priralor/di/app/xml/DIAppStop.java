/*
 * Maps one Stop element of an XML message to and from a plain Java object through the Simple XML
 * framework, which reads and writes the annotated fields directly by reflection. On reading, the
 * framework creates the object, converts each child element's text to the field's type, and fills
 * the matching field. Application code then reads the values through the getters. To produce XML,
 * code fills the fields through the setters and hands the object to the framework's serializer. No
 * method depends on another or needs a call order; the fields are the only state.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.LatLang;
import com.priralor.mdm.iosagent.xml.info.CustomAttribute;
import com.priralor.mdm.iosagent.xml.info.Entity;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, child elements or attributes in the input that have no matching field
 * here are skipped instead of making the read fail, so new tags from the sender do not break
 * parsing.
 */
@Root(name = "Stop", strict = false)
public class DIAppStop {

    @Element(name = "StopGuid", required = false)
    private String stopGuid;

    /**
     * StopId is one of the required elements, together with StopNbr, ShipToName, Status and
     * SignatureRequired. If any of them is missing from the input, the whole Stop fails to read;
     * if one is null when the object is written, serialization fails.
     */
    @Element(name = "StopId", required = true)
    private String stopId;

    /**
     * StopNbr is kept as text, so a value such as "007" comes back as "007" rather than the number
     * 7.
     */
    @Element(name = "StopNbr", required = true)
    private String stopNbr;

    /**
     * The text is parsed as an Integer, so "3" becomes 3 while "3a" or "3.0" makes the read fail.
     * An absent element leaves the field null, not 0.
     */
    @Element(name = "StopSeq", required = false)
    private Integer stopSeq;

    /**
     * AltStopSeq is held as text, unlike StopSeq, so any value is accepted and kept exactly as it
     * arrived.
     */
    @Element(name = "AltStopSeq", required = false)
    private String altStopSeq;

    /**
     * DispSeq is read and parsed on its own, the same way as StopSeq, and nothing here ties the
     * two values together.
     */
    @Element(name = "DispSeq", required = false)
    private Integer dispSeq;

    @Element(name = "StopType", required = false)
    private String stopType;

    @Element(name = "StopPriority", required = false)
    private String stopPriority;

    @Element(name = "FreightTerms", required = false)
    private String freightTerms;

    /**
     * The pallet and carton totals use the Integer wrapper, so an absent element gives null
     * instead of a zero that would look like a real count.
     */
    @Element(name = "TotalPallets", required = false)
    private Integer totalPallets;

    @Element(name = "TotalCartons", required = false)
    private Integer totalCartons;

    @Element(name = "BillToName", required = false)
    private String billToName;

    @Element(name = "BOL", required = false)
    private String bol;

    @Element(name = "AccountNumber", required = false)
    private String accountNumber;

    /**
     * ShipToName is required, while every bill-to field and the ship-to address lines are optional
     * and may stay null.
     */
    @Element(name = "ShipToName", required = true)
    private String shipToName;

    @Element(name = "ShipToContactName", required = false)
    private String shipToContactName;

    @Element(name = "BillToAddr1", required = false)
    private String billToAddr1;

    @Element(name = "BillToAddr2", required = false)
    private String billToAddr2;

    @Element(name = "BillToCity", required = false)
    private String billToCity;

    @Element(name = "BillToState", required = false)
    private String billToState;

    @Element(name = "BillToZip", required = false)
    private String billToZip;

    @Element(name = "BillToCountry", required = false)
    private String billToCountry;

    @Element(name = "ShipmentNbr", required = false)
    private String shipmentNbr;

    @Element(name = "PhoneNumber", required = false)
    private String phoneNumber;

    @Element(name = "FaxNumber", required = false)
    private String faxNumber;

    /**
     * The eMail field is exposed through two accessor pairs, geteMail/seteMail and
     * getEmail/setEmail, which all read and write this same field.
     */
    @Element(name = "Email", required = false)
    private String eMail;

    /**
     * Status is required but held as free text; no check on its value is made here, so any string
     * present in the input is accepted.
     */
    @Element(name = "Status", required = true)
    private String status;

    @Element(name = "ServiceCategory", required = false)
    private String serviceCategory;

    /**
     * The Date fields are converted to and from text by the framework's own Date handling, so
     * their text format is decided there and not by this class.
     */
    @Element(name = "EarliestStartDTTM", required = false)
    private Date earliestStartDttm;

    @Element(name = "LatestStartDTTM", required = false)
    private Date latestStartDttm;

    @Element(name = "PlannedEarliestArrivalDTTM", required = false)
    private Date plannedEarliestArrivalDTTM;

    @Element(name = "PlannedLatestArrivalDTTM", required = false)
    private Date plannedLatestArrivalDTTM;

    @Element(name = "EnRouteDttm", required = false)
    private Date enRouteDttm;

    @Element(name = "EstimatedDuration", required = false)
    private Integer estimatedDuration;

    /**
     * Weight and Volume are nested elements. Their inner layout is defined by the AppDimensionType
     * mapping, and each stays null when its element is absent.
     */
    @Element(name = "Weight", required = false)
    private AppDimensionType weight;

    @Element(name = "Volume", required = false)
    private AppDimensionType volume;

    /**
     * The text is turned into a Boolean the way Boolean.valueOf does it: "true" in any letter case
     * gives true, and any other text, such as "yes" or "1", gives false.
     */
    @Element(name = "SignatureRequired", required = true)
    private Boolean signatureRequired;

    @Element(name = "ShipToAddr1", required = false)
    private String shipToAddr1;

    @Element(name = "ShipToAddr2", required = false)
    private String shipToAddr2;

    @Element(name = "ShipToCity", required = false)
    private String shipToCity;

    @Element(name = "ShipToState", required = false)
    private String shipToState;

    @Element(name = "ShipToZip", required = false)
    private String shipToZip;

    @Element(name = "ShipToCountry", required = false)
    private String shipToCountry;

    @Element(name = "ShipToLandmark", required = false)
    private String shipToLandmark;

    /**
     * Latitude and Longitude are separate optional elements, so one can be present while the other
     * is null. No range check is applied to either value.
     */
    @Element(name = "Latitude", required = false)
    private Double latitude;

    @Element(name = "Longitude", required = false)
    private Double longitude;

    @Element(name = "SealNbr", required = false)
    private String sealNbr;

    /**
     * By default each list is wrapped in an element with the given name, and each entry inside it
     * is mapped by its own class. An absent wrapper leaves the field null rather than an empty
     * list.
     */
    @ElementList(name = "ExceptionReasons", required = false)
    private List<AppExceptionReasonType> exceptionReasons;

    /**
     * The XML wrapper is named DriverRejectionCodes, while the field and its accessors use the
     * name rejectionCodes.
     */
    @ElementList(name = "DriverRejectionCodes", required = false)
    private List<RejectionCode> rejectionCodes;

    @ElementList(name = "Comments", required = false)
    private List<AppCommentType> comments;

    @ElementList(name = "Documents", required = false)
    private List<DIAppDocuments> documents;

    /**
     * Each StopDetails entry is built through the DIAppStopDetail mapping, and a failure inside
     * one entry fails the read of the whole Stop.
     */
    @ElementList(name = "StopDetails", required = false)
    private List<DIAppStopDetail> stopDetails;

    @Element(name = "DeliveryStartDttm", required = false)
    private Date deliveryStartDttm;

    @Element(name = "DeliveryEndDttm", required = false)
    private Date deliveryEndDttm;

    @Element(name = "ActualDuration", required = false)
    private Integer actualDuration;

    @Element(name = "CompanyCode", required = false)
    private String companyCode;

    @Element(name = "StopETADttm", required = false)
    private Date stopEtaDttm;

    @Element(name = "ETACode", required = false)
    private String etaCode;

    @Element(name = "ApproachingDttm", required = false)
    private Date approachingDttm;

    /**
     * The IsArrived element fills the field named arrived, which is reached through getArrived and
     * setArrived.
     */
    @Element(name = "IsArrived", required = false)
    private Boolean arrived;

    /**
     * The IsDeparted element fills isDeparted, which is reached through getIsDeparted and
     * setIsDeparted.
     */
    @Element(name = "IsDeparted", required = false)
    private Boolean isDeparted;

    @ElementList(name = "Exceptions", required = false)
    private List<AppXmlException> exceptions;

    @Element(name = "WorkTypeDefinition", required = false)
    private DIWorkTypeDefinition worktypeDef;

    /**
     * Despite its name, LoadId maps a whole nested DIAppLoad element, not a single identifier
     * string.
     */
    @Element(name = "LoadId", required = false)
    private DIAppLoad loadId;

    /**
     * The framework matches this element name character for character. Renaming the Java field
     * leaves the XML unchanged, but editing the string changes which tag is read.
     */
    @Element(name = "StopConslidationGroupNumber", required = false)
    private String stopConslidationGroupNumber;

    @Element(name = "SMSNumber", required = false)
    private String smsNumber;

    @Element(name = "VehicleInfo", required = false)
    private DIVehicle vehicleInfo;

    @Element(name = "DriverInfo", required = false)
    private DIDriver driverInfo;

    @Element(name = "VizzonRef", required = false)
    private String vizzonRef;

    /**
     * CustomAttributes and ExtendedEntities use types from the com.priralor.mdm.iosagent package.
     * Changes to their mapping there alter how this element is read.
     */
    @ElementList(name = "CustomAttributes", required = false)
    private List<CustomAttribute> customAttributes;

    @ElementList(name = "ExtendedEntities", required = false)
    private List<Entity> extendedEntities;

    @Element(name = "CompletionStatus", required = false)
    private String completionStatus;

    @Element(name = "PlannedETA", required = false)
    private Date plannedETA;

    /**
     * Each EventLocation entry is a LatLang from the com.priralor.mdm.iosagent package, so the way
     * the entries are read depends on that class's mapping.
     */
    @ElementList(name = "EventLocation", required = false)
    private List<LatLang> eventLocations;

    @Element(name = "LaneNumber", required = false)
    private String laneNumber;

    @Element(name = "ReceivedDTTM", required = false)
    private Date receivedDTTM;

    @Element(name = "ImageRequired", required = false)
    private Boolean imageRequired;

    @Element(name = "PeopleFlow", required = false)
    private PeopleFlow peopleFlow;

    @Element(name = "TrailerCode", required = false)
    private String trailerCode;

    @Element(name = "ConsolidationAttribute", required = false)
    private String consAttribute;

    @Element(name = "PUConfirmation", required = false)
    private String puConfirmation;

    @Element(name = "DOConfirmation", required = false)
    private String doConfirmation;

    /**
     * LatestStartLocalDTTM, PlannedLocalETA and LocalTZ are three independent elements. No code
     * here converts between them or derives one from another.
     */
    @Element(name = "LatestStartLocalDTTM", required = false)
    private Date latestStartLocalDttm;

    @Element(name = "PlannedLocalETA", required = false)
    private Date plannedLocalETA;

    /**
     * LocalTZ is kept as raw text; it is not parsed into a time zone object.
     */
    @Element(name = "LocalTZ", required = false)
    private String localTZ;

    /**
     * This reads the same field as getEmail, so both return the same value.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public DIVehicle getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(DIVehicle vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public DIDriver getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DIDriver driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getVizzonRef() {
        return vizzonRef;
    }

    public void setVizzonRef(String vizzonRef) {
        this.vizzonRef = vizzonRef;
    }

    /**
     * The result may be null when IsDeparted was absent, so unboxing it straight into a boolean
     * would throw a NullPointerException.
     */
    public Boolean getIsDeparted() {
        return isDeparted;
    }

    public void setIsDeparted(Boolean isDeparted) {
        this.isDeparted = isDeparted;
    }

    public String getAltStopSeq() {
        return altStopSeq;
    }

    public void setAltStopSeq(String altStopSeq) {
        this.altStopSeq = altStopSeq;
    }

    /**
     * The stored list itself is returned, not a copy, so adding to it or removing from it changes
     * what this object will serialize.
     */
    public List<LatLang> getEventLocations() {
        return eventLocations;
    }

    public void setEventLocations(List<LatLang> eventLocations) {
        this.eventLocations = eventLocations;
    }

    public Date getPlannedETA() {
        return plannedETA;
    }

    public void setPlannedETA(Date plannedETA) {
        this.plannedETA = plannedETA;
    }

    public String getStopConslidationGroupNumber() {
        return stopConslidationGroupNumber;
    }

    /**
     * The value is stored as given. The element it maps to is written on output only when the
     * value is not null.
     */
    public void setStopConslidationGroupNumber(
            String stopConslidationGroupNumber) {
        this.stopConslidationGroupNumber = stopConslidationGroupNumber;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public Date getStopEtaDttm() {
        return stopEtaDttm;
    }

    public void setStopEtaDttm(Date stopEtaDttm) {
        this.stopEtaDttm = stopEtaDttm;
    }

    public String getEtaCode() {
        return etaCode;
    }

    public void setEtaCode(String etaCode) {
        this.etaCode = etaCode;
    }

    public List<AppXmlException> getExceptions() {
        return exceptions;
    }

    public void setExceptions(List<AppXmlException> exceptions) {
        this.exceptions = exceptions;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    /**
     * This returns the nested DIAppLoad object built from the LoadId element, or null when that
     * element was absent.
     */
    public DIAppLoad getLoadId() {
        return loadId;
    }

    public void setLoadId(DIAppLoad loadId) {
        this.loadId = loadId;
    }

    public String getStopNbr() {
        return stopNbr;
    }

    public void setStopNbr(String stopNbr) {
        this.stopNbr = stopNbr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * This can still be null on an object built in code whose setter was never called, and writing
     * such an object fails because the element is required.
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

    /**
     * The result is null when Latitude was absent, so callers that need a primitive double must
     * check for null before unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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

    public String getFreightTerms() {
        return freightTerms;
    }

    public void setFreightTerms(String freightTerms) {
        this.freightTerms = freightTerms;
    }

    /**
     * The result is null rather than an empty list when the Comments wrapper was absent, so code
     * that loops over it must check for null first.
     */
    public List<AppCommentType> getComments() {
        return comments;
    }

    public void setComments(List<AppCommentType> comments) {
        this.comments = comments;
    }

    public List<DIAppDocuments> getDocuments() {
        return documents;
    }

    public void setDocuments(List<DIAppDocuments> documents) {
        this.documents = documents;
    }

    public List<DIAppStopDetail> getStopDetails() {
        return stopDetails;
    }

    public void setStopDetails(List<DIAppStopDetail> stopDetails) {
        this.stopDetails = stopDetails;
    }

    public Date getDeliveryStartDttm() {
        return deliveryStartDttm;
    }

    public void setDeliveryStartDttm(Date deliveryStartDttm) {
        this.deliveryStartDttm = deliveryStartDttm;
    }

    public Date getDeliveryEndDttm() {
        return deliveryEndDttm;
    }

    public void setDeliveryEndDttm(Date deliveryEndDttm) {
        this.deliveryEndDttm = deliveryEndDttm;
    }

    public Integer getActualDuration() {
        return actualDuration;
    }

    public void setActualDuration(Integer actualDuration) {
        this.actualDuration = actualDuration;
    }

    public DIWorkTypeDefinition getWorktypeDef() {
        return worktypeDef;
    }

    public void setWorktypeDef(DIWorkTypeDefinition worktypeDef) {
        this.worktypeDef = worktypeDef;
    }

    /**
     * The result is null when IsArrived was absent, which lets callers tell a missing value apart
     * from an explicit false.
     */
    public Boolean getArrived() {
        return arrived;
    }

    public void setArrived(Boolean arrived) {
        this.arrived = arrived;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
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
     * This is an alias of geteMail and reads the same eMail field.
     */
    public String getEmail() {
        return eMail;
    }

    /**
     * This writes the same field as seteMail, so whichever of the two setters is called last
     * decides the value that gets serialized.
     */
    public void setEmail(String email) {
        this.eMail = email;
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

    public String getStopGuid() {
        return stopGuid;
    }

    public void setStopGuid(String stopGuid) {
        this.stopGuid = stopGuid;
    }

    /**
     * The list is returned by reference, so changes made through it show up in this object and in
     * what it writes.
     */
    public List<CustomAttribute> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(List<CustomAttribute> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public List<Entity> getExtendedEntities() {
        return extendedEntities;
    }

    public void setExtendedEntities(List<Entity> extendedEntities) {
        this.extendedEntities = extendedEntities;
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

    public Date getApproachingDttm() {
        return approachingDttm;
    }

    public void setApproachingDttm(Date approachingDttm) {
        this.approachingDttm = approachingDttm;
    }

    public Date getEnRouteDttm() {
        return enRouteDttm;
    }

    public void setEnRouteDttm(Date enRouteDttm) {
        this.enRouteDttm = enRouteDttm;
    }

    public Date getPlannedEarliestArrivalDTTM() {
        return plannedEarliestArrivalDTTM;
    }

    public void setPlannedEarliestArrivalDTTM(Date plannedEarliestArrivalDTTM) {
        this.plannedEarliestArrivalDTTM = plannedEarliestArrivalDTTM;
    }

    public Date getPlannedLatestArrivalDTTM() {
        return plannedLatestArrivalDTTM;
    }

    public void setPlannedLatestArrivalDTTM(Date plannedLatestArrivalDTTM) {
        this.plannedLatestArrivalDTTM = plannedLatestArrivalDTTM;
    }

    public String getLaneNumber() {
        return laneNumber;
    }

    public void setLaneNumber(String laneNumber) {
        this.laneNumber = laneNumber;
    }

    public Date getReceivedDTTM() {
        return receivedDTTM;
    }

    public void setReceivedDTTM(Date receivedDTTM) {
        this.receivedDTTM = receivedDTTM;
    }

    /**
     * As with the other optional Boolean fields, null here means the ImageRequired element was
     * absent, while false means it was present with text other than "true".
     */
    public Boolean getImageRequired() {
        return imageRequired;
    }

    public void setImageRequired(Boolean imageRequired) {
        this.imageRequired = imageRequired;
    }

    public PeopleFlow getPeopleFlow() {
        return peopleFlow;
    }

    public void setPeopleFlow(PeopleFlow peopleFlow) {
        this.peopleFlow = peopleFlow;
    }

    public List<RejectionCode> getRejectionCodes() {
        return rejectionCodes;
    }

    public void setRejectionCodes(List<RejectionCode> rejectionCodes) {
        this.rejectionCodes = rejectionCodes;
    }

    public List<AppExceptionReasonType> getExceptionReasons() {
        return exceptionReasons;
    }

    public void setExceptionReasons(List<AppExceptionReasonType> exceptionReasons) {
        this.exceptionReasons = exceptionReasons;
    }

    /**
     * The result is null when DispSeq was absent; otherwise it holds the parsed integer, for
     * example 4 from the text "4".
     */
    public Integer getDispSeq() {
        return dispSeq;
    }

    public void setDispSeq(Integer dispSeq) {
        this.dispSeq = dispSeq;
    }

    public String getTrailerCode() {
        return trailerCode;
    }

    public void setTrailerCode(String trailerCode) {
        this.trailerCode = trailerCode;
    }

    public String getConsAttribute() {
        return consAttribute;
    }

    public void setConsAttribute(String consAttribute) {
        this.consAttribute = consAttribute;
    }

    public String getPuConfirmation() {
        return puConfirmation;
    }

    public void setPuConfirmation(String puConfirmation) {
        this.puConfirmation = puConfirmation;
    }

    public String getDoConfirmation() {
        return doConfirmation;
    }

    public void setDoConfirmation(String doConfirmation) {
        this.doConfirmation = doConfirmation;
    }

    public Date getLatestStartLocalDttm() {
        return latestStartLocalDttm;
    }

    public void setLatestStartLocalDttm(Date latestStartLocalDttm) {
        this.latestStartLocalDttm = latestStartLocalDttm;
    }

    public Date getPlannedLocalETA() {
        return plannedLocalETA;
    }

    public void setPlannedLocalETA(Date plannedLocalETA) {
        this.plannedLocalETA = plannedLocalETA;
    }

    public String getLocalTZ() {
        return localTZ;
    }

    /**
     * The text is stored without checking it against known time zone identifiers, and it is
     * written back exactly as set.
     */
    public void setLocalTZ(String localTZ) {
        this.localTZ = localTZ;
    }
}
