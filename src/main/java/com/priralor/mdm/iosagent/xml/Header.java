/*
 * Holds the per-message header that identifies the calling app and device and carries sync
 * markers; Simple XML reads and writes it, and because strict is false, unknown child elements are
 * ignored on read. Five elements are required (BundleId, BundleVersion, DeviceType, DeviceOS and
 * DeviceId), so parsing fails when any of them is absent. Every other field stays null when its
 * element is missing.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Header {
	@Element(name="AppName",required=false)
	private String appName;
	/**
	 * Required on read, and a null value here also makes writing fail, so it must be set before a
	 * header is serialized.
	 */
	@Element(name="BundleId",required=true)
    private String bundleId;
	@Element(name="BundleVersion",required=true)
    private String bundleVersion;
	@Element(name="DeviceType",required=true)
    private String deviceType;
	@Element(name="DeviceOS",required=true)
    private String deviceOS;
	@Element(name="DeviceId",required=true)
    private String deviceId;
	@Element(name="DeviceModel",required=false)
    private String deviceModel;
	/**
	 * The sync dates are kept as raw strings, and nothing here parses or checks their format, so
	 * any text in the element is accepted as is.
	 */
	@Element(name="LastSyncDate",required=false)
    private String lastSyncDate;
	@Element(name="LastTransSyncDate",required=false)
	private String lastTransSyncDate;
	/**
	 * These boxed types stay null when the element is absent, so readers of supportTransRequest or
	 * mockResponseId must handle null rather than assume false or zero.
	 */
	@Element(name="SupportTransRequest",required=false)
	private Boolean supportTransRequest;
	@Element(name="MockResponseId",required=false)
	private Integer mockResponseId;
	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getLastSyncDate() {
		return lastSyncDate;
	}
	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}
	public String getBundleId() {
		return bundleId;
	}
	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}
	public String getBundleVersion() {
		return bundleVersion;
	}
	public void setBundleVersion(String bundleVersion) {
		this.bundleVersion = bundleVersion;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDeviceOS() {
		return deviceOS;
	}
	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public String getLastTransSyncDate() {
		return lastTransSyncDate;
	}
	public void setLastTransSyncDate(String lastTransSyncDate) {
		this.lastTransSyncDate = lastTransSyncDate;
	}
	public Boolean getSupportTransRequest() {
		return supportTransRequest;
	}
	public void setSupportTransRequest(Boolean supportTransRequest) {
		this.supportTransRequest = supportTransRequest;
	}
	public Integer getMockResponseId() {
		return mockResponseId;
	}
	public void setMockResponseId(Integer mockResponseId) {
		this.mockResponseId = mockResponseId;
	}
	

}
