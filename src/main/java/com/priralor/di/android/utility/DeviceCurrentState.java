package com.priralor.di.android.utility;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class DeviceCurrentState {

	@Element(name = "appVersionCode")
	private int appVersionCode;
	@Element(name = "appVersionName")
	private String appVersionName;
	@Element(name = "deviceDpi")
	private int deviceDpi;
	@Element(name = "deviceWidth")
	private float deviceWidth;
	@Element(name = "deviceHeight")
	private float deviceHeight;
	@Element(name = "deviceOrientation")
	private int deviceOrientation;
	/**
	 * The boolean getters and setters drop the "is" prefix of the field name: isNetworkAvailable
	 * is paired with setNetworkAvailable.
	 */
	@Element(name = "isNetworkAvailable")
	private boolean isNetworkAvailable;
	@Element(name = "isGPSOn")
	private boolean isGPSOn;

	/**
	 * @return the appVersionCode
	 */
	public int getAppVersionCode() {
		return appVersionCode;
	}

	/**
	 * @param appVersionCode
	 *            the appVersionCode to set
	 */
	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	/**
	 * @return the appVersionName
	 */
	public String getAppVersionName() {
		return appVersionName;
	}

	/**
	 * @param appVersionName
	 *            the appVersionName to set
	 */
	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	/**
	 * @return the deviceDpi
	 */
	public int getDeviceDpi() {
		return deviceDpi;
	}

	/**
	 * @param deviceDpi
	 *            the deviceDpi to set
	 */
	public void setDeviceDpi(int deviceDpi) {
		this.deviceDpi = deviceDpi;
	}

	/**
	 * @return the deviceWidth
	 */
	public float getDeviceWidth() {
		return deviceWidth;
	}

	/**
	 * @param deviceWidth
	 *            the deviceWidth to set
	 */
	public void setDeviceWidth(float deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

	/**
	 * @return the deviceHeight
	 */
	public float getDeviceHeight() {
		return deviceHeight;
	}

	/**
	 * @param deviceHeight
	 *            the deviceHeight to set
	 */
	public void setDeviceHeight(float deviceHeight) {
		this.deviceHeight = deviceHeight;
	}

	/**
	 * @return the deviceOrientation
	 */
	public int getDeviceOrientation() {
		return deviceOrientation;
	}

	/**
	 * @param deviceOrientation
	 *            the deviceOrientation to set
	 */
	public void setDeviceOrientation(int deviceOrientation) {
		this.deviceOrientation = deviceOrientation;
	}

	/**
	 * @return the isNetworkAvailable
	 */
	public boolean isNetworkAvailable() {
		return isNetworkAvailable;
	}

	/**
	 * @param isNetworkAvailable
	 *            the isNetworkAvailable to set
	 */
	public void setNetworkAvailable(boolean isNetworkAvailable) {
		this.isNetworkAvailable = isNetworkAvailable;
	}

	/**
	 * @return the isGPSOn
	 */
	public boolean isGPSOn() {
		return isGPSOn;
	}

	/**
	 * @param isGPSOn
	 *            the isGPSOn to set
	 */
	public void setGPSOn(boolean isGPSOn) {
		this.isGPSOn = isGPSOn;
	}
}
