/*
 * Holds one roster row as a flat, mutable bean. It carries rider identity and contact data, two
 * address blocks prefixed "pu" and "do", trip options, scheduling windows, contract data and a few
 * nested objects. Every method after the fields is a plain getter or setter that stores or returns
 * the field as is, with no parsing, validation or cross-field updates, so callers must keep
 * related fields consistent. Dates and times appear twice, as raw String parts and as Date values,
 * and nothing here keeps the two in step. Six fields carry Simple XML's @Transient, so they live
 * only in memory and are skipped when Simple XML writes or reads the object.
 */
package com.priralor.di.integration.roster;

import com.priralor.di.integration.xml.LoadAssignment;

import java.util.Date;

import org.simpleframework.xml.Transient;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every reference
 * field null and the one primitive boolean false; fields are filled one setter at a time in any
 * order.
 */
public class Roster {

	/**
	 * Kept as a String even though it reads like an identifier, so no numeric format is enforced
	 * and leading zeros or blanks survive unchanged.
	 */
	private String rowId;
	/**
	 * The "pu" block mirrors the "do" block below field for field (landmark, two address lines,
	 * city, state, zip, country); keeping both blocks parallel lets callers copy one into the
	 * other by matching names.
	 */
	private String puLandmark;
	private String puAddress1;
	private String puAddress2;
	private String puCity;
	private String puState;
	private String puZip;
	private String puCountry;
	/**
	 * Same seven parts as the "pu" block, stored independently, so changing a "pu" field never
	 * touches its "do" counterpart.
	 */
	private String doLandmark;
	private String doAddress1;
	private String doAddress2;
	private String doCity;
	private String doState;
	private String doZip;
	private String doCountry;
	/**
	 * These yes/no style settings are Strings rather than booleans, so any text a caller sets is
	 * kept verbatim and any interpretation happens outside this class.
	 */
	private String enabled;
	private String unableToUseApp;
	private String forcePwdChg;
	@Transient
	private String onwardLoadNbr;
	@Transient
	private String returnLoadNbr;
	/**
	 * Rider identity and contact fields are plain Strings with no format checks; for example a
	 * phone number set with spaces or dashes is returned with them intact.
	 */
	private String riderUsername;
	private String riderAccountNumber;
	private String riderPassword;
	private String riderFirstName;
	private String riderMiddleName;
	private String riderLandmark;
	private String riderLastName;
	private String riderAddressLine1;
	private String riderAddressLine2;
	private String riderCity;
	private String riderState;
	private String riderZip;
	private String riderCountry;
	private String riderGroup;
	private String riderPhoneNumber;
	private String riderSMSNumber;
	private String riderEmail;
	private String riderGender;
	/**
	 * A mutable Date held by reference, unlike the String date parts used for the load, "pu" and
	 * "do" windows.
	 */
	private Date riderDOB;
	private String passwordNeverExpires;
	private String authStatus;
	private String ssn;
	private String companyCode;
	private String levelOfService;
	private String tripSource;
	/**
	 * A boxed Double, so null means "not given"; code that unboxes it to double without a null
	 * check throws NullPointerException.
	 */
	private Double estimatedMiles;
	private String carSeats;
	/**
	 * Passengers and attendants are boxed Integers with no range check, so null, zero or negative
	 * counts are all accepted as set.
	 */
	private Integer passengers;
	private Integer attendants;
	/**
	 * Stored as text only; no Date field in this class is converted with it, so any time-zone
	 * handling of the Dttm values happens elsewhere.
	 */
	private String mapperTimezone;
	private String preScheduleCode;
	/**
	 * Start and end dates of the pre-schedule range are separate fields with no ordering check, so
	 * an end date earlier than the start date is stored without complaint.
	 */
	private Date preScheduleEndDate;
	private String reference;
	private String tripType;
	private String rideType;
	/**
	 * Held as a single String, so however days are encoded in it is left to the code that reads
	 * it.
	 */
	private String preScheduleDays;
	private Date preScheduleStartDate;
	private Integer repeatCount;
	/**
	 * Boxed Double, so a charge of 0.0 and an absent charge (null) stay distinguishable.
	 */
	private Double charge;
	private String willCall;
	private String returnWillCall;
	private String saveRider;

