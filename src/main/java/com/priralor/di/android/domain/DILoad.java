/*
 * ORMLite entity for the "Load" table that converts a load header to and from the DIAppLoad
 * transport objects. createLoad builds a new row from an incoming header plus the load's sequence
 * number. createDIAppLoad builds the reverse header and wraps it with the same sequence number.
 * Neither method copies proNbr, reference, reference2, actualStartDttm, signatureRequired or
 * userName, so these keep whatever the database row or the setters give them. Stops point back at
 * the load and are read lazily through the foreign collection.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.di.app.xml.AppDimensionType;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppLoadHeader;

import java.util.Date;

/**
 * Local row for one load (trip), read from and written back to DIAppLoad. The table is named
 * "Load"; its stops reference it through their LoadId column.
 */
@DatabaseTable(tableName = "Load")
public class DILoad {

	/**
	 * String primary key taken straight from the header, so two headers with the same id map to
	 * the same row.
	 */
	@DatabaseField(columnName = "LoadId", id = true)
	private String loadId;

	@DatabaseField(columnName = "LoadNbr")
	private String loadNbr;

	@DatabaseField(columnName = "MasterBOL")
	private String masterBol;

	@DatabaseField(columnName = "Status")
	private String status;

	@DatabaseField(columnName = "CompanyCode")
	private String loadCompanyCode;

	/**
	 * Boxed, unlike arrived and departed, so a missing availability stays null.
	 */
	@DatabaseField(columnName = "LoadAvailable")
	private Boolean loadAvailable;

	/**
	 * Primitive, so the row always holds true or false; createLoad unboxes the header value into
	 * it.
	 */
	@DatabaseField(columnName = "IsArrived")
	private boolean arrived;

	@DatabaseField(columnName = "IsDeparted")
	private boolean departed;

	@DatabaseField(columnName = "AssignedByCompanyCode")
	private String assignedByCompanyCode;

	@DatabaseField(columnName = "AssignedByCompanyName")
	private String assignedByCompanyName;

	/**
	 * Dates without an explicit dataType use the DATE persister, which SqliteAndroidDatabaseType
	 * swaps for DateStringType, so these three are stored as strings.
	 */
	@DatabaseField(columnName = "EarliestStartDTTM")
	private Date earliestStartDttm;

	@DatabaseField(columnName = "LatestStartDTTM")
	private Date latestStartDttm;

	/**
	 * Set by neither conversion method; only a database read fills it.
	 */
	@DatabaseField(columnName = "ActualStartDTTM")
	private Date actualStartDttm;

	/**
	 * DATE_LONG stores epoch milliseconds in a numeric column instead of the string form used by
	 * the dates above.
	 */
	@DatabaseField(columnName = "EarliestStartLocalDTTM", dataType = DataType.DATE_LONG)
	private Date earliestStartLocalDttm;

	@DatabaseField(columnName = "RoutePlanStartDTTM", dataType = DataType.DATE_LONG)
	private Date routePlanStartDttm;

	@DatabaseField(columnName = "RoutePlanStartLocalDTTM", dataType = DataType.DATE_LONG)
	private Date routePlanStartLocalDttm;

	@DatabaseField(columnName = "CriticalUpdateDTTM", dataType = DataType.DATE_LONG)
	private Date criticalUpdateDttm;

	/**
	 * Copied as-is in both directions; none of the date conversions here use it.
	 */
	@DatabaseField(columnName = "LocalTZ")
	private String localTZ;

	@DatabaseField(columnName = "TractorNbr")
	private String tractorNbr;

	@DatabaseField(columnName = "TrailerNbr")
	private String trailerNbr;

	@DatabaseField(columnName = "TrailerType")
	private String trailerType;

	@DatabaseField(columnName = "TrailerSize")
	private String trailerSize;

	@DatabaseField(columnName = "SealNbr")
	private String sealNbr;

