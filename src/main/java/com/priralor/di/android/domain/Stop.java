/*
 * Maps one stop between the DIAppStop exchange record and an ORMLite row: createStop copies an
 * incoming record into a new entity tied to its DILoad, and createDIAppStop copies the row back
 * out under a DIAppLoad. LatestStartDTTM is kept as a Long of epoch milliseconds and reached as a
 * Date only through getLatestStartDttm and setLatestStartDttm, which both factory methods use. The
 * status checks isPendingForDeparture and isDone read only status and arrived, so code that
 * changes either field changes how the stop is classed.
 */
package com.priralor.di.android.domain;

import android.location.Location;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.app.xml.AppDimensionType;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.util.Date;

/**
 * Local row for one stop of a load, read from and written back to DIAppStop. Its LoadId column
 * declares a reference to Load with on delete cascade.
 */
@DatabaseTable(tableName = "Stop")
public class Stop {

	/**
	 * Primary key; createStop takes it from the record's stop id, so building the same incoming
	 * stop again yields an entity with the same key.
	 */
	@DatabaseField(columnName = "StopId", id = true)
	private String stopId;

	@DatabaseField(columnName = "StopGuid")
	private String stopGuid;

	/**
	 * Foreign field, so the column holds the load's id; createStop sets it from its load argument,
	 * and a null load leaves the column null.
	 */
	@DatabaseField(columnName = "LoadId", foreign = true, columnDefinition = "VARCHAR references Load(LoadId) on delete cascade")
	private DILoad loadId;

	/**
	 * Copied from the load's status in createStop when a load is given, and changeable later
	 * through setLoadStatus; createDIAppStop does not send it out.
	 */
	@DatabaseField(columnName = "LoadStatus")
	private String loadStatus;

	@DatabaseField(columnName = "StopNbr")
	private String stopNbr;

	@DatabaseField(columnName = "StopSeq")
	private Integer stopSeq;

	/**
	 * Neither factory method touches it: only setStopExecutionSequence writes it, and
	 * createDIAppStop does not send it out.
	 */
	@DatabaseField(columnName = "StopExecutionSequence")
	private Integer stopExecutionSequence;

	@DatabaseField(columnName = "StopType")
	private String stopType;

	@DatabaseField(columnName = "StopPriority")
	private String stopPriority;

	@DatabaseField(columnName = "FreightTerms")
	private String freightTerms;

	@DatabaseField(columnName = "TotalPallets")
	private Integer totalPallets;

	@DatabaseField(columnName = "TotalCartons")
	private Integer totalCartons;

	@DatabaseField(columnName = "BOL")
	private String bol;

	@DatabaseField(columnName = "AccountNumber")
	private String accountNumber;

	@DatabaseField(columnName = "ShipmentNbr")
	private String shipmentNbr;

	@DatabaseField(columnName = "BillToName")
	private String billToName;

	@DatabaseField(columnName = "BillToAddr1")
	private String billToAddr1;

	@DatabaseField(columnName = "BillToAddr2")
	private String billToAddr2;

	@DatabaseField(columnName = "BillToCity")
	private String billToCity;

	@DatabaseField(columnName = "BillToState")
	private String billToState;

	@DatabaseField(columnName = "BillToZip")
	private String billToZip;

	@DatabaseField(columnName = "BillToCountry")
	private String billToCountry;

	@DatabaseField(columnName = "ShipToName")
	private String shipToName;

	@DatabaseField(columnName = "ShipToAddr1")
	private String shipToAddr1;

	@DatabaseField(columnName = "ShipToAddr2")
	private String shipToAddr2;

	@DatabaseField(columnName = "ShipToCity")
	private String shipToCity;

	@DatabaseField(columnName = "ShipToState")
	private String shipToState;

	@DatabaseField(columnName = "ShipToZip")
	private String shipToZip;

	@DatabaseField(columnName = "ShipToCountry")
	private String shipToCountry;

	@DatabaseField(columnName = "ShipToLandmark")
	private String shipToLandmark;

