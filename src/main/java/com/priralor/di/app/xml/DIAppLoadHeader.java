/*
 * Carries the header of one load as the Simple framework reads it from XML, each field filled from
 * the element named in its annotation and read or changed through a plain getter and setter. No
 * setter checks or converts its value, so the object holds exactly what the XML or a caller gave
 * it. LoadMapUtility reads OriginLatitude and OriginLongitude, writes both back when either is
 * null, passes the whole header to DIAddress.LoadAddressBuilder for geocoding, and uses LoadId in
 * its error log. Nested values such as weight, volume, comments, documents and custom attributes
 * are parsed by the mappings of their own types.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.info.CustomAttribute;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Header of a load sent to the app: its ids and status, assignment, schedule (GMT and local), equipment,
 * origin, totals, and the load-level comments, documents and custom attributes. Only LoadId and Status
 * are required; any other absent element stays null, and absent IsArrived or IsDeparted reads as false.
 */
@Root(name = "LoadHeader", strict = false)
public class DIAppLoadHeader {
	/**
	 * Required: XML without LoadId fails to parse instead of giving a header with a null id.
	 */
	@Element(name = "LoadId", required = true)
	private String loadId;

	@Element(name = "LoadNbr", required = false)
	private String loadNbr;

	@Element(name = "MasterBOL", required = false)
	private String masterBol;

	/**
	 * Required like loadId; it is a free string, and no set of allowed statuses is checked here.
	 */
	@Element(name = "Status", required = true)
	private String status;

	@Element(name = "CompanyCode", required = false)
	private String companyCode;

	/**
	 * Boxed Boolean, so an absent LoadAvailable stays null, which is distinct from false.
	 */
	@Element(name = "LoadAvailable", required = false)
	private Boolean loadAvailable;

	/**
	 * Primitive boolean: once parsed, a reader cannot tell an element that said false from one
	 * that was never sent.
	 */
	@Element(name = "IsArrived", required = false)
	private boolean arrived;

	@Element(name = "IsDeparted", required = false)
	private boolean departed;

	/**
	 * Boxed so a missing AssignedDriverID is null rather than 0.
	 */
	@Element(name = "AssignedDriverID", required = false)
	private Integer assignedDriverID;

	@Element(name = "AssignedPartnerName", required = false)
	private String assignedPartnerName;

	@Element(name = "AssignedByCompanyCode", required = false)
	private String assignedByCompanyCode;

	@Element(name = "AssignedByCompanyName", required = false)
	private String assignedByCompanyName;

	/**
	 * The start window has two bounds, but only the earliest bound has a Local twin;
	 * LatestStartDTTM has none.
	 */
	@Element(name = "EarliestStartDTTM", required = false)
	private Date earliestStartDttm;

	@Element(name = "LatestStartDTTM", required = false)
	private Date latestStartDttm;

	/**
	 * Local twin of earliestStartDttm; localTZ is kept beside it as text, and nothing in this
	 * class converts between the two.
	 */
	@Element(name = "EarliestStartLocalDTTM", required = false)
	private Date earliestStartLocalDttm;

	@Element(name = "RoutePlanStartDTTM", required = false)
	private Date routePlanStartDTTM;

	@Element(name = "RoutePlanStartLocalDTTM", required = false)
	private Date routePlanStartLocalDTTM;

	/**
	 * Kept as two separate timestamps; nothing here compares or orders them.
	 */
	@Element(name = "ModifiedDTTM", required = false)
	private Date modifiedDTTM;

	@Element(name = "CriticalUpdateDTTM", required = false)
	private Date criticalUpdateDTTM;

	/**
	 * A plain string in whatever form the XML sends; no getter here turns it into a TimeZone.
	 */
	@Element(name = "LocalTZ", required = false)
	private String localTZ;

	/**
	 * All equipment identifiers are strings, TrailerSize included, so none of them is parsed as a
	 * number here.
	 */
	@Element(name = "TractorNbr", required = false)
	private String tractorNbr;

	@Element(name = "TrailerNbr", required = false)
	private String trailerNbr;

	@Element(name = "TrailerType", required = false)
	private String trailerType;

	@Element(name = "TrailerSize", required = false)
	private String trailerSize;

	@Element(name = "SealNbr", required = false)
	private String sealNbr;

	/**
	 * Origin is held apart from OriginName and the address lines; LoadMapUtility geocodes the
	 * address string that DIAddress.LoadAddressBuilder builds from this header.
	 */
	@Element(name = "Origin", required = false)
	private String origin;

