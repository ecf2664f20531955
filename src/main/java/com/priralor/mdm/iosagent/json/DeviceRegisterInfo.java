/*
 * A mutable holder for the four values sent when a device registers: device UUID, company code,
 * integer driver id and token, each with a getter and setter and no validation.
 */
package com.priralor.mdm.iosagent.json;

public class DeviceRegisterInfo {	
	private String deviceUUID;
	private String companyCode;
	private Integer driverId;
	private String token;
	public String getDeviceUUID() {
		return deviceUUID;
	}
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public Integer getDriverId() {
		return driverId;
	}
	public void setDriverId(Integer driverId) {
		this.driverId = driverId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	public String toString() {
		return "DeviceRegisterInfo [deviceUUID=" + deviceUUID + ", companyCode=" + companyCode + ", driverId=" + driverId + ", token=" + token + "]";
	}
}
