/*
 * Maps the UserInfo element to a bean. Scalar identity and company elements sit beside three
 * wrapped lists, Companies, Roles and UserGroups, whose entries are CompanyInfo, RoleInfo and
 * UserGroupInfo. Preferences, duty status and a signature document are nested elements. Every
 * field is optional, so any of them, lists included, may be null after reading.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The signed-in user: identity, companies, roles, groups, preferences and password state.
 */
@Root(name = "UserInfo", strict = false)
public class UserInfo {

	/**
	 * Boxed, so an absent UserId stays null.
	 */
	@Element(name = "UserId", required = false)
	private Integer userId;

	@Element(name = "Username", required = false)
	private String username;

	@Element(name = "FirstName", required = false)
	private String firstName;

	@Element(name = "LastName", required = false)
	private String lastName;

	@Element(name = "Email", required = false)
	private String email;

	/**
	 * CompanyId and CompanyCode here are single values kept beside the Companies list, and nothing
	 * in this class checks that they match an entry of it.
	 */
	@Element(name = "CompanyId", required = false)
	private Integer companyId;

	@Element(name = "CompanyCode", required = false)
	private String companyCode;

	/**
	 * Each list is written as its named wrapper with one entry element per item, and it is null
	 * rather than empty when the wrapper is missing.
	 */
	@ElementList(name = "Companies", entry = "Company", required = false)
	private List<CompanyInfo> companies;

	@ElementList(name = "Roles", entry = "Role", required = false)
	private List<RoleInfo> roles;

	@ElementList(name = "UserGroups", entry = "UserGroup", required = false)
	private List<UserGroupInfo> userGroups;

	@Element(name = "Preferences", required = false)
	private UserPreferences preferences;

	@Element(name = "DutyStatus", required = false)
	private DutyStatus dutyStatus;

	/**
	 * Only a getter exists. Simple fills the field directly on reading, so the value cannot be
	 * changed through this class's accessors.
	 */
	@Element(name = "PassExpiryDays", required = false)
	private Integer passExpiryDays;

	/**
	 * A Boolean that is null when ForcePwdChg is absent. Testing it with Boolean.TRUE.equals
	 * avoids the NullPointerException that unboxing null would throw.
	 */
	@Element(name = "ForcePwdChg", required = false)
	private Boolean forcePwdChg;

	/**
	 * Nested under the tag DriverSignatureDocument and read with its own type's mapping.
	 */
	@Element(name = "DriverSignatureDocument", required = false)
	private EntityRowDocument driverSignatureDocument;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public Integer getCompanyId() {
		return companyId;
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

	public List<CompanyInfo> getCompanies() {
		return companies;
	}

	public void setCompanies(List<CompanyInfo> companies) {
		this.companies = companies;
	}

	public List<RoleInfo> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleInfo> roles) {
		this.roles = roles;
	}

	public List<UserGroupInfo> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(List<UserGroupInfo> userGroups) {
		this.userGroups = userGroups;
	}

	public UserPreferences getPreferences() {
		return preferences;
	}

	public void setPreferences(UserPreferences preferences) {
		this.preferences = preferences;
	}

	public DutyStatus getDutyStatus() {
		return dutyStatus;
	}

	public void setDutyStatus(DutyStatus dutyStatus) {
		this.dutyStatus = dutyStatus;
	}

	public Integer getPassExpiryDays() {
		return passExpiryDays;
	}

	public Boolean getForcePwdChg() {
		return forcePwdChg;
	}

	public void setForcePwdChg(Boolean forcePwdChg) {
		this.forcePwdChg = forcePwdChg;
	}

	public EntityRowDocument getDriverSignatureDocument() {
		return driverSignatureDocument;
	}

	public void setDriverSignatureDocument(EntityRowDocument driverSignatureDocument) {
		this.driverSignatureDocument = driverSignatureDocument;
	}
}