	@Element(name = "OriginName", required = false)
	private String originName;

	@Element(name = "OriginAddr1", required = false)
	private String originAddr1;

	@Element(name = "OriginAddr2", required = false)
	private String originAddr2;

	@Element(name = "OriginCity", required = false)
	private String originCity;

	@Element(name = "OriginState", required = false)
	private String originState;

	@Element(name = "OriginZip", required = false)
	private String originZip;

	@Element(name = "OriginCountry", required = false)
	private String originCountry;

	@Element(name = "OriginPhoneNumber", required = false)
	private String originPhoneNumber;

	/**
	 * Boxed Double so a missing coordinate is null. LoadMapUtility counts a load as placed only
	 * when both coordinates are non-null, and otherwise overwrites both from the first pickup stop
	 * with coordinates, then the geocoder, then 0/0; so 0.0/0.0 here may mean that no location was
	 * found.
	 */
	@Element(name = "OriginLatitude", required = false)
	private Double originLatitude;

	@Element(name = "OriginLongitude", required = false)
	private Double originLongitude;

	/**
	 * Weight and volume share the AppDimensionType mapping; either is null when its element is
	 * absent.
	 */
	@Element(name = "Weight", required = false)
	private AppDimensionType weight;

	@Element(name = "Volume", required = false)
	private AppDimensionType volume;

	/**
	 * Integer totals stay null when absent, so a missing count is not confused with 0.
	 */
	@Element(name = "TotalPallets", required = false)
	private Integer totalPallets;

	@Element(name = "TotalCartons", required = false)
	private Integer totalCartons;

	@Element(name = "StopSeqOrder", required = false)
	private Integer stopSeqOrder;

	/**
	 * Null when absent, so a caller needs its own default before using it.
	 */
	@Element(name = "StopGeofenceRadius", required = false)
	private Double stopGeofenceRadius;

	@ElementList(name = "Comments", required = false)
	private List<AppCommentType> comments;

	@ElementList(name = "Documents", required = false)
	private List<DIAppDocuments> documents;

	/**
	 * Uses the CustomAttribute type from the iosagent package, not a type of this package.
	 */
	@ElementList(name = "CustomAttributes", required = false)
	private List<CustomAttribute> customAttributes;

	public String getLoadId() {
		return loadId;
	}

	public void setLoadId(String loadId) {
		this.loadId = loadId;
	}

	public String getLoadNbr() {
		return loadNbr;
	}

	public void setLoadNbr(String loadNbr) {
		this.loadNbr = loadNbr;
	}

	public String getMasterBol() {
		return masterBol;
	}