	/**
	 * Date and time for each window are split into separate String fields; for example an earliest
	 * load start needs both loadEarliestStartDate and loadEarliestStartTime, and neither setter
	 * fills the matching loadEarliestStartDttm.
	 */
	private String loadEarliestStartDate;
	private String loadLatestStartDate;
	private String loadEarliestStartTime;
	private String loadLatestStartTime;
	private String puEarliestStartDate;
	private String puLatestStartDate;
	private String puEarliestStartTime;
	private String puLatestStartTime;
	private String doEarliestStartDate;
	private String doLatestStartDate;
	private String doEarliestStartTime;
	private String doLatestStartTime;
	
	/**
	 * Return-leg date and time strings parallel returnPUDttm and returnDODttm further down, with
	 * the same lack of automatic syncing.
	 */
	private String returnPUDate;
	private String returnDODate;
	private String returnPUTime;
	private String returnDOTime;

	@Transient
	private Integer driverId;
	@Transient
	private Integer userCompanyId;
	@Transient
	private Boolean isRiderUpdate;
	
	private String createReturnTrip;
	@Transient
	private boolean isRiderStatusChanged;
	private String function;
	
	private String deleteExistingTrips;
	private String puSignatureRequired;
	private String doSignatureRequired;
	
	/**
	 * Date counterparts of the String date/time parts above, one per window plus the two return
	 * times; each is set only through its own setter.
	 */
	private Date loadEarliestStartDttm;
	private Date loadLatestStartDttm;
	private Date puEarliestStartDttm;
	private Date puLatestStartDttm;
	private Date doEarliestStartDttm;
	private Date doLatestStartDttm;
	private Date returnPUDttm;
	private Date returnDODttm;
	/**
	 * Nested object owned by reference; the getter hands back the same instance, so changes made
	 * through it are seen by every holder of this roster.
	 */
	private LoadAssignment loadAssignment;
	private String originalTripId;
	private String returnPreSchdlCode;
	
	private Integer contractId;
	private String contractCode;
	private String rateAttribute;
	
	/**
	 * Three address objects of the same type, each independently nullable; none is created here,
	 * so they stay null until set.
	 */
	private RiderAddress nodalPt;
	private RiderAddress office2;
	private RiderAddress office3;
	/**
	 * Stored apart from levelOfService; setting one leaves the other unchanged.
	 */
	private String losType;


	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	
	public String getRiderUsername() {
		return riderUsername;
	}

	/**
	 * Accepts null or empty text without checks; the field simply takes whatever is passed.
	 */
	public void setRiderUsername(String riderUsername) {
		this.riderUsername = riderUsername;
	}

	public String getRiderAccountNumber() {
		return riderAccountNumber;
	}

	public void setRiderAccountNumber(String riderAccountNumber) {
		this.riderAccountNumber = riderAccountNumber;
	}

	public String getRiderPassword() {
		return riderPassword;
	}

	public void setRiderPassword(String riderPassword) {
		this.riderPassword = riderPassword;
	}

	public String getRiderFirstName() {
		return riderFirstName;
	}

	public void setRiderFirstName(String riderFirstName) {
		this.riderFirstName = riderFirstName;
	}

	public String getRiderMiddleName() {
		return riderMiddleName;
	}

	public void setRiderMiddleName(String riderMiddleName) {
		this.riderMiddleName = riderMiddleName;
	}

	public String getRiderLandmark() {
		return riderLandmark;
	}

	public void setRiderLandmark(String riderLandmark) {
		this.riderLandmark = riderLandmark;
	}

	public String getRiderLastName() {
		return riderLastName;
	}

	public void setRiderLastName(String riderLastName) {
		this.riderLastName = riderLastName;
	}

	public String getRiderAddressLine1() {
		return riderAddressLine1;
	}

	public void setRiderAddressLine1(String riderAddressLine1) {
		this.riderAddressLine1 = riderAddressLine1;
	}

	public String getRiderAddressLine2() {
		return riderAddressLine2;
	}

	public void setRiderAddressLine2(String riderAddressLine2) {
		this.riderAddressLine2 = riderAddressLine2;
	}

	public String getRiderCity() {
		return riderCity;
	}

	public void setRiderCity(String riderCity) {
		this.riderCity = riderCity;
	}

