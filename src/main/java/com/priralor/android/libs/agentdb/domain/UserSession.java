/*
 * Maps one row of the UserSession table for ORMLite, one field per column, with plain getters and
 * setters and a short toString. SyncService, SyncObjectHandler and SyncCompleteListener take it as
 * a parameter next to the sync data they pass along. Setters write straight into the fields
 * ORMLite reads when the row is saved.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One signed-in session of a user on this device. SessionStatus "10" marks the active session and
 * "90" a logged-off one.
 */
@DatabaseTable(tableName = "UserSession")
public class UserSession {

	/**
	 * Left null until the row is first inserted; generatedId makes the database assign it, and the
	 * class offers no setter for it.
	 */
	@DatabaseField(columnName = "UserSessionId", generatedId = true)
	private Integer userSessionId;

	/**
	 * Held as a plain text column; nothing in this class checks or changes it.
	 */
	@DatabaseField(columnName = "SessionToken")
	private String sessionToken;

	/**
	 * Stored as a String column, so the status codes in the class comment are saved and compared
	 * as text.
	 */
	@DatabaseField(columnName = "SessionStatus")
	private String sessionStatus;

	/**
	 * Written only through its setter; the class has no getter for it.
	 */
	@DatabaseField(columnName = "AuthStatus")
	private String authStatus;

	/**
	 * One String column for all modules; this class applies no format to it.
	 */
	@DatabaseField(columnName = "AuthModules")
	private String authModules;

	/**
	 * Boxed, so the column can stay null, unlike the primitive isAdmin.
	 */
	@DatabaseField(columnName = "UserId")
	private Integer userId;

	@DatabaseField(columnName = "UserName")
	private String userName;

	/**
	 * Saved in the same row as the session token; like authStatus it has a setter but no getter,
	 * and toString leaves it out.
	 */
	@DatabaseField(columnName = "Password")
	private String password;

	@DatabaseField(columnName = "FirstName")
	private String firstName;

	@DatabaseField(columnName = "LastName")
	private String lastName;

	@DatabaseField(columnName = "Email")
	private String email;

	/**
	 * Boxed id kept next to companyCode and companyName; of the three, only companyCode appears in
	 * toString.
	 */
	@DatabaseField(columnName = "CompanyId")
	private Integer companyId;

	@DatabaseField(columnName = "CompanyCode")
	private String companyCode;

	@DatabaseField(columnName = "CompanyName")
	private String companyName;

	@DatabaseField(columnName = "Roles")
	private String roles;

	/**
	 * Primitive boolean, so a new object starts as false and the field can never be null.
	 */
	@DatabaseField(columnName = "IsAdmin")
	private boolean isAdmin;

	/**
	 * Group ids and group names are two separate strings; nothing here keeps them in step.
	 */
	@DatabaseField(columnName = "UserGroupIds")
	private String userGroupIds;

	@DatabaseField(columnName = "UserGroupNames")
	private String userGroupNames;

	/**
	 * Stored per session and read back through getDeviceUUID.
	 */
	@DatabaseField(columnName = "DeviceUUID")
	private String deviceUUID;

	@DatabaseField(columnName = "RegistrationURL")
	private String registrationURL;

	/**
	 * A java.util.Date column, persisted by ORMLite's date handling for this field type.
	 */
	@DatabaseField(columnName = "CDLExpirationDate")
	private Date cdlExpirationDate;

	@DatabaseField(columnName = "CDLNbr")
	private String cdlNumber;

	@DatabaseField(columnName = "LicenseState")
	private String licenseState;

	/**
	 * Boxed, so a session without a vehicle keeps a null column.
	 */
	@DatabaseField(columnName = "VehicleId")
	private Integer vehicleId;

	/**
	 * Kept as a String, so no numeric range or unit is enforced here.
	 */
	@DatabaseField(columnName = "LastKnownMileage")
	private String lastKnownMileage;

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getUserGroupIds() {
		return userGroupIds;
	}

	public void setUserGroupIds(String userGroupIds) {
		this.userGroupIds = userGroupIds;
	}

	public void setUserGroupNames(String userGroupNames) {
		this.userGroupNames = userGroupNames;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getRegistrationURL() {
		return registrationURL;
	}

	public void setRegistrationURL(String registrationURL) {
		this.registrationURL = registrationURL;
	}

	public Date getCdlExpirationDate() {
		return cdlExpirationDate;
	}

	public void setCdlExpirationDate(Date cdlExpirationDate) {
		this.cdlExpirationDate = cdlExpirationDate;
	}

	public String getCdlNumber() {
		return cdlNumber;
	}

	public void setCdlNumber(String cdlNumber) {
		this.cdlNumber = cdlNumber;
	}

	public String getLicenseState() {
		return licenseState;
	}

	public void setLicenseState(String licenseState) {
		this.licenseState = licenseState;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getLastKnownMileage() {
		return lastKnownMileage;
	}

	public void setLastKnownMileage(String lastKnownMileage) {
		this.lastKnownMileage = lastKnownMileage;
	}

	@Override
	public String toString() {
		// Lists only the id, user name, company code and status; the token, password and personal
		// details are left out of the text.
		return "UserSession{userSessionId=" + userSessionId + ", userName=" + userName + ", companyCode=" + companyCode
				+ ", sessionStatus=" + sessionStatus + "}";
	}
}
