/*
 * Holds one trip's identifier with its pick-up and drop-off addresses. The setters keep the given
 * address objects themselves, so later changes to those objects show through the getters.
 */
package com.priralor.mdm.iosagent.json;

public class AddressInfo {

	private Integer tripId;
	private PickUpDropAddress pickUpAddress;
	private PickUpDropAddress dropOffAddress;

	public Integer getTripId() {
		return tripId;
	}

	public void setTripId(Integer tripId) {
		this.tripId = tripId;
	}

	public PickUpDropAddress getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(PickUpDropAddress pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public PickUpDropAddress getDropOffAddress() {
		return dropOffAddress;
	}

	public void setDropOffAddress(PickUpDropAddress dropOffAddress) {
		this.dropOffAddress = dropOffAddress;
	}
}