	@DatabaseField(columnName = "Latitude")
	private Double latitude;

	@DatabaseField(columnName = "Longitude")
	private Double longitude;

	@DatabaseField(columnName = "PhoneNumber")
	private String phoneNumber;

	@DatabaseField(columnName = "FaxNumber")
	private String faxNumber;

	@DatabaseField(columnName = "Email")
	private String email;

	@DatabaseField(columnName = "Status")
	private String status;

	@DatabaseField(columnName = "CompletionStatus")
	private String completionStatus;

	@DatabaseField(columnName = "ServiceCategory")
	private String serviceCategory;

	@DatabaseField(columnName = "SealNbr")
	private String sealNbr;

	@DatabaseField(columnName = "CompanyCode")
	private String companyCode;

	/**
	 * Stored with ORMLite's default Date handling, unlike the three DATE_LONG columns below.
	 */
	@DatabaseField(columnName = "EarliestStartDTTM")
	private Date earliestStartDttm;

	/**
	 * Epoch milliseconds as a Long, with null meaning no value; callers that want a Date go
	 * through getLatestStartDttm.
	 */
	@DatabaseField(columnName = "LatestStartDTTM")
	private Long latestStartDttmInMillis;

	@DatabaseField(columnName = "LatestStartLocalDTTM", dataType = DataType.DATE_LONG)
	private Date latestStartLocalDttm;

	@DatabaseField(columnName = "PlannedETA", dataType = DataType.DATE_LONG)
	private Date plannedETA;

	@DatabaseField(columnName = "PlannedLocalETA", dataType = DataType.DATE_LONG)
	private Date plannedLocalETA;

	@DatabaseField(columnName = "LocalTZ")
	private String localTZ;

	@DatabaseField(columnName = "EstimatedDuration")
	private Integer estimatedDuration;

	/**
	 * Weight and its unit are filled together by createStop, and only when dimension data is
	 * required and the record carries a weight.
	 */
	@DatabaseField(columnName = "Weight")
	private Double weight;

	@DatabaseField(columnName = "WeightUOM")
	private String weightUOM;

	@DatabaseField(columnName = "Volume")
	private Double volume;

	@DatabaseField(columnName = "VolumeUOM")
	private String volumeUOM;

	/**
	 * Boxed, so it stays null when the record has no value; createDIAppStop sends it back
	 * unchanged.
	 */
	@DatabaseField(columnName = "SignatureRequired")
	private Boolean signatureRequired;

	/**
	 * Primitive, so it is never null: createStop turns a missing record value into false.
	 */
	@DatabaseField(columnName = "IsArrived")
	private boolean arrived;

	/**
	 * Foreign field stored as the WorkType's id; only setWorkTypeId fills it.
	 */
	@DatabaseField(columnName = "WorkTypeID", foreign = true)
	private WorkType workTypeId;

	/**
	 * Copied from the load's user name in createStop when a load is given.
	 */
	@DatabaseField(columnName = "UserName")
	private String userName;


