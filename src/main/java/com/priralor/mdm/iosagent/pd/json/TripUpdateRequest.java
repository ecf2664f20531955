/*
 * Request bean carrying a trip id, the payment source to apply to it and a session token, each
 * stored as given.
 */
package com.priralor.mdm.iosagent.pd.json;

public class TripUpdateRequest 
{
	
	private String paymentSource;
	private String tripId;
	private String sessionToken;
	
	
	public String getPaymentSource() {
		return paymentSource;
	}

	public void setPaymentSource(String paymentSource) {
		this.paymentSource = paymentSource;
	}

	
	
	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String toString() {
		// Builds text from all three fields, including the session token. A null field prints as
		// the word null.
		return "TripUpdateRequest [paymentSource=" + paymentSource + ", tripId=" + tripId + ", sessionToken="
				+ sessionToken + "]";
	}

}