	public void setMasterBol(String masterBol) {
		this.masterBol = masterBol;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * May return null; unboxing it straight into a boolean throws NullPointerException.
	 */
	public Boolean getLoadAvailable() {
		return loadAvailable;
	}

	public void setLoadAvailable(Boolean loadAvailable) {
		this.loadAvailable = loadAvailable;
	}

	/**
	 * Named getArrived rather than isArrived; parsing does not depend on the name, because the
	 * annotations sit on the fields.
	 */
	public boolean getArrived() {
		return arrived;
	}

	public void setArrived(boolean arrived) {
		this.arrived = arrived;
	}

	public boolean getDeparted() {
		return departed;
	}

	public void setDeparted(boolean departed) {
		this.departed = departed;
	}

	/**
	 * May return null when no driver id was sent; unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getAssignedDriverID() {
		return assignedDriverID;
	}

	public void setAssignedDriverID(Integer assignedDriverID) {
		this.assignedDriverID = assignedDriverID;
	}

	public String getAssignedPartnerName() {
		return assignedPartnerName;
	}

	public void setAssignedPartnerName(String assignedPartnerName) {
		this.assignedPartnerName = assignedPartnerName;
	}

	public String getAssignedByCompanyCode() {
		return assignedByCompanyCode;
	}

	public void setAssignedByCompanyCode(String assignedByCompanyCode) {
		this.assignedByCompanyCode = assignedByCompanyCode;
	}

	public String getAssignedByCompanyName() {
		return assignedByCompanyName;
	}

	public void setAssignedByCompanyName(String assignedByCompanyName) {
		this.assignedByCompanyName = assignedByCompanyName;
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

	public Date getEarliestStartLocalDttm() {
		return earliestStartLocalDttm;
	}

	public void setEarliestStartLocalDttm(Date earliestStartLocalDttm) {
		this.earliestStartLocalDttm = earliestStartLocalDttm;
	}

	public Date getRoutePlanStartDTTM() {
		return routePlanStartDTTM;
	}

	public void setRoutePlanStartDTTM(Date routePlanStartDTTM) {
		this.routePlanStartDTTM = routePlanStartDTTM;
	}

	public Date getRoutePlanStartLocalDTTM() {
		return routePlanStartLocalDTTM;
	}

	public void setRoutePlanStartLocalDTTM(Date routePlanStartLocalDTTM) {
		this.routePlanStartLocalDTTM = routePlanStartLocalDTTM;
	}

	public Date getModifiedDTTM() {
		return modifiedDTTM;
	}

	public void setModifiedDTTM(Date modifiedDTTM) {
		this.modifiedDTTM = modifiedDTTM;
	}

	public Date getCriticalUpdateDTTM() {
		return criticalUpdateDTTM;
	}

	public void setCriticalUpdateDTTM(Date criticalUpdateDTTM) {
		this.criticalUpdateDTTM = criticalUpdateDTTM;
	}

	public String getLocalTZ() {
		return localTZ;
	}

	public void setLocalTZ(String localTZ) {
		this.localTZ = localTZ;
	}

	public String getTractorNbr() {
		return tractorNbr;
	}

	public void setTractorNbr(String tractorNbr) {
		this.tractorNbr = tractorNbr;
	}

	public String getTrailerNbr() {
		return trailerNbr;
	}

	public void setTrailerNbr(String trailerNbr) {
		this.trailerNbr = trailerNbr;
	}

	public String getTrailerType() {
		return trailerType;
	}

	public void setTrailerType(String trailerType) {
		this.trailerType = trailerType;
	}

	public String getTrailerSize() {
		return trailerSize;
	}

	public void setTrailerSize(String trailerSize) {
		this.trailerSize = trailerSize;
	}

	public String getSealNbr() {
		return sealNbr;
	}

	public void setSealNbr(String sealNbr) {
		this.sealNbr = sealNbr;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginName() {
		return originName;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public String getOriginAddr1() {
		return originAddr1;
	}

	public void setOriginAddr1(String originAddr1) {
		this.originAddr1 = originAddr1;
	}

	public String getOriginAddr2() {
		return originAddr2;
	}

	public void setOriginAddr2(String originAddr2) {
		this.originAddr2 = originAddr2;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getOriginState() {
		return originState;
	}

	public void setOriginState(String originState) {
		this.originState = originState;
	}

	public String getOriginZip() {
		return originZip;
	}

	public void setOriginZip(String originZip) {
		this.originZip = originZip;
	}

	public String getOriginCountry() {
		return originCountry;
	}

	public void setOriginCountry(String originCountry) {
		this.originCountry = originCountry;
	}

	public String getOriginPhoneNumber() {
		return originPhoneNumber;
	}

	public void setOriginPhoneNumber(String originPhoneNumber) {
		this.originPhoneNumber = originPhoneNumber;
	}

	/**
	 * Returns null when the XML had no OriginLatitude and no setter has run yet; LoadMapUtility
	 * checks this before falling back.
	 */
	public Double getOriginLatitude() {
		return originLatitude;
	}

	/**
	 * LoadMapUtility passes a stop's latitude, a geocoded one, or 0 autoboxed to 0.0.
	 */
	public void setOriginLatitude(Double originLatitude) {
		this.originLatitude = originLatitude;
	}

	public Double getOriginLongitude() {
		return originLongitude;
	}

	public void setOriginLongitude(Double originLongitude) {
		this.originLongitude = originLongitude;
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

	public Integer getStopSeqOrder() {
		return stopSeqOrder;
	}

	public void setStopSeqOrder(Integer stopSeqOrder) {
		this.stopSeqOrder = stopSeqOrder;
	}

	public Double getStopGeofenceRadius() {
		return stopGeofenceRadius;
	}

	public void setStopGeofenceRadius(Double stopGeofenceRadius) {
		this.stopGeofenceRadius = stopGeofenceRadius;
	}

	/**
	 * Returns the list object itself, so a caller's changes to it show in this header.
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

	public List<CustomAttribute> getCustomAttributes() {
		return customAttributes;
	}

	/**
	 * Stores the given list as it is; a later change to that list shows in this header.
	 */
	public void setCustomAttributes(List<CustomAttribute> customAttributes) {
		this.customAttributes = customAttributes;
	}
}
