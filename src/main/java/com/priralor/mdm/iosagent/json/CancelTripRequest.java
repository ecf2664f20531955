/*
 * Names the trip to cancel by session token, trip id and reason code, all as strings.
 */
package com.priralor.mdm.iosagent.json;

public class CancelTripRequest {
    private String sessionToken;
    /**
     * Text here, whereas AddressInfo holds trip ids as Integer, so moving values between them
     * needs parsing.
     */
    private String tripId;
    private String reasonCode;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
