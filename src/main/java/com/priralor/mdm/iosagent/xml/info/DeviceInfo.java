/*
 * Carries a device's identity, network, carrier and status details as a Simple-mapped XML element,
 * with each field bound to one child element. The accessors only read and assign, with no
 * validation or conversion. Only DeviceId and DeviceType are required, so a minimal document needs
 * just those two elements; every other field stays null when its element is missing.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The explicit name fixes the element as DeviceInfo when this class is the document root;
 * strict=false lets input carry extra elements without failing to parse.
 */
@Root(name="DeviceInfo", strict=false)
public class DeviceInfo {
	/**
	 * The Java field is deviceUUID but the XML element is DeviceId, so code and XML use different
	 * names for the same value.
	 */
	@Element(name="DeviceId",required=true)
	private String deviceUUID;

	@Element(name="DeviceName",required=false)
	private String deviceName;

	@Element(name="DeviceModel",required=false)
	private String deviceModel;

	@Element(name="DeviceBuildVersion",required=false)
	private String deviceBuildVersion;

	/**
	 * Boolean and Integer wrappers rather than primitives keep an absent element as null, so
	 * callers can tell a missing value from false or zero.
	 */
	@Element(name="IsRoaming",required=false)
	private Boolean isRoaming;

	@Element(name="PhoneNumber",required=false)
	private String phoneNumber;

	@Element(name="ModemFirmwareVersion",required=false)
	private String modemFirmwareVersion;

	/**
	 * MCC and MNC are kept as strings, which preserves any leading zeros in the codes.
	 */
	@Element(name="CurrentMCC",required=false)
	private String currentMCC;
	
	@Element(name="CurrentMNC",required=false)
	private String currentMNC;

	/**
	 * The SIM pair mirrors the current-network pair above; both pairs are stored independently and
	 * never compared here.
	 */
	@Element(name="SIMMCC",required=false)
	private String simMCC;
	
	@Element(name="SIMMNC",required=false)
	private String simMNC;
	
	@Element(name="SIMCarrierNetwork",required=false)
	private String simCarrierNetwork;

	@Element(name="SubscriberCarrierNetwork",required=false)
	private String subscriberCarrierNetwork;
	
	/**
	 * Stored as a raw integer code; this class gives its values no meaning.
	 */
	@Element(name="CellularTechnology",required=false)
	private Integer cellularTechnology;
	
	@Element(name="CarrierSettingsVersion",required=false)
	private String carrierSettingsVersion;
	
	@Element(name="WIFIMAC",required=false)
	private String wifiMAC;
	
	@Element(name="DataRoaming",required=false)
	private Boolean dataRoaming;
	
	/**
	 * No range is enforced, so whatever integer the XML holds is kept as is.
	 */
	@Element(name="BatteryLevel",required=false)
	private Integer batteryLevel;
	
	@Element(name="CarrierName",required=false)
	private String carrierName;
	
	@Element(name="DeviceOSVersion",required=false)
	private String deviceOSVersion;
	
	/**
	 * Second required element besides DeviceId; reading fails if it is absent.
	 */
	@Element(name="DeviceType",required=true)
	private String deviceType;
	
	@Element(name="IPAddress", required=false)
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

	/**
	 * The parameter name differs from the field, but it assigns this same wifiMAC field.
	 */
	public void setWifiMAC(String wiFiMACAddress) {
		this.wifiMAC = wiFiMACAddress;
	}

	public Boolean getDataRoaming() {
		return dataRoaming;
	}

	public void setDataRoaming(Boolean dataRoaming) {
		this.dataRoaming = dataRoaming;
	}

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