	/**
	 * Builds an entity from an incoming stop and attaches it to the given load. The work type is
	 * not taken from the record; weight and volume are copied only when isDimensionDataInRequired
	 * is set.
	 */
	public static Stop createStop(DIAppStop appStop, DILoad load, boolean isDimensionDataInRequired) {
		Stop stop = new Stop();
		// A null load is kept as null here and also skips the copy of load status and user name
		// near the end.
		stop.loadId = load;
		stop.stopId = appStop.getStopId();
		stop.stopGuid = appStop.getStopGuid();
		stop.stopNbr = appStop.getStopNbr();
		stop.stopSeq = appStop.getStopSeq();
		stop.stopType = appStop.getStopType();
		stop.stopPriority = appStop.getStopPriority();
		stop.freightTerms = appStop.getFreightTerms();
		stop.totalPallets = appStop.getTotalPallets();
		stop.totalCartons = appStop.getTotalCartons();
		stop.bol = appStop.getBol();
		stop.accountNumber = appStop.getAccountNumber();
		stop.shipmentNbr = appStop.getShipmentNbr();
		stop.billToName = appStop.getBillToName();
		stop.billToAddr1 = appStop.getBillToAddr1();
		stop.billToAddr2 = appStop.getBillToAddr2();
		stop.billToCity = appStop.getBillToCity();
		stop.billToState = appStop.getBillToState();
		stop.billToZip = appStop.getBillToZip();
		stop.billToCountry = appStop.getBillToCountry();
		stop.shipToName = appStop.getShipToName();
		stop.shipToAddr1 = appStop.getShipToAddr1();
		stop.shipToAddr2 = appStop.getShipToAddr2();
		stop.shipToCity = appStop.getShipToCity();
		stop.shipToState = appStop.getShipToState();
		stop.shipToZip = appStop.getShipToZip();
		stop.shipToCountry = appStop.getShipToCountry();
		stop.shipToLandmark = appStop.getShipToLandmark();
		stop.latitude = appStop.getLatitude();
		stop.longitude = appStop.getLongitude();
		stop.phoneNumber = appStop.getPhoneNumber();
		stop.faxNumber = appStop.getFaxNumber();
		stop.email = appStop.getEmail();
		stop.status = appStop.getStatus();
		stop.completionStatus = appStop.getCompletionStatus();
		stop.serviceCategory = appStop.getServiceCategory();
		stop.sealNbr = appStop.getSealNbr();
		stop.companyCode = appStop.getCompanyCode();
		stop.earliestStartDttm = appStop.getEarliestStartDttm();
		// Goes through the Date setter, which turns the record's Date into epoch milliseconds, or
		// null for a null date.
		stop.setLatestStartDttm(appStop.getLatestStartDttm());
		stop.latestStartLocalDttm = appStop.getLatestStartLocalDttm();
		stop.plannedETA = appStop.getPlannedETA();
		stop.plannedLocalETA = appStop.getPlannedLocalETA();
		stop.localTZ = appStop.getLocalTZ();
		stop.estimatedDuration = appStop.getEstimatedDuration();
		// With the flag off, weight, volume and their units stay null even when the record carries
		// them; with it on, a missing weight or volume leaves only that pair null.
		if (isDimensionDataInRequired) {
			if (appStop.getWeight() != null) {
				stop.weight = appStop.getWeight().getValue();
				stop.weightUOM = appStop.getWeight().getUom();
			}
			if (appStop.getVolume() != null) {
				stop.volume = appStop.getVolume().getValue();
				stop.volumeUOM = appStop.getVolume().getUom();
			}
		}
		stop.signatureRequired = appStop.getSignatureRequired();
		// Boolean.TRUE.equals maps both a null and a false record value to false, e.g. a record
		// with no arrived value gives arrived false.
		stop.arrived = Boolean.TRUE.equals(appStop.getArrived());
		// Load status and user name come from the load, not from the record.
		if (load != null) {
			stop.loadStatus = load.getStatus();
			stop.userName = load.getUserName();
		}
		return stop;
	}

