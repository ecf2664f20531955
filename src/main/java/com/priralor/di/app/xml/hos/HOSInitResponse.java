/*
 * Response body that carries, beside BaseResponse's session and error fields, HOS homes, one
 * setting, trip logs and carriers, each of them optional. Every list is wrapped in its own
 * element. Each TripLog entry in turn nests its own Trip, Insps and HOSEvents.
 */
package com.priralor.di.app.xml.hos;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "HOSInitResponse", strict = false)
public class HOSInitResponse extends BaseResponse {

	@ElementList(name = "HOSDriverHomes", required = false)
	private List<HOSDriverHome> hosDriverHomes;

	@Element(name= "HOSDriverSetting", required=false)
	private HOSDriverSetting hosDriverSetting;

	@ElementList(name = "TripLogs", required = false)
	private List<TripLog> tripLogs;

	@ElementList(name = "HOSDriverCarriers", required = false)
	private List<HOSDriverCarrier> hosDriverCarriers;

	public HOSInitResponse() {
		super();
	}

	/**
	 * Builds a response from another BaseResponse by copying only its session flag, error message
	 * and error code, so every HOS list and the setting stay null. A null argument throws
	 * NullPointerException.
	 */
	public HOSInitResponse(BaseResponse baseResponse) {
		super();
		setSessionValid(baseResponse.getSessionValid());
		setErrorMessage(baseResponse.getErrorMessage());
		setErrorCode(baseResponse.getErrorCode());
	}

	public List<HOSDriverHome> getHosDriverHomes() {
		return hosDriverHomes;
	}

	public void setHosDriverHomes(List<HOSDriverHome> hosDriverHomes) {
		this.hosDriverHomes = hosDriverHomes;
	}

	public HOSDriverSetting getHosDriverSetting() {
		return hosDriverSetting;
	}

	public void setHosDriverSetting(HOSDriverSetting hosDriverSetting) {
		this.hosDriverSetting = hosDriverSetting;
	}

	public List<TripLog> getTripLogs() {
		return tripLogs;
	}

	public void setTripLogs(List<TripLog> tripLogs) {
		this.tripLogs = tripLogs;
	}

	public List<HOSDriverCarrier> getHosDriverCarriers() {
		return hosDriverCarriers;
	}

	public void setHosDriverCarriers(List<HOSDriverCarrier> hosDriverCarriers) {
		this.hosDriverCarriers = hosDriverCarriers;
	}

}