	/**
	 * proNbr, reference and reference2 are not touched by createLoad or createDIAppLoad.
	 */
	@DatabaseField(columnName = "ProNbr")
	private String proNbr;

	@DatabaseField(columnName = "Reference")
	private String reference;

	@DatabaseField(columnName = "Reference2")
	private String reference2;

	@DatabaseField(columnName = "Origin")
	private String origin;

	@DatabaseField(columnName = "OriginName")
	private String originName;

	@DatabaseField(columnName = "OriginAddr1")
	private String originAddr1;

	@DatabaseField(columnName = "OriginAddr2")
	private String originAddr2;

	@DatabaseField(columnName = "OriginCity")
	private String originCity;

	@DatabaseField(columnName = "OriginState")
	private String originState;

	@DatabaseField(columnName = "OriginZip")
	private String originZip;

	@DatabaseField(columnName = "OriginCountry")
	private String originCountry;

	@DatabaseField(columnName = "PhoneNumber")
	private String phoneNumber;

	/**
	 * Origin coordinates, boxed so a header without them leaves null.
	 */
	@DatabaseField(columnName = "OriginLatitude")
	private Double originLatitude;

	@DatabaseField(columnName = "OriginLongitude")
	private Double originLongitude;

	/**
	 * Weight and volume each pair a value with its unit; createLoad fills them only when told
	 * dimension data is required.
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
	 * Counts are copied as-is both ways, so null stays null.
	 */
	@DatabaseField(columnName = "TotalPallets")
	private Integer totalPallets;

	@DatabaseField(columnName = "TotalCartons")
	private Integer totalCartons;

	@DatabaseField(columnName = "StopSeqOrder")
	private Integer stopSeqOrder;

	/**
	 * Not mapped from or to the header; it holds whatever the stored row holds.
	 */
	@DatabaseField(columnName = "SignatureRequired")
	private Boolean signatureRequired;

	@DatabaseField(columnName = "StopGeofenceRadius")
	private Double stopGeofenceRadius;

	/**
	 * Not part of the header; only setUserName sets it.
	 */
	@DatabaseField(columnName = "UserName")
	private String userName;

	/**
	 * Comes from DIAppLoad's sequence number, not from the header.
	 */
	@DatabaseField(columnName = "LoadSeq")
	private Integer loadSeq;


	/**
	 * The stops whose LoadId column holds this load's id, read lazily.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Stop> stops;

	/**
	 * Builds an entity from an incoming load header. Weight and volume are copied only when
	 * isDimensionDataInRequired is set; a missing dimension leaves both value and UOM null.
	 */
	public static DILoad createLoad(DIAppLoad appLoad, boolean isDimensionDataInRequired) {
		// The header must be non-null, since every field below is read from it.
		DIAppLoadHeader header = appLoad.getLoadHeader();
		DILoad load = new DILoad();
		load.loadId = header.getLoadId();
		load.loadNbr = header.getLoadNbr();
		load.masterBol = header.getMasterBol();
		load.status = header.getStatus();
		load.loadCompanyCode = header.getCompanyCode();
		load.loadAvailable = header.getLoadAvailable();
		load.arrived = header.getArrived();
		load.departed = header.getDeparted();
		load.assignedByCompanyCode = header.getAssignedByCompanyCode();
		load.assignedByCompanyName = header.getAssignedByCompanyName();
		load.earliestStartDttm = header.getEarliestStartDttm();
		load.latestStartDttm = header.getLatestStartDttm();
		// Local and route-plan dates are copied here, but actualStartDttm is not.
		load.earliestStartLocalDttm = header.getEarliestStartLocalDttm();
		load.routePlanStartDttm = header.getRoutePlanStartDTTM();
		load.routePlanStartLocalDttm = header.getRoutePlanStartLocalDTTM();
		load.criticalUpdateDttm = header.getCriticalUpdateDTTM();
		load.localTZ = header.getLocalTZ();
		load.tractorNbr = header.getTractorNbr();
		load.trailerNbr = header.getTrailerNbr();
		load.trailerType = header.getTrailerType();
		load.trailerSize = header.getTrailerSize();
		load.sealNbr = header.getSealNbr();
		load.origin = header.getOrigin();
		load.originName = header.getOriginName();
		load.originAddr1 = header.getOriginAddr1();
		load.originAddr2 = header.getOriginAddr2();
		load.originCity = header.getOriginCity();
		load.originState = header.getOriginState();
		load.originZip = header.getOriginZip();
		load.originCountry = header.getOriginCountry();
		load.phoneNumber = header.getOriginPhoneNumber();
		load.originLatitude = header.getOriginLatitude();
		load.originLongitude = header.getOriginLongitude();
		// Example: a header weight of 12.5 with unit KG is stored only when the flag is true; with
		// false, weight and weightUOM stay null and createDIAppLoad later sends no weight.
		if (isDimensionDataInRequired) {
			if (header.getWeight() != null) {
				load.weight = header.getWeight().getValue();
				load.weightUOM = header.getWeight().getUom();
			}
			if (header.getVolume() != null) {
				load.volume = header.getVolume().getValue();
				load.volumeUOM = header.getVolume().getUom();
			}
		}
		load.totalPallets = header.getTotalPallets();
		load.totalCartons = header.getTotalCartons();
		load.stopSeqOrder = header.getStopSeqOrder();
		load.stopGeofenceRadius = header.getStopGeofenceRadius();
		// The sequence number lives on the wrapper, not the header, so it is read from appLoad.
		load.loadSeq = appLoad.getSequenceNo();
		return load;
	}