	/**
	 * Builds the outgoing stop for the given load. Weight and volume are set only when
	 * isDimensionDataOutRequired is set.
	 */
	public static DIAppStop createDIAppStop(Stop stop, DILoad load, DIAppLoad appLoad, boolean isDimensionDataOutRequired) {
		DIAppStop appStop = new DIAppStop();
		// The outgoing stop points to the outgoing load passed in; the DILoad argument serves only
		// the company code fallback below.
		appStop.setLoadId(appLoad);
		appStop.setStopId(stop.stopId);
		appStop.setStopGuid(stop.stopGuid);
		appStop.setStopNbr(stop.stopNbr);
		appStop.setStopSeq(stop.stopSeq);
		appStop.setStopType(stop.stopType);
		appStop.setStopPriority(stop.stopPriority);
		appStop.setFreightTerms(stop.freightTerms);
		appStop.setTotalPallets(stop.totalPallets);
		appStop.setTotalCartons(stop.totalCartons);
		appStop.setBol(stop.bol);
		appStop.setAccountNumber(stop.accountNumber);
		appStop.setShipmentNbr(stop.shipmentNbr);
		appStop.setBillToName(stop.billToName);
		appStop.setBillToAddr1(stop.billToAddr1);
		appStop.setBillToAddr2(stop.billToAddr2);
		appStop.setBillToCity(stop.billToCity);
		appStop.setBillToState(stop.billToState);
		appStop.setBillToZip(stop.billToZip);
		appStop.setBillToCountry(stop.billToCountry);
		appStop.setShipToName(stop.shipToName);
		appStop.setShipToAddr1(stop.shipToAddr1);
		appStop.setShipToAddr2(stop.shipToAddr2);
		appStop.setShipToCity(stop.shipToCity);
		appStop.setShipToState(stop.shipToState);
		appStop.setShipToZip(stop.shipToZip);
		appStop.setShipToCountry(stop.shipToCountry);
		appStop.setShipToLandmark(stop.shipToLandmark);
		appStop.setLatitude(stop.latitude);
		appStop.setLongitude(stop.longitude);
		appStop.setPhoneNumber(stop.phoneNumber);
		appStop.setFaxNumber(stop.faxNumber);
		appStop.setEmail(stop.email);
		appStop.setStatus(stop.status);
		appStop.setCompletionStatus(stop.completionStatus);
		appStop.setServiceCategory(stop.serviceCategory);
		appStop.setSealNbr(stop.sealNbr);
		// The stop's own code wins; otherwise the load's code is used, e.g. a stop with code null
		// under a load whose code is "C1" goes out with "C1". With neither, the value is null.
		appStop.setCompanyCode(stop.companyCode != null ? stop.companyCode : (load != null ? load.getLoadCompanyCode() : null));
		appStop.setEarliestStartDttm(stop.earliestStartDttm);
		// Turns the stored milliseconds back into a Date; a null column yields null.
		appStop.setLatestStartDttm(stop.getLatestStartDttm());
		appStop.setLatestStartLocalDttm(stop.latestStartLocalDttm);
		appStop.setPlannedETA(stop.plannedETA);
		appStop.setPlannedLocalETA(stop.plannedLocalETA);
		appStop.setLocalTZ(stop.localTZ);
		appStop.setEstimatedDuration(stop.estimatedDuration);
		// With the flag set, both dimension objects are attached even when the stored value and
		// unit are null; with it off, neither is set.
		if (isDimensionDataOutRequired) {
			AppDimensionType weight = new AppDimensionType();
			weight.setValue(stop.weight);
			weight.setUom(stop.weightUOM);
			appStop.setWeight(weight);
			AppDimensionType volume = new AppDimensionType();
			volume.setValue(stop.volume);
			volume.setUom(stop.volumeUOM);
			appStop.setVolume(volume);
		}
		appStop.setSignatureRequired(stop.signatureRequired);
		// The value passed is always true or false, since the field is primitive.
		appStop.setArrived(stop.arrived);
		return appStop;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	public String getStopGuid() {
		return stopGuid;
	}

	public void setStopGuid(String stopGuid) {
		this.stopGuid = stopGuid;
	}

	public DILoad getLoadId() {
		return loadId;
	}

	public void setLoadId(DILoad loadId) {
		this.loadId = loadId;
	}

	/**
	 * A code set here wins over the load's code when createDIAppStop fills the outgoing company
	 * code.
	 */
	public void setStopCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setLoadStatus(String loadStatus) {
		this.loadStatus = loadStatus;
	}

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

	public void setStopExecutionSequence(Integer stopExecutionSequence) {
		this.stopExecutionSequence = stopExecutionSequence;
	}

	public String getStopType() {
		return stopType;
	}

	public String getStopPriority() {
		return stopPriority;
	}

	public void setStopPriority(String stopPriority) {
		this.stopPriority = stopPriority;
	}

	public String getFreightTerms() {
		return freightTerms;
	}

	public String getBol() {
		return bol;
	}

	public String getShipmentNbr() {
		return shipmentNbr;
	}

	public String getBillToName() {
		return billToName;
	}

	public String getBillToAddr1() {
		return billToAddr1;
	}

	public String getBillToAddr2() {
		return billToAddr2;
	}

	public String getBillToCity() {
		return billToCity;
	}

	public String getBillToState() {
		return billToState;
	}

	public String getBillToZip() {
		return billToZip;
	}

	public String getBillToCountry() {
		return billToCountry;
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

	public String getFaxNumber() {
		return faxNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	public Date getEarliestStartDttm() {
		return earliestStartDttm;
	}

	public void setEarliestStartDttm(Date earliestStartDttm) {
		this.earliestStartDttm = earliestStartDttm;
	}

	/**
	 * Raw column value in epoch milliseconds; getLatestStartDttm gives the same instant as a Date.
	 */
	public Long getLatestStartDttmInMillis() {
		return latestStartDttmInMillis;
	}

	public void setLatestStartDttmInMillis(Long latestStartDttmInMillis) {
		this.latestStartDttmInMillis = latestStartDttmInMillis;
	}

	public Date getLatestStartLocalDttm() {
		return latestStartLocalDttm;
	}

	public Integer getEstimatedDuration() {
		return estimatedDuration;
	}

	public Double getWeight() {
		return weight;
	}

	public String getWeightUOM() {
		return weightUOM;
	}

	public Double getVolume() {
		return volume;
	}

	public String getVolumeUOM() {
		return volumeUOM;
	}

	public Boolean getSignatureRequired() {
		return signatureRequired;
	}

	public void setSignatureRequired(Boolean signatureRequired) {
		this.signatureRequired = signatureRequired;
	}

	public boolean getArrived() {
		return arrived;
	}

	public void setArrived(boolean arrived) {
		this.arrived = arrived;
	}

	public WorkType getWorkTypeId() {
		return workTypeId;
	}

	public void setWorkTypeId(WorkType workTypeId) {
		this.workTypeId = workTypeId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * LatestStartDTTM is stored as epoch milliseconds; null stays null.
	 */
	public Date getLatestStartDttm() {
		// A new Date is built on each call, so changing the returned object leaves the stored
		// milliseconds untouched.
		return latestStartDttmInMillis == null ? null : new Date(latestStartDttmInMillis);
	}

	public void setLatestStartDttm(Date latestStartDttm) {
		// Only the millisecond value is kept, so later changes to the passed Date object do not
		// reach the stored value; null clears it.
		this.latestStartDttmInMillis = latestStartDttm == null ? null : latestStartDttm.getTime();
	}

	/**
	 * The ship-to point as a Location, or null when the stop has no coordinates.
	 */
	public Location getShipToLocation() {
		if (latitude == null || longitude == null) {
			return null;
		}
		// The provider name "Stop" only labels the Location; only latitude and longitude are set
		// on it.
		Location location = new Location("Stop");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * Status "90" is pending by itself, while "80" is pending only once the stop is arrived.
	 */
	public Boolean isPendingForDeparture() {
		// Worked cases: "90" gives true whatever arrived is; "80" with arrived true gives true;
		// "80" with arrived false gives false; a null or other status gives false, since
		// equalsIgnoreCase returns false for null.
		return ("90".equalsIgnoreCase(status)) || ("80".equalsIgnoreCase(status) && arrived);
	}

	/**
	 * "95", or "80" with the stop not arrived, counts as done.
	 */
	public Boolean isDone() {
		// Together with isPendingForDeparture this splits status "80" on arrived: arrived true
		// counts as pending, arrived false as done, so no "80" stop is both. A null status gives
		// false.
		return ("95".equalsIgnoreCase(status)) || ("80".equalsIgnoreCase(status) && !arrived);
	}

	@Override
	public String toString() {
		// Lists only id, type, status and arrived; addresses, dates and contact fields are left
		// out.
		return "Stop{stopId=" + stopId + ", stopType=" + stopType + ", status=" + status + ", arrived=" + arrived + "}";
	}
}
