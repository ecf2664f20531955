/*
 * A mutable holder for one device's reported attributes: OS and build versions, identity and
 * model, cellular carrier and network codes, Wi-Fi MAC, battery level and IP address. It has no
 * logic; each private field has a public getter and setter pair, and the setters store whatever
 * they are given without checks. Every field is a String or a boxed type, so an attribute that was
 * never set reads back as null rather than as a default such as false or 0. Callers must therefore
 * tell "not reported" apart from a real value themselves.
 */
package com.priralor.mdm.iosagent.json;

public class DeviceInfo {
	
	private String deviceOSVersion;	
	private String deviceType;	
	private String deviceUUID;
	private String deviceName;
	private String deviceModel;
	private String deviceBuildVersion;
	/**
	 * Boxed Boolean with three states: true, false, or null when never set.
	 */
	private Boolean isRoaming;
	private String phoneNumber;
	private String modemFirmwareVersion;
	private String currentMCC;
	private String currentMNC;
	private String simMCC;
	private String simMNC;
	private String simCarrierNetwork;
	private String subscriberCarrierNetwork;
	/**
	 * Stored as a raw Integer; this class gives its values no meaning and does no range check.
	 */
	private Integer cellularTechnology; 
	private String carrierSettingsVersion;
	private String wifiMAC;
	/**
	 * Held apart from isRoaming; nothing in this class keeps the two flags in step, so they can
	 * disagree.
	 */
	private Boolean dataRoaming;
	/**
	 * Kept exactly as set, with no clamping, so any int or null is accepted.
	 */
	private Integer batteryLevel;
	private String carrierName;
	private String ipAddress;
	
	public String getDeviceOSVersion() {
		return deviceOSVersion;
	}
	public void setDeviceOSVersion(String deviceOSVersion) {
		this.deviceOSVersion = deviceOSVersion;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDeviceUUID() {
		return deviceUUID;
	}
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public String getDeviceBuildVersion() {
		return deviceBuildVersion;
	}
	public void setDeviceBuildVersion(String deviceBuildVersion) {
		this.deviceBuildVersion = deviceBuildVersion;
	}
	/**
	 * The accessor is named getIsRoaming, so bean naming rules give the property the name
	 * isRoaming, not roaming.
	 */
	public Boolean getIsRoaming() {
		return isRoaming;
	}
	public void setIsRoaming(Boolean isRoaming) {
		this.isRoaming = isRoaming;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getModemFirmwareVersion() {
		return modemFirmwareVersion;
	}
	public void setModemFirmwareVersion(String modemFirmwareVersion) {
		this.modemFirmwareVersion = modemFirmwareVersion;
	}
	public String getCurrentMCC() {
		return currentMCC;
	}
	public void setCurrentMCC(String currentMCC) {
		this.currentMCC = currentMCC;
	}
	public String getCurrentMNC() {
		return currentMNC;
	}
	public void setCurrentMNC(String currentMNC) {
		this.currentMNC = currentMNC;
	}
	public String getSimMCC() {
		return simMCC;
	}
	public void setSimMCC(String simMCC) {
		this.simMCC = simMCC;
	}
	public String getSimMNC() {
		return simMNC;
	}
	public void setSimMNC(String simMNC) {
		this.simMNC = simMNC;
	}
	public String getSimCarrierNetwork() {
		return simCarrierNetwork;
	}
	public void setSimCarrierNetwork(String simCarrierNetwork) {
		this.simCarrierNetwork = simCarrierNetwork;
	}
	public String getSubscriberCarrierNetwork() {
		return subscriberCarrierNetwork;
	}
	public void setSubscriberCarrierNetwork(String subscriberCarrierNetwork) {
		this.subscriberCarrierNetwork = subscriberCarrierNetwork;
	}
	public Integer getCellularTechnology() {
		return cellularTechnology;
	}
	public void setCellularTechnology(Integer cellularTechnology) {
		this.cellularTechnology = cellularTechnology;
	}
	public String getCarrierSettingsVersion() {
		return carrierSettingsVersion;
	}
	public void setCarrierSettingsVersion(String carrierSettingsVersion) {
		this.carrierSettingsVersion = carrierSettingsVersion;
	}
	public String getWifiMAC() {
		return wifiMAC;
	}
	public void setWifiMAC(String wifiMAC) {
		this.wifiMAC = wifiMAC;
	}
	/**
	 * Returns the boxed value; if it is still null, unboxing it into a primitive boolean throws
	 * NullPointerException.
	 */
	public Boolean getDataRoaming() {
		return dataRoaming;
	}
	public void setDataRoaming(Boolean dataRoaming) {
		this.dataRoaming = dataRoaming;
	}
	/**
	 * May be null when unset; unboxing it into an int without a null check throws
	 * NullPointerException.
	 */
	public Integer getBatteryLevel() {
		return batteryLevel;
	}
	public void setBatteryLevel(Integer batteryLevel) {
		this.batteryLevel = batteryLevel;
	}
	public String getCarrierName() {
		return carrierName;
	}
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
}