	public String getRiderState() {
		return riderState;
	}

	public void setRiderState(String riderState) {
		this.riderState = riderState;
	}

	public String getRiderZip() {
		return riderZip;
	}

	public void setRiderZip(String riderZip) {
		this.riderZip = riderZip;
	}

	public String getRiderCountry() {
		return riderCountry;
	}

	public void setRiderCountry(String riderCountry) {
		this.riderCountry = riderCountry;
	}

	public String getRiderGroup() {
		return riderGroup;
	}

	public void setRiderGroup(String riderGroup) {
		this.riderGroup = riderGroup;
	}

	public String getRiderPhoneNumber() {
		return riderPhoneNumber;
	}

	public void setRiderPhoneNumber(String riderPhoneNumber) {
		this.riderPhoneNumber = riderPhoneNumber;
	}

	public String getRiderSMSNumber() {
		return riderSMSNumber;
	}

	public void setRiderSMSNumber(String riderSMSNumber) {
		this.riderSMSNumber = riderSMSNumber;
	}

	public String getRiderEmail() {
		return riderEmail;
	}

	public void setRiderEmail(String riderEmail) {
		this.riderEmail = riderEmail;
	}

	public String getRiderGender() {
		return riderGender;
	}

	public void setRiderGender(String riderGender) {
		this.riderGender = riderGender;
	}

	/**
	 * Returns the stored Date itself rather than a copy, so calling setTime on the result changes
	 * this roster's date of birth.
	 */
	public Date getRiderDOB() {
		return riderDOB;
	}

	public void setRiderDOB(Date riderDOB) {
		this.riderDOB = riderDOB;
	}

	public String getPuLandmark() {
		return puLandmark;
	}

	public void setPuLandmark(String puLandmark) {
		this.puLandmark = puLandmark;
	}

	public String getPuAddress1() {
		return puAddress1;
	}

	public void setPuAddress1(String puAddress1) {
		this.puAddress1 = puAddress1;
	}

	public String getPuAddress2() {
		return puAddress2;
	}

	public void setPuAddress2(String puAddress2) {
		this.puAddress2 = puAddress2;
	}

	public String getPuCity() {
		return puCity;
	}

	public void setPuCity(String puCity) {
		this.puCity = puCity;
	}

	public String getPuState() {
		return puState;
	}

	public void setPuState(String puState) {
		this.puState = puState;
	}

	public String getPuZip() {
		return puZip;
	}

	public void setPuZip(String puZip) {
		this.puZip = puZip;
	}

	public String getPuCountry() {
		return puCountry;
	}

	public void setPuCountry(String puCountry) {
		this.puCountry = puCountry;
	}

	public String getDoLandmark() {
		return doLandmark;
	}

	public void setDoLandmark(String doLandmark) {
		this.doLandmark = doLandmark;
	}

	public String getDoAddress1() {
		return doAddress1;
	}

	public void setDoAddress1(String doAddress1) {
		this.doAddress1 = doAddress1;
	}

	public String getDoAddress2() {
		return doAddress2;
	}

	public void setDoAddress2(String doAddress2) {
		this.doAddress2 = doAddress2;
	}

	public String getDoCity() {
		return doCity;
	}

	public void setDoCity(String doCity) {
		this.doCity = doCity;
	}

	public String getDoState() {
		return doState;
	}

	public void setDoState(String doState) {
		this.doState = doState;
	}

	public String getDoZip() {
		return doZip;
	}

	public void setDoZip(String doZip) {
		this.doZip = doZip;
	}

	public String getDoCountry() {
		return doCountry;
	}

