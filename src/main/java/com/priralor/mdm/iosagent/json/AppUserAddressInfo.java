/*
 * Groups a list of addresses with a chosen pick-up and drop-off address, all PickUpDropAddress
 * values.
 */
package com.priralor.mdm.iosagent.json;

import java.util.List;

public class AppUserAddressInfo {
    /**
     * Kept by reference: the getter returns the same list the setter received, so edits through
     * either are shared, and it is null until set.
     */
    private List<PickUpDropAddress> addressList;
    private PickUpDropAddress pickUpAddress;
    private PickUpDropAddress dropOffAddress;

    public List<PickUpDropAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<PickUpDropAddress> addressList) {
        this.addressList = addressList;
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
