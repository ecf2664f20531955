/*
 * Describes a single trip to book: a session token, pick-up and drop-off times as text, the
 * addresses both as tags and as full PickUpDropAddress objects, an appointment type and a
 * flexible-trip flag.
 */
package com.priralor.mdm.iosagent.json;

public class CreateTripRequest {
    private String sessionToken;
    /**
     * Times are held as strings; no format is parsed or checked here.
     */
    private String pickUpTripDTTM;
    private String dropOffTripDTTM;
    /**
     * Both the tag fields and the address objects can be set on one request. This class neither
     * requires either one nor checks that they agree.
     */
    private String puAddressTag;
    private String doAddressTag;
    private PickUpDropAddress pickUpAddress;
    private PickUpDropAddress dropOffAddress;
    private String appointmentType;
    /**
     * Starts as false, so a request built without calling the setter reads false rather than null;
     * the setter still accepts null.
     */
    private Boolean isFlexiTrip = false;

    public String getDoAddressTag() {
        return doAddressTag;
    }

    public void setDoAddressTag(String doAddressTag) {
        this.doAddressTag = doAddressTag;
    }

    public String getPuAddressTag() {
        return puAddressTag;
    }

    public void setPuAddressTag(String puAddressTag) {
        this.puAddressTag = puAddressTag;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getPickUpTripDTTM() {
        return pickUpTripDTTM;
    }

    public void setPickUpTripDTTM(String pickUpTripDTTM) {
        this.pickUpTripDTTM = pickUpTripDTTM;
    }

    public String getDropOffTripDTTM() {
        return dropOffTripDTTM;
    }

    public void setDropOffTripDTTM(String dropOffTripDTTM) {
        this.dropOffTripDTTM = dropOffTripDTTM;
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

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Boolean getIsFlexiTrip() {
        return isFlexiTrip;
    }

    public void setIsFlexiTrip(Boolean isFlexiTrip) {
        this.isFlexiTrip = isFlexiTrip;
    }
}