	/**
	 * Builds the outgoing load with its header. Stops are not added here.
	 */
	public static DIAppLoad createDIAppLoad(DILoad load) {
		// A fresh header; fields that createLoad never filled go out as null or false.
		DIAppLoadHeader header = new DIAppLoadHeader();
		header.setLoadId(load.loadId);
		header.setLoadNbr(load.loadNbr);
		header.setMasterBol(load.masterBol);
		header.setStatus(load.status);
		header.setCompanyCode(load.loadCompanyCode);
		header.setLoadAvailable(load.loadAvailable);
		header.setArrived(load.arrived);
		header.setDeparted(load.departed);
		header.setAssignedByCompanyCode(load.assignedByCompanyCode);
		header.setAssignedByCompanyName(load.assignedByCompanyName);
		header.setEarliestStartDttm(load.earliestStartDttm);
		header.setLatestStartDttm(load.latestStartDttm);
		header.setEarliestStartLocalDttm(load.earliestStartLocalDttm);
		header.setRoutePlanStartDTTM(load.routePlanStartDttm);
		header.setRoutePlanStartLocalDTTM(load.routePlanStartLocalDttm);
		header.setCriticalUpdateDTTM(load.criticalUpdateDttm);
		header.setLocalTZ(load.localTZ);
		header.setTractorNbr(load.tractorNbr);
		header.setTrailerNbr(load.trailerNbr);
		header.setTrailerType(load.trailerType);
		header.setTrailerSize(load.trailerSize);
		header.setSealNbr(load.sealNbr);
		header.setOrigin(load.origin);
		header.setOriginName(load.originName);
		header.setOriginAddr1(load.originAddr1);
		header.setOriginAddr2(load.originAddr2);
		header.setOriginCity(load.originCity);
		header.setOriginState(load.originState);
		header.setOriginZip(load.originZip);
		header.setOriginCountry(load.originCountry);
		header.setOriginPhoneNumber(load.phoneNumber);
		header.setOriginLatitude(load.originLatitude);
		header.setOriginLongitude(load.originLongitude);
		// A dimension is sent only when its value is non-null, so a unit stored without a value is
		// dropped, e.g. weightUOM KG with weight null yields no weight element.
		if (load.weight != null) {
			AppDimensionType weight = new AppDimensionType();
			weight.setValue(load.weight);
			weight.setUom(load.weightUOM);
			header.setWeight(weight);
		}
		if (load.volume != null) {
			AppDimensionType volume = new AppDimensionType();
			volume.setValue(load.volume);
			volume.setUom(load.volumeUOM);
			header.setVolume(volume);
		}
		header.setTotalPallets(load.totalPallets);
		header.setTotalCartons(load.totalCartons);
		header.setStopSeqOrder(load.stopSeqOrder);
		header.setStopGeofenceRadius(load.stopGeofenceRadius);
		DIAppLoad appLoad = new DIAppLoad();
		appLoad.setLoadHeader(header);
		appLoad.setSequenceNo(load.loadSeq);
		return appLoad;
	}