	public void setDoCountry(String doCountry) {
		this.doCountry = doCountry;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getUnableToUseApp() {
		return unableToUseApp;
	}

	public void setUnableToUseApp(String unableToUseApp) {
		this.unableToUseApp = unableToUseApp;
	}

	public String getForcePwdChg() {
		return forcePwdChg;
	}

	public void setForcePwdChg(String forcePwdChg) {
		this.forcePwdChg = forcePwdChg;
	}

	public String getPasswordNeverExpires() {
		return passwordNeverExpires;
	}

	public void setPasswordNeverExpires(String passwordNeverExpires) {
		this.passwordNeverExpires = passwordNeverExpires;
	}

	public String getPuSignatureRequired() {
		return puSignatureRequired;
	}

	public void setPuSignatureRequired(String puSignatureRequired) {
		this.puSignatureRequired = puSignatureRequired;
	}

	public String getDoSignatureRequired() {
		return doSignatureRequired;
	}

	public void setDoSignatureRequired(String doSignatureRequired) {
		this.doSignatureRequired = doSignatureRequired;
	}

	public String getCreateReturnTrip() {
		return createReturnTrip;
	}

	public void setCreateReturnTrip(String createReturnTrip) {
		this.createReturnTrip = createReturnTrip;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getLevelOfService() {
		return levelOfService;
	}

	public void setLevelOfService(String levelOfService) {
		this.levelOfService = levelOfService;
	}

	public String getTripSource() {
		return tripSource;
	}

	public void setTripSource(String tripSource) {
		this.tripSource = tripSource;
	}

	/**
	 * May return null; for example "double miles = roster.getEstimatedMiles();" throws
	 * NullPointerException on a roster whose miles were never set.
	 */
	public Double getEstimatedMiles() {
		return estimatedMiles;
	}

	public void setEstimatedMiles(Double estimatedMiles) {
		this.estimatedMiles = estimatedMiles;
	}

	public String getCarSeats() {
		return carSeats;
	}

	public void setCarSeats(String carSeats) {
		this.carSeats = carSeats;
	}

	public Integer getPassengers() {
		return passengers;
	}

	/**
	 * No check is made here, so a value like -1 is kept and returned as given.
	 */
	public void setPassengers(Integer passengers) {
		this.passengers = passengers;
	}

	public Integer getAttendants() {
		return attendants;
	}

	public void setAttendants(Integer attendants) {
		this.attendants = attendants;
	}

	public Double getCharge() {
		return charge;
	}

	public void setCharge(Double charge) {
		this.charge = charge;
	}

	public String getWillCall() {
		return willCall;
	}

	public void setWillCall(String willCall) {
		this.willCall = willCall;
	}

	public String getReturnPreSchdlCode() {
		return returnPreSchdlCode;
	}

	public void setReturnPreSchdlCode(String returnPreSchdlCode) {
		this.returnPreSchdlCode = returnPreSchdlCode;
	}

	public String getOriginalTripId() {
		return originalTripId;
	}

	public void setOriginalTripId(String originalTripId) {
		this.originalTripId = originalTripId;
	}

	public String getReturnWillCall() {
		return returnWillCall;
	}

	public void setReturnWillCall(String returnWillCall) {
		this.returnWillCall = returnWillCall;
	}

	public Integer getUserCompanyId() {
		return userCompanyId;
	}

	public void setUserCompanyId(Integer userCompanyId) {
		this.userCompanyId = userCompanyId;
	}

	/**
	 * Because the property name itself starts with "is", the getter is named getIsRiderUpdate; a
	 * direct "if (roster.getIsRiderUpdate())" throws NullPointerException while the value is still
	 * null.
	 */
	public Boolean getIsRiderUpdate() {
		return isRiderUpdate;
	}

	public void setIsRiderUpdate(Boolean isRiderUpdate) {
		this.isRiderUpdate = isRiderUpdate;
	}

	/**
	 * Boolean-style accessor pair (isRiderStatusChanged / setRiderStatusChanged) for the primitive
	 * field; it returns false until a caller sets it true.
	 */
	public boolean isRiderStatusChanged() {
		return isRiderStatusChanged;
	}

	public void setRiderStatusChanged(boolean isRiderStatusChanged) {
		this.isRiderStatusChanged = isRiderStatusChanged;
	}

	

	public String getOnwardLoadNbr() {
		return onwardLoadNbr;
	}

	public void setOnwardLoadNbr(String onwardLoadNbr) {
		this.onwardLoadNbr = onwardLoadNbr;
	}

	public String getReturnLoadNbr() {
		return returnLoadNbr;
	}

	public void setReturnLoadNbr(String returnLoadNbr) {
		this.returnLoadNbr = returnLoadNbr;
	}

	public String getPreScheduleCode() {
		return preScheduleCode;
	}

	public void setPreScheduleCode(String preScheduleCode) {
		this.preScheduleCode = preScheduleCode;
	}

	public String getDeleteExistingTrips() {
		return deleteExistingTrips;
	}

	public void setDeleteExistingTrips(String deleteExistingTrips) {
		this.deleteExistingTrips = deleteExistingTrips;
	}

	/**
	 * Returns the shared nested instance; setting a new one replaces the reference without
	 * touching the old object.
	 */
	public LoadAssignment getLoadAssignment() {
		return loadAssignment;
	}

	public void setLoadAssignment(LoadAssignment loadAssignment) {
		this.loadAssignment = loadAssignment;
	}

	public Integer getDriverId() {
		return driverId;
	}

	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getRideType() {
		return rideType;
	}

	public void setRideType(String rideType) {
		this.rideType = rideType;
	}

	public String getPreScheduleDays() {
		return preScheduleDays;
	}

	public void setPreScheduleDays(String preScheduleDays) {
		this.preScheduleDays = preScheduleDays;
	}

	public Date getPreScheduleStartDate() {
		return preScheduleStartDate;
	}

	public void setPreScheduleStartDate(Date preScheduleStartDate) {
		this.preScheduleStartDate = preScheduleStartDate;
	}

	public Date getPreScheduleEndDate() {
		return preScheduleEndDate;
	}

	public void setPreScheduleEndDate(Date preScheduleEndDate) {
		this.preScheduleEndDate = preScheduleEndDate;
	}

	public Integer getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(Integer repeatCount) {
		this.repeatCount = repeatCount;
	}

	public String getSaveRider() {
		return saveRider;
	}

	public void setSaveRider(String saveRider) {
		this.saveRider = saveRider;
	}

	public String getLoadEarliestStartDate() {
		return loadEarliestStartDate;
	}

	public void setLoadEarliestStartDate(String loadEarliestStartDate) {
		this.loadEarliestStartDate = loadEarliestStartDate;
	}

	public String getLoadLatestStartDate() {
		return loadLatestStartDate;
	}

	public void setLoadLatestStartDate(String loadLatestStartDate) {
		this.loadLatestStartDate = loadLatestStartDate;
	}

	public String getLoadEarliestStartTime() {
		return loadEarliestStartTime;
	}

	public void setLoadEarliestStartTime(String loadEarliestStartTime) {
		this.loadEarliestStartTime = loadEarliestStartTime;
	}

	public String getLoadLatestStartTime() {
		return loadLatestStartTime;
	}

	public void setLoadLatestStartTime(String loadLatestStartTime) {
		this.loadLatestStartTime = loadLatestStartTime;
	}

	public String getPuEarliestStartDate() {
		return puEarliestStartDate;
	}

	public void setPuEarliestStartDate(String puEarliestStartDate) {
		this.puEarliestStartDate = puEarliestStartDate;
	}

	public String getPuLatestStartDate() {
		return puLatestStartDate;
	}

	public void setPuLatestStartDate(String puLatestStartDate) {
		this.puLatestStartDate = puLatestStartDate;
	}

	public String getPuEarliestStartTime() {
		return puEarliestStartTime;
	}

	public void setPuEarliestStartTime(String puEarliestStartTime) {
		this.puEarliestStartTime = puEarliestStartTime;
	}

	public String getPuLatestStartTime() {
		return puLatestStartTime;
	}

	public void setPuLatestStartTime(String puLatestStartTime) {
		this.puLatestStartTime = puLatestStartTime;
	}

	public String getDoEarliestStartDate() {
		return doEarliestStartDate;
	}

	public void setDoEarliestStartDate(String doEarliestStartDate) {
		this.doEarliestStartDate = doEarliestStartDate;
	}

	public String getDoLatestStartDate() {
		return doLatestStartDate;
	}

	public void setDoLatestStartDate(String doLatestStartDate) {
		this.doLatestStartDate = doLatestStartDate;
	}

	public String getDoEarliestStartTime() {
		return doEarliestStartTime;
	}

	public void setDoEarliestStartTime(String doEarliestStartTime) {
		this.doEarliestStartTime = doEarliestStartTime;
	}

	public String getDoLatestStartTime() {
		return doLatestStartTime;
	}

	public void setDoLatestStartTime(String doLatestStartTime) {
		this.doLatestStartTime = doLatestStartTime;
	}

	/**
	 * Returns the same Date instance that was set, so the caller and this roster share one mutable
	 * object.
	 */
	public Date getLoadEarliestStartDttm() {
		return loadEarliestStartDttm;
	}

	public void setLoadEarliestStartDttm(Date loadEarliestStartDttm) {
		this.loadEarliestStartDttm = loadEarliestStartDttm;
	}

	public Date getLoadLatestStartDttm() {
		return loadLatestStartDttm;
	}

	public void setLoadLatestStartDttm(Date loadLatestStartDttm) {
		this.loadLatestStartDttm = loadLatestStartDttm;
	}

	public Date getPuEarliestStartDttm() {
		return puEarliestStartDttm;
	}

	public void setPuEarliestStartDttm(Date puEarliestStartDttm) {
		this.puEarliestStartDttm = puEarliestStartDttm;
	}

	public Date getPuLatestStartDttm() {
		return puLatestStartDttm;
	}

	public void setPuLatestStartDttm(Date puLatestStartDttm) {
		this.puLatestStartDttm = puLatestStartDttm;
	}

	public Date getDoEarliestStartDttm() {
		return doEarliestStartDttm;
	}

	public void setDoEarliestStartDttm(Date doEarliestStartDttm) {
		this.doEarliestStartDttm = doEarliestStartDttm;
	}

	public Date getDoLatestStartDttm() {
		return doLatestStartDttm;
	}

	public void setDoLatestStartDttm(Date doLatestStartDttm) {
		this.doLatestStartDttm = doLatestStartDttm;
	}

	public Date getReturnPUDttm() {
		return returnPUDttm;
	}

	public void setReturnPUDttm(Date returnPUDttm) {
		this.returnPUDttm = returnPUDttm;
	}

	public Date getReturnDODttm() {
		return returnDODttm;
	}

	public void setReturnDODttm(Date returnDODttm) {
		this.returnDODttm = returnDODttm;
	}

	/**
	 * Independent of getReturnPUDttm; updating one does not change the other.
	 */
	public String getReturnPUDate() {
		return returnPUDate;
	}

	public void setReturnPUDate(String returnPUDate) {
		this.returnPUDate = returnPUDate;
	}

	public String getReturnDODate() {
		return returnDODate;
	}

	public void setReturnDODate(String returnDODate) {
		this.returnDODate = returnDODate;
	}

	public String getReturnPUTime() {
		return returnPUTime;
	}

	public void setReturnPUTime(String returnPUTime) {
		this.returnPUTime = returnPUTime;
	}

	public String getReturnDOTime() {
		return returnDOTime;
	}

	public void setReturnDOTime(String returnDOTime) {
		this.returnDOTime = returnDOTime;
	}

	public String getRateAttribute() {
		return rateAttribute;
	}

	public void setRateAttribute(String rateAttribute) {
		this.rateAttribute = rateAttribute;
	}

	/**
	 * Contract id and contract code are separate fields with no link enforced, so a roster can
	 * carry an id and a code that belong to different contracts.
	 */
	public Integer getContractId() {
		return contractId;
	}

	public void setContractId(Integer contractId) {
		this.contractId = contractId;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * Returns the zone text exactly as set; nothing in this class parses or validates it.
	 */
	public String getMapperTimezone() {
		return mapperTimezone;
	}

	public void setMapperTimezone(String mapperTimezone) {
		this.mapperTimezone = mapperTimezone;
	}

	/**
	 * May return null, since none of the three address objects is created by this class.
	 */
	public RiderAddress getNodalPt() {
		return nodalPt;
	}

	public void setNodalPt(RiderAddress nodalPt) {
		this.nodalPt = nodalPt;
	}

	public RiderAddress getOffice2() {
		return office2;
	}

	public void setOffice2(RiderAddress office2) {
		this.office2 = office2;
	}

	public RiderAddress getOffice3() {
		return office3;
	}

	public void setOffice3(RiderAddress office3) {
		this.office3 = office3;
	}

	public String getLosType() {
		return losType;
	}

	/**
	 * Replaces the value with whatever text is passed, including null.
	 */
	public void setLosType(String losType) {
		this.losType = losType;
	}

	
}
