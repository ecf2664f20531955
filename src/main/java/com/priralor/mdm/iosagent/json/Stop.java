package com.priralor.mdm.iosagent.json;

/**
 * This is one stop of a trip. All values are kept as sent, with no parsing or validation.
 */
public class Stop {

	private String stopId;
	
	private String status;
	
	/**
	 * stopDttm and stopActualDttm are separate strings. Setting one never fills in the other, so
	 * either can be null on its own.
	 */
	private String stopDttm;
	
	private String stopType;
	
	/**
	 * This may be null; the class never creates an address by default.
	 */
	private PickUpDropAddress address;
	
	private String stopActualDttm;

	/**
	 * @return the stopId
	 */
	public String getStopId() {
		return stopId;
	}

	/**
	 * @param stopId the stopId to set
	 */
	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the stopDttm
	 */
	public String getStopDttm() {
		return stopDttm;
	}

	/**
	 * @param stopDttm the stopDttm to set
	 */
	public void setStopDttm(String stopDttm) {
		this.stopDttm = stopDttm;
	}

	/**
	 * @return the stopType
	 */
	public String getStopType() {
		return stopType;
	}

	/**
	 * @param stopType the stopType to set
	 */
	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	/**
	 * @return the address
	 */
	public PickUpDropAddress getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(PickUpDropAddress address) {
		this.address = address;
	}

	/**
	 * @return the stopActualDttm
	 */
	public String getStopActualDttm() {
		return stopActualDttm;
	}

	/**
	 * @param stopActualDttm the stopActualDttm to set
	 */
	public void setStopActualDttm(String stopActualDttm) {
		this.stopActualDttm = stopActualDttm;
	}
	
	
	
}