	public String getLoadId() {
		return loadId;
	}

	public String getLoadNbr() {
		return loadNbr;
	}

	public String getMasterBol() {
		return masterBol;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Along with loadAvailable, userName and loadSeq, this is one of only four fields with a
	 * setter; the rest change only through createLoad or a database read.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getLoadCompanyCode() {
		return loadCompanyCode;
	}

	public Boolean getLoadAvailable() {
		return loadAvailable;
	}

	public void setLoadAvailable(Boolean loadAvailable) {
		this.loadAvailable = loadAvailable;
	}

	public boolean getArrived() {
		return arrived;
	}

	public boolean getDeparted() {
		return departed;
	}

	public String getAssignedByCompanyCode() {
		return assignedByCompanyCode;
	}

	public String getAssignedByCompanyName() {
		return assignedByCompanyName;
	}

	public Date getEarliestStartDttm() {
		return earliestStartDttm;
	}

	public Date getLatestStartDttm() {
		return latestStartDttm;
	}

	public Date getActualStartDttm() {
		return actualStartDttm;
	}

	public Date getCriticalUpdateDttm() {
		return criticalUpdateDttm;
	}

	public String getTractorNbr() {
		return tractorNbr;
	}

	public String getTrailerNbr() {
		return trailerNbr;
	}

	public String getTrailerType() {
		return trailerType;
	}

	public String getTrailerSize() {
		return trailerSize;
	}

	public String getSealNbr() {
		return sealNbr;
	}

	public String getProNbr() {
		return proNbr;
	}

	public String getReference() {
		return reference;
	}

	public String getOrigin() {
		return origin;
	}

	public String getOriginName() {
		return originName;
	}

	public String getOriginAddr1() {
		return originAddr1;
	}

	public String getOriginAddr2() {
		return originAddr2;
	}

	public String getOriginCity() {
		return originCity;
	}

	public String getOriginState() {
		return originState;
	}

	public String getOriginZip() {
		return originZip;
	}

	public String getOriginCountry() {
		return originCountry;
	}

	public Double getOriginLatitude() {
		return originLatitude;
	}

	public Double getOriginLongitude() {
		return originLongitude;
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

	public Integer getTotalPallets() {
		return totalPallets;
	}

	public Integer getTotalCartons() {
		return totalCartons;
	}

	public Integer getStopSeqOrder() {
		return stopSeqOrder;
	}

	public Boolean getSignatureRequired() {
		return signatureRequired;
	}

	public Double getStopGeofenceRadius() {
		return stopGeofenceRadius;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The only way userName is set in this class; toString includes it.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getLoadSeq() {
		return loadSeq;
	}

	/**
	 * Overrides the value createLoad took from the wrapper's sequence number.
	 */
	public void setLoadSeq(Integer loadSeq) {
		this.loadSeq = loadSeq;
	}


	/**
	 * ORMLite fills this when the load is read through a DAO; a load built by createLoad holds
	 * null here, since nothing in this class assigns it.
	 */
	public ForeignCollection<Stop> getStops() {
		return stops;
	}

	@Override
	public String toString() {
		// Lists only the id, number, status and user name, leaving out dates, addresses and stops.
		return "DILoad{loadId=" + loadId + ", loadNbr=" + loadNbr + ", status=" + status + ", userName=" + userName + "}";
	}
}
